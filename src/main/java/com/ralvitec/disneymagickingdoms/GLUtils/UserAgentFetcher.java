/*
 * Runnable that reads the default WebView user agent into Device.userAgent, using a temporary
 * WebView that it destroys afterwards. If any exception occurs, a fixed fallback string is stored
 * instead.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.webkit.WebView;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;

final class UserAgentFetcher implements Runnable {
	
	@Override
	public void run() {
		try {
			Device.webView = new WebView(FrameworkApplication.getContext());
			Device.userAgent = Device.webView.getSettings().getUserAgentString();
			Device.webView.destroy();
			Device.webView = null;
		} catch (Exception e) {
			Device.userAgent = "GL_EMU_001";
		}
	}
}
