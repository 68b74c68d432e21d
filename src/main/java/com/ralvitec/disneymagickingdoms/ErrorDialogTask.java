/*
 * Hides the failing web view and shows a localized error dialog whose OK button and back-key
 * cancel both call exitIGP.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ErrorDialogTask implements Runnable {
	final GameWebViewClient client;
	final WebView view;

	ErrorDialogTask(GameWebViewClient client, WebView webview) {
		this.client = client;
		this.view = webview;
	}

	@Override
	public void run() {
		this.view.setVisibility(View.INVISIBLE);
		try {
			// Both strings are chosen by currentLanguage from parallel arrays, so that index must
			// be valid for okStringIds and errorStringIds.
			AlertDialog dialog = new AlertDialog.Builder(this.client.activity)
					.setPositiveButton(
							this.client.activity
									.getString(this.client.activity.okStringIds[this.client.activity.currentLanguage]),
							new RetryOnClickListener(this))
					.setOnCancelListener(new RetryOnCancelListener(this))
					.setMessage(
							this.client.activity
									.getString(this.client.activity.errorStringIds[this.client.activity.currentLanguage]))
					.create();
			// Touching outside does not dismiss it, so OK or back are the only ways out; if
			// building fails, the exception is ignored and the view stays invisible.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception ex) {
		}
	}
}
