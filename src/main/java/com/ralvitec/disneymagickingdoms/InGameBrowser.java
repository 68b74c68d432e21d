/*
 * Opens a full-screen WebView activity for the engine and reports how it closed. ShowInModalMode
 * copies its JSON options into static fields, resets the result state and starts the activity, so
 * those fields must be set before onCreate reads them. onCreate builds the page, a localized close
 * button and a hidden gamepad pointer overlay, then starts the controller threads and, when a
 * fetch template is given, a data thread whose replies reach the page through parseResponse. BACK,
 * gamepad B, the close button and CloseModalWebView all end in closeBrowser, which hands
 * closeReason and one result string to the saved callback once.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Modal in-game browser opened by the engine through glads AndroidDevice.LaunchModalWebView. When
 * it closes, the StringPairCallback gets (close reason, redirect result or reward data or "").
 *
 * ShowInModalMode params (JSON, every key optional): "url" page to open (when no window message
 * is given), "redirect_url" prefix whose URLs end the browser with their remainder as result,
 * "script" run after each page, "block_external_links", "language" (index as in
 * IGPFreemiumActivity.languageCodes), "fetch_url" / "refresh_url" (templates with LAST_ID),
 * "post_params" (object posted to them).
 */
public class InGameBrowser extends Activity {
	/** Prefix used without "redirect_url": it matches no page, so every page gets the script. */
	static final String NO_REDIRECT = "redirect:";

	/**
	 * True only when "redirect_url" was a non-empty string.
	 */
	static boolean redirectMode;
	static boolean blockExternalLinks;
	/**
	 * Both flags are raised in onCreate just before the two controller threads start, and lowered
	 * in onDestroy.
	 */
	static boolean pollingActive;
	static boolean isPolling;
	static String redirectPrefix = NO_REDIRECT;
	static String injectedScript;
	/**
	 * Null at each open; closeBrowser passes it on only when no redirect result was set.
	 */
	static String rewardData;
	/**
	 * "Closed" at each open, switched to "Redirect" by handleRedirectResult.
	 */
	static String closeReason;
	/**
	 * Empty when the option is missing, which keeps onCreate from starting a fetch thread;
	 * refreshUrlTemplate gates onResume the same way.
	 */
	static String fetchUrlTemplate;
	static String refreshUrlTemplate;
	static int languageIndex;
	/**
	 * The live browser; onDestroy clears it only while it still points at the browser being
	 * destroyed, so a newer browser stays reachable.
	 */
	static InGameBrowser instance;
	static JSONObject requestParams;
	static Thread fetchThread;
	static Thread refreshThread;
	static String startUrl;
	static String redirectResult;
	/**
	 * Back to "0" at each open, then replaced by each reply's "last_id".
	 */
	static String lastId = "0";
	static StringPairCallback callback;
	/**
	 * Message whose obj is a WebView.WebViewTransport; onCreate fills it, sends it once and clears
	 * it.
	 */
	static Message pendingWindow;

	Object joystick;
	View overlayView;
	View pointerView;
	View controlBar;
	WebView webView;
	/**
	 * Each of the four text tables has five entries read at languageIndex, so "language" must be 0
	 * to 4.
	 */
	int[] okButtonTextIds = { R.string.igp_ok_en, R.string.igp_ok_fr, R.string.igp_ok_de,
			R.string.igp_ok_it, R.string.igp_ok_sp };
	int[] errorMessageIds = { R.string.igp_error_en, R.string.igp_error_fr,
			R.string.igp_error_de, R.string.igp_error_it, R.string.igp_error_sp };
	int[] loadingTextIds = { R.string.igp_loading_en, R.string.igp_loading_fr,
			R.string.igp_loading_de, R.string.igp_loading_it, R.string.igp_loading_sp };
	int[] closeTextIds = { R.string.igp_close_en, R.string.igp_close_fr,
			R.string.igp_close_de, R.string.igp_close_it, R.string.igp_close_sp };
	ProgressDialog progressDialog;
	/**
	 * Last stick positions from joystick move events: X/Y for the left stick, Z/RZ for the right.
	 */
	float leftAxisX;
	float leftAxisY;
	float rightAxisX;
	float rightAxisY;
	int screenWidth;
	int screenHeight;
	boolean keyboardVisible;
	boolean resumedBefore;
	/**
	 * The key event last turned into a tap, so one event reaching onKeyDown twice taps only once.
	 */
	KeyEvent lastTapKey;

