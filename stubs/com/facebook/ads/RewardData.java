// Stand-in for Facebook Audience Network's RewardData: what the reward server is told.
package com.facebook.ads;

public class RewardData {
    final String userId;
    final String currency;

    public RewardData(String userId, String currency) {
        this.userId = userId;
        this.currency = currency;
    }
}
