// Stand-in for Facebook Audience Network's AdInternalSettings: the test-ads switch.
package com.facebook.ads.internal.util;

public final class AdInternalSettings {
    static boolean testMode;

    /**
     * Here the flag is only kept; the real switch makes the SDK serve test ads.
     */
    public static void setTestMode(boolean on) {
        testMode = on;
    }
}
