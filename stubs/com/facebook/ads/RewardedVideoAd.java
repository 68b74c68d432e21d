// Stand-in for Facebook Audience Network's RewardedVideoAd: a load answers loaded; a show plays nothing, so it
// reports the impression, completed, the reward server's answer (granted when reward data was set) and closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlacementAd<RewardedVideoAdListener> {
    private RewardData rewardData;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || listener == null) {
            return false;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        l.onLoggingImpression(this);
        l.onRewardedVideoCompleted();
        if (l instanceof S2SRewardedVideoAdListener) {
            // Here a set user id alone decides; the real SDK waits for the reward server's answer.
            if (rewardData != null && rewardData.userId != null) {
                ((S2SRewardedVideoAdListener) l).onRewardServerSuccess();
            } else {
                ((S2SRewardedVideoAdListener) l).onRewardServerFailed();
            }
        }
        l.onRewardedVideoClosed();
        return true;
    }
}
