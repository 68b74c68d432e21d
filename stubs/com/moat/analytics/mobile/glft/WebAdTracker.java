/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): a tracker bound to
 * one ad web view. track() starts tracking while the view exists; report() fails unless tracking.
 */
package com.moat.analytics.mobile.glft;

import android.webkit.WebView;

import com.moat.analytics.mobile.glft.base.exception.AnalyticsException;

public class WebAdTracker {
    final WebView webView;
    boolean tracking;

    WebAdTracker(WebView webView) {
        this.webView = webView;
    }

    public boolean track() {
        tracking = webView != null;
        return tracking;
    }

    void report() throws AnalyticsException {
        if (!tracking) {
            throw new AnalyticsException("tracker is not tracking");
        }
    }
}
