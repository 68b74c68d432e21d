/*
 * Hides the browser's loading indicator, then shows a cancellable, untitled progress dialog with
 * the given message and stores it on the browser. Failures are swallowed.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;

class ProgressDialogShower implements Runnable {
	final InGameBrowser browser;
	final String message;

	ProgressDialogShower(InGameBrowser inGameBrowser, String message) {
		this.browser = inGameBrowser;
		this.message = message;
	}

	public void run() {
		try {
			this.browser.hideLoading();
			this.browser.progressDialog = ProgressDialog.show(this.browser, null, this.message);
			this.browser.progressDialog.setCancelable(true);
		} catch (Exception e) {
		}
	}
}
