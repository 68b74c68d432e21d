/*
 * Hides the native AdMob ad. If a load was requested, the ad is destroyed and reported as finished
 * when show was called, or as an error otherwise.
 */
package com.solsatra.adsmanager;

final class HideNativeAdMobTask implements Runnable
{
    @Override
    public void run()
    {
        if (NativeAdMob.m_loadWasCalled)
        {
            NativeAdMob.DistroyNative();
            if (NativeAdMob.m_showWasCalled)
            {
                AdMob.NotifyEvent(2, 4);
                JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "Event FINISHED");
            }
            else
            {
                AdMob.NotifyEvent(2, 2, 100);
                JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "Event Error Hide before Loaded");
            }
        }

        // Both flags are reset on every path, so a second hide with no new load does nothing.
        NativeAdMob.m_loadWasCalled = false;
        NativeAdMob.m_showWasCalled = false;
    }
}
