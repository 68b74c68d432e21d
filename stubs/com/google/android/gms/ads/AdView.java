// Stand-in for Google Mobile Ads' banner AdView: a blue box labelled "Ad"; a load answers loaded at once
// (failed with ERROR_CODE_INVALID_REQUEST when no ad unit is set).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF1565C0);
        setTextColor(Color.WHITE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The box takes the size of the layout params it is placed with. */
    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The real view throws here; this one reports a failed load.
        if (!AdRequest.isValidUnit(adUnitId)) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        setText("Ad");
        listener.onAdLoaded();
    }

    /** Destroys the banner: it reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
