package com.valrorel.playmobilesdk.callback;

import android.util.Log;

/**
 * Logs login failures; subclasses may override.
 */
public class LoginFailureHandler {
    public void reportFailure(String str) {
        Log.e("RalvitecLoginSDK", "onFailure: " + str);
    }
}
