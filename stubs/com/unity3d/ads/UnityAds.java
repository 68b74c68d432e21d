// Stand-in for the Unity Ads SDK (not on Maven Central): once initialised with a game id every placement is
// ready; a show plays nothing, so it reports start and a completed finish.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;
    private static boolean initialized;
    static boolean debugMode;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener l, boolean testMode) {
        listener = l;
        initialized = gameId != null && !gameId.isEmpty();
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    /**
     * Placement is ignored here; Unity Ads reports readiness per placement.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (!initialized) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
            }
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
