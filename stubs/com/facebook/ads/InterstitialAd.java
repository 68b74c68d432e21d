// Stand-in for Facebook Audience Network's InterstitialAd: a load answers loaded; a show plays nothing, so it
// reports displayed, the impression and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        if (!loaded || listener == null) {
            return false;
        }
        loaded = false;
        InterstitialAdListener l = listener;
        l.onInterstitialDisplayed(this);
        l.onLoggingImpression(this);
        l.onInterstitialDismissed(this);
        return true;
    }
}
