package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of the AdColony rewarded wrapper and its events to native code; the SDK class of
 * the same name is always written fully qualified.
 */
public class AdColony
{
	public static Activity mainActivity;
	public static ViewGroup parentViewGroup;
	/**
	 * Keyed by ads location; made in Init, so every other method needs Init first.
	 */
	public static Map<String, IncentivizedAdColony> s_incentivizedMap;

	public static void Init(Activity pActivity, ViewGroup pParentViewGroup)
	{
		JavaUtils.AdsManagerLog("AdColony.java ", " Init ", "Init AdColony");
		parentViewGroup = pParentViewGroup;
		mainActivity = pActivity;
		// A new map drops all wrappers from an earlier Init.
		s_incentivizedMap = new HashMap<String, IncentivizedAdColony>();
	}

	public static void Configure(String _gameId, String _zoneIds, String p_customId, boolean _is_coppa, int _age)
	{
		JavaUtils.AdsManagerLog("AdColony.java ", " Configure ", "Configure AdColony. gameId: " + _gameId + " zoneIds: " + _zoneIds + " customId: " + p_customId + " age: " + _age);

		// Configuration is static on IncentivizedAdColony and applies to every location.
		IncentivizedAdColony.Configure(_gameId, _zoneIds, p_customId, _is_coppa, _age);
	}

	/**
	 * Each ads location owns one IncentivizedAdColony, as in FAN; a second load for the same
	 * location reuses it.
	 */
	public static void LoadIncentivized(String sdkLocation, String adsLocation)
	{
		// A later load for the same location keeps the wrapper's first sdkLocation and ignores the
		// new one.
		IncentivizedAdColony ad = s_incentivizedMap.get(adsLocation);
		if (ad == null)
		{
			ad = new IncentivizedAdColony(sdkLocation, adsLocation);
			s_incentivizedMap.put(adsLocation, ad);
		}
		ad.LoadIncentivized();
	}

	public static void ShowIncentivized(String adsLocation)
	{
		JavaUtils.AdsManagerLog("AdColony.java ", " ShowIncentivized ", adsLocation);
		if (s_incentivizedMap.containsKey(adsLocation))
			s_incentivizedMap.get(adsLocation).ShowIncentivized();
		else
			NotifyEvent(3, "", adsLocation, 2);
	}

	public static void HideIncentivized()
	{
		// Hides every location's ad; there is no hide for a single location.
		for (IncentivizedAdColony ad : s_incentivizedMap.values())
		{
			ad.HideAd();
		}
	}

	// Cpp references
	private static native void AdColonyNotifyEvent(int adId, String sdkLocation, int eventId, int error_code, int reward_value, String reward_name, String adsLocation);

	/**
	 * Shorthand for an event with no error, no reward value and an empty reward name.
	 */
	public static void NotifyEvent(int adId, String sdkLocation, String adsLocation, int eventId)
	{
		// The argument order differs: eventId is last here but third in the native call.
		AdColonyNotifyEvent(adId, sdkLocation, eventId, 0, 0, "", adsLocation);
	}

	public static void NotifyEvent(int adId, String sdkLocation, int eventId, int error_code, int reward_value, String reward_name, String adsLocation)
	{
		AdColonyNotifyEvent(adId, sdkLocation, eventId, error_code, reward_value, reward_name, adsLocation);
	}
}
