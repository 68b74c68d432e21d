// Stand-in for the Vungle SDK's AdConfig: the settings of one play.
package com.vungle.publisher;

public class AdConfig {
    boolean incentivized;
    String incentivizedUserId;

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public void setIncentivizedUserId(String userId) {
        incentivizedUserId = userId;
    }
}
