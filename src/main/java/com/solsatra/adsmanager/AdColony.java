package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shared state of the AdColony rewarded wrapper and its events to native code; the SDK class of
 * the same name is always written fully qualified.
 */
public class AdColony
{
	public static Activity mainActivity;
	public static ViewGroup parentViewGroup;

	public static void Init(Activity pActivity, ViewGroup pParentViewGroup)
	{
		JavaUtils.AdsManagerLog("AdColony.java ", " Init ", "Init AdColony");
		parentViewGroup = pParentViewGroup;
		mainActivity = pActivity;
	}

	// Cpp references
	private static native void AdColonyNotifyEvent(int adId, String sdkLocation, int eventId, int error_code, int reward_value, String reward_name, String adsLocation);

	/**
	 * Shorthand for an event with no error, no reward value and an empty reward name.
	 */
	public static void NotifyEvent(int adId, String sdkLocation, String adsLocation, int eventId)
	{
		AdColonyNotifyEvent(adId, sdkLocation, eventId, 0, 0, "", adsLocation);
	}

	public static void NotifyEvent(int adId, String sdkLocation, int eventId, int error_code, int reward_value, String reward_name, String adsLocation)
	{
		AdColonyNotifyEvent(adId, sdkLocation, eventId, error_code, reward_value, reward_name, adsLocation);
	}
}
