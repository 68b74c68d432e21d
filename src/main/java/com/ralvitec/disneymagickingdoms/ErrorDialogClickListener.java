/*
 * On a click of the error dialog's button, records a page-load failure as the static close reason
 * and closes the owning browser.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final ErrorDialogShower dialogRunnable;

	ErrorDialogClickListener(ErrorDialogShower shower) {
		this.dialogRunnable = shower;
	}

	public void onClick(DialogInterface dialog, int id) {
		InGameBrowser.closeReason = "LoadPageFailed";
		this.dialogRunnable.client.browser.closeBrowser();
	}
}
