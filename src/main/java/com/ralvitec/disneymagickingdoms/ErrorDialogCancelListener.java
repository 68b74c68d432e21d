/*
 * When the error dialog is cancelled, records a page-load failure as the static close reason and
 * closes the browser that owns the dialog.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
	final ErrorDialogShower dialogRunnable;

	ErrorDialogCancelListener(ErrorDialogShower shower) {
		this.dialogRunnable = shower;
	}

	public void onCancel(DialogInterface dialog) {
		InGameBrowser.closeReason = "LoadPageFailed";
		this.dialogRunnable.client.browser.closeBrowser();
	}
}
