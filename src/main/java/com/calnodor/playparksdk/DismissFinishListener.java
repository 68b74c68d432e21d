/*
 * OK button of the invalid action mode dialog: finishes the activity, and no callback hears about
 * it.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener { 
	
	final PPSWebViewActivity activity; 
	
	DismissFinishListener(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
