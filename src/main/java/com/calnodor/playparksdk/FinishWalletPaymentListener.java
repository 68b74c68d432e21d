/*
 * OK button of the invalid-config dialog in wallet payment: finishes the activity without telling
 * any callback.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class FinishWalletPaymentListener implements DialogInterface.OnClickListener { 
	
	final PPSWebViewActivity activity; 
	
	FinishWalletPaymentListener(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
