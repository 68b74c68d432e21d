package com.calnodor.playparksdk;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread when a page takes too long: stops the load on the UI thread and opens
 * the loading failed dialog.
 */
class TimeoutTask extends TimerTask {

	final PPSWebViewActivity activity;

	TimeoutTask(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		// WebView and dialogs must be touched on the UI thread, not the Timer's thread where run
		// executes.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.webView.stopLoading();
				activity.hideProgress();
				activity.showLoadingFailedDialog();
			}
		});
	}
}
