/*
 * Dismisses and clears the browser's progress dialog and requests garbage collection. Exceptions
 * are ignored, so with no dialog it only clears the field.
 */
package com.ralvitec.disneymagickingdoms;

class ProgressDialogDismisser implements Runnable {
	final InGameBrowser browser;

	ProgressDialogDismisser(InGameBrowser inGameBrowser) {
		this.browser = inGameBrowser;
	}

	public void run() {
		try {
			if (this.browser.progressDialog != null) {
				this.browser.progressDialog.dismiss();
			}
			this.browser.progressDialog = null;
			System.gc();
		} catch (Exception e) {
		}
	}
}
