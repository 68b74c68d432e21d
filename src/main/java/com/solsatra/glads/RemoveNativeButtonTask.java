/*
 * Looks up the button that AddNativeButtonTask registered under this id and detaches it from the
 * WebView.
 */
package com.solsatra.glads;

import android.widget.ImageButton;

class RemoveNativeButtonTask implements Runnable
{
	RemoveNativeButtonTask (AndroidWebView view, int id)
	{
		this.view = view;
		this.id = id;
	}
	
	@Override
	public void run ()
	{
		ImageButton button = (ImageButton)this.view.buttons.get(this.id);
		this.view.webView.removeView(button);
	}
	
	final AndroidWebView view;
	final int id;
}