	public static void ShowInModalMode(String params, StringPairCallback cb, Message resultMsg) {
		JSONObject json;
		try {
			json = new JSONObject(params);
		} catch (Exception e) {
			json = new JSONObject();
		}
		// Null when absent, so onCreate loads nothing unless a window message was given.
		startUrl = json.optString("url", null);
		redirectPrefix = json.optString("redirect_url", "");
		redirectMode = redirectPrefix.length() > 0;
		if (!redirectMode) {
			redirectPrefix = NO_REDIRECT;
		}
		injectedScript = json.optString("script", "");
		blockExternalLinks = json.optBoolean("block_external_links");
		// Defaults to 0, the first entry of each text table.
		languageIndex = json.optInt("language");
		fetchUrlTemplate = json.optString("fetch_url", "");
		refreshUrlTemplate = json.optString("refresh_url", "");
		requestParams = json.optJSONObject("post_params");
		closeReason = "Closed";
		rewardData = null;
		redirectResult = null;
		lastId = "0";
		callback = cb;
		// The opener's window message gets this browser's WebView once it exists (onCreate).
		pendingWindow = resultMsg;
		Context context = FrameworkApplication.getContext();
		// The application context is not an activity, so the new activity needs its own task flag.
		context.startActivity(new Intent(context, InGameBrowser.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Engine entry: closes the open browser, if any, on its UI thread. */
	public static void CloseModalWebView() {
		InGameBrowser browser = instance;
		if (browser != null) {
			browser.runOnUiThread(new BrowserCloseTask());
		}
	}

	/**
	 * A result set here takes precedence over rewardData in closeBrowser.
	 */
	static void handleRedirectResult(String result) {
		redirectResult = result;
		closeReason = "Redirect";
	}

	static String getLastId() {
		return lastId;
	}

	/**
	 * Joins each key and its string value, both URL-encoded as UTF-8, with '&': {"a":"x y","b":1}
	 * gives "a=x+y&b=1" in the object's key order. A null object gives "", and an encoding failure
	 * returns the pairs built so far.
	 */
	static String encodeParams(JSONObject params) {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			try {
				for (Iterator<String> keys = params.keys(); keys.hasNext();) {
					String key = keys.next();
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(key, "UTF-8")).append('=')
							.append(URLEncoder.encode(params.optString(key), "UTF-8"));
				}
			} catch (Exception e) {
			}
		}
		return body.toString();
	}

	/** POSTs the form body; the reply body of a 200, or null on any failure. */
	static String requestUrl(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 15 seconds, after which the request fails into the null return.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Sending a body makes HttpURLConnection issue a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any code other than 200 returns null without reading the body; the finally block
			// still disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Keeps the reply's "last_id" for the next request and hands the reply to the page. */
	static void parseResponse(JSONObject response, boolean isRefresh) {
		// A reply without "last_id" keeps the previous id.
		lastId = response.optString("last_id", lastId);
		// Copied to a local so a concurrent onDestroy clearing instance cannot null it between the
		// check and the use.
		final InGameBrowser browser = instance;
		if (browser != null) {
			// For a refresh reply {"last_id":"42"} this builds
			// javascript:onDataRefreshed({"last_id":"42"}); the reply is inserted as JSON text, so
			// the page receives an object literal.
			final String script = "javascript:" + (isRefresh ? "onDataRefreshed(" : "onDataFetched(")
					+ response + ")";
			// The WebView must be driven from the UI thread, so the load is posted there.
			browser.runOnUiThread(new Runnable() {
				public void run() {
					if (browser.webView != null) {
						browser.webView.loadUrl(script);
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so CloseModalWebView and parseResponse can reach this browser as soon as it
		// exists.
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		FrameLayout root = new FrameLayout(this);
		webView = new KeyForwardingWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InGameWebViewClient(this));
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Button close = new Button(this);
		close.setText(closeTextIds[languageIndex]);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeBrowser();
			}
		});
		controlBar = close;
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// Controller overlay: the gamepad pointer, shown while a joystick is attached.
		FrameLayout overlay = new FrameLayout(this);
		ImageView pointer = new ImageView(this);
		pointer.setImageResource(R.drawable.igp_pointer);
		// The pointer starts at the screen centre, for example (540, 960) on a 1080x1920 display.
		pointer.setX(screenWidth / 2);
		pointer.setY(screenHeight / 2);
		overlay.addView(pointer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Hidden at first; the A-button tap in onKeyDown only works while this overlay is visible.
		overlay.setVisibility(View.GONE);
		root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		overlayView = overlay;
		pointerView = pointer;
		setContentView(root);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));
		// A window message wins over startUrl: its transport receives this WebView and sending the
		// message lets the opener load into it. Clearing it keeps a later onCreate from reusing a
		// spent message.
		if (pendingWindow != null) {
			((WebView.WebViewTransport) pendingWindow.obj).setWebView(webView);
			pendingWindow.sendToTarget();
			pendingWindow = null;
		} else if (startUrl != null) {
			webView.loadUrl(startUrl);
		}
		pollingActive = true;
		new ControllerWatchThread(this).start();
		isPolling = true;
		new AxisPollingThread(this).start();
		// Started only with a fetch template and only while no fetch thread exists yet.
		if (!TextUtils.isEmpty(fetchUrlTemplate) && fetchThread == null) {
			fetchThread = new DataFetchThread();
			fetchThread.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the browser refreshes the fetched data.
		if (resumedBefore && !TextUtils.isEmpty(refreshUrlTemplate) && refreshThread == null) {
			refreshThread = new DataRefreshThread();
			refreshThread.start();
		}
		resumedBefore = true;
	}

	@Override
	protected void onDestroy() {
		pollingActive = false;
		isPolling = false;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/** Hands the result to the callback once, then finishes. */
	void closeBrowser() {
		// The callback is taken and cleared before the call, so a second close, such as the button
		// after BACK, delivers nothing. The result is redirectResult, else rewardData, else "", so
		// a plain close reports ("Closed", "").
		StringPairCallback cb = callback;
		callback = null;
		if (cb != null) {
			cb.onStringPair(closeReason, redirectResult != null ? redirectResult
					: rewardData != null ? rewardData : "");
		}
		finish();
	}

	void showLoading() {
		// Posted to the UI thread, so it may be called from worker threads; the text follows
		// languageIndex.
		runOnUiThread(new ProgressDialogShower(this, getString(loadingTextIds[languageIndex])));
	}

	void hideLoading() {
		runOnUiThread(new ProgressDialogDismisser(this));
	}

	/** The attached input device with that source, or null when there is none. */
	Object findInputDevice(int inputSource) {
		// A device matches only when it has every bit of inputSource; the first match in id order
		// is returned.
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			if (device != null && (device.getSources() & inputSource) == inputSource) {
				return device;
			}
		}
		return null;
	}

	void openMarket(String url) {
		try {
			// A failure to start the viewer, such as no app for the URL, is swallowed.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
	}

	void openAmazonStore(String url) {
		openMarket(url);
	}

	void openSktStore(String url) {
		openMarket(url);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Only joystick move events are consumed; everything else goes to the default handling.
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
				&& event.getAction() == MotionEvent.ACTION_MOVE) {
			leftAxisX = event.getAxisValue(MotionEvent.AXIS_X);
			leftAxisY = event.getAxisValue(MotionEvent.AXIS_Y);
			rightAxisX = event.getAxisValue(MotionEvent.AXIS_Z);
			rightAxisY = event.getAxisValue(MotionEvent.AXIS_RZ);
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK and gamepad B both close with the current reason and result.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			closeBrowser();
			return true;
		}
		// A taps the page only while the pointer overlay is visible; otherwise the key falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A && overlayView.getVisibility() == View.VISIBLE) {
			// KeyForwardingWebView hands the same event over before the normal dispatch: tap once.
			if (event != lastTapKey) {
				lastTapKey = event;
				// The tap lands on the pointer's centre: a 32x32 pointer at (100, 200) taps (116,
				// 216).
				float x = pointerView.getX() + pointerView.getWidth() / 2f;
				float y = pointerView.getY() + pointerView.getHeight() / 2f;
				long now = SystemClock.uptimeMillis();
				MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
				MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
				// A down and an up at the same time and spot make a click; both events are
				// recycled after dispatch.
				webView.dispatchTouchEvent(down);
				webView.dispatchTouchEvent(up);
				down.recycle();
				up.recycle();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
