package com.solsatra.adsmanager;

/**
 * Runnable that reapplies the shared banner layout params to the FAN banner.
 */
final class UpdateBannerFANLayoutTask implements Runnable
{
    @Override
    public void run()
    {
        // Skipped when the banner was destroyed since this task was posted.
        if (BannerFAN.bannerView != null)
            BannerFAN.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
    }
}
