/*
 * Static bridge between the native side and MoPub rewarded video: Init records the activity and
 * parent view, Configure stores the user settings and hands them on, and the remaining calls
 * forward to IncentivizedMoPub. Events go back through the native MoPubNotifyEvent.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class MoPubAdaptor
{
	public static Activity mainActivity;
	public static ViewGroup parentViewGroup;
	
	public static native void MoPubNotifyEvent(int adId, int eventId, int error, String name, String value);

	public static String s_userId;
	public static boolean s_shouldSetTestDevice;
	
	public static void Init(Activity pActivity, ViewGroup pParentViewGroup)
	{
		JavaUtils.AdsManagerLog("MoPubAdaptor.java ", " Init ", "" );
		
		parentViewGroup = pParentViewGroup;
		mainActivity = pActivity;
	}

	/**
	 * Init must run first, because mainActivity is used here to queue the rewarded video setup on
	 * the UI thread.
	 */
	public static void Configure(String userId, boolean shouldSetTestDevice)
	{
		s_userId = userId;
		s_shouldSetTestDevice = shouldSetTestDevice;
		
		IncentivizedMoPub.Configure(s_userId);
		JavaUtils.AdsManagerLog("MoPubAdaptor.java ", " Configure ", " customId: " + userId );
		
		mainActivity.runOnUiThread(new InitMoPubRewardedVideoTask());
		
	}
	
	
	public static void LoadIncentivized(String adsLocation, String sdkLocation)
	{
		IncentivizedMoPub.LoadIncentivized(adsLocation, sdkLocation);
	}
	
	public static void ShowIncentivized(String adsLocation, String sdkLocation)
	{
		IncentivizedMoPub.ShowIncentivized(adsLocation, sdkLocation);
	}

	public static boolean CheckIncentivizedAdAvailable(String sdkLocation)
	{
		return IncentivizedMoPub.CheckIncentivizedAdAvailable(sdkLocation);
	}
	
	/**
	 * Both overloads fill the missing error and strings with 0 and empty text.
	 */
	public static void NotifyEvent(int networkId, int adId)
	{
		MoPubNotifyEvent(networkId, adId, 0, "", "");
	}
	
	public static void NotifyEvent(int networkId, int adId, int error)
	{
		MoPubNotifyEvent(networkId, adId, error, "", "");
	}
}
