package com.solsatra.glads;

import android.webkit.JavascriptInterface;

/**
 * The "GLAdsV2" object seen by the page; hands evaluated script results to the owner.
 */
class WebViewJavaScriptInterface
{
    final AndroidWebView owner;

    WebViewJavaScriptInterface(AndroidWebView owner) {
        this.owner = owner;
    }

    /**
     * Called by the page's script on a WebView thread, not the main thread, so the owner must hand
     * off any UI work.
     */
    @JavascriptInterface
    public void OnJavaScriptEvaluated(String message, int UID) {
        owner.OnJavaScriptEvaluated(message, UID);
    }
}
