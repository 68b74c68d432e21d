// Stand-in for the MoPub SDK's CustomEventRewardedVideo: the base of a mediated network's rewarded video
// adapter, which MoPub's mediation loads by class name (the stand-in mediates no network).
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

public abstract class CustomEventRewardedVideo {
    public interface CustomEventRewardedVideoListener {
    }

    protected abstract CustomEventRewardedVideoListener getVideoListenerForSdk();
    protected abstract LifecycleListener getLifecycleListener();
    protected abstract String getAdNetworkId();
    protected abstract void onInvalidate();
    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception;
    protected abstract void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception;
    protected abstract boolean hasVideoAvailable();
    protected abstract void showVideo();
}
