/*
 * Clears AndroidUtils.dialogPending when the positive button of a message dialog is clicked.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class MessagePositiveListener implements DialogInterface.OnClickListener
{				
	final MessageBoxTask owner;
	
	MessagePositiveListener(MessageBoxTask o)
	{
		owner = o;
	}
	
	public void onClick(DialogInterface dialog, int id)
	{	
	    AndroidUtils.dialogPending = false;        		       		    
	}
}
