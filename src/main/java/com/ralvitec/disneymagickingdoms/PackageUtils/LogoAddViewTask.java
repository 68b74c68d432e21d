/*
 * Adds the owner's logo view to the owner's container and gives it focus when run.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

class LogoAddViewTask implements Runnable
{	
	final LogoViewPlugin owner;
	
	LogoAddViewTask(LogoViewPlugin o)
	{
		owner = o;
	}
	
	public void run()
	{
		owner.container.addView(owner.logoView);
		owner.logoView.requestFocus();
	}
}
