/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): the error a
 * tracker raises when it cannot report.
 */
package com.moat.analytics.mobile.glft.base.exception;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }
}
