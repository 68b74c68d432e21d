/*
 * Receives AdMob native load results and user actions for NativeAdMob: a loaded content ad is
 * either stored in NativeAdMob.nativeContentAd and announced, or destroyed if a hide came first. A
 * failure clears all native state and forwards the SDK error code. Opening the ad is reported;
 * closing and leaving the app are only logged.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeAdMobListener extends AdListener implements NativeContentAd.OnContentAdLoadedListener
{
	@Override
    public void onContentAdLoaded(NativeContentAd contentAd)
	{
		JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "onContentAdLoaded(AdMob) native");

        // A hide requested while loading wins: the ad is destroyed and no loaded event is sent.
        if (!NativeAdMob.m_hideWasCalled)
        {
            NativeAdMob.nativeContentAd = contentAd;
            
            AdMob.NotifyEvent(2, 0);

            JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "Event NATIVE AdMob LOADED");
        }
        else
        {
            JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "onContentAdLoaded(AdMob) native: Load success but no ad to show, hide was called before");
            contentAd.destroy();
        }
    }
	
    @Override
    public void onAdFailedToLoad(int errorCode)
    {
		String message = String.format("onAdFailedToLoad(AdMob): Native failed to load with error code %d.", errorCode);
		JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdFailedToLoad ", message);
		
        // Removes any layout, destroys any stored ad and resets m_loadWasCalled before the error
        // goes out.
        NativeAdMob.DistroyNative();

        // The SDK error code is forwarded unchanged as the event's error value.
        AdMob.NotifyEvent(2, 2, errorCode);

        JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdFailedToLoad ", "Event NATIVE AdMob Error: " + errorCode);
    }

    @Override
    public void onAdOpened()
    {
        JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdOpened ", "onAdOpened(AdMob) native");
        
        // Opening the ad is the only user action reported; onAdLeftApplication sends nothing.
        AdMob.NotifyEvent(2, 3);

        JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdOpened ", "Event NATIVE AdMob Clicked");
    }

	@Override
	public void onAdClosed()
	{
		JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdClosed ", "(AdMob) native");
	}

	@Override
	public void onAdLeftApplication()
	{
		JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdLeftApplication ", " native");
	}
}
