/*
 * Stand-in for the Google Play licensing library (LVL): the licence checker. There is no licence
 * server here, so every check is refused: the callback hears dontAllow(561, NOT_LICENSED) on the
 * main thread, as the real library answers an unlicensed copy.
 */
package com.google.android.vending.licensing;

import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    public static final int NOT_LICENSED = 561;

    public void checkAccess(final j callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.b(NOT_LICENSED);
            }
        });
    }
}
