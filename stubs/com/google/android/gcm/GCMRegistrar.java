/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm). There is no push
 * server here: register() makes a local registration id once, keeps it, and hands it to the app's
 * GCMIntentService as the push service would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs.edit().putString("regId", regId).apply();
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        intent.putExtra("registration_id", regId);
        context.startService(intent);
    }

    /**
     * This stub lacks the real setRegisteredOnServer that would set this flag.
     */
    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("onServer", false);
    }
}
