/*
 * Relays a login request's outcome to a LoginResultCallback, saving the token and user id through
 * SharedPrefs on success. Failure messages get a fixed prefix before they reach the listener.
 */
package com.valrorel.playmobilesdk;

import android.content.Context;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

final class SaveLoginCallback extends RalvitecSDKInternal.RequestLoginCallback {
    final Context context;
    final com.valrorel.playmobilesdk.callback.LoginResultCallback listener;

    SaveLoginCallback(Context context, com.valrorel.playmobilesdk.callback.LoginResultCallback loginResultCallback) {
        this.context = context;
        this.listener = loginResultCallback;
    }

    @Override
    public void onSuccess(String userId, String token) {
        // Token goes through setToken and user id through setUserId, so both are saved before the
        // listener is called.
        SharedPrefs.getInstance(this.context).setToken(token);
        SharedPrefs.getInstance(this.context).setUserId(userId);
        this.listener.onSuccess(userId, token);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // Example: "denied" is reported as "RequestLogin.onFailure ==> message: denied", after the
        // base handler has run.
        String failureMessage = "RequestLogin.onFailure ==> message: " + message;
        this.listener.reportFailure(failureMessage);
    }
}
