/*
 * Turns Facebook Audience Network interstitial callbacks into type 1 events for native code: 0
 * loaded, 2 error, 3 clicked, 1 displayed and 4 dismissed. The outcome of a load depends on
 * InterstitialFAN.interstitialAvailableForShow. A dismiss destroys the shared
 * InterstitialFAN.interstitialAd and clears it.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Receives FAN interstitial results and forwards them to native code as ad id 1 events.
 */
public class InterstitialFANListener implements InterstitialAdListener
{
    @Override
    public void onAdLoaded(Ad ad)
    {
        // A hide that came while loading turns the load into error 100.
        if (InterstitialFAN.interstitialAvailableForShow)
        {
            FAN.NotifyEvent(1, 0);
            JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdLoaded ", "Event Interstitial FAN LOADED");
        }
        else
        {
            // Error 100 is set by this code. The SDK's own codes reach event 2 through onError.
            FAN.NotifyEvent(1, 2, 100);
            JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdLoaded ", "Event Interstitial FAN Error Hide before Loaded");
        }
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Only the numeric code goes to native code; the error message is only logged.
        FAN.NotifyEvent(1, 2, adError.getErrorCode());
        JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onError ", "Event Interstitial FAN ERROR: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        FAN.NotifyEvent(1, 3);
        JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdClicked ", "Event Interstitial FAN CLICKED");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
        FAN.NotifyEvent(1, 1);
        JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onInterstitialDisplayed ", "Event Interstitial FAN VIEW");
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // The ad is destroyed and cleared only while it is still held. A dismiss that finds the
        // field already null still reports event 4.
        if (InterstitialFAN.interstitialAd != null)
        {
            InterstitialFAN.interstitialAd.destroy();
            InterstitialFAN.interstitialAd = null;
        }
        FAN.NotifyEvent(1, 4);
        JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onInterstitialDismissed ", "Event Interstitial FAN FINISHED");
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        // Impressions are logged only; native code gets no event for them.
        JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onLoggingImpression ", ad.getPlacementId());
    }
}
