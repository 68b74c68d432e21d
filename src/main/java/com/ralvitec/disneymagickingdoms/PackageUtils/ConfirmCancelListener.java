/*
 * Records a Cancel answer for a confirm dialog in AndroidUtils' static fields: confirmAnswered
 * becomes true and confirmResult false.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener
{				
	final ConfirmDialogTask owner;
	
	ConfirmCancelListener(ConfirmDialogTask o)
	{
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		AndroidUtils.confirmAnswered = true;
		AndroidUtils.confirmResult = false;
	}			        
}
