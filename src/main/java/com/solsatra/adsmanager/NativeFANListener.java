package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Receives FAN native ad results and forwards them to native code as ad id 2 events.
 */
public class NativeFANListener implements AdListener
{
    @Override
    public void onAdLoaded(Ad ad)
    {
        // Unlike banners, every load is reported, not only the first.
        FAN.NotifyEvent(2, 0);
        JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdLoaded ", "Event NATIVE FAN LOADED");
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // The failed ad is dropped before the error is reported.
        NativeFAN.DistroyNative();
        FAN.NotifyEvent(2, 2, adError.getErrorCode());
        JavaUtils.AdsManagerLog("NativeFANListener.java ", " onError ", "Event NATIVE FAN ERROR: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        // A click is event 3 for ad id 2.
        FAN.NotifyEvent(2, 3);
        JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdClicked ", "Event NATIVE FAN CLICKED");
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        // Impressions are only logged, with the placement id.
        JavaUtils.AdsManagerLog("NativeFANListener.java ", " onLoggingImpression ", ad.getPlacementId());
    }
}
