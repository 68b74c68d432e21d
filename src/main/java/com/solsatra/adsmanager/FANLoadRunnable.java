/*
 * Creates a FAN NativeAd for the placement into the shared NativeFAN.nativeAd, attaches a fresh
 * listener and starts loading.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.NativeAd;

final class FANLoadRunnable implements Runnable
{
	final String placementId;
	FANLoadRunnable(String pPlacementId)
	{
		placementId = pPlacementId;
	}
	
	@Override
	public void run()
	{
		NativeFAN.nativeAd = new NativeAd(FAN.mainActivity, placementId);
		NativeFANListener nativeAdListener = new NativeFANListener();
		NativeFAN.nativeAd.setAdListener(nativeAdListener);
		NativeFAN.nativeAd.loadAd();
	}
};
