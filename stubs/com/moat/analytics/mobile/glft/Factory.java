/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): a factory of
 * tracker results, as NativeVideoTrackerFactory implements it.
 */
package com.moat.analytics.mobile.glft;

import com.moat.analytics.mobile.glft.base.functional.FunctionalResult;

interface Factory<T> {
    FunctionalResult<T> create();
}
