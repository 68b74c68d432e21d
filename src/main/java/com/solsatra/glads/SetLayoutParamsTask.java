/*
 * Positions and sizes the view's WebView with params built by GetLayoutParams. The constructor
 * takes x and y before width and height, unlike the button tasks.
 */
package com.solsatra.glads;

class SetLayoutParamsTask implements Runnable
{
	SetLayoutParamsTask (AndroidWebView view, int x, int y, int width, int height)
	{
		this.view = view;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run ()
	{
		this.view.webView.setLayoutParams(this.view.GetLayoutParams(this.x, this.y, this.width, this.height));
	}
	
	final AndroidWebView view;
	final int x;
	final int y;
	final int width;
	final int height;
}
