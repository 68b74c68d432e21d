/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): the holder of the
 * tracker that ReportingRunnable reports for.
 */
package com.moat.analytics.mobile.glft;

class ReportingOwner {
    WebAdTracker tracker;
}
