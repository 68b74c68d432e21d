/*
 * Handles key events on a message dialog. Only the release of the back key acts, and every key is
 * consumed, so the dialog never closes by default back handling.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MessageKeyListener implements DialogInterface.OnKeyListener
{				
	final MessageBoxTask owner;
	
	MessageKeyListener(MessageBoxTask o)
	{
		owner = o;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP)
        {
            AndroidUtils.dialogPending = false;
            
            // With a negative button, back dismisses the dialog without calling onNegativeChosen.
            // With only a positive button, back minimizes the app. With neither, back only clears
            // the pending flag.
            if ( owner.hasNegative )
            {
            	dialog.dismiss();
            }
            else if ( owner.hasPositive )
            {
            	// No negative button to fall back on: send the app to the background
                AndroidUtils.MinimizeApplication();
            }
        }
        
        return true;
	}
}
