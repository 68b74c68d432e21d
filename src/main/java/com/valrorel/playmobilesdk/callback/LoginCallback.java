package com.valrorel.playmobilesdk.callback;

import android.util.Log;

/**
 * Base login callback; both defaults only log and ignore the boolean argument.
 */
public abstract class LoginCallback {
    public void reportFailure(String str) {
        Log.e("RalvitecLoginSDK", "onFailure: " + str);
    }

    public void reportPlayMobile(boolean z, String str) {
        Log.e("RalvitecLoginSDK", "onPlayMobile: " + str);
    }
}
