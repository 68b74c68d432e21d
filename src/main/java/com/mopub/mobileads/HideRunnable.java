package com.mopub.mobileads;

/**
 * Destroys the FAN rewarded video of a FANRewardedVideo.
 */
final class HideRunnable implements Runnable {
    final FANRewardedVideo owner;

    HideRunnable(FANRewardedVideo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rewardedVideoAd.destroy();
        // Cleared so the destroyed ad is never reused; LoadRunnable creates a new one.
        owner.rewardedVideoAd = null;
    }
}
