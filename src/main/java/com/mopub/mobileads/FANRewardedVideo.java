/*
 * Adapts Facebook Audience Network rewarded video to MoPub's custom event flow.
 * checkAndInitializeSdk sets the network's test mode once per process from a MoPubAdaptor flag.
 * loadWithSdkInitialized then picks the placement id, creates the listener and posts a
 * LoadRunnable to MoPubAdaptor.parentViewGroup. showVideo and HideIncentivized post their
 * runnables to that same shared view, and hasVideoAvailable reads the rewardedVideoAd field.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.util.AdInternalSettings;
import com.solsatra.adsmanager.JavaUtils;
import com.solsatra.adsmanager.MoPubAdaptor;
import com.mopub.common.LifecycleListener;

import java.util.Map;

public class FANRewardedVideo extends CustomEventRewardedVideo {
    /**
     * This class never assigns it, so hasVideoAvailable and showVideo treat null as no ad.
     */
    RewardedVideoAd rewardedVideoAd;
    RewardedVideoListener videoListener;
    String adUnitId;
    String adId;
    boolean enabled = true;
    /**
     * Stays as this literal until a load finds an id in the server extras; getAdNetworkId and the
     * failure reports use it.
     */
    String placementId = "placementId";
    /**
     * Static, so the flag is shared by every instance in the process.
     */
    private static boolean sdkInitialized;
    private final LifecycleListener lifecycleListener = new LifecycleHandler(this);

    @Override
    protected CustomEventRewardedVideo.CustomEventRewardedVideoListener getVideoListenerForSdk() {
        return this.videoListener;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return this.lifecycleListener;
    }

    @Override
    protected String getAdNetworkId() {
        return this.placementId;
    }

    @Override
    protected void onInvalidate() {
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception {
        // The lock is on the class because the flag is static. Only the first caller gets true;
        // every later call returns false.
        synchronized(FANRewardedVideo.class) {
            if (!sdkInitialized) {
                AdInternalSettings.setTestMode(MoPubAdaptor.s_shouldSetTestDevice);
                sdkInitialized = true;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception {
        // "placementId" wins over "zoneId". If the extras hold neither key, the previous value is
        // kept, for example the default literal on a first load.
        if (serverExtras.containsKey("placementId")) {
            this.placementId = serverExtras.get("placementId");
        } else if (serverExtras.containsKey("zoneId")) {
            this.placementId = serverExtras.get("zoneId");
        }


        // Each load replaces the listener, and getVideoListenerForSdk returns null until the first
        // load.
        this.videoListener = new RewardedVideoListener(this);

        // With no parent view group the load is never posted, and a load failure is reported.
        if (MoPubAdaptor.parentViewGroup != null)
            MoPubAdaptor.parentViewGroup.post(new LoadRunnable(this, activity, localExtras));
        else
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(FANRewardedVideo.class, this.placementId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);

    }

    @Override
    protected boolean hasVideoAvailable() {
        return this.rewardedVideoAd != null ? this.rewardedVideoAd.isAdLoaded() : false;
    }

    @Override
    protected void showVideo() {

        // With no parent view group, showVideo returns without posting or reporting anything.
        if (MoPubAdaptor.parentViewGroup != null)
        {
            if (this.rewardedVideoAd != null) {
                MoPubAdaptor.parentViewGroup.post(new ShowRunnable(this));
            } else {
                JavaUtils.AdsManagerLog("FANRewardedVideo.java ", " showVideo ", "Event Incentivized FAN-MoPub ERROR: " + MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.ordinal());
                MoPubRewardedVideoManager.onRewardedVideoPlaybackError(FANRewardedVideo.class, this.placementId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            }
        }
    }

    /**
     * Does nothing when the shared parent view group is null.
     */
    public void HideIncentivized()
    {
        if (MoPubAdaptor.parentViewGroup != null)
        {
            MoPubAdaptor.parentViewGroup.post(new HideRunnable(this));
        }
    }
}
