/*
 * Builds a new AdMob interstitial for the ad unit and stores it in InterstitialAdMob with a fresh
 * listener. It then loads it with a request carrying whatever targeting AdMob currently holds.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class LoadInterstitialAdMobTask implements Runnable
{
    final String adUnitId;

    LoadInterstitialAdMobTask(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " LoadInterstitial ", " " + adUnitId);
        // The flag is set when the ad is requested, before any load result arrives.
        InterstitialAdMob.interstitialAvailableForShow = true;
        InterstitialAdMob.interstitialAd = new InterstitialAd(AdMob.mainActivity);
        InterstitialAdMob.interstitialAd.setAdUnitId(adUnitId);

        // Set an AdListener for the InterstitialAd.
        InterstitialAdMobListener listener = new InterstitialAdMobListener();
        InterstitialAdMob.interstitialAd.setAdListener(listener);

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Optionally populate the ad request builder.
        if (AdMob.location != null) adRequestBuilder.setLocation(AdMob.location);
        // A gender of zero is treated as unset and left off the request, in the same way as a null
        // location or birthday.
        if (AdMob.gender != 0) adRequestBuilder.setGender(AdMob.gender);
        if (AdMob.birthday != null) adRequestBuilder.setBirthday(AdMob.birthday);

        // The child-directed flag is always sent, whether true or false.
        adRequestBuilder.tagForChildDirectedTreatment(AdMob.isCoopa);

        // Start loading the ad.
        InterstitialAdMob.interstitialAd.loadAd(adRequestBuilder.build());
    }
}
