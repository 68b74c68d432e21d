/*
 * Retry button of the web top-up loading-failed dialog: shows fresh progress and reruns
 * startWebTopUp, which rereads the request object.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class RetryWebTopUpListener implements DialogInterface.OnClickListener {
	final WebTopUpDataCallback owner;
	
	RetryWebTopUpListener(WebTopUpDataCallback owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showProgress(true);
		owner.activity.startWebTopUp();
	}
}
