// Stand-in for Facebook Audience Network's InterstitialAd: a load answers loaded; a show plays nothing, so it
// reports displayed, the impression and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = AdError.isValidPlacement(placementId);
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_PLACEMENT);
        }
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

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
