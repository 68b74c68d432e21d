package com.valrorel.playmobilesdk.callback;

/**
 * Adds an abstract onFailure beside the logging default.
 */
public abstract class WalletPaymentResultCallback extends WalletPaymentFailureCallback {
    public abstract void onFailure(String str);
}
