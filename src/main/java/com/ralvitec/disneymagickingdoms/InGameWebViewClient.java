/*
 * Routes navigation for the in-game browser. In redirect mode it captures the redirect target and
 * closes. Otherwise custom schemes store reward data, close the browser, launch an installed app
 * or open a store, and ordinary URLs load in place. Page start and finish toggle the loading
 * indicator and run the injected script, and load errors hand off to a UI-thread error dialog.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InGameWebViewClient extends WebViewClient {
	final InGameBrowser browser;

	InGameWebViewClient(InGameBrowser inGameBrowser) {
		this.browser = inGameBrowser;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A redirect target is caught here as well as in shouldOverrideUrlLoading. Both paths
		// strip the prefix, pass on the rest and close, and any other page start shows the loading
		// indicator.
		if (InGameBrowser.redirectMode && url.startsWith(InGameBrowser.redirectPrefix)) {
			InGameBrowser.handleRedirectResult(url.replace(InGameBrowser.redirectPrefix, ""));
			this.browser.closeBrowser();
			return;
		}
		this.browser.showLoading();
		return;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.browser.hideLoading();
		try {
			// The injected script runs after each finished page unless it is empty or the page is
			// the redirect target. Errors from loadUrl are ignored.
			if (!(TextUtils.isEmpty(InGameBrowser.injectedScript) || url
					.startsWith(InGameBrowser.redirectPrefix))) {
				view.loadUrl("javascript:" + InGameBrowser.injectedScript);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// In redirect mode only the prefix is intercepted. Every other URL skips the scheme checks
		// below and reaches the final return false, so it loads normally.
		if (InGameBrowser.redirectMode) {
			if (url.startsWith(InGameBrowser.redirectPrefix)) {
				InGameBrowser.handleRedirectResult(url.replace(InGameBrowser.redirectPrefix, ""));
				this.browser.closeBrowser();
				return true;
			}
		} else if (url.startsWith("exit:checkreward:")) {
			// The rest after the prefix is stored as reward data and the browser closes. Plain
			// checkreward: below stores it but keeps the page open.
			InGameBrowser.rewardData = url.replace("exit:checkreward:", "");
			this.browser.closeBrowser();
			return true;
		} else if (url.startsWith("checkreward:")) {
			InGameBrowser.rewardData = url.replace("checkreward:", "");
			return true;
		} else if ((url.startsWith("https://m.facebook.com")
				|| url.startsWith("https://www.youtube.com"))
				&& InGameBrowser.blockExternalLinks) {
			// While external links are blocked, the two listed sites are swallowed without
			// loading.
			return true;
		} else {
			if (url.startsWith("play:")) {
				try {
					url = url.replace("play:", "");
					// Only the package name before any query is kept: play:pkg.name?x=1 gives
					// pkg.name. When there is no launch intent, the call on it throws and the
					// error is swallowed.
					url = url.split("[?]")[0];
					Intent intent = this.browser.getPackageManager()
							.getLaunchIntentForPackage(url);
					intent.addCategory("android.intent.category.LAUNCHER");
					this.browser.startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			} else if (url.startsWith("mailto:")
					|| url.startsWith("maitlo:")
					|| url.startsWith("goto:")) {
				// These schemes are swallowed without loading.
				return true;
			} else if (url.equals("exit:") || url.equals("unavailable:")) {
				// Only the exact exit: or unavailable: URL closes the browser here. A suffixed
				// form such as exit:abc is not matched.
				this.browser.closeBrowser();
				return true;
			} else if (url.startsWith("market://")) {
				this.browser.openMarket(url);
				return true;
			} else if (url.startsWith("amzn://")) {
				this.browser.openAmazonStore(url);
				return true;
			} else if (url.contains("www.amazon.com")) {
				this.browser.openAmazonStore(url.replaceAll("http://", "amzn://")
						.replaceAll("https://", "amzn://"));
				return true;
			} else if (url.startsWith("skt:")) {
				this.browser.openSktStore(url.replaceAll("skt:", ""));
				return true;
			} else if (!url.startsWith("link:")) {
				// A /redir/ URL without type=SKTMARKET falls through to the final return false.
				// With that type it is reloaded without its &pp=1 part.
				if (url.contains("/redir/")) {
					if (url.contains("type=SKTMARKET")) {
						view.loadUrl(url.replaceAll("&pp=1", ""));
						return true;
					}
				} else {
					// Any other URL returns false, so the WebView loads it itself.
					return false;
				}
			} else {
				// link: URLs are swallowed without loading.
				return true;
			}
		}
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The view is hidden and the dialog is built inside a runnable posted through
		// runOnUiThread.
		this.browser.runOnUiThread(new ErrorDialogShower(this, view));
	}
}
