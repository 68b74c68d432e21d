// Stand-in for AdColony's AdColonyInterstitial: a show plays nothing, so it
// reports opened, the reward (success) and closed; an ad plays once.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean used;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /** Shows the ad; false when it was shown or destroyed before. */
    public boolean show() {
        if (used) {
            return false;
        }
        used = true;
        listener.onOpened(this);
        if (AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward(true));
        }
        listener.onClosed(this);
        return true;
    }

    /** Destroys the ad. */
    public boolean destroy() {
        used = true;
        return true;
    }
}
