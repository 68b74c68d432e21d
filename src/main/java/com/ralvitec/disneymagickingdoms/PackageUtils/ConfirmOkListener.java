/*
 * Records an OK answer for a confirm dialog: both AndroidUtils.confirmAnswered and
 * AndroidUtils.confirmResult become true.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class ConfirmOkListener implements DialogInterface.OnClickListener
{				
	final ConfirmDialogTask owner;
	
	ConfirmOkListener(ConfirmDialogTask o)
	{
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		AndroidUtils.confirmAnswered = true;
		AndroidUtils.confirmResult = true;
	}			        
}
