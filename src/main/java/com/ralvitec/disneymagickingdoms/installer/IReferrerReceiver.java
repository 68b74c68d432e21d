package com.ralvitec.disneymagickingdoms.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the install referrer that the store broadcasts (INSTALL_REFERRER) for the server queries.
 */
public class IReferrerReceiver extends BroadcastReceiver {
    private static final String PREFS = "ReferrerPrefs";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // Only a non-null referrer is stored, and each later broadcast replaces it.
        if (referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }

    /** The stored referrer, "" when none was received. */
    public static String getReferrer(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("referrer", "");
    }
}
