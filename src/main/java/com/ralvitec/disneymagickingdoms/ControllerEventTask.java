package com.ralvitec.disneymagickingdoms;

import java.util.Locale;

class ControllerEventTask implements Runnable {
	final PopUpWebViewController screen;

	ControllerEventTask(PopUpWebViewController controller) {
		screen = controller;
	}

	@Override
	public void run() {
		// Reports code 16 with value 0.0 to the page before the pop-up is hidden.
		screen.webView.loadUrl(String.format(Locale.US,
				"javascript:onControllerEvent(%d, %f)", 16, 0d));
		screen.hidePopUp();
	}
}
