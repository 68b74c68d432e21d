/*
 * Stand-in for the Google Play licensing library (LVL): its checker callback, under the name the
 * app's LicenseCallbackHandler implements. a = allow, b = dontAllow, c = applicationError.
 */
package com.google.android.vending.licensing;

public interface j {
    /** Reason codes: 256 licensed, 291 retry, 561 not licensed. */
    void a(int reason);

    void b(int reason);

    void c(int errorCode);
}
