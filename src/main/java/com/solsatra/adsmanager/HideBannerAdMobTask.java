/*
 * Hides the AdMob banner: it clears the first-load flag, reports an event, then destroys the
 * banner through BannerAdMob.
 */
package com.solsatra.adsmanager;

final class HideBannerAdMobTask implements Runnable
{
    @Override
    public void run()
    {
        // The banner may have been destroyed since this task was posted.
        if (BannerAdMob.bannerView == null)
            return;
        JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", " ");
        BannerAdMob.bannerFirstLoad = false;

        // A banner that is not shown is reported as an error (hidden before loaded) instead of as
        // finished. Both paths still destroy it.
        if (BannerAdMob.bannerView.isShown())
        {
            AdMob.NotifyEvent(0, 4);
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Event FINISHED");
        }
        else
        {
            AdMob.NotifyEvent(0, 2, 100);
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Event Error Hide before Loaded");
        }
        BannerAdMob.DistroyBanner();
    }
}
