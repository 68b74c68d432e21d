/*
 * Abstract base whose only default, reportFailure, logs the message at error level under
 * RalvitecPayment.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public abstract class PaymentFailureCallback {
    public void reportFailure(String message) {
        Log.e("RalvitecPayment", "onFailure: " + message);
    }
}
