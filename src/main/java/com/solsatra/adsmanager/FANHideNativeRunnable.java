/*
 * Tears down a FAN native ad and reports a finished event if it was shown, else error 100.
 */
package com.solsatra.adsmanager;

final class FANHideNativeRunnable implements Runnable
{
	@Override
	public void run()
	{
		// With no ad present there is nothing to tear down and no event is sent.
		if (NativeFAN.nativeAd != null)
		{
			NativeFAN.DistroyNative();
			if(NativeFAN.m_isShown)
			{
				FAN.NotifyEvent(2, 4);
				JavaUtils.AdsManagerLog("NativeFAN.java ", " HideNative ", "Event NATIVE FAN FINISHED");
			}
			else
			{
				FAN.NotifyEvent(2, 2, 100);
				JavaUtils.AdsManagerLog("NativeFAN.java ", " HideNative ", "Event NATIVE FAN Error Hide before Loaded" );
			}
			NativeFAN.m_isShown = false;
		}
	}
};
