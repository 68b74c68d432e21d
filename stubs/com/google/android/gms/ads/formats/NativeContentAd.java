// Stand-in for Google Mobile Ads' NativeContentAd: a plain content ad whose images are solid colours.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Returns fixed assets, unlike the real SDK's server-sent ones: headline "Ad " plus unit id; logo
 * and image are solid-colour drawables.
 */
public class NativeContentAd extends NativeAd {
    private final String adUnitId;

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() { return "Ad " + adUnitId; }
    public CharSequence getBody() { return "Stand-in native ad"; }
    public CharSequence getCallToAction() { return "Open"; }
    public CharSequence getAdvertiser() { return "AdMob"; }
    public NativeAd.Image getLogo() { return new ColourImage(0xFFFFA000); }
    public List<NativeAd.Image> getImages() { return Collections.<NativeAd.Image>singletonList(new ColourImage(0xFF00897B)); }

    /** Nothing is held, so nothing is freed. */
    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    static final class ColourImage extends NativeAd.Image {
        final int colour;

        ColourImage(int colour) {
            this.colour = colour;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(colour);
        }
    }
}
