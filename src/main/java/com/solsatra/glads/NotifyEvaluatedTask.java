/*
 * Evaluates a script in the page and passes its result, together with callbackId, to
 * GLAdsV2.OnJavaScriptEvaluated. The script is placed inside a double-quoted JavaScript string, so
 * it must arrive already escaped for that context.
 */
package com.solsatra.glads;

class NotifyEvaluatedTask implements Runnable
{
	NotifyEvaluatedTask (AndroidWebView view, String script, int callbackId)
	{
		this.view = view;
		this.script = script;
		this.callbackId = callbackId;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.loadUrl(String.format("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"%s\"), %d);", this.script, this.callbackId));
	}
	
	final AndroidWebView view;
	final String script;
	final int callbackId;
}
