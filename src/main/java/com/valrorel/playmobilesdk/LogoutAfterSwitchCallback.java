package com.valrorel.playmobilesdk;

import android.content.Context;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

/**
 * On a successful switch-account request, clears stored state through SharedPrefs.clear() and reports
 * "Logout" via the listener's onSuccess.
 */
final class LogoutAfterSwitchCallback extends RalvitecSDKInternal.RequestSwitchAccountCallback {
    final Context context;
    final com.valrorel.playmobilesdk.callback.LogoutResultCallback listener;

    LogoutAfterSwitchCallback(Context context, com.valrorel.playmobilesdk.callback.LogoutResultCallback logoutResultCallback) {
        this.context = context;
        this.listener = logoutResultCallback;
    }

    @Override
    public void onSuccess() {
        // Clearing happens before the listener is told, so it sees the emptied preferences.
        SharedPrefs.getInstance(this.context).clear();
        this.listener.onSuccess("Logout");
    }

    @Override
    public void onFailure(String message) {
        // Failures pass the raw message to reportFailure.
        super.onFailure(message);
        this.listener.reportFailure(message);
    }
}
