/*
 * Provides one static log entry point that takes any exception and returns without acting on it.
 */
package com.moat.analytics.mobile.glft.base.exception;

public final class ExceptionLogger {

    public static void log(final Exception exception) {
    }
}
