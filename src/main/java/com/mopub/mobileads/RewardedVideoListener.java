/*
 * Turns the FAN rewarded video callbacks of one FANRewardedVideo into MoPubRewardedVideoManager
 * events. Each event is keyed by FANRewardedVideo.class and the owner's placementId, which must
 * already be set when FAN calls back.
 */
package com.mopub.mobileads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.solsatra.adsmanager.JavaUtils;

/**
 * Hands the FAN rewarded video callbacks of one FANRewardedVideo on to MoPub.
 */
final class RewardedVideoListener implements CustomEventRewardedVideo.CustomEventRewardedVideoListener, RewardedVideoAdListener {
    final FANRewardedVideo owner;

    RewardedVideoListener(FANRewardedVideo owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(FANRewardedVideo.class, owner.placementId);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The FAN message is only logged. MoPub always receives VIDEO_NOT_AVAILABLE, whatever the
        // FAN error was.
        JavaUtils.AdsManagerLog("FANRewardedVideo.java ", " onError ", adError.getErrorMessage());
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(FANRewardedVideo.class, owner.placementId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Clicks are only logged; nothing is reported to MoPub.
        JavaUtils.AdsManagerLog("FANRewardedVideo.java ", " onAdClicked ", owner.placementId);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The FAN impression callback is what marks the video as started for MoPub.
        MoPubRewardedVideoManager.onRewardedVideoStarted(FANRewardedVideo.class, owner.placementId);
    }

    @Override
    public void onRewardedVideoCompleted() {
        MoPubRewardedVideoManager.onRewardedVideoCompleted(FANRewardedVideo.class, owner.placementId);
    }

    @Override
    public void onRewardedVideoClosed() {
        // Closing is reported as is; destroying the FAN ad is left to the owner.
        MoPubRewardedVideoManager.onRewardedVideoClosed(FANRewardedVideo.class, owner.placementId);
    }
}
