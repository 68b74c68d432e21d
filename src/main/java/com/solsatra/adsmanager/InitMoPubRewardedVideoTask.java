/*
 * Sets up MoPub rewarded video on the main activity and passes the stored user id to AdColony
 * mediation through global settings.
 */
package com.solsatra.adsmanager;

import com.mopub.common.MoPub;
import com.mopub.mobileads.AdColonyRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoManager;

final class InitMoPubRewardedVideoTask implements Runnable
{
    @Override
    public void run()
    {
        // MoPubAdaptor.s_userId and mainActivity are read here, so both must be assigned before
        // this task runs.
        AdColonyRewardedVideo.AdColonyGlobalMediationSettings globalMediationSettings = new AdColonyRewardedVideo.AdColonyGlobalMediationSettings(MoPubAdaptor.s_userId);
        MoPubRewardedVideoManager.init(MoPubAdaptor.mainActivity, globalMediationSettings);
        MoPub.onCreate(MoPubAdaptor.mainActivity);
    }
}
