/*
 * Gives static clipboard access through the activity stored at plugin start, so onPluginStart must
 * run before either call. Copying stores the text in a static field and posts ClipboardCopyTask to
 * the UI thread. Pasting reads the first item of the primary clip directly.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class ClipboardPlugin implements Plugin
{
	/* package */static Activity activity = null;
	
	@Override
	public void onPreNativePause() {	
	}

	@Override
	public void onPostNativePause() {	
	}

	@Override
	public void onPreNativeResume() {	
	}

	@Override
	public void onPostNativeResume() {
	}

	@Override
	public void onPluginStart(Activity myActivity, ViewGroup rootView) 
	{
		activity = myActivity;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		return false;
	}
	
    /**
     * Set by CopyToClipboard before the task is posted; a second call before the task runs
     * replaces the value.
     */
    public static String clipboardText;

	public static void CopyToClipboard( String clipboardText )
	{
		ClipboardPlugin.clipboardText = clipboardText;
		activity.runOnUiThread( new ClipboardCopyTask() );
	}
	
	public static String PasteFromClipboard()
	{
		String result = "";
		
		try
		{
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService( Context.CLIPBOARD_SERVICE );
			// Any failure here, such as no primary clip or an item without text, is swallowed and
			// the empty string is returned.
			result = clipboard.getPrimaryClip().getItemAt( 0 ).getText().toString();
		}
		catch (Exception e) {}
		
		return result;
	}
}
