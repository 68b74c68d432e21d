/*
 * Builds a new banner AdView, stores it in the shared BannerAdMob.bannerView, attaches a fresh
 * BannerAdMobListener and starts loading. The request carries whatever targeting AdMob holds when
 * the task runs, not when it was created, and always sets the child-directed flag.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

final class BannerLoadRunnable implements Runnable
{
    final String adUnitId;
    BannerLoadRunnable(String pAdUnitId)
    {
        adUnitId = pAdUnitId;
    }

    @Override
    public void run()
    {
        BannerAdMob.bannerView = new AdView(AdMob.mainActivity);
        BannerAdMob.bannerView.setAdUnitId(adUnitId);
        BannerAdMob.bannerView.setAdSize(AdSize.BANNER);

        BannerAdMobListener bannerAdMobListener = new BannerAdMobListener();
        BannerAdMob.bannerView.setAdListener(bannerAdMobListener);

        AdRequest.Builder adRequestBuilder =  new AdRequest.Builder();
        if(AdMob.location != null)
            adRequestBuilder.setLocation(AdMob.location);
        // A gender of 0 is left off the request; any other value is passed through unchanged.
        if (AdMob.gender != 0)
            adRequestBuilder.setGender(AdMob.gender);
        if (AdMob.birthday != null)    
            adRequestBuilder.setBirthday(AdMob.birthday);
        adRequestBuilder.tagForChildDirectedTreatment(AdMob.isCoopa);
        
        AdRequest adRequest = adRequestBuilder.build();
        BannerAdMob.bannerView.loadAd(adRequest);
    }
};
