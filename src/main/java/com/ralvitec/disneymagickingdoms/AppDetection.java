package com.ralvitec.disneymagickingdoms;

import android.app.Activity;

/**
 * App detection, started by AppDetectionPlugin with the game's activity.
 */
public class AppDetection {
    /**
     * Holds the last activity passed to init; each call replaces it.
     */
    static Activity activity = null;

    public static void init(Activity myActivity) {
        activity = myActivity;
    }
}
