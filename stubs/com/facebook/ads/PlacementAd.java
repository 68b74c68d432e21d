// Stand-in for Facebook Audience Network: what its full-screen and native ads share. A load answers loaded
// for a valid placement, else the no-placement error.
package com.facebook.ads;

abstract class PlacementAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    boolean loaded;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on this thread; the real SDK answers after a network load.
     */
    public void loadAd() {
        loaded = AdError.isValidPlacement(placementId);
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_PLACEMENT);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
