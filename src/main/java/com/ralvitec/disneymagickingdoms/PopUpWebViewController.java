/*
 * Manages one pop-up web view over the activity. Each show or hide destroys the current view and
 * builds a fresh one inside a full-screen container padded to the configured position. Pages load
 * from a local file URL with OS, width and height parameters. The methods that take a
 * PageWebViewClient update the shared load flags on page start, finish and error. Visibility is
 * applied on the UI thread, and configureLayout must run before any show because the container and
 * size come from its bounds.
 */
package com.ralvitec.disneymagickingdoms;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralvitec.disneymagickingdoms.GLUtils.TopLayer;

import java.io.File;
import java.util.Locale;

public class PopUpWebViewController {
	/**
	 * Size of the current view, with width from config.right and height from config.bottom.
	 */
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Left and top become the container's padding, and right and bottom become the view's width
	 * and height.
	 */
	private ViewBounds config;
	WebView webView;
	private PageWebViewClient webViewClient;
	private RelativeLayout container;
	private PopUpsManager manager;
	/**
	 * Visibility requested by the last showPopUp. A missing file clears it.
	 */
	private boolean visible;
	/**
	 * Whether the view was actually made visible. Set by page finish and VisibilityUpdateRunnable.
	 */
	boolean webViewShown;
	/**
	 * Set on a page start and not cleared by this class.
	 */
	private boolean pageStarted;
	/**
	 * Set when a page finishes without a failure mark, and cleared by handleError.
	 */
	boolean pageLoaded;
	private boolean pageDirty;
	private boolean pageReady;
	private final boolean enabled;
	/**
	 * Appended to survey: targets in handleUrl. Empty by default.
	 */
	String surveySuffix;

	public PopUpWebViewController(PopUpsManager manager) {
		this.visible = false;
		this.webViewShown = false;
		this.pageStarted = false;
		this.pageLoaded = false;
		this.pageDirty = false;
		this.pageReady = false;
		this.enabled = true;
		this.surveySuffix = "";
		this.manager = manager;
	}

	public void configureLayout(int left, int top, int right, int bottom) {
		this.config = new ViewBounds(this, left, top, right, bottom);
	}

	/**
	 * The script becomes a javascript: URL posted to the view's queue, so it runs later on the UI
	 * thread. With no view, the exception is swallowed and the script is dropped.
	 */
	public void evaluateScript(String script) {
		try {
			script = "javascript:" + script;
			this.webView.post(new LoadUrlRunnable(this, script));
		} catch (Exception e) {
		}
	}

	public void setSurveySuffix(String surveySuffix) {
		this.surveySuffix = surveySuffix;
	}

	public void setBackgroundColor(int alpha, int red, int green, int blue) {
		this.webView.setBackgroundColor(Color.argb(alpha, red, green, blue));
	}

	/**
	 * With key 3 and value 0.5, the script is onControllerEvent(3, 0.500000).
	 */
	public void sendControllerEvent(int key, double val) {
		// The value is formatted with a point as decimal separator, whatever the device locale.
		this.evaluateScript(String.format(Locale.US, "onControllerEvent(%d, %f)", Integer.valueOf(key), Double.valueOf(val)));
	}

	/**
	 * Hides, detaches and destroys the current view with its container and leaves both null. The
	 * client reference is dropped even when there was no view.
	 */
	private void destroyWebView() {
		if (this.webView != null) {
			this.webView.setVisibility(View.GONE);
			this.manager.getLayout().removeView(this.container);
			this.container = null;
			this.webView.destroy();
			this.webView = null;
		}
		if (this.webViewClient != null) {
			this.webViewClient = null;
		}
	}

