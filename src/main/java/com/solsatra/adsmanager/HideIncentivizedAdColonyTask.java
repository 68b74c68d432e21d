/*
 * Releases the AdColony rewarded ad held by the given IncentivizedAdColony owner, if there is one,
 * and logs whether anything was released.
 */
package com.solsatra.adsmanager;

class HideIncentivizedAdColonyTask implements Runnable {
    final IncentivizedAdColony incentivizedAdColony;

    HideIncentivizedAdColonyTask(IncentivizedAdColony incentivizedAdColony) {
        this.incentivizedAdColony = incentivizedAdColony;
    }

    @Override
    public void run() {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " HideAd ", "");
        if (incentivizedAdColony.m_incentivizedAd != null) {
            incentivizedAdColony.m_incentivizedAd.destroy();// release the ad
            // Nulling the field after destroy means a repeated hide takes the null branch instead
            // of destroying the released ad again.
            incentivizedAdColony.m_incentivizedAd = null;
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " HideAd ", " m_incentivizedAd distroyed");
        } else {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " HideAd ", " m_incentivizedAd is null");
        }
    }
}
