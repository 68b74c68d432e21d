/*
 * Replaces the user-agent string that the view's WebView sends with later requests; passing null
 * restores the default.
 */
package com.solsatra.glads;

class SetUserAgentTask implements Runnable
{
	SetUserAgentTask (AndroidWebView view, String userAgent)
	{
		this.view = view;
		this.userAgent = userAgent;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.getSettings().setUserAgentString(this.userAgent);
	}
	
	final AndroidWebView view;
	final String userAgent;
}
