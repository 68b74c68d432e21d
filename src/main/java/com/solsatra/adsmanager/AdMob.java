/*
 * Static entry points that native code calls for AdMob banner, interstitial and native ads: each
 * call logs, then hands off to BannerAdMob, InterstitialAdMob or NativeAdMob. Init must run first,
 * because it stores the activity and parent view in public static fields for the rest of the
 * package. Every event goes back through NotifyEvent to the native AdMobNotifyEvent. Ad type 0 is
 * the banner, 1 the interstitial and 2 the native ad. The listener classes send loaded, error,
 * click, view and finish results through the same methods.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.location.Location;
import android.view.ViewGroup;

import java.util.Date;

/**
 * Shared state of the AdMob banner, interstitial and native wrappers, and their events to native
 * code.
 */
public class AdMob {
    /**
     * Both stay null until Init runs.
     */
    public static Activity mainActivity;
    public static ViewGroup parentViewGroup;

    // Request targeting; gender 0 means unset.
    public static Location location;
    public static int gender;
    public static Date birthday;
    public static boolean isCoopa;

    public static void Init(Activity p_main, ViewGroup p_viewGroup) {
        JavaUtils.AdsManagerLog("AdMob.java ", " Init ", " AdMob");

        parentViewGroup = p_viewGroup;
        mainActivity = p_main;
    }

    /**
     * The position and anchor are stored through JavaUtils before BannerAdMob is asked to show.
     * ChangeBanner differs: it passes them straight to BannerAdMob.
     */
    public static void ShowBanner(int _pos_x, int _pos_y, int _anchor) {
        JavaUtils.AdsManagerLog("AdMob.java ", " ShowBanner ", String.format(" (pos_x = %d, pos_y = %d, anchor = %d)", _pos_x, _pos_y, _anchor));
        JavaUtils.SetBannerPositionAndAnchor(_pos_x, _pos_y, _anchor);
        BannerAdMob.ShowBanner();
    }

    /**
     * Event 5, logged as ADS_REQUEST, is sent as soon as the load is started, not when it ends.
     * The outcome arrives later from BannerAdMobListener as event 0 or event 2.
     */
    public static void LoadBanner(String _placeID) {
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadBanner ", " " + _placeID);
        BannerAdMob.LoadBanner(_placeID);
        NotifyEvent(0, 5);
        JavaUtils.AdsManagerLog("AdMob.java ", "", "Event " + "BANNER AdMob ADS_REQUEST");
    }

    public static void ChangeBanner(int _pos_x, int _pos_y, int _anchor) {
        JavaUtils.AdsManagerLog("AdMob.java ", " ChangeBanner ", String.format(" Position(AdMob): (pos_x: %d, pos_y: %d, anchor: %d)", _pos_x, _pos_y, _anchor));
        BannerAdMob.ChangeBanner(_pos_x, _pos_y, _anchor);
    }

    /**
     * The same pattern as the banner, with ad type 1: event 5 is sent at request time.
     * InterstitialAdMobListener later sends the loaded or error result.
     */
    public static void LoadInterstitial(String _placeID) {
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadInterstitial ", " " + _placeID);
        InterstitialAdMob.LoadInterstitial(_placeID);
        NotifyEvent(1, 5);
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadInterstitial ", "Event Interstitial " + "AdMob ADS_REQUEST");
    }

    public static void ShowInterstitial() {
        JavaUtils.AdsManagerLog("AdMob.java ", " ShowInterstitial ", "");
        InterstitialAdMob.ShowInterstitial();
    }

    /**
     * Ad type 2 is reported with event 5 right after the load is started.
     */
    public static void LoadNative(String _placeID) {
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadNative ", " " + _placeID);
        NativeAdMob.LoadNative(_placeID);
        NotifyEvent(2, 5);
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadNative ", "Event Native " + "AdMob ADS_REQUEST");
    }

    /**
     * The size, position and layout name are passed through unchanged; this class checks none of
     * them.
     */
    public static void ShowNative(int _size_x, int _size_y, int _pos_x, int _pos_y, String Layout) {
        JavaUtils.AdsManagerLog("AdMob.java ", " ShowNative ", String.format(" (size_x = %d, size_y = %d, pos_x = %d, pos_y = %d, layout = %s", _size_x, _size_y, _pos_x, _pos_y, Layout));
        NativeAdMob.ShowNative(_size_x, _size_y, _pos_x, _pos_y, Layout);
    }

    public static void ChangeNative(int p_native_pos_x, int p_native_pos_y) {
        JavaUtils.AdsManagerLog("AdMob.java ", " ChangeNative ", String.format("Change Native Position(AdMob): pos_x = %d, pos_y = %d", p_native_pos_x, p_native_pos_y));
        NativeAdMob.ChangeNative(p_native_pos_x, p_native_pos_y);
    }

    public static void HideBanner() {
        JavaUtils.AdsManagerLog("AdMob.java ", " HideBanner ", "");
        BannerAdMob.HideBanner();
    }

    public static void HideInterstitial() {
        JavaUtils.AdsManagerLog("AdMob.java ", " HideInterstitial ", "");
        InterstitialAdMob.HideInterstitial();
    }

    public static void HideNative() {
        JavaUtils.AdsManagerLog("AdMob.java ", " HideNative ", "");
        NativeAdMob.HideNative();
    }

    /**
     * This form reports error code 0. For example, NotifyEvent(0, 0) becomes AdMobNotifyEvent(0,
     * 0, 0).
     */
    public static void NotifyEvent(int p_adsType, int p_adsEvent) {
        AdMobNotifyEvent(p_adsType, p_adsEvent, 0);
    }

    public static void NotifyEvent(int p_adsType, int p_adsEvent, int p_errorCode) {
        AdMobNotifyEvent(p_adsType, p_adsEvent, p_errorCode);
    }

    /**
     * The body is in native code. As with any JNI method, calling it before its native library is
     * loaded throws UnsatisfiedLinkError.
     */
    public static native void AdMobNotifyEvent(int p_adsType, int p_adsEvent, int p_errorCode);
}
