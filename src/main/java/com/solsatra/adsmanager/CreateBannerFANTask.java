/*
 * Creates a 320x50 Facebook Audience Network banner for the ad unit, stores it in
 * BannerFAN.bannerView and starts loading it.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

final class CreateBannerFANTask implements Runnable
{
    final String adUnitId;

    CreateBannerFANTask(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run()
    {
        BannerFAN.bannerView = new AdView(FAN.mainActivity, adUnitId, AdSize.BANNER_320_50);

        // Set an AdListener to listen to the Ad's loading events.
        BannerFANListener bannerListener = new BannerFANListener();
        // The listener is attached before loadAd, so it is in place before loading starts.
        BannerFAN.bannerView.setAdListener(bannerListener);

        BannerFAN.bannerView.loadAd();
    }
}
