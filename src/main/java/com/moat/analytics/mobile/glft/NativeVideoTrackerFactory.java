/*
 * Builds native video trackers on demand. The constructor stores a tracker context, settings and
 * id. Each create call wraps a new NativeVideoTrackerImpl in a FunctionalResult, built from that
 * id, the context's target and the settings, so repeated calls yield separate trackers.
 */
package com.moat.analytics.mobile.glft;

import android.util.Log;

import com.moat.analytics.mobile.glft.base.functional.FunctionalResult;

class NativeVideoTrackerFactory implements Factory<NativeVideoTracker> {

    final String trackerId;
    final TrackerContext context;
    final TrackerSettings settings;

    NativeVideoTrackerFactory(final TrackerContext context, final TrackerSettings settings, final String trackerId) {
        this.context = context;
        this.settings = settings;
        this.trackerId = trackerId;
    }

    @Override
    public FunctionalResult<NativeVideoTracker> create() {
        // The debug line is written only when the settings enable debug logging; creation itself
        // does not depend on it.
        if (this.settings.isDebugLoggingEnabled()) {
            Log.d("MoatFactory", "Creating NativeVideo tracker.");
        }
        return FunctionalResult.of(new NativeVideoTrackerImpl(this.trackerId, this.context.target, this.settings));

    }
}
