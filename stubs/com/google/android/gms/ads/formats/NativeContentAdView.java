// Stand-in for Google Mobile Ads' NativeContentAdView: the root of a native ad layout, told which view shows
// which asset (the real SDK tracks clicks and impressions through them; the stand-in only keeps them).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    View callToActionView, bodyView, headlineView, logoView, imageView, advertiserView;
    NativeAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View v) { callToActionView = v; }
    public void setBodyView(View v) { bodyView = v; }
    public void setHeadlineView(View v) { headlineView = v; }
    public void setLogoView(View v) { logoView = v; }
    public void setImageView(View v) { imageView = v; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }
}
