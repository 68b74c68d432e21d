/*
 * Shows or hides the view's WebView. Hiding uses GONE, so the hidden WebView takes no layout
 * space, the same state CreateWebViewTask starts it in.
 */
package com.solsatra.glads;

import android.view.View;

class SetVisibilityTask implements Runnable
{
	SetVisibilityTask (AndroidWebView view, boolean visibility)
	{
		this.view = view;
		this.visible = visibility;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
	}
	
	final AndroidWebView view;
	final boolean visible;
}
