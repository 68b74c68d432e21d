package com.valrorel.playmobilesdk;

import android.content.Context;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

/**
 * Stores the token and user id from a successful login and forwards them; unlike
 * ClearSessionLoginCallback it leaves the boolean preference untouched.
 */
final class SaveLoginCallback extends RalvitecSDKInternal.RequestLoginCallback {
    final Context context;
    final com.valrorel.playmobilesdk.callback.LoginResultCallback listener;

    SaveLoginCallback(Context context, com.valrorel.playmobilesdk.callback.LoginResultCallback loginResultCallback) {
        this.context = context;
        this.listener = loginResultCallback;
    }

    @Override
    public void onSuccess(String str, String str2) {
        String successMessage = "RequestLogin.onSuccess ==> userId: " + str + " ,token: " + str2;
        // Token goes through setToken and user id through setUserId, so both are saved before the
        // listener is called.
        SharedPrefs.getInstance(this.context).setToken(str2);
        SharedPrefs.getInstance(this.context).setUserId(str);
        this.listener.onSuccess(str, str2);
    }

    @Override
    public void onFailure(String str) {
        // Base handling runs before the listener receives the prefixed failure message.
        super.onFailure(str);
        String failureMessage = "RequestLogin.onFailure ==> message: " + str;
        this.listener.reportFailure(failureMessage);
    }
}
