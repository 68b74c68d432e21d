package com.ralvitec.disneymagickingdoms.PushNotification;

import android.content.Context;

/**
 * Push notification settings, kept in the "PushNotificationPrefs" preferences.
 */
public class Prefs {
    /**
     * The file name and key must stay the same, or saved settings are no longer found.
     */
    public static final String PREFS_NAME = "PushNotificationPrefs";
    public static final String KEY_ENABLED = "enabled";

    // push is on unless the user turned it off
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }
}
