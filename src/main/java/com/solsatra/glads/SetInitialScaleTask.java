/*
 * Sets the WebView's initial zoom as a percentage, for example 100 for unscaled. A value of 0
 * leaves the zoom to the WebView's default.
 */
package com.solsatra.glads;

class SetInitialScaleTask implements Runnable
{
	SetInitialScaleTask (AndroidWebView view, int scale)
	{
		this.view = view;
		this.scale = scale;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.setInitialScale(this.scale);
	}
	
	final AndroidWebView view;
	final int scale;
}
