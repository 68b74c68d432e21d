package com.valrorel.playmobilesdk;

import android.content.Context;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

/**
 * Login callback that, on success, also writes false through SharedPrefs.setSession before storing
 * the token and user id, then forwards both to the listener.
 */
final class ClearSessionLoginCallback extends RalvitecSDKInternal.RequestLoginCallback {
    final Context context;
    final com.valrorel.playmobilesdk.callback.LoginResultCallback listener;

    ClearSessionLoginCallback(Context context, com.valrorel.playmobilesdk.callback.LoginResultCallback loginResultCallback) {
        this.context = context;
        this.listener = loginResultCallback;
    }

    @Override
    public void onSuccess(String userId, String token) {
        // Runs before the token and id writes, so the flag is already set when the listener hears
        // of success.
        SharedPrefs.getInstance(this.context).setSession(false);
        SharedPrefs.getInstance(this.context).setToken(token);
        SharedPrefs.getInstance(this.context).setUserId(userId);
        this.listener.onSuccess(userId, token);
    }

    @Override
    public void onFailure(String message) {
        // The base handler runs first, then the listener gets the message prefixed with
        // "RequestLogin.onFailure".
        super.onFailure(message);
        String failureMessage = "RequestLogin.onFailure ==> message: " + message;
        this.listener.reportFailure(failureMessage);
    }
}
