/*
 * Pauses the view's WebView through onPause; ResumeWebViewTask reverses this.
 */
package com.solsatra.glads;

class PauseWebViewTask implements Runnable
{
	PauseWebViewTask (AndroidWebView view)
	{
		this.view = view;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.onPause();
	}
	
	final AndroidWebView view;
}
