// Stand-in for the MoPub SDK's MoPubRewardedVideoManager: after init a load answers loaded and keeps the video
// for its ad unit; a show plays nothing, so it reports started, completed and closed. The static
// onRewardedVideo*(Class, ...) calls are how a custom event adapter reports to the listener.
package com.mopub.mobileads;

import android.app.Activity;
import android.location.Location;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedVideoManager {
    private static boolean initialized;
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<String>();

    public static void init(Activity activity, MediationSettings... settings) {
        initialized = activity != null;
    }

    public static void setVideoListener(MoPubRewardedVideoListener l) {
        listener = l;
    }

    public static boolean hasVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void loadVideo(String adUnitId, RequestParameters parameters) {
        if (!initialized) {
            onRewardedVideoLoadFailure(null, adUnitId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        loaded.add(adUnitId);
        onRewardedVideoLoadSuccess(null, adUnitId);
    }

    public static void showVideo(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            onRewardedVideoPlaybackError(null, adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
            return;
        }
        onRewardedVideoStarted(null, adUnitId);
        onRewardedVideoCompleted(null, adUnitId);
        onRewardedVideoClosed(null, adUnitId);
    }

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> network, String adUnitId, MoPubErrorCode code) {
        if (listener != null) listener.onRewardedVideoLoadFailure(adUnitId, code);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        if (listener != null) listener.onRewardedVideoStarted(adUnitId);
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> network, String adUnitId, MoPubErrorCode code) {
        if (listener != null) listener.onRewardedVideoPlaybackError(adUnitId, code);
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        if (listener != null) listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        if (listener != null) listener.onRewardedVideoClosed(adUnitId);
    }

    public static final class RequestParameters {
        final String keywords;
        final Location location;
        final String customerId;

        public RequestParameters(String keywords, Location location, String customerId) {
            this.keywords = keywords;
            this.location = location;
            this.customerId = customerId;
        }
    }
}
