package com.solsatra.adsmanager;

import android.location.Location;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideoManager.RequestParameters;

import java.util.Set;

/**
 * Static facade over the MoPub rewarded video manager; a single instance, created in Configure,
 * receives the SDK callbacks and forwards them as NotifyEvent(3, x) codes.
 */
public class IncentivizedMoPub implements MoPubRewardedVideoListener {

    //ref to instance of this class
    private static IncentivizedMoPub s_incentivizedMoPub = null;

    //used for custom data parameter
    private static String s_customId;

    //ads location of the last incentivized ad shown
    private static String s_lastAdsLocationShown;

    /**
     * Load a incentivized ad for a particular ads location.
     * This will not show immediately but it will load the ads to be shown later in time
     * @param _adsLocation the ads location for which to load an incentivized ad.
     */
    public static void LoadIncentivized(String _adsLocation, String _sdkLocation) {
        // Configure must have run first, otherwise the listener set below is null and s_customId
        // is concatenated as "null".
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " LoadIncentivized ", " adsLocation: " + _adsLocation + " sdkLocation: " + _sdkLocation);
        // Event 5 is reported on every call, before we know whether a request is actually made.
        MoPubAdaptor.NotifyEvent(3,5);

        //set Incentivized listener
        MoPubRewardedVideoManager.setVideoListener(s_incentivizedMoPub);

        //check if not already requested
        if (!MoPubRewardedVideoManager.hasVideo(_sdkLocation))
        {
            // Custom data has the form customId|adsLocation, so a rewarded view can be tied to
            // both the user and the ads location.
            String customData = s_customId + "|" + _adsLocation;
            // Empty keywords and an empty Location are passed; only the custom data carries
            // information.
            RequestParameters request = new RequestParameters("", new Location(""), customData);

            //Load Incentivized
            MoPubRewardedVideoManager.loadVideo(_sdkLocation, request);
        }
        else
        {
            // A video already cached for this sdk location is reported as loaded (event 0) instead
            // of requesting it again.
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " LoadIncentivized ", "already loaded for adsLocation: " + _adsLocation);
            MoPubAdaptor.NotifyEvent(3,0);
        }
    }

    /**
     * Show a incentivized ad for a particular ads location, if one is loaded.
     * @param _adsLocation the ads location (used for rewarded only) for which to show an incentivized ad.
     */
    public static void ShowIncentivized(String _adsLocation, String _sdkLocation) {
        // s_lastAdsLocationShown is updated only when a video is really shown, so a failed show
        // keeps the previous location.
        if( MoPubRewardedVideoManager.hasVideo(_sdkLocation) ) {
            s_lastAdsLocationShown = _adsLocation;
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " ShowIncentivized ", " adsLocation: " + _adsLocation);

            //Show MoPub Rewarded Video
            MoPubRewardedVideoManager.showVideo(_sdkLocation);
        }
        else
        {
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " ShowIncentivized ", " no video available for sdkLocation: " + _sdkLocation);
            // The error code sent is the ordinal of VIDEO_NOT_AVAILABLE, the same numbering used
            // for playback errors.
            MoPubAdaptor.NotifyEvent(3,2,MoPubErrorCode.VIDEO_NOT_AVAILABLE.ordinal());
        }
    }

    /**
     * Configure the incentivized ads.
     * @param _customId custom parameter to be passed in every ads request.
     */
    public static void Configure(String _customId) {
        // Calling Configure again replaces the listener instance; LoadIncentivized re-registers
        // whichever instance is current.
        s_customId = _customId;

        //create listener instance
        s_incentivizedMoPub = new IncentivizedMoPub();
    }

    /**
     * Pure query of the SDK cache for this sdk location; it neither loads nor notifies.
     */
    public static boolean CheckIncentivizedAdAvailable(String _sdkLocation)
    {
        return MoPubRewardedVideoManager.hasVideo(_sdkLocation);
    }

    //--------------------------------- BEGINNING OF MoPub Callback -------------------------------------------------------------------------
    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " OnRewardedVideoLoadSuccess ", " Ads_Loaded");
        MoPubAdaptor.NotifyEvent(3,0);
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoLoadFailure ", " Ads_Error - " + errorCode.toString());
        MoPubAdaptor.NotifyEvent(3,2,errorCode.ordinal());
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoStarted ", " Ads_View");
        MoPubAdaptor.NotifyEvent(3,1);
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoPlaybackError ", " Ads_Error - " + errorCode.toString());
        MoPubAdaptor.NotifyEvent(3,2,errorCode.ordinal());
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoClosed ", " Ads_Finished");
        MoPubAdaptor.NotifyEvent(3,4);
    }

    /**
     * Completion is only logged; no reward event is sent from here.
     */
    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoCompleted ", " Ads_Reward");
    }
    //--------------------------------- END OF MoPub Callback -------------------------------------------------------------------------

}
