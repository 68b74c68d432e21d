/*
 * Abstract base whose reportFailure logs the message at error level under RalvitecSDKWebToup.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public abstract class WebTopUpFailureCallback {
    public void reportFailure(String message) {
        Log.e("RalvitecSDKWebToup", "onFailure: " + message);
    }
}
