/*
 * Stand-in for the Moat viewability analytics library (bundled under com.ixdenor): a factory of
 * tracker results, as NativeVideoTrackerFactory implements it.
 */
package com.ixdenor.analytics.mobile.glft;

import com.ixdenor.analytics.mobile.glft.base.functional.FunctionalResult;

interface Factory<T> {
    FunctionalResult<T> create();
}
