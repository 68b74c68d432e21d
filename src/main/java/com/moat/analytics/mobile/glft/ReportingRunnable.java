/*
 * Runs the owner's tracker report step as a Runnable so it can be posted or scheduled; an
 * AnalyticsException from report goes to ExceptionLogger rather than escaping run.
 */
package com.moat.analytics.mobile.glft;

import com.moat.analytics.mobile.glft.base.exception.AnalyticsException;
import com.moat.analytics.mobile.glft.base.exception.ExceptionLogger;

class ReportingRunnable implements Runnable {

    final ReportingOwner reporter;

    ReportingRunnable(final ReportingOwner reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            this.reporter.tracker.report();
        } catch (final AnalyticsException logException) {
            ExceptionLogger.log(logException);
        }

    }

}
