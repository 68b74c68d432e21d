package com.solsatra.adsmanager;

import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial wrapper; all view work is posted to the UI thread via AdMob.parentViewGroup.
 */
public class InterstitialAdMob {

    public static InterstitialAd interstitialAd = null;

    //flag is used to indicate whether the interstitial should appear as available for show;
    //cleared when the interstitial is hidden
    public static boolean interstitialAvailableForShow = true;

    /**
     * Does nothing if parentViewGroup is null; no event reports it.
     */
    public static void LoadInterstitial(final String adUnitId)
    {
        //Post interstitial banner management to main thread
        if (AdMob.parentViewGroup != null) {
            AdMob.parentViewGroup.post(new LoadInterstitialAdMobTask( adUnitId));
        }
    }

    public static void ShowInterstitial()
    {
        //Post interstitial banner management to main thread
        if (AdMob.parentViewGroup != null) {
            AdMob.parentViewGroup.post(new ShowInterstitialAdMobTask() );
        }
    }

    /**
     * Only clears the flag; it does not post a task or touch the ad object.
     */
    public static void HideInterstitial()
    {
        JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " HideInterstitial ", "");
        interstitialAvailableForShow = false;
    }

}
