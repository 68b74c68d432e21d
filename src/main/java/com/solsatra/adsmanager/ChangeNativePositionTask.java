/*
 * Moves the native AdMob ad to a new position by calling JavaUtils.ChangeNativePosition, then
 * applying whatever JavaUtils.nativeLayoutParams holds afterwards to the ad layout.
 */
package com.solsatra.adsmanager;

final class ChangeNativePositionTask implements Runnable
{
    final int posX;
    final int posY;

    ChangeNativePositionTask(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run()
    {
        JavaUtils.ChangeNativePosition(posX, posY);
        NativeAdMob.nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
    }
}
