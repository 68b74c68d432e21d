// Stand-in for Google Mobile Ads' AdLoader: a load answers one native content ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Answers at once on the calling thread; the real loader requests over the network and calls
     * back later.
     */
    public void loadAd(AdRequest request) {
        if (!AdRequest.isValidUnit(builder.adUnitId)) {
            builder.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.adUnitId));
    }

    public static final class Builder {
        final String adUnitId;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener l) { contentListener = l; return this; }
        public Builder withAdListener(AdListener l) { listener = l; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
