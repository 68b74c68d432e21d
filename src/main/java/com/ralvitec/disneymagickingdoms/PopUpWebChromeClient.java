/*
 * Chrome client for pop-up pages that returns true for every console message, marking it as
 * handled so default logging is skipped.
 */
package com.ralvitec.disneymagickingdoms;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class PopUpWebChromeClient extends WebChromeClient {
	final PopUpWebViewController owner;

	PopUpWebChromeClient(PopUpWebViewController controller) {
		this.owner = controller;
	}

	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}
}
