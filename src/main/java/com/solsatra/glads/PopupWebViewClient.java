/*
 * Backs a popup window. On its first page start it reports the URL to the owning AndroidWebView,
 * tagged with the window's creation time, and then destroys itself.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopupWebViewClient extends WebViewClient
{
    final WebViewChromeClient parentChromeClient;
    final long startTime;

    PopupWebViewClient(WebViewChromeClient parentChromeClient, long startTime) {
        this.parentChromeClient = parentChromeClient;
        this.startTime = startTime;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        parentChromeClient.owner.OnCreateWindow(startTime, url);
        // The popup never shows a page; it only captures the URL.
        webView.destroy();
    }
}
