package com.ralvitec.disneymagickingdoms;

/**
 * Loads the held URL or javascript: string into the controller's web view, and reads the view
 * field only when run.
 */
class LoadUrlRunnable implements Runnable {
	final PopUpWebViewController owner;
	final String script;

	LoadUrlRunnable(PopUpWebViewController controller, String script) {
		this.owner = controller;
		this.script = script;
	}

	public void run() {
		this.owner.webView.loadUrl(this.script);
	}
}
