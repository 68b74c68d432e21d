package com.valrorel.playmobilesdk;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

/**
 * Passes login results straight to a bind-account listener without touching stored preferences.
 */
final class ForwardingLoginCallback extends RalvitecSDKInternal.RequestLoginCallback {
    final com.valrorel.playmobilesdk.callback.BindAccountResultCallback listener;

    ForwardingLoginCallback(com.valrorel.playmobilesdk.callback.BindAccountResultCallback bindAccountResultCallback) {
        this.listener = bindAccountResultCallback;
    }

    @Override
    public void onSuccess(String str, String str2) {
        this.listener.onSuccess(str, str2);
    }

    @Override
    public void onFailure(String str) {
        // Base handler runs first; the listener gets the unmodified message.
        super.onFailure(str);
        this.listener.reportFailure(str);
    }
}
