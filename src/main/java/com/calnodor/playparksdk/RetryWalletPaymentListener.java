/*
 * Retry button of the wallet payment loading-failed dialog: shows fresh progress and reruns
 * startWalletPayment, which rereads the request object.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class RetryWalletPaymentListener implements DialogInterface.OnClickListener {
	final WalletPaymentDataCallback owner;
	
	RetryWalletPaymentListener(WalletPaymentDataCallback owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showProgress(true);
		owner.activity.startWalletPayment();
	}
}
