// Stand-in for the Vungle SDK's VunglePub (not on Maven Central): once initialised with an app id an ad is
// playable; a play plays nothing, so it reports start, a full view and the end.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private String appId;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    /**
     * Only the app id counts here; Vungle checks for a cached ad.
     */
    public boolean isAdPlayable() {
        return appId != null && !appId.isEmpty();
    }

    public void playAd(AdConfig config) {
        boolean playable = isAdPlayable();
        for (EventListener l : listeners) {
            if (!playable) {
                l.onAdUnavailable("not initialised");
                continue;
            }
            l.onAdStart();
            l.onVideoView(true, 0, 0);
            l.onAdEnd(true, false);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
