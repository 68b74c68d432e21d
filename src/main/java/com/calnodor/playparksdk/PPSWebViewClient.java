package com.calnodor.playparksdk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress dialog and runs the 30 second timeout while a page loads; a load error opens
 * the loading failed dialog. Navigation stays in the web view.
 */
class PPSWebViewClient extends WebViewClient {

	final PPSWebViewActivity activity;

	PPSWebViewClient(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Called for each page start, redirects included, so the timeout is started once per page.
		activity.showProgress(false);
		activity.startTimeout();
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		activity.cancelTimeout();
		activity.hideProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// loadFailed is set before the dialog opens, so the flag is already true when the dialog
		// shows.
		activity.loadFailed = true;
		activity.cancelTimeout();
		activity.hideProgress();
		activity.showLoadingFailedDialog();
	}
}
