/*
 * Applies the requested size, position and layout type through JavaUtils.SetNativeSettings and
 * shows the content ad view only when that call returns true. A false result is reported as a
 * native error event instead.
 */
package com.solsatra.adsmanager;

final class ShowNativeAdMobTask implements Runnable
{
    final int width;
    final int height;
    final int posX;
    final int posY;
    final String layoutType;

    ShowNativeAdMobTask(int width, int height, int posX, int posY, String layoutType)
    {
        this.width = width;
        this.height = height;
        this.posX = posX;
        this.posY = posY;
        this.layoutType = layoutType;

    }

    @Override
    public void run()
    {
        if (JavaUtils.SetNativeSettings(width, height, posX, posY, layoutType))
        {
            NativeAdMob.ShowContentAdView();
        }
        else
        {
            AdMob.NotifyEvent(2, 2, 101);
            JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowNative ", "Event NATIVE AdMob ERROR");
        }
    }
}
