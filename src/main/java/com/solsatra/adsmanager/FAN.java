/*
 * Acts as the static front for Facebook Audience Network ads. Init stores the activity and view
 * group that the banner and rewarded classes post to, and it creates the map of rewarded-video
 * instances, so it must run before the incentivized calls, which dereference that map. Each load
 * call hands off to BannerFAN, InterstitialFAN, NativeFAN or a per-location IncentivizedFAN, then
 * reports a request event to native code. Show, hide and reposition calls are forwarded without
 * events.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.internal.util.AdInternalSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FAN {
    public static Activity mainActivity;
    public static ViewGroup parentViewGroup;
    public static Map<String, IncentivizedFAN> s_incentivizedMap;

    public static void Init(Activity p_main, ViewGroup p_viewGroup) {
        JavaUtils.AdsManagerLog("FAN.java ", " Init ", " FAN");

        parentViewGroup = p_viewGroup;
        mainActivity = p_main;

        s_incentivizedMap = new HashMap<String, IncentivizedFAN>();
    }

    /**
     * Only switches test mode on; passing false leaves the SDK's current setting unchanged.
     */
    public static void Configure(boolean _testMode) {
        if (_testMode) {
            AdInternalSettings.setTestMode(true);
        }
    }

    public static void ShowBanner(int _pos_x, int _pos_y, int _anchor) {
        JavaUtils.AdsManagerLog("FAN.java ", " ShowBanner ", String.format(" (pos_x = %d, pos_y = %d, anchor = %d)", _pos_x, _pos_y, _anchor));
        // The position is stored even when no banner exists, because BannerFAN.ShowBanner returns
        // without posting while bannerView is null.
        JavaUtils.SetBannerPositionAndAnchor(_pos_x, _pos_y, _anchor);
        BannerFAN.ShowBanner();
    }

    public static void LoadBanner(String _placeID) {
        JavaUtils.AdsManagerLog("FAN.java ", " LoadBanner ", " " + _placeID);
        BannerFAN.LoadBanner(_placeID);
        // The event is sent as soon as the load is posted, before the SDK answers; the log below
        // labels type 0 with event 5 as a banner request.
        NotifyEvent(0, 5);
        JavaUtils.AdsManagerLog("FAN.java ", "", "Event " + "BANNER FAN ADS_REQUEST");
    }

    public static void ChangeBanner(int _pos_x, int _pos_y, int _anchor) {
        JavaUtils.AdsManagerLog("FAN.java ", " ChangeBanner ", String.format(" Position(FAN): (pos_x: %d, pos_y: %d, anchor: %d)", _pos_x, _pos_y, _anchor));
        BannerFAN.ChangeBanner(_pos_x, _pos_y, _anchor);
    }

    public static void LoadInterstitial(String _placeID) {
        JavaUtils.AdsManagerLog("FAN.java ", " LoadInterstitial ", " " + _placeID);
        InterstitialFAN.LoadInterstitial(_placeID);
        // Follows the same pattern as LoadBanner with ads type 1; LoadNative uses type 2 and
        // incentivized loads use type 3.
        NotifyEvent(1, 5);
        JavaUtils.AdsManagerLog("FAN.java ", " LoadInterstitial ", "Event Interstitial " + "FAN ADS_REQUEST");
    }

    public static void ShowInterstitial() {
        JavaUtils.AdsManagerLog("FAN.java ", " ShowInterstitial ", "");
        InterstitialFAN.ShowInterstitial();
    }

    public static void LoadNative(String _placeID) {
        JavaUtils.AdsManagerLog("FAN.java ", " LoadNative ", " " + _placeID);
        NativeFAN.LoadNative(_placeID);
        NotifyEvent(2, 5);
        JavaUtils.AdsManagerLog("FAN.java ", " LoadNative ", "Event Native " + "FAN ADS_REQUEST");
    }

    public static void ShowNative(int _size_x, int _size_y, int _pos_x, int _pos_y, String Layout) {
        JavaUtils.AdsManagerLog("FAN.java ", " ShowNative ", String.format(" (size_x = %d, size_y = %d, pos_x = %d, pos_y = %d, layout = %s", _size_x, _size_y, _pos_x, _pos_y, Layout));
        NativeFAN.ShowNative(_size_x, _size_y, _pos_x, _pos_y, Layout);
    }

    public static void LoadIncentivized(String p_placementId, String p_adsLocation, String p_userId)
    {
        //Make sure that imcentivizedMap does not contain any deleted incentivized
        for (Iterator<Map.Entry<String, IncentivizedFAN>> it = s_incentivizedMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, IncentivizedFAN> iter = it.next();
            if (iter.getValue().m_shouldBeDeleted)
                it.remove();
        }

        JavaUtils.AdsManagerLog("FAN.java ", " LoadIncentivized ", " placementId : " + p_placementId +
                " adsLocation : " + p_adsLocation +
                " customId : " + p_userId);

        // Keeps one instance per ads location, and a repeat load for the same location reuses it.
        // For example, loads for "shop", "level" and "shop" leave two entries.
        if (s_incentivizedMap.containsKey(p_adsLocation))
        {
            s_incentivizedMap.get(p_adsLocation).LoadIncentivized(p_placementId, p_adsLocation, p_userId);
        }
        else
        {
            IncentivizedFAN incentivizedFAN = new IncentivizedFAN();
            s_incentivizedMap.put(p_adsLocation, incentivizedFAN);
            incentivizedFAN.LoadIncentivized(p_placementId, p_adsLocation, p_userId);
        }

        // The request event is sent even when IncentivizedFAN.LoadIncentivized returned early
        // because there was no view group or an ad was already loaded.
        NotifyEvent(3, 5);
        JavaUtils.AdsManagerLog("FAN.java ", " LoadIncentivized ", "Event Incentivized " + "FAN ADS_REQUEST");
    }

    public static void ShowIncentivized(String p_adsLocation) {
        JavaUtils.AdsManagerLog("FAN.java ", " ShowIncentivized ", "");
        if (s_incentivizedMap.containsKey(p_adsLocation))
            s_incentivizedMap.get(p_adsLocation).ShowIncentivized();
        else {
            // A show for a location that was never loaded reports event 2 with error code 0
            // instead of throwing.
            JavaUtils.AdsManagerLog("FAN.java ", " ShowIncentivized ", "ERROR: " + "s_incentivizedMap do not contain " + p_adsLocation);
            NotifyEvent(3, 2, 0);
        }
    }

    public static void ChangeNative(int p_native_pos_x, int p_native_pos_y) {
        JavaUtils.AdsManagerLog("FAN.java ", " ChangeNative ", String.format("Change Native Position(FAN): pos_x = %d, pos_y = %d", p_native_pos_x, p_native_pos_y));
        NativeFAN.ChangeNative(p_native_pos_x, p_native_pos_y);
    }

    public static void HideBanner() {
        JavaUtils.AdsManagerLog("FAN.java ", " HideBanner ", "");
        BannerFAN.HideBanner();
    }

    public static void HideInterstitial() {
        JavaUtils.AdsManagerLog("FAN.java ", " HideInterstitial ", "");
        InterstitialFAN.HideInterstitial();
    }

    public static void HideNative() {
        JavaUtils.AdsManagerLog("FAN.java ", " HideNative ", "");
        NativeFAN.HideNative();
    }

    public static void HideIncentivized() {
        JavaUtils.AdsManagerLog("FAN.java ", " HideIncentivized ", "");

        // Hides every tracked instance, and each one marks itself for deletion; the entries are
        // removed on the next LoadIncentivized, not here.
        for (String key : s_incentivizedMap.keySet())
        {
            s_incentivizedMap.get(key).HideIncentivized();
        }
    }

    /**
     * All three overloads funnel into FanNotifyEvent, supplying error code 0 and an empty ads
     * location when those are not given.
     */
    public static void NotifyEvent(int p_adsType, int p_adsEvent, int p_errorCode) {
        FanNotifyEvent(p_adsType, p_adsEvent, p_errorCode, "");
    }

    public static void NotifyEvent(int p_adsType, int p_adsEvent) {
        FanNotifyEvent(p_adsType, p_adsEvent, 0, "");
    }

    public static void NotifyEvent(int p_adsType, int p_adsEvent, String p_adsLocation) {
        FanNotifyEvent(p_adsType, p_adsEvent, 0, p_adsLocation);
    }
    /**
     * The method is implemented in native code, so its JNI library must be loaded before any event
     * fires, or the call throws UnsatisfiedLinkError.
     */
    public static native void FanNotifyEvent(int p_adsType, int p_adsEvent, int p_errorCode, String p_adsLocation);
}
