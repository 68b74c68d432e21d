/*
 * Copies ClipboardPlugin.clipboardText to the system clipboard as plain text, using the activity
 * stored in ClipboardPlugin's static field.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class ClipboardCopyTask implements Runnable
{
	@Override
	public void run() 
	{
		// Any exception is swallowed, so a failed copy leaves the clipboard unchanged without
		// notice.
		try
		{
			ClipboardManager clipboard = (ClipboardManager) ClipboardPlugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);
	    	ClipData clip = ClipData.newPlainText("text label", ClipboardPlugin.clipboardText); 

	    	clipboard.setPrimaryClip(clip);
		}
		catch(Exception e) 
		{

		} 
	}
}
