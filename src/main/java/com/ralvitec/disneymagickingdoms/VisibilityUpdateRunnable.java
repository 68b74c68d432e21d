/*
 * Applies a requested visibility to the controller's view, keeps it gone until a page has loaded,
 * and sets webViewShown to match what is shown.
 */
package com.ralvitec.disneymagickingdoms;

import android.view.View;

class VisibilityUpdateRunnable implements Runnable {
	final PopUpWebViewController owner;
	final boolean visible;

	VisibilityUpdateRunnable(PopUpWebViewController controller, boolean visible) {
		this.owner = controller;
		this.visible = visible;
	}

	public void run() {
		if (this.owner.pageLoaded) {
			this.owner.webView.setVisibility(!this.visible ? View.GONE : View.VISIBLE);
			this.owner.webViewShown = this.visible;
		} else {
			this.owner.webView.setVisibility(View.GONE);
			this.owner.webViewShown = false;
		}
	}
}
