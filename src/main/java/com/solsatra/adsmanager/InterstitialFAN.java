package com.solsatra.adsmanager;

import com.facebook.ads.InterstitialAd;

/**
 * Facebook Audience Network interstitial wrapper; view work is posted to the UI thread via
 * FAN.parentViewGroup.
 */
public class InterstitialFAN {

    public static InterstitialAd interstitialAd = null;

    //flag is used to indicate whether the interstitial should appear as available for show
    public static boolean interstitialAvailableForShow = true;

    public static void LoadInterstitial(String placementId)
    {
        //Post interstitial banner management to main thread
        if (FAN.parentViewGroup != null) {
            FAN.parentViewGroup.post(new LoadInterstitialFANTask(placementId));
        }

    }

    public static void ShowInterstitial()
    {
        // Show is skipped silently unless a load has created interstitialAd.
        if (FAN.parentViewGroup != null && interstitialAd != null) {
            FAN.parentViewGroup.post(new ShowInterstitialFANTask());
        }
    }

    public static void HideInterstitial()
    {
        if (FAN.parentViewGroup != null) {
            FAN.parentViewGroup.post(new HideInterstitialFANTask() );
        }
    }

}
