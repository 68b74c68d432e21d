/*
 * Adapts a login request's result to a bind-account listener. Success passes the user id and token
 * on unchanged, and failure runs the base handler, then forwards the raw message.
 */
package com.valrorel.playmobilesdk;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

final class ForwardingLoginCallback extends RalvitecSDKInternal.RequestLoginCallback {
    final com.valrorel.playmobilesdk.callback.BindAccountResultCallback listener;

    ForwardingLoginCallback(com.valrorel.playmobilesdk.callback.BindAccountResultCallback bindAccountResultCallback) {
        this.listener = bindAccountResultCallback;
    }

    @Override
    public void onSuccess(String userId, String token) {
        this.listener.onSuccess(userId, token);
    }

    @Override
    public void onFailure(String message) {
        // The base handling runs first, and the message then goes out without a prefix.
        super.onFailure(message);
        this.listener.reportFailure(message);
    }
}
