/*
 * Calls exitIGP when the error dialog's OK button is pressed, so it behaves the same as canceling.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;

class RetryOnClickListener implements DialogInterface.OnClickListener {
	final ErrorDialogTask task;
	
	RetryOnClickListener(ErrorDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.task.client.activity.exitIGP();
	}
}
