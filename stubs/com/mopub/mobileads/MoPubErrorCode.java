// Stand-in for the MoPub SDK's MoPubErrorCode.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    VIDEO_NOT_AVAILABLE,
    ADAPTER_CONFIGURATION_ERROR,
    VIDEO_PLAYBACK_ERROR
}
