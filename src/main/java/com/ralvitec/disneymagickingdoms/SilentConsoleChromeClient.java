/*
 * Drops every JavaScript console message: returning true marks it handled, so the WebView does not
 * log it.
 */
package com.ralvitec.disneymagickingdoms;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class SilentConsoleChromeClient extends WebChromeClient {
	final IGPFreemiumActivity activity;
	SilentConsoleChromeClient(IGPFreemiumActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}
}
