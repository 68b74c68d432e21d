/*
 * Calls exitIGP when the error dialog is canceled, for example with the back key.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;

class RetryOnCancelListener implements DialogInterface.OnCancelListener {
	final ErrorDialogTask task;
	
	RetryOnCancelListener(ErrorDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.client.activity.exitIGP();
	}
}
