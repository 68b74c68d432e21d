/*
 * Adds a single full-size black layer to the shared container behind the view's WebView. Because
 * the layer is kept in solidBlackView, repeated runs add nothing.
 */
package com.solsatra.glads;

import android.graphics.Color;
import android.os.Build;
import android.widget.RelativeLayout;

class ShowBlackBackgroundTask implements Runnable
{
	ShowBlackBackgroundTask (AndroidWebView view)
	{
		this.view = view;
	}
	
	@Override
	public void run ()
	{
		if (this.view.solidBlackView == null)
		{
			this.view.solidBlackView = new RelativeLayout(GLAdsV2.activity);
			this.view.solidBlackView.setBackgroundColor(Color.BLACK);
			AndroidWebView.container.addView(this.view.solidBlackView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			// The black layer was added last and so sits on top; bringing the WebView to the front
			// puts it back above the black.
			this.view.webView.bringToFront();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) // force invalidation of the container before KITKAT
			{
				AndroidWebView.container.invalidate();
			}
		}
	}
	
	final AndroidWebView view;
}
