/*
 * Both defaults only write error-level logs under RalvitecLoginSDK. reportPlayMobile logs the
 * error text and doesn't read its loginSuccess flag.
 */
package com.valrorel.playmobilesdk.callback;

import android.util.Log;

public abstract class LoginCallback {
    public void reportFailure(String message) {
        Log.e("RalvitecLoginSDK", "onFailure: " + message);
    }

    public void reportPlayMobile(boolean loginSuccess, String error) {
        Log.e("RalvitecLoginSDK", "onPlayMobile: " + error);
    }
}
