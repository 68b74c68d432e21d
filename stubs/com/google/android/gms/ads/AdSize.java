// Stand-in for Google Mobile Ads' AdSize: a banner size.
package com.google.android.gms.ads;

public final class AdSize {
    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
