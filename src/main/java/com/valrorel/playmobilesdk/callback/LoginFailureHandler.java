/*
 * Logs failures exactly as LoginErrorHandler does, with the same tag and "onFailure: " prefix.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public class LoginFailureHandler {
    public void reportFailure(String message) {
        Log.e("RalvitecLoginSDK", "onFailure: " + message);
    }
}
