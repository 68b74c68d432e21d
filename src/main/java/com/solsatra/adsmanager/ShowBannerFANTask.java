/*
 * Makes the stored Facebook banner visible, applies the shared banner layout params, adds it to
 * the parent view group and reports the view event.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class ShowBannerFANTask implements Runnable
{
    @Override
    public void run()
    {
    
        // The banner may have been destroyed since this task was posted.
        if (BannerFAN.bannerView == null)
            return;
        JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "ShowBanner(FAN)");
        BannerFAN.bannerView.setVisibility(View.VISIBLE);
        // Params are set before addView, so the banner enters the parent already laid out.
        BannerFAN.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
        FAN.parentViewGroup.addView(BannerFAN.bannerView);
        FAN.NotifyEvent(0, 1);
        JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "Event Banner FAN VIEW");
    }
}
