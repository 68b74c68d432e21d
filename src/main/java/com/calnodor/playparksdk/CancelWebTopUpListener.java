/*
 * Handles the cancel button of the web top-up loading-failed dialog: passes the stored failure
 * message to the owner's callback when one exists, then finishes the activity.
 */
package com.calnodor.playparksdk;

import android.content.DialogInterface;

class CancelWebTopUpListener implements DialogInterface.OnClickListener {
	
	final WebTopUpDataCallback owner;
	final String message;
	
	CancelWebTopUpListener(WebTopUpDataCallback owner, String message)
	{
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if( owner.callback != null )
		{
			owner.callback.onFailure(message);
		}
		
		owner.activity.finish(); 
		
	}
}
