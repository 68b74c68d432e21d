/*
 * Stand-in for the Moat viewability analytics library (bundled under com.ixdenor): the error a
 * tracker raises when it cannot report.
 */
package com.ixdenor.analytics.mobile.glft.base.exception;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }
}
