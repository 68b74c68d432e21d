/*
 * On a negative click, clears AndroidUtils.dialogPending and passes the owner's dialogType to
 * AndroidUtils.onNegativeChosen.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class MessageNegativeListener implements DialogInterface.OnClickListener
{				
	final MessageBoxTask owner;
	
	MessageNegativeListener(MessageBoxTask o)
	{
		owner = o;
	}
	
	public void onClick(DialogInterface dialog,int id) 
	{	
		AndroidUtils.dialogPending = false;        		       		    
		
		AndroidUtils.onNegativeChosen(owner.dialogType);
	}
}
