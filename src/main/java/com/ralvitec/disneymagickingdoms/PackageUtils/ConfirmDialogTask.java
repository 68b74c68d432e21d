/*
 * Builds and shows a modal confirm dialog with an OK button, plus a Cancel button when cancelable
 * is true. The answer reaches AndroidUtils only through ConfirmOkListener and
 * ConfirmCancelListener.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.AlertDialog;

import com.ralvitec.disneymagickingdoms.MainActivity;
import com.ralvitec.disneymagickingdoms.R;

final class ConfirmDialogTask implements Runnable
{		
	final String	title;
	final String	message;
	final boolean	cancelable;
	
	ConfirmDialogTask(String title, String message, boolean cancelable)
	{		
		this.title         = title;
		this.message       = message;
		this.cancelable    = cancelable;
	}
	
	@Override
	public void run()
	{				
	    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getActivityContext());
	    // The cancelable flag only decides whether a Cancel button exists. Back and outside
	    // touches are turned off, so the user answers with a button.
	    builder.setTitle(title).setMessage(message).setCancelable(false);
	    builder.setPositiveButton(R.string.UTILS_SKB_OK, new ConfirmOkListener(this));
	    if ( cancelable )
	    {
	        builder.setNegativeButton(R.string.UTILS_SKB_CANCEL, new ConfirmCancelListener(this));
	    }
	    AlertDialog dialog = builder.create();
	    dialog.setCancelable(false);
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.show();
	}
}
