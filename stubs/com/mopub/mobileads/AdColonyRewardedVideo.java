// Stand-in for the MoPub SDK's AdColony adapter: only its global mediation settings (the user id) are used.
package com.mopub.mobileads;

import com.mopub.common.MediationSettings;

public class AdColonyRewardedVideo {
    public static class AdColonyGlobalMediationSettings implements MediationSettings {
        final String userId;

        public AdColonyGlobalMediationSettings(String userId) {
            this.userId = userId;
        }
    }
}
