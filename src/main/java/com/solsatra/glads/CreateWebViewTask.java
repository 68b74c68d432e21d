/*
 * Creates and configures the WebView for a view, hidden and transparent, and adds it to the shared
 * container so that it fills its parent. Navigation and chrome callbacks, touch events and the
 * JavaScript bridge all report to the owner view, which may differ from the view that receives the
 * WebView. Every other task that touches view.webView depends on this one having run first.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class CreateWebViewTask implements Runnable
{
	CreateWebViewTask (AndroidWebView view, AndroidWebView owner)
	{
		this.view = view;
		this.owner = owner;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void run ()
	{
		this.view.webView = new WebView(AndroidWebView.container.getContext());
		this.view.webView.setScrollContainer(false);
		this.view.webView.setVerticalScrollBarEnabled(false);
		this.view.webView.setHorizontalScrollBarEnabled(false);
		this.view.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.view.webView.getSettings().setJavaScriptEnabled(true);
		this.view.webView.setWebViewClient(new AdsWebViewClient(this.owner));
		this.view.webView.setWebChromeClient(new WebViewChromeClient(owner));
		// Starts as GONE so nothing appears until a visibility task or a full-screen task shows
		// it.
		this.view.webView.setVisibility(View.GONE);
		this.view.webView.setBackgroundColor(Color.TRANSPARENT);
		this.view.webView.getSettings().setAppCacheEnabled(false);
		this.view.webView.getSettings().setSupportZoom(false);
		
		this.view.webView.getSettings().setDefaultTextEncodingName("UTF-8");
		this.view.webView.getSettings().setSupportMultipleWindows(true);
		this.view.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Blocks file URLs from reading other file or web origins. These setters exist only from
		// API 16, hence the guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			this.view.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			this.view.webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			this.view.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			this.view.webView.getSettings().setLoadWithOverviewMode(true);
		// Lets media in loaded pages start playing without a user tap.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			this.view.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		
		this.view.webView.setOnTouchListener(this.owner);
		this.view.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		AndroidWebView.container.addView(this.view.webView);
		
		// Pages reach the owner's WebViewJavaScriptInterface through the global JavaScript name
		// GLAdsV2, the same name NotifyEvaluatedTask calls into.
		view.webView.addJavascriptInterface(new WebViewJavaScriptInterface(this.owner), "GLAdsV2");
	}
	
	final AndroidWebView view;
	final AndroidWebView owner;
}
