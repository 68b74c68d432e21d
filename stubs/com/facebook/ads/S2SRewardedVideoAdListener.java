// Stand-in for Facebook Audience Network's S2SRewardedVideoAdListener: hears whether the reward server granted the reward.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardServerSuccess();
    void onRewardServerFailed();
}
