/*
 * OK button of the invalid-config dialog in web top-up: finishes the activity without telling any
 * callback.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener { 
	
	final PPSWebViewActivity activity; 
	
	FinishActivityListener(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
