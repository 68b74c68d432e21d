/*
 * Forwards each WebView callback to PopUpWebViewController, passing itself so the controller knows
 * which client fired and can reach its load flags.
 */
package com.ralvitec.disneymagickingdoms;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	final PopUpWebViewController controller;
	/**
	 * Both flags start false, and nothing in this class sets them.
	 */
	public boolean pageLoaded = false;
	public boolean pageFailed = false;

	PageWebViewClient(PopUpWebViewController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The controller's result decides whether the WebView loads the URL itself.
		return controller.handleUrl(this, view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		controller.handleError(this, view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError e) {
		// The default handler cancels loads that hit an SSL error.
		super.onReceivedSslError(view, handler, e);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		controller.handlePageFinished(this, view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		controller.handlePageStarted(this, view, url, bitmap);
	}
}
