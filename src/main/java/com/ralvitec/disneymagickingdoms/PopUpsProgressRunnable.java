/*
 * Shows or hides the manager's single spinner dialog on the thread that runs it, with the request
 * fixed at construction.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;

class PopUpsProgressRunnable implements Runnable {
	final PopUpsManager manager;
	final String message;
	final boolean visible;

	PopUpsProgressRunnable(PopUpsManager popUpsManager, boolean visible, String message) {
		this.manager = popUpsManager;
		this.visible = visible;
		this.message = message;
	}

	public void run() {
		// When visible, any dialog is replaced by a new one; otherwise an existing dialog is hidden.
		if (this.visible) {
			if (this.manager.progressDialog != null) {
				this.manager.progressDialog.dismiss();
			}
			this.manager.progressDialog = new ProgressDialog(this.manager.activity);
			// Not cancellable, so the spinner stays until a runnable with visible false runs.
			this.manager.progressDialog.setCancelable(false);
			this.manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.manager.progressDialog.setMessage(this.message);
			this.manager.progressDialog.show();
		} else if (this.manager.progressDialog != null) {
			this.manager.progressDialog.hide();
			// Once the field is cleared, a later hide does nothing and a later show builds a new
			// dialog.
			this.manager.progressDialog = null;
		}
	}
}
