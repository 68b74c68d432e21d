package com.solsatra.glads;

import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

class SetButtonLayoutTask implements Runnable
{
	SetButtonLayoutTask (AndroidWebView view, int id, int x, int y, int width, int height)
	{
		this.view = view;
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run ()
	{
		ImageButton button = (ImageButton)this.view.buttons.get(this.id);
		button.setLayoutParams(new AbsoluteLayout.LayoutParams(this.x, this.y, this.width, this.height));
	}
	
	final AndroidWebView view;
	final int id;
	final int x;
	final int y;
	final int width;
	final int height;
}
