/*
 * Bridges a web top-up request to a WebTopUpResultCallback. Success is forwarded with no data, and
 * failure calls the base handler before passing the message on unaltered.
 */
package com.valrorel.playmobilesdk;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

final class ForwardingWebTopUpCallback extends RalvitecSDKInternal.RequestWebTopUpCallback {
    final com.valrorel.playmobilesdk.callback.WebTopUpResultCallback listener;

    ForwardingWebTopUpCallback(com.valrorel.playmobilesdk.callback.WebTopUpResultCallback webTopUpResultCallback) {
        this.listener = webTopUpResultCallback;
    }

    @Override
    public void onSuccess() {
        this.listener.onSuccess();
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        this.listener.reportFailure(message);
    }
}
