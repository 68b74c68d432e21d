/*
 * Abstract base whose reportFailure logs the message at error level under RalvitecWalletPayment.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public abstract class WalletPaymentFailureCallback {
    public void reportFailure(String message) {
        Log.e("RalvitecWalletPayment", "onFailure: " + message);
    }
}
