/*
 * Detaches and destroys the activity's web view, then clears the field so later code that checks
 * for null skips it.
 */
package com.ralvitec.disneymagickingdoms;

class WebViewTeardownTask implements Runnable {
	final IGPFreemiumActivity activity;

	WebViewTeardownTask(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception is ignored, including the one thrown when webView is already null.
		try {
			activity.mainLayout.removeView(activity.webView);
			activity.webView.destroy();
			activity.webView.destroyDrawingCache();
			activity.webView = null;
		} catch (Exception e2) {

		}

	}
}
