/*
 * Requests a sensor-driven landscape or portrait orientation on the activity behind the shared
 * container, whose context must be an Activity for the cast to succeed. Any value other than 1 or
 * 2 leaves the requested orientation unchanged.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.pm.ActivityInfo;

class SetOrientationTask implements Runnable
{
	SetOrientationTask (AndroidWebView view, int orientation)
	{
		this.view = view;
		this.orientation = orientation;
	}
	
	@Override
	public void run ()
	{
		// 2 = landscape, 1 = portrait
		if (this.orientation == 2)
		{
			((Activity)AndroidWebView.container.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else if (this.orientation == 1)
		{
			((Activity)AndroidWebView.container.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
	final AndroidWebView view;
	final int orientation;
}
