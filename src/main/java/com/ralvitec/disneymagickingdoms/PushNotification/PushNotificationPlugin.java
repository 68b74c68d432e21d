package com.ralvitec.disneymagickingdoms.PushNotification;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gcm.GCMRegistrar;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

/**
 * Core plugin that registers the app for push messages when the game starts; the registration id
 * arrives in GCMIntentService.
 */
public class PushNotificationPlugin implements Plugin {
    @Override
    public void onPluginStart(Activity activity, ViewGroup rootView) {
        // Registration runs asynchronously. The registration id comes back later in
        // GCMIntentService, not as a return value here.
        GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
    }

    @Override
    public void onPreNativePause() {
    }

    @Override
    public void onPostNativePause() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // This plugin never claims an activity result, since push registration starts no activity.
        return false;
    }

    @Override
    public void onPreNativeResume() {
    }

    @Override
    public void onPostNativeResume() {
    }
}
