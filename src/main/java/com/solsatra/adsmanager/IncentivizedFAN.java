/*
 * Drives one Facebook rewarded video for one ads location and receives its SDK callbacks,
 * including the server-side reward callbacks. Loading and showing are posted as tasks to
 * FAN.parentViewGroup, and each outcome is reported through FAN.NotifyEvent with ads type 3.
 * Hiding, closing or an error marks the instance for deletion. FAN then drops it from its map on
 * the next load, so a fresh instance is created for that location.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.S2SRewardedVideoAdListener;

public class IncentivizedFAN implements RewardedVideoAdListener, S2SRewardedVideoAdListener {
    public RewardedVideoAd m_rewardedVideoAd;
    public boolean m_incentivizedAvailableForShow = true;
    public boolean m_shouldBeDeleted = false;
    public String m_adsLocation;
    public int m_errorCode;

    public void LoadIncentivized(String p_placementId, String p_adsLocation, String p_userId)
    {
        // Returns with no event when FAN has no view group. When the current ad is already loaded,
        // it reports event 0 at once instead of requesting another.
        if (FAN.parentViewGroup == null) {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "FAN.parentViewGroup == null");
            return;
        }
        else if(m_rewardedVideoAd != null && m_rewardedVideoAd.isAdLoaded())
        {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", " placement : " + p_placementId +
                    " adsLocation : " + p_adsLocation +
                    " customId : " + p_userId);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "Ad is already loaded!");
            FAN.NotifyEvent(3, 0);
            return;
        }

        // m_adsLocation is set only when a load is actually posted, and it names the location in
        // the later reward event.
        m_adsLocation = p_adsLocation;
        FAN.parentViewGroup.post(new LoadIncentivizedFANTask(this, p_placementId, p_adsLocation, p_userId, this));
    }

    public void ShowIncentivized() {
        if (FAN.parentViewGroup != null) {
            // run in UI thread
            if (m_rewardedVideoAd != null) {
                FAN.parentViewGroup.post(new ShowIncentivizedFANTask(this));
            } else {
                // With no ad object, the last code stored by onError is sent with event 2, or 0 if
                // no error has arrived.
                FAN.NotifyEvent(3, 2, m_errorCode);
                JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "Event Incentivized " + "FAN ERROR: " + m_errorCode);

                // mark for delete
                m_shouldBeDeleted = true;
            }
        }
    }

    public void HideIncentivized() {

        // The deletion mark is set even without a view group, so FAN still prunes the instance.
        if (FAN.parentViewGroup != null)
        {
            FAN.parentViewGroup.post(new HideIncentivizedFANTask(this));
        }

        //mark for delete
        m_shouldBeDeleted = true;
    }

    @Override
    public void onRewardedVideoCompleted() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoCompleted ", " Incentivized(FAN)");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onLoggingImpression ", " Incentivized(FAN): " + ad.getPlacementId());
        FAN.NotifyEvent(3, 1);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onLoggingImpression ", "Event Incentivized " + "FAN View");
    }

    @Override
    public void onRewardedVideoClosed() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoClosed ", " Incentivized(FAN)");
        HideIncentivized();

        FAN.NotifyEvent(3, 4);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoClosed ", "Event Incentivized " + "FAN Finished");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onError ", " Incentivized(FAN): " + adError.getErrorMessage() + ", " + ad.getPlacementId());
        // Stores the SDK error code for a later ShowIncentivized to report, then hides, which also
        // marks the instance for deletion.
        m_errorCode = adError.getErrorCode();
        HideIncentivized();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Incentivized(FAN) " + ad.getPlacementId());

        // When showing is not allowed, a finished load is reported as event 2 with error code 100,
        // which the log calls a hide before load.
        if (m_incentivizedAvailableForShow) {
            FAN.NotifyEvent(3, 0);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Event Incentivized " + "FAN Loaded");
        } else {
            FAN.NotifyEvent(3, 2, 100);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Event Incentivized " + "FAN Error Hide before Loaded");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdClicked ", " Incentivized(FAN): " + ad.getPlacementId());
        FAN.NotifyEvent(3, 3);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdClicked ", "Event Incentivized " + "FAN Clicked");

    }

    @Override
    public void onRewardServerSuccess() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerSuccess ", " Incentivized(FAN), m_adsLocation: " + m_adsLocation);
        // This is the only event that carries the location; onRewardServerFailed sends no event.
        FAN.NotifyEvent(3, 6, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerSuccess ", " Event Incentivized " + "FAN ADS_REWARD");
    }

    @Override
    public void onRewardServerFailed() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerFailed ", " Incentivized(FAN)");
    }
}
