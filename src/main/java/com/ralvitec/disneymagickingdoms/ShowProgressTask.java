/*
 * Replaces the activity's loading indicator with a cancelable progress dialog showing the given
 * message, stored where DismissProgressTask will find it.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
	final IGPFreemiumActivity activity;
	final String message;

	ShowProgressTask(IGPFreemiumActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.hideLoading();
			// A null title leaves only the message.
			activity.progressDialog = ProgressDialog.show(activity, null, message);
			activity.progressDialog.setCancelable(true);
		} catch (Exception exception) {
		}
	}
}
