/*
 * Sends one fixed controller event to the page's onControllerEvent function, then hides the
 * pop-up.
 */
package com.ralvitec.disneymagickingdoms;

import java.util.Locale;

class ControllerEventTask implements Runnable {
	final PopUpWebViewController controller;

	ControllerEventTask(PopUpWebViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Locale.US keeps the decimal point a dot, so the script receives 0.000000 and not
		// 0,000000.
		controller.webView.loadUrl(String.format(Locale.US,
				"javascript:onControllerEvent(%d, %f)", 16, 0d));
		controller.hidePopUp();
	}
}