	/**
	 * The view is pinned to the container's top-left, so the container's padding alone sets its
	 * on-screen offset.
	 */
	private RelativeLayout.LayoutParams createLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.config.right, this.config.bottom);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		return params;
	}

	/**
	 * Order matters: the container and client must exist first, because configureWebView installs
	 * the client and addView needs the container.
	 */
	private void createWebView() {
		this.createContainer();
		this.webViewClient = new PageWebViewClient(this);
		this.webView = new WebView(this.manager.getActivity());
		this.configureWebView(this.webView);
		this.layoutParams = this.createLayoutParams();
		this.container.addView(this.webView, this.layoutParams);
		TopLayer.Present(this.container);
		this.webView.bringToFront();
	}

	private void createContainer() {
		this.container = new RelativeLayout(this.manager.getActivity());
		this.container.setPaddingRelative(this.config.left, this.config.top, 0, 0);
		// The container fills the root layout, and its padding places the view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.manager.getLayout().addView(this.container, params);
	}

	/**
	 * Returns E_SUCCESSFUL only for a show of an existing file, and E_FILE_NOT_VALID for a missing
	 * file. A hide returns E_UNDEFINED, and a hide with no view does nothing at all.
	 */
	public PopUpsManager.PopUpsError showPopUp(boolean showFlag, String filePath, String extraParams) {
		this.visible = showFlag;

		PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;
		if (showFlag || this.webView != null) {
			if (showFlag) {
				// Each show discards the previous view and starts from a fresh one.
				this.destroyWebView();
				this.createWebView();
				File file = new File(filePath);
				if (file.exists()) {
					if (this.webView != null) {
						if (this.manager != null) {
							String url = "file:///" + filePath + "?OS=android&width=" + Integer.toString(this.config.right) + "&height="
									+ Integer.toString(this.config.bottom);
							if (extraParams != null && !extraParams.isEmpty()) {
								url = url + "&" + extraParams;
							}
							this.webView.loadUrl(url);
							result = PopUpsManager.PopUpsError.E_SUCCESSFUL;
						}
					} else {
						result = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
					}
				} else {
					PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_FILE_NOT_VALID.getCode());
					result = PopUpsManager.PopUpsError.E_FILE_NOT_VALID;
					// A missing file is treated as a hide from here on, so the rebuilt view below
					// stays hidden and the pop-up no longer counts as visible.
					showFlag = false;
					this.visible = false;
				}
			}

			this.webView.getVisibility();
			// On a hide, including the missing-file case, the view is replaced by a blank one. A
			// hidden pop-up therefore keeps an empty view attached until releaseWebView.
			if (!showFlag) {
				this.destroyWebView();
				this.createWebView();
			}

			// VisibilityUpdateRunnable keeps the view gone until a page has loaded.
			this.manager.getActivity().runOnUiThread(new VisibilityUpdateRunnable(this, showFlag));
		}

		return result;
	}

	/**
	 * The view starts GONE with a transparent background, and is revealed only by page finish or
	 * VisibilityUpdateRunnable.
	 */
	private void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setWebViewClient(this.webViewClient);
		webView.setWebChromeClient(new PopUpWebChromeClient(this));
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(0);
		webView.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// LAYER_TYPE_SOFTWARE turns off hardware acceleration for this view.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Gives E_VS_UNDEFINED only when a page has loaded, pageStarted is false and neither earlier
	 * case matched. A present view with visible false, webViewShown false and pageLoaded true
	 * gives invisible.
	 */
	public int getViewState() {
		return webView != null && this.visible ? PopUpsManager.ViewState.E_VS_VISIBLE.getValue()
				: (webView != null && !this.webViewShown && this.pageLoaded ? PopUpsManager.ViewState.E_VS_INVISIBLE.getValue()
						: (this.pageStarted ? PopUpsManager.ViewState.E_VS_INVISIBLE.getValue()
								: (!this.pageLoaded ? PopUpsManager.ViewState.E_VS_INVISIBLE.getValue() : PopUpsManager.ViewState.E_VS_UNDEFINED.getValue())));
	}

	/**
	 * Unlike destroyWebView, this also removes the view from its container before destroying it.
	 * After this, a hide does nothing until the next show.
	 */
	public void releaseWebView() {
		if (this.webView != null) {
			this.webView.setVisibility(View.GONE);
			this.manager.getLayout().removeView(this.container);
			this.container.removeView(this.webView);
			this.webView.destroy();
			this.webView = null;
			this.container = null;
		}

		if (this.webViewClient != null) {
			this.webViewClient = null;
		}

	}

	/**
	 * Only a visible pop-up with a view handles exit: it reports exit: tracking, marks the page
	 * failed so a later finish skips showing it, and posts ControllerEventTask. Otherwise it
	 * returns false.
	 */
	public Boolean sendExit() {
		Boolean handled = false;
		if (this.webView != null && this.visible) {
			PopUpsBridgeClass.OnAssetTracking("exit:");
			this.webViewClient.pageFailed = true;
			this.webView.post(new ControllerEventTask(this));
			handled = true;
		}
		return handled;
	}

	/**
	 * Hides by rebuilding a blank view, then makes the container non-clickable. It reports
	 * invisible to the bridge even when there was no view.
	 */
	public void hidePopUp() {
		 showPopUp(false, "", "");
		 try {
			 if (this.container != null) {
				 this.container.setClickable(false);
			 }
		 } catch (Exception e1) {
		 }
		 PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
	}

	/**
	 * Every URL hides the pop-up and returns true. goto:, exit: and autoexit: only hide, and the
	 * exit forms also mark the page failed. xpromo: launches with the rest, and http(s) does
	 * nothing more. browser: and survey: open the rest, so survey:abc with suffix &u=1 opens
	 * abc&u=1. Any other scheme marks the page failed and opens an empty string.
	 */
	boolean handleUrl(PageWebViewClient client, WebView view, String url) {
		String param = "";
		PopUpsBridgeClass.OnAssetTracking(url);
		this.hidePopUp();
		if (!url.startsWith("goto:")) {
			if (!url.startsWith("exit:") && !url.startsWith("autoexit:")) {
				if (url.startsWith("xpromo:")) {
					param = url.replace("xpromo:", "");
					this.manager.launchXPromo(param);
				} else if (!url.startsWith("http:") && !url.startsWith("https:")) {
					if (url.startsWith("browser:")) {
						param = url.replace("browser:", "");
					} else if (url.startsWith("survey:")) {
						param = url.replace("survey:", "");
						param = param + this.surveySuffix;
					} else {
						client.pageFailed = true;
					}
					this.manager.openUrl(param);
				}
			} else {
				client.pageFailed = true;
			}
		}
		return true;
	}

	/**
	 * Marks the client loaded but the page not loaded, reports E_UNDEFINED to the bridge, and
	 * hides only if the view had been shown.
	 */
	final void handleError(PageWebViewClient client, WebView view, int errorCode, String description, String failingUrl) {
		client.pageLoaded = true;
		this.pageLoaded = false;
		this.pageReady = false;
		this.pageDirty = true;
		PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
		if (this.webViewShown) {
			this.hidePopUp();
		}
	}

	/**
	 * Skipped while the page is marked failed. Otherwise it reports visible to the bridge, shows
	 * or hides the view by the requested flag, and records the outcome in webViewShown.
	 */
	final void handlePageFinished(PageWebViewClient client, WebView view, String url) {
		if (!client.pageFailed) {
			PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_VISIBLE.getValue());
			view.getVisibility();
			int visibility;
			if (!this.visible) {
				visibility = View.GONE;
				this.webViewShown = false;
			} else {
				this.webViewShown = true;
				visibility = View.VISIBLE;
			}
			this.pageLoaded = true;
			view.setVisibility(visibility);
			this.pageReady = true;
			this.pageDirty = true;
		}

	}

	/**
	 * Resetting the failed flag here means a failure mark from sendExit or handleUrl lasts only
	 * until the next page start.
	 */
	void handlePageStarted(PageWebViewClient client, WebView view, String url, Bitmap bitmap) {
		client.pageLoaded = false;
		client.pageFailed = false;
		this.pageStarted = true;
	}
}
