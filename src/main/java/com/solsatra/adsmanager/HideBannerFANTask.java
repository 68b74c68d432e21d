/*
 * Hides the Facebook banner: it clears the first-load flag, reports finished or an error depending
 * on whether the view is shown, then destroys it through BannerFAN.
 */
package com.solsatra.adsmanager;

final class HideBannerFANTask implements Runnable
{
    @Override
    public void run()
    {
        // The banner may have been destroyed since this task was posted.
        if (BannerFAN.bannerView == null)
            return;
        BannerFAN.bannerFirstLoad = false;

        if (BannerFAN.bannerView.isShown())
        {
            FAN.NotifyEvent(0, 4);
            JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "Event Banner FAN FINISHED");
        }
        else
        {
            FAN.NotifyEvent(0, 2, 100);
            JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "Event Banner FAN Error Hide before Loaded");
        }

        // Destruction comes last, so isShown is checked on the live view.
        BannerFAN.DistroyBanner();
    }
}
