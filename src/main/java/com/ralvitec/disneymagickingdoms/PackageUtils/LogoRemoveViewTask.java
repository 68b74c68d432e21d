/*
 * Hides the owner's logo view, detaches it, clears its image and nulls the reference, so a second
 * run before a new view is set would fail.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.view.View;

class LogoRemoveViewTask implements Runnable
{
	final LogoViewPlugin owner;
	
	LogoRemoveViewTask(LogoViewPlugin o)
	{
		owner = o;
	}
		
	public void run()
	{
		owner.logoView.setVisibility(View.GONE);
		owner.container.removeViewInLayout(owner.logoView);
		owner.logoView.setImageResource(0);
		owner.logoView = null;		
	}
}
