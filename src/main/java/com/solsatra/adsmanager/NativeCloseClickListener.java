/*
 * Click handler for the native ad's close button, which delegates to NativeAdMob.HideNative.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class NativeCloseClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "Click closeAdButton(AdMob) native");
        NativeAdMob.HideNative();
    }
}
