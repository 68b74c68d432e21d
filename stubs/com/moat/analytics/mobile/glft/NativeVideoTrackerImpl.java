/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): a native video
 * tracker with its id, the activity it belongs to and its settings.
 */
package com.moat.analytics.mobile.glft;

import android.app.Activity;

class NativeVideoTrackerImpl implements NativeVideoTracker {
    final String trackerId;
    final Activity activity;
    final TrackerSettings settings;

    NativeVideoTrackerImpl(String trackerId, Activity activity, TrackerSettings settings) {
        this.trackerId = trackerId;
        this.activity = activity;
        this.settings = settings;
    }
}
