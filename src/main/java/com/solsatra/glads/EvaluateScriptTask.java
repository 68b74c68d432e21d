/*
 * Runs a script in the view's page by loading it as a javascript: URL, and discards any result.
 */
package com.solsatra.glads;

class EvaluateScriptTask implements Runnable
{
	EvaluateScriptTask (AndroidWebView view, String script)
	{
		this.view = view;
		this.script = script;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.loadUrl("javascript:" + this.script);
	}
	
	final AndroidWebView view;
	final String script;
}
