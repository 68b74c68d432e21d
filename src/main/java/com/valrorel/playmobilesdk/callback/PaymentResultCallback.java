package com.valrorel.playmobilesdk.callback;

/**
 * Adds an abstract onFailure alongside the logging reportFailure.
 */
public abstract class PaymentResultCallback extends PaymentFailureCallback {
    public abstract void onFailure(String str);
}
