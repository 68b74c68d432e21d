/*
 * Registers the WebView inside an AndroidWebView with the AvidSDK session on the UI thread.
 * Registration is skipped while no session exists.
 */
package com.solsatra.glads;

import android.webkit.WebView;

class AvidWebViewRunnable implements Runnable
{
    final AvidSDK sdk;
    final Object webViewHolder;
    
    AvidWebViewRunnable(AvidSDK sdk, Object webViewHolder)
    {
        this.sdk = sdk;
        this.webViewHolder = webViewHolder;
    }

    @Override
    public void run()
    {
        if (sdk.avidSession != null) {
            // The holder must be an AndroidWebView, and its WebView is still null if the creation
            // task has not run yet.
            WebView webView = ((AndroidWebView)webViewHolder).GetWebView();
            sdk.avidSession.registerAdView(webView, GLAdsV2.activity);
        }
    }
}
