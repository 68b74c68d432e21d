package com.solsatra.adsmanager;

import android.view.View;

/**
 * Adds the banner to the parent on the UI thread; it must not already have a parent, or addView
 * throws.
 */
final class BannerShowRunnable implements Runnable
{
    @Override
    public void run()
    {            
        // The banner may have been destroyed since this task was posted.
        if (BannerAdMob.bannerView == null)
            return;
        BannerAdMob.bannerView.setVisibility(View.VISIBLE);
        
        //Place the AdMob view on the Layout
        AdMob.parentViewGroup.addView(BannerAdMob.bannerView, JavaUtils.bannerLayoutParams);
        AdMob.NotifyEvent(0, 1);
        JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "Event VIEW" );
    }
};
