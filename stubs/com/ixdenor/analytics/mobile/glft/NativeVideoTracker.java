/*
 * Stand-in for the Moat viewability analytics library (bundled under com.ixdenor): the type of a
 * native video tracker.
 */
package com.ixdenor.analytics.mobile.glft;

public interface NativeVideoTracker {
}
