/*
 * Marks the Facebook interstitial as unavailable, then destroys and clears it, so a later show
 * task takes its unavailable branch.
 */
package com.solsatra.adsmanager;

final class HideInterstitialFANTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialFAN.java ", " HideInterstitial ", "(FAN)");
        InterstitialFAN.interstitialAvailableForShow = false;
        if (InterstitialFAN.interstitialAd != null)
        {
            InterstitialFAN.interstitialAd.destroy();
            InterstitialFAN.interstitialAd = null;
        }
    }
}
