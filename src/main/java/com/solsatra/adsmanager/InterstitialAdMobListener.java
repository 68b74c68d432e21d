/*
 * Turns AdMob interstitial callbacks into type 1 events for native code: 0 loaded, 2 error, 1
 * view, 3 clicked and 4 finished. The outcome of a load depends on
 * InterstitialAdMob.interstitialAvailableForShow. A close clears InterstitialAdMob.interstitialAd.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;

/**
 * Receives AdMob interstitial results and forwards them to native code as ad id 1 events.
 */
public class InterstitialAdMobListener extends AdListener
{
    @Override
    public void onAdLoaded()
    {
        // A hide that came while loading turns the load into error 100.
        if (InterstitialAdMob.interstitialAvailableForShow)
        {
            AdMob.NotifyEvent(1, 0);
            JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLoaded ", "Event LOADED");
        }
        else
        {
            // Error 100 is set by this code, not by the SDK. It shares event 2 with the SDK error
            // codes passed in onAdFailedToLoad.
            AdMob.NotifyEvent(1, 2, 100);
            JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLoaded ", "Event Error Hide before Loaded");
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        AdMob.NotifyEvent(1, 2, errorCode);
        JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdFailedToLoad ", "Event ERROR: " + errorCode);
    }

    @Override
    public void onAdOpened()
    {
        AdMob.NotifyEvent(1, 1);
        JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdOpened ", "Event VIEW");
    }

    /**
     * Leaving the application is what this listener reports as a click, event 3.
     */
    @Override
    public void onAdLeftApplication()
    {
        AdMob.NotifyEvent(1, 3);
        JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLeftApplication ", "Event CLICKED");
    }

    @Override
    public void onAdClosed()
    {
        // The ad reference is cleared before event 4 is sent. Anything native code does in
        // response therefore already finds no interstitial held.
        InterstitialAdMob.interstitialAd = null;
        AdMob.NotifyEvent(1, 4);
        JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdClosed ", "Event FINISHED");
    }
}
