/*
 * Runs on the UI thread after a page error. It hides the web view and shows a localized alert that
 * a touch outside cannot dismiss, and both its button and cancelling close the browser.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ErrorDialogShower implements Runnable {
	final InGameWebViewClient client;
	final WebView view;

	ErrorDialogShower(InGameWebViewClient inGameWebViewClient, WebView webView) {
		this.client = inGameWebViewClient;
		this.view = webView;
	}

	public void run() {
		AlertDialog dialog;
		// Hidden but not gone, so the failed page keeps its layout space.
		this.view.setVisibility(View.INVISIBLE);
		try {
			// Strings come from resource id arrays indexed by the static language index. Any
			// failure here leaves the view hidden with no dialog.
			dialog = new AlertDialog.Builder(this.client.browser)
			.setPositiveButton(this.client.browser.getString(this.client.browser.okButtonTextIds[InGameBrowser.languageIndex]), new ErrorDialogClickListener(this))
			.setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.client.browser.getString(this.client.browser.errorMessageIds[InGameBrowser.languageIndex]))
			.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
		}
	}
}
