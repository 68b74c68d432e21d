/*
 * Dismisses and forgets the activity's progress dialog on the UI thread; ShowProgressTask is the
 * counterpart that creates it.
 */
package com.ralvitec.disneymagickingdoms;

class DismissProgressTask implements Runnable {
	final IGPFreemiumActivity activity;

	DismissProgressTask(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// The field is cleared even when it was already null, so repeated runs do nothing
			// more, and any exception is swallowed.
			activity.progressDialog = null;
			System.gc();
		} catch (Exception exception) {
		}
	}
}
