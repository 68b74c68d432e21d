/*
 * Static bridge from the native side to Vungle rewarded video: Init records the activity and
 * parent view, while configure, show, availability and hide forward to IncentivizedVungle. Events
 * return through the native VungleNotifyEvent; the pause and resume hooks do nothing.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class Vungle
{
	public static Activity mainActivity;
	public static ViewGroup parentViewGroup;
	
	public static void Init(Activity pActivity, ViewGroup pParentViewGroup)
	{
		JavaUtils.AdsManagerLog("Vungle.java ", " Init ", "Init Vungle");
		parentViewGroup = pParentViewGroup;
		mainActivity = pActivity;
	}

	public static void Configure(String appID, String zoneIDs, String customId, boolean userTestMode, int userAge)
	{
		JavaUtils.AdsManagerLog("Vungle.java ", " Configure ", "Configure Vungle. appID: " + appID + " zoneIDs: " + zoneIDs + " customId: " + customId + " userAge: " + userAge);

		IncentivizedVungle.Configure(appID, zoneIDs, customId, userTestMode, userAge);

	}

	/**
	 * Unlike UnityAds.ShowIncentivized, no event is sent here before the show is forwarded.
	 */
	public static void ShowIncentivized(String adUnitName, String adsLocation)
	{
		JavaUtils.AdsManagerLog("Vungle.java ", " ShowIncentivized ", "");
		IncentivizedVungle.ShowIncentivized(adUnitName, adsLocation);
	}

	public static boolean CheckIncentivizedAdAvailable(String adUnitName)
	{
		return IncentivizedVungle.CheckIncentivizedAdAvailable(adUnitName);
	}

	public static void HideIncentivized()
	{
		IncentivizedVungle.HideIncentivized();
	}

	public static void onPause()
	{
	}
	
	
	public static void onResume()
	{
	}

	
	// Cpp references
	private static native void VungleNotifyEvent(int adId, int eventId, int error_code, int reward_value, String reward_name, String zoneId);

	/**
	 * Fills the error and reward value with 0 and both strings with empty text.
	 */
	public static void NotifyEvent(int adId, int adEventId)
	{
		VungleNotifyEvent(adId, adEventId, 0, 0, "", "");
	}

	public static void NotifyEvent(int adId, int adEventId, int error_code, int ev_val, String ev_name, String zoneId)
	{
		VungleNotifyEvent(adId, adEventId, error_code, ev_val, ev_name, zoneId);
	}
	
	public static int ADS_VUNGLE_REWARD_FAIL = -3;
}
