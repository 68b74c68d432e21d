/*
 * Concrete class whose reportFailure only logs the message under the login tag.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public class LoginErrorHandler {
    public void reportFailure(String message) {
        Log.e("RalvitecLoginSDK", "onFailure: " + message);
    }
}
