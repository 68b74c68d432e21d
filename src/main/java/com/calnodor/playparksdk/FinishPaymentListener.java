/*
 * OK button of the invalid-config dialog in payment: finishes the activity without telling any
 * callback.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class FinishPaymentListener implements DialogInterface.OnClickListener { 
	
	final PPSWebViewActivity activity; 
	
	FinishPaymentListener(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
