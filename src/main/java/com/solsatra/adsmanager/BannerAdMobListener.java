package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;

/**
 * Receives AdMob banner results and forwards them to native code as ad id 0 events.
 */
public class BannerAdMobListener extends AdListener
{
    @Override
    public void onAdLoaded()
    {
        JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdLoaded ", "(AdMob) banner");
        // Banners refresh by themselves; only the first load until the next hide is reported.
        if (!BannerAdMob.bannerFirstLoad)
        {
            BannerAdMob.bannerFirstLoad = true;
            AdMob.NotifyEvent(0, 0);
            JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdLoaded ", "Event LOADED");
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        // Every failure is reported, not just the first, with the SDK's error code.
        AdMob.NotifyEvent(0, 2, errorCode);
        JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdFailedToLoad ", "Event ERROR: " + errorCode);
    }

    @Override
    public void onAdOpened()
    {
        // A banner opening counts as the click event (3).
        AdMob.NotifyEvent(0, 3);
        JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdOpened ", "Event CLICKED");
    }

    @Override
    public void onAdClosed()
    {
        // Close and leaving the app are only logged; no event reaches native code.
        JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdClosed ", "(AdMob) banner");
    }

    @Override
    public void onAdLeftApplication()
    {
        JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdLeftApplication ", "(AdMob) banner");
    }
}
