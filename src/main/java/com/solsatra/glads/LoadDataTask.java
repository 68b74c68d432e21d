/*
 * Loads an HTML string into the view's WebView as UTF-8 text/html, resolving relative links
 * against baseUrl and setting no history URL.
 */
package com.solsatra.glads;

class LoadDataTask implements Runnable
{
	LoadDataTask (AndroidWebView view, String baseUrl, String data)
	{
		this.view = view;
		this.data = data;
		this.baseUrl = baseUrl;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.loadDataWithBaseURL(this.baseUrl, this.data, "text/html", "UTF-8", null);
	}
	
	final AndroidWebView view;
	final String data;
	final String baseUrl;
}
