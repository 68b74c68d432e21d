/*
 * Creates a Facebook rewarded video ad for a placement and stores it on the owner. It attaches
 * reward data built from the custom id and ads location, registers the given listener and starts
 * loading.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;

class LoadIncentivizedFANTask implements Runnable
{
    final IncentivizedFAN owner;
    final String placementId;
    final String adsLocation;
    final String customId;
    final IncentivizedFAN listener;

    LoadIncentivizedFANTask(IncentivizedFAN owner, String placementId, String adsLocation, String customId, IncentivizedFAN listener)
    {
        this.owner = owner;
        this.placementId = placementId;
        this.adsLocation = adsLocation;
        this.customId = customId;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", " placement : " + placementId + " adsLocation : " + adsLocation + " customId : " + customId);
        // Availability is flagged when loading is requested, not when it finishes. The show task
        // also checks isAdLoaded, so an unfinished load falls to its error branch.
        owner.m_incentivizedAvailableForShow = true;
        owner.m_rewardedVideoAd = new RewardedVideoAd(FAN.mainActivity, placementId);
        owner.m_rewardedVideoAd.setRewardData(new RewardData(customId, adsLocation));

        owner.m_rewardedVideoAd.setAdListener(listener);
        owner.m_rewardedVideoAd.loadAd();


    }
}
