package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Entry point of the ads manager: keeps the activity and root view and starts every ad network.
 */
public class AdsManager {
    /**
     * Shared with every network; Init must run before any ad call.
     */
    public static Activity parentActivity;
    public static ViewGroup parentView;

    public static void Init(Activity p_activity, ViewGroup p_viewGroup) {
        // Set first: JavaUtils.Init reads the display of parentActivity.
        parentActivity = p_activity;
        parentView = p_viewGroup;

        JavaUtils.Init();
        AdMob.Init(p_activity, p_viewGroup);
        FAN.Init(p_activity, p_viewGroup);
        AdColony.Init(p_activity, p_viewGroup);
        Vungle.Init(p_activity, p_viewGroup);
        UnityAds.Init(p_activity, p_viewGroup);
        MoPubAdaptor.Init(p_activity, p_viewGroup);
    }

    /**
     * Only Vungle and UnityAds get pause and resume; the other networks get no lifecycle calls
     * here.
     */
    public static void Pause() {
        Vungle.onPause();
        UnityAds.onPause();
    }

    public static void Resume() {
        Vungle.onResume();
        UnityAds.onResume();
    }
}
