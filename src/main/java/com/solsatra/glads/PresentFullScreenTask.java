/*
 * Switches the view into full-screen presentation. It sets the flag, stretches the WebView to fill
 * its parent, passes it to TopLayer.Present and requests the given orientation. Only after all
 * that does it make the WebView visible, so the WebView first shows at full size.
 */
package com.solsatra.glads;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralvitec.disneymagickingdoms.GLUtils.TopLayer;

class PresentFullScreenTask implements Runnable
{
	PresentFullScreenTask (AndroidWebView view, int orientation)
	{
		this.view = view;
		this.orientation = orientation;
	}
	
	@Override
	public void run ()
	{
		this.view.isPresentingFullScreen = true;
		this.view.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		TopLayer.Present(view.webView);
		
		this.view.SetOrientation(this.orientation);
		this.view.webView.setVisibility(View.VISIBLE);
	}
	
	final AndroidWebView view;
	final int orientation;
}
