package com.mopub.mobileads;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;

import java.util.Map;

/**
 * Creates and loads the FAN rewarded video of a FANRewardedVideo on the UI thread.
 */
final class LoadRunnable implements Runnable {
    final FANRewardedVideo owner;
    final Activity activity;

    /**
     * localExtras is accepted but not kept; only the owner's placement id configures the ad.
     */
    LoadRunnable(FANRewardedVideo owner, Activity activity, Map<String, Object> localExtras) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.rewardedVideoAd = new RewardedVideoAd(activity, owner.placementId);
        // The listener is attached before loadAd so no load callback is missed.
        owner.rewardedVideoAd.setAdListener(owner.videoListener);
        owner.rewardedVideoAd.loadAd();
    }
}
