/*
 * On a neutral click, clears AndroidUtils.dialogPending and passes the owner's dialogType to
 * AndroidUtils.onNeutralChosen.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class MessageNeutralListener implements DialogInterface.OnClickListener
{				
	final MessageBoxTask owner;
	
	MessageNeutralListener(MessageBoxTask o)
	{
		owner = o;
	}
	
	public void onClick(DialogInterface dialog, int id)
	{	
	    AndroidUtils.dialogPending = false;        		       		    
		
		AndroidUtils.onNeutralChosen(owner.dialogType);
	}
}
