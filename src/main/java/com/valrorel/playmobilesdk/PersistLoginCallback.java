/*
 * On login success, saves the token and then the user id through the SharedPrefs instance for the
 * stored context, then hands both to the listener. The session flag is left untouched.
 */
package com.valrorel.playmobilesdk;

import android.content.Context;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

final class PersistLoginCallback extends RalvitecSDKInternal.RequestLoginCallback {
    final Context context;
    final com.valrorel.playmobilesdk.callback.LoginResultCallback listener;

    PersistLoginCallback(Context context, com.valrorel.playmobilesdk.callback.LoginResultCallback loginResultCallback) {
        this.context = context;
        this.listener = loginResultCallback;
    }

    @Override
    public void onSuccess(String userId, String token) {
        SharedPrefs.getInstance(this.context).setToken(token);
        SharedPrefs.getInstance(this.context).setUserId(userId);
        // Called only after both values are saved, so the listener can read them back.
        this.listener.onSuccess(userId, token);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // Example: the message "timeout" reaches the listener as "RequestLogin.onFailure ==>
        // message: timeout".
        String failureMessage = "RequestLogin.onFailure ==> message: " + message;
        this.listener.reportFailure(failureMessage);
    }
}
