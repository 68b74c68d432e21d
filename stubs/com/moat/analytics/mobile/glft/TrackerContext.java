/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): the context that
 * trackers are created for; target is the activity that shows the ads.
 */
package com.moat.analytics.mobile.glft;

import android.app.Activity;

class TrackerContext {
    Activity target;
}
