/*
 * Creates a Facebook interstitial for the placement, stores it in InterstitialFAN with a new
 * listener and starts loading it.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.InterstitialAd;

final class LoadInterstitialFANTask implements Runnable
{
    final String placementId;

    LoadInterstitialFANTask(String placementId)
    {
        this.placementId = placementId;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialFAN.java ", " LoadInterstitial ", " (FAN): " + placementId);

        // Availability is set when loading is requested, before any result arrives. The show task
        // checks only this flag.
        InterstitialFAN.interstitialAvailableForShow = true;
        InterstitialFAN.interstitialAd = new InterstitialAd(FAN.mainActivity, placementId);

        // Set an AdListener for the InterstitialAd.
        InterstitialFANListener listener = new InterstitialFANListener();
        InterstitialFAN.interstitialAd.setAdListener(listener);

        InterstitialFAN.interstitialAd.loadAd();
    }
}
