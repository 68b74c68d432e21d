/*
 * Resumes the view's WebView through onResume after a PauseWebViewTask.
 */
package com.solsatra.glads;

class ResumeWebViewTask implements Runnable
{
	ResumeWebViewTask (AndroidWebView view)
	{
		this.view = view;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.onResume();
	}
	
	final AndroidWebView view;
}
