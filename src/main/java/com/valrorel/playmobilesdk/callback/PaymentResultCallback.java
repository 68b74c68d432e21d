package com.valrorel.playmobilesdk.callback;

/**
 * Adds an abstract onSuccess, given the transaction token, alongside the logging reportFailure.
 */
public abstract class PaymentResultCallback extends PaymentFailureCallback {
    public abstract void onSuccess(String token);
}
