// Stand-in for Google Mobile Ads' InterstitialAd (shrunk names): a load answers loaded; a show plays nothing,
// so it reports opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
        loaded = AdRequest.isValidUnit(adUnitId);
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    /** Shows the loaded ad; without one it does nothing. */
    public void a() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
