/*
 * Shows a popup on PermissionPlugin's activity, styled with the permission popup theme, that has a
 * title, a message and a single OK button.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ralvitec.disneymagickingdoms.R;

final class PermissionPopupTask implements Runnable
{		
	final String	title;
	final String	message;
	
	PermissionPopupTask(String title, String message)
	{		
		this.title         = title;
		this.message       = message;
	}
	
	@Override
	public void run() 
	{				
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(PermissionPlugin.activity, R.style.Theme_PermissionPopup));
		builder.setTitle(title).setMessage(message).setCancelable(false);
		builder.setPositiveButton(R.string.UTILS_SKB_OK, new PermissionOkListener(this));
		AlertDialog dialog = builder.create();
		// Back presses and outside taps cannot close it, so a user leaves only by OK, which sets
		// popupAcknowledged.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
