package com.solsatra.glads;

import android.graphics.BitmapFactory;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

class AddNativeButtonTask implements Runnable
{
	AddNativeButtonTask (AndroidWebView view, int id, byte[] imageData, int x, int y, int width, int height)
	{
		this.view = view;
		this.id = id;
		this.imageData = imageData;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run ()
	{
		ImageButton button = new ImageButton(AndroidWebView.container.getContext());
		button.setId(this.id);
		button.setOnClickListener(new NativeButtonClickListener(this));
		button.setBackgroundColor(0x00000000);
		button.setScaleType(ImageView.ScaleType.CENTER_CROP);
		button.setPadding(0, 0, 0, 0);
		button.setImageBitmap(BitmapFactory.decodeByteArray(this.imageData, 0, this.imageData.length));

		view.buttons.put(this.id, button);
		view.webView.addView(button, new AbsoluteLayout.LayoutParams(this.x, this.y, this.width, this.height));
	}
	
	final AndroidWebView view;
	final int id;
	final byte [] imageData;
	final int x;
	final int y;
	final int width;
	final int height;
}
