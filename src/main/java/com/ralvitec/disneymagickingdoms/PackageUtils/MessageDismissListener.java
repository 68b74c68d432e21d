/*
 * Clears AndroidUtils' pending and showing flags when a message dialog goes away, so an identical
 * dialog can be shown again.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnDismissListener
{				
	final MessageBoxTask owner;
	
	MessageDismissListener(MessageBoxTask o)
	{
		owner = o;
	}
	
	public void onDismiss(DialogInterface dialog)
	{
		AndroidUtils.dialogPending = false;	
		AndroidUtils.dialogShowing = false;
	}
}
