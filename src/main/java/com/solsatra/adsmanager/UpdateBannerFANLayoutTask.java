package com.solsatra.adsmanager;

/**
 * Runnable that reapplies the shared banner layout params to the FAN banner.
 */
final class UpdateBannerFANLayoutTask implements Runnable
{
    @Override
    public void run()
    {
        BannerFAN.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
    }
}
