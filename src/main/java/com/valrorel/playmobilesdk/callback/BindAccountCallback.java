/*
 * Base class whose default reportFailure logs "onFailure: " plus the message at error level under
 * RalvitecSDKBindAccount.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public abstract class BindAccountCallback {
    public void reportFailure(String message) {
        Log.e("RalvitecSDKBindAccount", "onFailure: " + message);
    }
}
