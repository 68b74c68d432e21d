// Stand-in for AdColony's AdColonyReward (shrunk name a = success).
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) {
        this.success = success;
    }

    public boolean a() {
        return success;
    }
}
