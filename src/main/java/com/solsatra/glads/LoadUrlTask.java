/*
 * Loads the given URL into the view's WebView unchanged when run.
 */
package com.solsatra.glads;

class LoadUrlTask implements Runnable
{
	LoadUrlTask (AndroidWebView view, String url)
	{
		this.view = view;
		this.url = url;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.loadUrl(url);
	}
	
	final AndroidWebView view;
	final String url;
}
