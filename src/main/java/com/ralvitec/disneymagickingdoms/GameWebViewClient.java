/*
 * Routes every link the game's web page tries to open by its scheme or content, ties page start
 * and finish to the activity's loading indicator, and turns load errors into the ErrorDialogTask
 * dialog. Links it handles itself return true so the WebView does not load them; only redir URLs
 * that need no rewrite return false. The activity's urlOnResume is shared state: it is set here
 * for PLAY redirects and used up when a play: launch fails.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient {
	final IGPFreemiumActivity activity;

	GameWebViewClient(IGPFreemiumActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		activity.hideLoading();
		// On all but the two listed models, asks the page to pass its isBackPressed value to
		// checkBackPressed on the object exposed as window.Android.
		if (!activity.deviceModel.equals("SM-N9005")
				&& !activity.deviceModel.equals("SM-G900F")) {
			webview.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		boolean overridden = true;
		if (url.startsWith("play:")) {
			try {
				// For "play:com.example.app?x=1" this yields "com.example.app"; an uninstalled
				// package gives a null intent, so addCategory throws and the catch below runs.
				String packageName = url.replace("play:", "").split("[?]")[0];
				Intent intent = activity.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				activity.startActivity(intent);
			} catch (Exception e) {
				// Falls back to the saved redirect once, clearing it so a second failure does
				// nothing.
				if (activity.urlOnResume != null) {
					webview.loadUrl(activity.urlOnResume);
					activity.urlOnResume = null;
				}
			}
		} else if (url.equals("exit:") || url.equals("unavailable:")) {
			activity.exitIGP();
		} else if (url.startsWith("market://")) {
			activity.openMarketLink(url);
		} else if (url.startsWith("amzn://")) {
			activity.openAmazonLink(url);
		} else if (url.contains("www.amazon.com")) {
			url = url.replaceAll("http://", "amzn://").replaceAll(
					"https://", "amzn://");
			activity.openAmazonLink(url);
		} else if (url.startsWith("skt:")) {
			// replaceAll removes every "skt:", not only the prefix; the same holds for "link:"
			// below.
			String sktUrl = url.replaceAll("skt:",
					"");
			activity.openSktLink(sktUrl);
		} else if (url.startsWith("link:")) {
			url = url.replaceAll("link:", "");
			if (url.contains("www.amazon.com")) {
				url = url.replaceAll("http://", "amzn://").replaceAll(
						"https://", "amzn://");
				activity.openAmazonLink(url);
			} else {
				activity.openLink(url);
			}
		} else if (url.contains("igp.example/redir/")) {
			if (url.contains("ctg=PLAY")) {
				// For a PLAY redirect, remembers a variant with t=game and
				// ctg=FRINSTALL&old_ctg=PLAY, so "...t=bundle&ctg=PLAY" becomes
				// "...t=game&ctg=FRINSTALL&old_ctg=PLAY".
				String resumeUrl = url.replace("t=bundle", "t=game");
				activity.urlOnResume = resumeUrl.replace("ctg=PLAY",
						"ctg=FRINSTALL&old_ctg=PLAY");
			}

			if (url.contains("type=SKTMARKET") && url.contains("&pp=1")) {
				// urlOnResume was set just above only in this case, so this check keeps it from
				// being null here.
				if (url.contains("ctg=PLAY")) {
					activity.urlOnResume = activity.urlOnResume.replaceAll("&pp=1",
							"");
				}
				url = url.replaceAll("&pp=1", "");
				webview.loadUrl(url);
			} else {
				// Returning false lets the WebView load the redirect itself.
				overridden = false;
			}
		} else {
			activity.openLink(url);
		}
		return overridden;
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode,
			String description, String failingUrl) {
		activity.runOnUiThread(new ErrorDialogTask(this, webview));
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The default handler cancels a load that hits an SSL error.
		super.onReceivedSslError(view, handler, error);
	}
}
