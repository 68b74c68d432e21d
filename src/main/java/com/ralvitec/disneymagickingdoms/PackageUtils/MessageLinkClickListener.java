package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.view.View;

class MessageLinkClickListener implements View.OnClickListener
{
	final MessageBoxTask owner;
	
	MessageLinkClickListener(MessageBoxTask o)
	{
		owner = o;
	}
	
	/**
	 * Replaces the builder's positive handler, so the dialog stays open after the link is opened.
	 */
	@Override
	public void onClick(View v)
	{		
		AndroidUtils.dialogPending = false;
		
		// Note:  AndroidUtils.dialogShowing is reset by the dialog's dismiss listener
		AndroidUtils.openLink(owner.dialogType, owner.url);		
	}
}
