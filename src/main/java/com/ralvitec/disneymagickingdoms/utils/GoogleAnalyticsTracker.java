package com.ralvitec.disneymagickingdoms.utils;

import android.util.Log;

/**
 * Timing reports of the installer. No analytics library is bundled, so reports go to the log.
 */
public final class GoogleAnalyticsTracker {
    public static void stopTimingTracking(String category, long timeMs, String name, String label) {
        // Logged at info level under the tag "GoogleAnalyticsTracker". Nothing else records the
        // report.
        Log.i("GoogleAnalyticsTracker", category + " / " + name + " / " + label + ": " + timeMs);
    }
}
