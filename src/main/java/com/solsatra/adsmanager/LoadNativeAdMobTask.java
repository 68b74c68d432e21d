/*
 * Requests a native content ad from AdMob for the ad unit. The shared NativeAdMob listener
 * receives both the content ad and the load events.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

final class LoadNativeAdMobTask implements Runnable
{
    final String adUnitId;

    LoadNativeAdMobTask(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run()
    {
        AdLoader adLoader = new AdLoader.Builder(AdMob.mainActivity, adUnitId)
            .forContentAd(NativeAdMob.nativeAdMobListener)
            .withAdListener(NativeAdMob.nativeAdMobListener)
            .build();

        // Create ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Optionally populate the ad request builder.
        if (AdMob.location != null) adRequestBuilder.setLocation(AdMob.location);
        // Targeting follows the interstitial request: a null location or birthday and a zero
        // gender are omitted, and the child-directed flag is always set.
        if (AdMob.gender != 0) adRequestBuilder.setGender(AdMob.gender);
        if (AdMob.birthday != null) adRequestBuilder.setBirthday(AdMob.birthday);
        adRequestBuilder.tagForChildDirectedTreatment(AdMob.isCoopa);

        // Start loading ads.
        adLoader.loadAd(adRequestBuilder.build());
    }
}
