// Stand-in for Facebook Audience Network's banner AdView: a dark blue box labelled "Ad"; a load answers loaded at once.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF283593);
        setTextColor(Color.WHITE);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once, on the calling thread; the real view fetches over the network and answers
     * later.
     */
    public void loadAd() {
        if (!AdError.isValidPlacement(placementId)) {
            listener.onError(this, AdError.NO_PLACEMENT);
            return;
        }
        setText("Ad");
        listener.onAdLoaded(this);
    }

    public void destroy() {
        listener = null;
    }
}
