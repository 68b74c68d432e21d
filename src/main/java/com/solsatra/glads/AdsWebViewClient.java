package com.solsatra.glads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client for the ad web view: reports page loads and errors to the owner and lets native code
 * decide which links the web view may open itself.
 */
class AdsWebViewClient extends WebViewClient
{
    final AndroidWebView owner;

    AdsWebViewClient(AndroidWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.OnFinishLoad();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the description reaches the owner; the error code and failing URL are dropped.
        owner.OnFailedLoad(description);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Inverted: returning true stops the web view from loading the URL, so links the owner
        // refuses are stopped here.
        return !owner.ShouldOpenURL(url);
    }
}
