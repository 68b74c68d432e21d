/*
 * Shows the stored AdMob interstitial when it is flagged available. Otherwise it only clears the
 * stored reference.
 */
package com.solsatra.adsmanager;

final class ShowInterstitialAdMobTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " ShowInterstitial ", "");
        if (InterstitialAdMob.interstitialAvailableForShow)
        {
            InterstitialAdMob.interstitialAd.show();
        }
        else
        {
            InterstitialAdMob.interstitialAd = null;
        }
    }
}
