/*
 * Connects app detection to the plugin lifecycle. At plugin start it passes the activity to
 * AppDetection.init; the pause and resume callbacks are empty.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.AppDetection;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class AppDetectionPlugin implements Plugin
{
	private static Activity activity = null;
	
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
		AppDetection.init(myActivity);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Returning false leaves every activity result unclaimed by this plugin.
		return false;
	}

}
