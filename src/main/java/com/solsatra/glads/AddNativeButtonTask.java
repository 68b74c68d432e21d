/*
 * Builds an image button from encoded image bytes and places it at an absolute pixel position
 * inside the owning view's WebView. The button is registered under its id so later tasks can find
 * it. Clicks are routed back through NativeButtonClickListener.
 */
package com.solsatra.glads;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

class AddNativeButtonTask implements Runnable
{
	AddNativeButtonTask (AndroidWebView view, int id, byte[] imageData, int width, int height, int x, int y)
	{
		this.view = view;
		this.id = id;
		this.imageData = imageData;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void run ()
	{
		ImageButton button = new ImageButton(AndroidWebView.container.getContext());
		button.setId(this.id);
		button.setOnClickListener(new NativeButtonClickListener(this));
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setScaleType(ImageView.ScaleType.CENTER_CROP);
		button.setPadding(0, 0, 0, 0);
		button.setImageBitmap(BitmapFactory.decodeByteArray(this.imageData, 0, this.imageData.length));

		// The id stored here is the key that RemoveNativeButtonTask and SetButtonLayoutTask use to
		// find this button, so it must be registered before either of them runs.
		view.buttons.put(this.id, button);
		view.webView.addView(button, new AbsoluteLayout.LayoutParams(this.width, this.height, this.x, this.y));
	}
	
	final AndroidWebView view;
	final int id;
	final byte [] imageData;
	final int width;
	final int height;
	final int x;
	final int y;
}
