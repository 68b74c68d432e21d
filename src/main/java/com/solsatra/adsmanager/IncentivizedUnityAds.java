package com.solsatra.adsmanager;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;
import com.unity3d.ads.metadata.PlayerMetaData;

/**
 * Unity Ads rewarded wrapper; a single listener instance is registered with the SDK in Configure.
 */
public class IncentivizedUnityAds implements IUnityAdsListener {
    /**
     * ********************* PROPERTIES ***************************
     */
    // the ads location for which the incentivized ad is shown
    private static String s_adsLocation;

    static public IncentivizedUnityAds incentivizedUnityAds = null;

    private static String s_userId;

    /**
     * _zone is the Unity placement id; _adsLocation is only used for the server id and the reward
     * event.
     */
    public static void ShowIncentivized(String _zone, String _adsLocation) {
        if (CheckIncentivizedAdAvailable(_zone)) {
            // Remember the ads location of the ad being shown
            s_adsLocation = _adsLocation;

            // Server id has the form userId|adsLocation, matching the format used for the other
            // networks.
            String playerMetadata = s_userId + "|" + _adsLocation;

            // Event 0 is sent right before showing, not when the SDK reports readiness.
            UnityAds.NotifyEvent(3, 0);

            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "UnityAds : ShowIncentivized - playerMetadata = " + playerMetadata);
            PlayerMetaData playerMetaData = new PlayerMetaData(UnityAds.mainActivity);
            // The metadata must be committed before show so the server side reward callback
            // carries this id.
            playerMetaData.setServerId(playerMetadata);    // Set a unique identifier for server side reward callbacks
            playerMetaData.commit();

            // Show the ad.
            com.unity3d.ads.UnityAds.show(UnityAds.mainActivity, _zone);
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "Loaded ad Unity");
        } else {
            // No error code is attached when no ad is ready.
            UnityAds.NotifyEvent(3, 2);
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", "", "AD_NOT_READY");
        }
    }

    public static boolean CheckIncentivizedAdAvailable(String _zone) {
        return com.unity3d.ads.UnityAds.isReady(_zone);
    }

    /**
     * Initializes the Unity ads sdk
     *
     * @param gameId          gameid
     * @param userId          PlayerMetaData set a unique identifier for server side reward callbacks, we use: custom_id|givenlocation
     * @param enableDebugMode enable sdk debug mode
     * @param enableTestMode  (enable test mode)
     */
    public static void Configure(String gameId, String rewardedLocationId, String userId, boolean enableDebugMode, int orientation, boolean enableTestMode) {
        // Stored before initialize so any show afterward builds the server id from this user id.
        s_userId = userId;

        //Starts Unity Ads initialization.
        incentivizedUnityAds = new IncentivizedUnityAds();

        // Debug mode is set before initialize so it applies to the initialization itself.
        com.unity3d.ads.UnityAds.setDebugMode(enableDebugMode);

        //set listener
        com.unity3d.ads.UnityAds.initialize(UnityAds.mainActivity, gameId, incentivizedUnityAds, enableTestMode);

        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " Configure ", "UnityAds : Initialize- customId = " + s_userId);
    }

    /**
     * *********************** START OF CALLBACK LISTENER ***************************
     */
    @Override
    public void onUnityAdsReady(String zoneId) {
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsReady ", "ad is ready");
    }

    @Override
    public void onUnityAdsStart(String zoneId) {
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsStart ", "Unity: Ads_Started");
        UnityAds.NotifyEvent(3, 1);
    }

    /**
     * s_adsLocation is the one from the last ShowIncentivized call and is sent with the reward
     * event.
     */
    @Override
    public void onUnityAdsFinish(String zoneId, FinishState result) {
        // SKIPPED gives neither reward nor error; only the finish event 4 below is sent.
        if (result == FinishState.COMPLETED) {
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ads_Finished- Reward OK");

            UnityAds.NotifyEvent(3, 6, 0, 0, "", s_adsLocation);
        } else if (result == FinishState.ERROR) {
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ads_Finished- Reward FAILED");

            UnityAds.NotifyEvent(3, 2, UnityAds.ADS_UNITYADS_REWARD_FAIL, 0, "", "");
        }
        // Sent for every finish state, after any reward or error event.
        UnityAds.NotifyEvent(3, 4);
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ad_Finished: " + zoneId);
    }

    @Override
    public void onUnityAdsError(UnityAdsError error, String message) {
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsError ", "Unity: Ads_Error " + message);
        UnityAds.NotifyEvent(3, 2, error.ordinal());
    }
    /**
     * *********************** END OF CALLBACK LISTENER ***************************
     */

}
