/*
 * Hooks the Ralvitec code into the host's plugin lifecycle; only the start hook does work, handing
 * the activity to RalvitecManager, and the pause and resume hooks are empty.
 */
package com.solsatra.GLRalvitec;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class RalvitecPlugin implements Plugin
{

	@Override
	public void onPreNativePause()
	{
	}

	@Override
	public void onPostNativePause()
	{
	}

	@Override
	public void onPreNativeResume()
	{
	}

	@Override
	public void onPostNativeResume()
	{
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup adViews)
	{
		// Stores the activity as the shared context that every later RalvitecManager call depends
		// on.
		RalvitecManager.initialize(activity);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Returns false, so this plugin claims no activity result.
		return false;
	}
}
