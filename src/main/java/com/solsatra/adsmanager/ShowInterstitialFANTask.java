/*
 * Shows the stored Facebook interstitial when it is flagged available. Otherwise it clears the
 * reference without reporting any event.
 */
package com.solsatra.adsmanager;

final class ShowInterstitialFANTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialFAN.java ", " ShowInterstitial ", "(FAN)");
        if (InterstitialFAN.interstitialAvailableForShow)
        {
            InterstitialFAN.interstitialAd.show();
        }
        else
        {
            InterstitialFAN.interstitialAd = null;
        }
    }
}
