package com.solsatra.adsmanager;

/**
 * Reapplies the shared banner layout params after they change, moving the banner in place.
 */
final class BannerChangeLayoutRunnable implements Runnable
{
    @Override
    public void run()
    {            
        //Change the LayoutParams of the AdMob view, unless it was destroyed since this was posted
        if (BannerAdMob.bannerView != null)
            BannerAdMob.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
    }
};
