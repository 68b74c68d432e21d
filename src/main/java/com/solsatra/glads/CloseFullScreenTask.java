/*
 * Defers a call to the owning view's CloseFullScreen until this runnable is executed.
 */
package com.solsatra.glads;

class CloseFullScreenTask implements Runnable
{
	CloseFullScreenTask (AndroidWebView view)
	{
		this.view = view;
	}
	
	@Override
	public void run ()
	{
		this.view.CloseFullScreen();
	}
	
	final AndroidWebView view;
}
