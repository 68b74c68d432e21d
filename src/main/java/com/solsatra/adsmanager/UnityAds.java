/*
 * Static bridge from the native side to Unity Ads rewarded video: Init records the activity and
 * parent view, Configure, show and the availability check forward to IncentivizedUnityAds, and
 * events return through the native UnityAdsNotifyEvent. The pause and resume hooks do nothing.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class UnityAds
{
	public static Activity mainActivity;
	public static ViewGroup parentViewGroup;

	public static int ADS_UNITYADS_REWARD_FAIL = -3;

	public static void Init(Activity pActivity, ViewGroup pParentViewGroup)
	{
		JavaUtils.AdsManagerLog("UnityAds.java ", " Init ", "Init UnityAds");

		parentViewGroup = pParentViewGroup;
		
		mainActivity = pActivity;
	}

	public static void Configure(String appID, String zoneIDs, String customId, boolean userTestMode, int userAge, boolean shouldSetTestDevice)
	{
		JavaUtils.AdsManagerLog("UnityAds.java ", " Configure ", "Configure UnityAds. appID: " + appID + " zoneIDs: " + zoneIDs + " customId: " + customId + " userAge: " + userAge);

		IncentivizedUnityAds.Configure(appID, zoneIDs, customId, userTestMode, userAge, shouldSetTestDevice);
	}

	
	public static void ShowIncentivized(String adUnitName, String adsLocation)
	{
		// The event goes out before the show is requested, so it is sent even if the show then
		// fails.
		NotifyEvent(3, 5);
		
		IncentivizedUnityAds.ShowIncentivized(adUnitName, adsLocation);
	}

	public static boolean CheckIncentivizedAdAvailable(String adUnitName)
	{
		return IncentivizedUnityAds.CheckIncentivizedAdAvailable(adUnitName);
	}


	
	public static void onPause()
	{
	}


	public static void onResume()
	{
	}
		
	// Cpp references
	private static native void UnityAdsNotifyEvent(int adId, int eventId, int error_code, int reward_value, String reward_name, String zoneId);

	/**
	 * The short overloads send 0 for the missing error and reward values and empty strings for the
	 * name and zone.
	 */
	public static void NotifyEvent(int adId, int actionId)
	{
		UnityAdsNotifyEvent(adId, actionId, 0, 0, "", "");
	}

	public static void NotifyEvent(int adId, int actionId, int errorCode)
	{
		UnityAdsNotifyEvent(adId, actionId, errorCode, 0, "", "");
	}

	public static void NotifyEvent(int adId, int actionId, int error_code, int reward_value, String reward_name, String zoneId)
	{
		UnityAdsNotifyEvent(adId, actionId, error_code, reward_value, reward_name, zoneId);
	}
}
