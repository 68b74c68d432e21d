package com.solsatra.glads;

class LoadFileUrlTask implements Runnable
{
	LoadFileUrlTask (AndroidWebView view, String url)
	{
		this.view = view;
		this.url = url;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.loadUrl("file://" + this.url);
	}
	
	final AndroidWebView view;
	final String url;
}
