package com.mopub.mobileads;

import com.mopub.common.LifecycleListener;

/**
 * Activity lifecycle hooks of FANRewardedVideo; the FAN rewarded video needs none.
 */
final class LifecycleHandler implements LifecycleListener {
    /**
     * The owner argument is not stored; no hook is overridden here.
     */
    LifecycleHandler(FANRewardedVideo owner) {
    }
}
