package com.mopub.mobileads;

/**
 * Shows the loaded FAN rewarded video, or reports a playback error to MoPub.
 */
final class ShowRunnable implements Runnable {
    final FANRewardedVideo owner;

    ShowRunnable(FANRewardedVideo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An ad not yet loaded is reported as a playback error, not as a load failure.
        if (owner.rewardedVideoAd.isAdLoaded()) {
            owner.rewardedVideoAd.show();
        } else {
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(FANRewardedVideo.class, owner.placementId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
        }
    }
}
