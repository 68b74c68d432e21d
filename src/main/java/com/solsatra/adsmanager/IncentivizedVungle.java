/*
 * Runs rewarded Vungle ads through static entry points that share one VunglePub handle and the
 * user id. Configure posts a ConfigureVungleTask to the UI thread of Vungle.parentViewGroup;
 * ShowIncentivized then checks playability, records the zone, tags the play with "userId|zone" and
 * plays the ad. The instance's listener callbacks forward playback results to Vungle.NotifyEvent,
 * and onAdEnd reports the zone saved by the last show. s_vunglePub must be non-null before
 * ShowIncentivized, CheckIncentivizedAdAvailable, onPause or onResume runs, since each
 * dereferences it.
 */
package com.solsatra.adsmanager;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class IncentivizedVungle implements EventListener {

    public static IncentivizedVungle s_incentivizedVungle = null;
    public static VunglePub s_vunglePub = null;
    public static String s_userId;
    /**
     * Zone passed to the last ShowIncentivized that found an ad playable; onAdEnd sends it with
     * the reward event, and it stays null until such a show.
     */
    public static String s_lastLocationDisplayed = null;

    public static void Configure(String appId, String zones, String userId, boolean enableSound, int numberOfZones) {
        String[] _zones = zones.split(" ");
        //Post incentivized banner management to main thread
        if (Vungle.parentViewGroup != null) {
            // Configuration runs on the view's UI thread; when parentViewGroup is null nothing is
            // posted and the call does nothing.
            Vungle.parentViewGroup.post(new ConfigureVungleTask( appId, userId));
        }
    }

    /**
     * Show incentivized ad;
     * the first parameter is the ads location, passed along with the user id
     * to notify which user reward to give
     *
     */
    public static void ShowIncentivized(String _vungleZone, String adsPlace) {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ", "Event INCENTIVIZED VUNGLE ADS_REQUEST");
        // Sent before the availability check, so every call emits this event even when no ad can
        // play.
        Vungle.NotifyEvent(3, 5);

        if (CheckIncentivizedAdAvailable(_vungleZone)) {
            // Saved before playAd so the later onAdEnd callback can report which zone was
            // rewarded.
            s_lastLocationDisplayed = _vungleZone;
            Vungle.NotifyEvent(3, 0);
            // For user id "u42" and zone "Z1" this gives "u42|Z1"; an unset user id gives
            // "null|Z1" through string concatenation.
            String incentUserID = s_userId + "|" + _vungleZone;
            //prepare advert details
            //Pass the user id in the format s_userId|location
            AdConfig overrideConfig = new AdConfig();
            overrideConfig.setIncentivized(true);
            overrideConfig.setIncentivizedUserId( incentUserID );

            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ", "CustomID : " + s_userId);

            //show incentivized
            s_vunglePub.playAd(overrideConfig);
        } else {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ", "Event INCENTIVIZED VUNGLE ADS_ERROR");
            Vungle.NotifyEvent(3, 2);
        }
    }

    public static boolean CheckIncentivizedAdAvailable(String _vungleZone) {
        // The zone argument is not consulted; the answer comes from s_vunglePub alone.
        return s_vunglePub.isAdPlayable();
    }

    /**
     * Hides incentivized ad
     */
    public static void HideIncentivized() {
        if (Vungle.parentViewGroup != null) {
            // Hiding is posted to the UI thread, and skipped when parentViewGroup is null.
            Vungle.parentViewGroup.post(new HideIncentivizedVungleTask());
        }
    }

    /**
     * forward lifecycle events to Vungle
     */
    protected void onPause() {
        // Lifecycle calls are forwarded as-is and need s_vunglePub to be set.
        s_vunglePub.onPause();
    }

    protected void onResume() {
        s_vunglePub.onResume();
    }

    /**
     * vungle event listener
     */

    @Override
    public void onAdPlayableChanged(boolean playable) {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdPlayableChanged ", "Vungle Incentivized onAdPlayableChanged");
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onVideoView ", "Vungle Incentivized onVideoView");
    }

    @Override
    public void onAdStart() {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdStart ", "Vungle Incentivized onAdStart");
        Vungle.NotifyEvent(3, 1);
    }

    @Override
    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        // The reward event with the saved zone goes out only for a successful view; a failed view
        // is only logged.
        if (wasSuccessfulView) {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized - reward OK");

            Vungle.NotifyEvent(3, 6, 0, 0, "", s_lastLocationDisplayed);
        } else {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized - reward fail");
        }
        // The click event is independent of success, so one ad end can emit both reward and click
        // events.
        if (wasCallToActionClicked) {
            Vungle.NotifyEvent(3, 3);
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized - User clicked on ad");
        }

        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized onAdEnd");
        // This event is sent on every ad end, after any reward and click events.
        Vungle.NotifyEvent(3, 4);
    }

    @Override
    public void onAdUnavailable(String reason) {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdUnavailable ", "Vungle Incentivized onAdUnavailable : " + reason);
        Vungle.NotifyEvent(3, 2);
    }
}
