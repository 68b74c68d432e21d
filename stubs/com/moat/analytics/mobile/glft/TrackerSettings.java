/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): tracker settings;
 * debug logging is off unless set.
 */
package com.moat.analytics.mobile.glft;

class TrackerSettings {
    boolean loggingEnabled;

    boolean isDebugLoggingEnabled() {
        return loggingEnabled;
    }
}
