/*
 * Starts a web ad tracker for the WebView inside an AndroidWebView, using a factory built from
 * GLAdsV2.activity, so SetActivity must have run first.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import com.moat.analytics.mobile.glft.MoatFactory;

final class MoatTrackRunnable implements Runnable {
    final Object webViewHolder;

    MoatTrackRunnable(Object webViewHolder) {
        this.webViewHolder = webViewHolder;
    }

    @Override
    public void run() {
        WebView webView = ((AndroidWebView)webViewHolder).GetWebView();
        MoatFactory factory = MoatFactory.create(GLAdsV2.activity);

        factory.createWebAdTracker(webView).track();
    }
}
