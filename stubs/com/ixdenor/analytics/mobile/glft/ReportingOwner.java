/*
 * Stand-in for the Moat viewability analytics library (bundled under com.ixdenor): the holder of the
 * tracker that ReportingRunnable reports for.
 */
package com.ixdenor.analytics.mobile.glft;

class ReportingOwner {
    WebAdTracker tracker;
}
