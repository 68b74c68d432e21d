/*
 * Moves and resizes an existing native button by replacing its absolute layout params. The id must
 * have been registered by AddNativeButtonTask, and the arguments pass through in the width,
 * height, x, y order that AbsoluteLayout expects.
 */
package com.solsatra.glads;

import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

class SetButtonLayoutTask implements Runnable
{
	SetButtonLayoutTask (AndroidWebView view, int id, int width, int height, int x, int y)
	{
		this.view = view;
		this.id = id;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void run ()
	{
		ImageButton button = (ImageButton)this.view.buttons.get(this.id);
		button.setLayoutParams(new AbsoluteLayout.LayoutParams(this.width, this.height, this.x, this.y));
	}
	
	final AndroidWebView view;
	final int id;
	final int width;
	final int height;
	final int x;
	final int y;
}
