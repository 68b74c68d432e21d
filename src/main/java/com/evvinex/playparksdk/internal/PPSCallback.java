package com.evvinex.playparksdk.internal;

import android.util.Log;

/**
 * Base of every SDK callback; a failure is only logged unless a subclass adds more.
 */
public abstract class PPSCallback {
    /**
     * A subclass that overrides this loses the log unless it calls super.
     */
    public void onFailure(String message) {
        Log.e(PPSConstants.LOG_TAG, "onFailure: " + message);
    }
}
