/*
 * Retry button of the payment loading-failed dialog: shows fresh progress and reruns startPayment,
 * which rereads the request object.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class RetryPaymentListener implements DialogInterface.OnClickListener {
	final PaymentDataCallback owner;
	
	RetryPaymentListener(PaymentDataCallback owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showProgress(true);
		owner.activity.startPayment();
	}
}
