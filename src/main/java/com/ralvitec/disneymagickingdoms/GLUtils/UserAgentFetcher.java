package com.ralvitec.disneymagickingdoms.GLUtils;

import android.webkit.WebView;

final class UserAgentFetcher implements Runnable {
	
	@Override
	public void run() {
		try {
			Device.webView = new WebView(SUtils.getApplicationContext());
			Device.userAgent = Device.webView.getSettings().getUserAgentString();
			Device.webView = null;
		} catch (Exception e) {
			Device.userAgent = "GL_EMU_001";
		}
	}
}
