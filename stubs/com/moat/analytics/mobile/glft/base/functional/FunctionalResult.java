/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): a result that
 * holds one value.
 */
package com.moat.analytics.mobile.glft.base.functional;

public final class FunctionalResult<T> {
    private final T value;

    private FunctionalResult(T value) {
        this.value = value;
    }

    public static <T> FunctionalResult<T> of(T value) {
        return new FunctionalResult<T>(value);
    }
}
