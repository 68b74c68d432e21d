/*
 * Shows a full-screen promo page in a WebView and, at the same time, fetches rewards whose results
 * come back through the RewardsCallback onEvent overloads. Reward items go straight to the engine,
 * server messages become an alert in the page's language, and error codes are only logged.
 * currentLanguage, read from the intent, indexes languageCodes and the three string-id arrays.
 * Back either steps through the page history or tears the page down and finishes the activity.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Full-screen promo page (started by PackageUtils.InGamePromotionPlugin); it also fetches the
 * player's promo rewards and hands them to the engine.
 */
public class IGPFreemiumActivity extends Activity implements RewardsCallback {
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_LANGUAGE = "language";
	public static final String EXTRA_GAME_CODE = "gameCode";

	/** Index = language, value = the server's "lang=" code. */
	static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP" };

	String deviceModel = Build.MODEL;
	String urlOnResume;
	/**
	 * All three arrays follow the languageCodes order, so one index picks the same language in
	 * each.
	 */
	int[] okStringIds = { R.string.igp_ok_en, R.string.igp_ok_fr, R.string.igp_ok_de,
			R.string.igp_ok_it, R.string.igp_ok_sp };
	int[] errorStringIds = { R.string.igp_error_en, R.string.igp_error_fr,
			R.string.igp_error_de, R.string.igp_error_it, R.string.igp_error_sp };
	int[] loadingStringIds = { R.string.igp_loading_en, R.string.igp_loading_fr,
			R.string.igp_loading_de, R.string.igp_loading_it, R.string.igp_loading_sp };
	/**
	 * It defaults to 0 (English) without the extra. An index outside 0 to 4 makes showLoading
	 * throw, and the message alert then does not appear.
	 */
	int currentLanguage;
	ProgressDialog progressDialog;
	boolean isPlayingVideo;
	boolean isBackPressed;
	VideoView videoView;
	WebView webView;
	RelativeLayout mainLayout;
	RelativeLayout videoLayout;

	/** Engine side: one promo reward item, as the rewards server lists it. */
	public static native void nativeOnReward(int id, String type, int amount, int isInstall,
			String destGameCode, String creation);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		currentLanguage = intent.getIntExtra(EXTRA_LANGUAGE, 0);
		mainLayout = new RelativeLayout(this);
		webView = new GameWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new GameWebViewClient(this));
		webView.setWebChromeClient(new SilentConsoleChromeClient(this));
		// The bridge becomes the page's global JavaScript object Android, which works only because
		// JavaScript is enabled above.
		webView.addJavascriptInterface(new VideoJsBridge(this, this, mainLayout), "Android");
		mainLayout.addView(webView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainLayout);
		webView.loadUrl(intent.getStringExtra(EXTRA_URL));
		// The rewards fetch runs on its own thread, so its network calls do not block the page
		// load.
		new Thread(new RewardsFetchTask(intent.getStringExtra(EXTRA_GAME_CODE), currentLanguage, this))
				.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new KeyguardWaitThread(this).start();
	}

	@Override
	protected void onPause() {
		if (isPlayingVideo && videoView != null) {
			videoView.suspend();
		}
		if (webView != null) {
			webView.onPause();
			// pauseTimers pauses JavaScript timers for every WebView in the process, not only this
			// one.
			webView.pauseTimers();
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The gamepad B button counts as back. Returning true consumes the key, so the system's
		// default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			// The page reports through checkBackPressed whether back walks its own history.
			if (isBackPressed && webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				exitIGP();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void showLoading() {
		// Posted to the UI thread so it can be called from any thread.
		runOnUiThread(new ShowProgressTask(this, getString(loadingStringIds[currentLanguage])));
	}

	void hideLoading() {
		runOnUiThread(new DismissProgressTask(this));
	}

	void exitIGP() {
		// From the UI thread, runOnUiThread runs the teardown at once, before finish(). From
		// another thread it is queued, and finish() may come first.
		runOnUiThread(new WebViewTeardownTask(this));
		finish();
	}

	/**
	 * The store-specific openers all use the same ACTION_VIEW intent.
	 */
	void openMarketLink(String url) {
		openLink(url);
	}

	void openAmazonLink(String url) {
		openLink(url);
	}

	void openSktLink(String url) {
		openLink(url);
	}

	void openLink(String url) {
		try {
			// A URL that no installed app can open throws, and the error is swallowed, so the tap
			// does nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
	}

	/** Null for no URL or when the image cannot be fetched or decoded. */
	Bitmap loadBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			// This is a blocking read. On the main thread Android rejects it with
			// NetworkOnMainThreadException, which the catch turns into null.
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** The body of a GET answered with 200, or null on any failure. */
	static String getHttpResponse(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// The limit is 15 seconds to connect and 15 seconds per read; a timeout ends in null
			// like any other failure.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8, whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every path, including the early return for a status other than 200.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public void onEvent(int id, String type, int amount, int isInstall, String destGameCode,
			String creation) {
		// Each reward item is passed to the engine unchanged, on the calling thread.
		nativeOnReward(id, type, amount, isInstall, destGameCode, creation);
	}

	@Override
	public void onEvent(final String title, final String content) {
		runOnUiThread(new Runnable() {
			public void run() {
				// If the activity is already finishing, show() can throw; the catch then drops the
				// message.
				try {
					new AlertDialog.Builder(IGPFreemiumActivity.this).setTitle(title)
							.setMessage(content)
							.setPositiveButton(getString(okStringIds[currentLanguage]), null)
							.show();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onEvent(int code, String message) {
		// Nothing reaches the engine or the page for these errors.
		Log.w("IGPFreemiumActivity", "rewards: " + code + " " + message);
	}
}
