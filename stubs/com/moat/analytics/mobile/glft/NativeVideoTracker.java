/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): the type of a
 * native video tracker.
 */
package com.moat.analytics.mobile.glft;

public interface NativeVideoTracker {
}
