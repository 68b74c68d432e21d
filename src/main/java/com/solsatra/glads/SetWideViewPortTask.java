/*
 * Sets the WebView's wide-viewport option, which decides whether page layout follows the viewport
 * meta tag on later loads.
 */
package com.solsatra.glads;

class SetWideViewPortTask implements Runnable
{
	SetWideViewPortTask (AndroidWebView view, boolean value)
	{
		this.view = view;
		this.wideViewPort = value;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.getSettings().setUseWideViewPort(this.wideViewPort);
	}
	
	final AndroidWebView view;
	final boolean wideViewPort;
}
