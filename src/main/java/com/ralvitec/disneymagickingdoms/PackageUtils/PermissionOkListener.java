/*
 * Sets PermissionPlugin.popupAcknowledged when the user taps OK on the popup shown by
 * PermissionPopupTask.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class PermissionOkListener implements DialogInterface.OnClickListener
{				
	final PermissionPopupTask owner;
	
	PermissionOkListener(PermissionPopupTask o)
	{
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		PermissionPlugin.popupAcknowledged = true;
	}
}
