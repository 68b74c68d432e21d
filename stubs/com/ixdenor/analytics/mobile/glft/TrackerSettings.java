/*
 * Stand-in for the Moat viewability analytics library (bundled under com.ixdenor): tracker settings;
 * debug logging is off unless set.
 */
package com.ixdenor.analytics.mobile.glft;

class TrackerSettings {
    boolean loggingEnabled;

    boolean isDebugLoggingEnabled() {
        return loggingEnabled;
    }
}
