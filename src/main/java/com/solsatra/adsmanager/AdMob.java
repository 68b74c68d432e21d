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

    public static void NotifyEvent(int p_adsType, int p_adsEvent) {
        AdMobNotifyEvent(p_adsType, p_adsEvent, 0);
    }

    public static void NotifyEvent(int p_adsType, int p_adsEvent, int p_errorCode) {
        AdMobNotifyEvent(p_adsType, p_adsEvent, p_errorCode);
    }

    public static native void AdMobNotifyEvent(int p_adsType, int p_adsEvent, int p_errorCode);
}
