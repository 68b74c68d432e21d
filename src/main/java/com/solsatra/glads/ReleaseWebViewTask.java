/*
 * Tears down the view's WebView. The released flag is set and full screen is closed first. Default
 * clients then replace the owner's ones, so the unload to about:blank reports nothing to the
 * owner. Finally the WebView is detached, destroyed and nulled, so tasks run afterwards on this
 * view find no WebView.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
class ReleaseWebViewTask implements Runnable
{
	ReleaseWebViewTask (AndroidWebView view)
	{
		this.view = view;
	}
	
	@Override
	public void run ()
	{
		this.view.isReleased = true;
		this.view.CloseFullScreen();
		this.view.webView.setWebViewClient(new WebViewClient());
		this.view.webView.setWebChromeClient(new WebChromeClient());
		this.view.webView.loadUrl("about:blank");
		AndroidWebView.container.removeView(this.view.webView);
		this.view.webView.destroy();
		this.view.webView = null;
	}
	
	final AndroidWebView view;
}
