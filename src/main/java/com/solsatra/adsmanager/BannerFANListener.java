package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Receives FAN banner results and forwards them to native code as ad id 0 events.
 */
public class BannerFANListener implements AdListener
{
    @Override
    public void onAdLoaded(Ad ad)
    {
        // Banners refresh by themselves; only the first load until the next hide is reported.
        if (!BannerFAN.bannerFirstLoad)
        {
            BannerFAN.bannerFirstLoad = true;
            FAN.NotifyEvent(0, 0);
            JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdLoaded ", "Event Banner FAN LOADED");
        }
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Every error is reported with the FAN error code; the message goes only to the log.
        FAN.NotifyEvent(0, 2, adError.getErrorCode());
        JavaUtils.AdsManagerLog("BannerFANListener.java ", " onError ", "Event Banner FAN ERROR: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        // A click is event 3 for ad id 0.
        FAN.NotifyEvent(0, 3);
        JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdClicked ", "Event Banner FAN CLICKED");
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        // Impressions are only logged, with the placement id.
        JavaUtils.AdsManagerLog("BannerFANListener.java ", " onLoggingImpression ", ad.getPlacementId());
    }
}
