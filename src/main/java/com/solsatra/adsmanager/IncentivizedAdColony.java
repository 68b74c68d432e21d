/*
 * Wraps one AdColony rewarded interstitial per SDK zone and ads location, and acts as both its
 * load listener and its reward listener. Configure stores the user age and custom ID and posts the
 * SDK setup task. LoadIncentivized requests an ad when the zone passes IsZoneOk, onRequestFilled
 * keeps the ad, and ShowIncentivized plays it only while resultConfigure is true. The static
 * s_lastAdsLocationShown decides which location a reward is credited to.
 */
package com.solsatra.adsmanager;

import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

public class IncentivizedAdColony extends AdColonyInterstitialListener implements AdColonyRewardListener {
    public static String s_lastAdsLocationShown;
    public static int s_userAge;
    public static String s_customId;
    public static AdColonyAppOptions s_appOption;
    public AdColonyInterstitial m_incentivizedAd;
    public String m_sdkLocation;
    public String m_adsLocation;
    public static boolean resultConfigure = false;

    public IncentivizedAdColony(String p_sdkLocation, String p_adsLocation) {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Constructor", "");
        m_sdkLocation = p_sdkLocation;
        m_adsLocation = p_adsLocation;
    }

    public static void Configure(String _gameId, String _zoneIds, String p_customId, boolean _is_coppa, int _age) {
        s_userAge = _age;
        s_customId = p_customId;

        // The setup task is posted only when AdColony.parentViewGroup exists; otherwise nothing is
        // configured and resultConfigure keeps its value.
        if (AdColony.parentViewGroup == null) {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Configure", " AdColony.parentViewGroup == null");
        } else AdColony.parentViewGroup.post(new ConfigureAdColonyTask(_zoneIds, _gameId));
    }

    public void LoadIncentivized() {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " adsLocation: " + m_adsLocation + ", sdkLocation: " + m_sdkLocation);
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Event " + "ADS_REQUEST");
        // The request event fires before the zone check, so native code sees a request even when
        // no ad is asked for.
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 5);

        if (IsZoneOk()) {
            com.adcolony.sdk.AdColony.requestInterstitial(m_sdkLocation, this);
        } else {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Failed");
        }
    }

    public void ShowIncentivized() {

        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " adsLocation:" + m_adsLocation + ", sdkLocation: " + m_sdkLocation);
        // Setting the listener on every show sends later rewards to the instance shown last.
        com.adcolony.sdk.AdColony.setRewardListener(this);

        s_lastAdsLocationShown = m_adsLocation;

        if (m_incentivizedAd != null && resultConfigure) {
            // Joins the custom ID and location with a pipe, for example "user42|shop", and sets
            // the result as the user ID on the shared app options before showing.
            String customIdAndLocation = s_customId + "|" + m_adsLocation;

            s_appOption.setUserID(customIdAndLocation);
            com.adcolony.sdk.AdColony.setAppOptions(s_appOption);


            // A false result from show() and a missing ad both report event 2 for this zone and
            // location.
            if (!m_incentivizedAd.show()) {
                AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 2);
                JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " adcolony sdk failed");
            }
        } else {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " Ad not yet loaded");
            AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 2);
        }
    }

    public boolean IsZoneOk() {
        boolean isValid = false;
        // A zone the SDK does not know yields null, and the method returns false.
        AdColonyZone _zone = com.adcolony.sdk.AdColony.getZone(m_sdkLocation);

        if (_zone != null) {
            // Only the comparison of the zone's b() result with zero decides the answer; isValid()
            // affects nothing but the log.
            isValid = (_zone.b() == 0);

            if (_zone.isValid()) {
                JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " ZoneID is VALID");
            } else {
                JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " ZoneID is INVALID");
            }
        }

        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " Returned :" + isValid);
        return isValid;
    }

    public void HideAd() {
        if (AdColony.parentViewGroup != null) {
            AdColony.parentViewGroup.post(new HideIncentivizedAdColonyTask(this));
        }
    }

    @Override
    public void onReward(AdColonyReward ev) {
        if (ev.success()) {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onReward ", " Success, adsLocation:" + s_lastAdsLocationShown);
            // Sends event 6 with s_lastAdsLocationShown rather than m_adsLocation; the two match
            // as long as this instance was the one shown last.
            AdColony.NotifyEvent(3, m_sdkLocation, 6, 0, 0, "", s_lastAdsLocationShown);
        } else {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onReward ", " Fail, adsLocation:" + s_lastAdsLocationShown);
        }
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onClosed ", " ADCOLONY Incentivized onClosed");
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 4);
    }

    @Override
    public void onExpiring(AdColonyInterstitial ad) {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onExpiring ", "");
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onOpened ", "");
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 1);
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onRequestFilled ", "");
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 0);
        // Keeping the filled ad is what lets ShowIncentivized pass its null check;
        // onRequestNotFilled keeps nothing and sends no event.
        this.m_incentivizedAd = ad;
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {

        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onRequestNotFilled ", "");
    }
}
