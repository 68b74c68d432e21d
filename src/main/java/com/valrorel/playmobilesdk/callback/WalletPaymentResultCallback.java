package com.valrorel.playmobilesdk.callback;

/**
 * Adds an abstract onSuccess, given the transaction token, beside the logging default.
 */
public abstract class WalletPaymentResultCallback extends WalletPaymentFailureCallback {
    public abstract void onSuccess(String token);
}
