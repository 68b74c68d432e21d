/*
 * Forwards host lifecycle callbacks to AdsManager. Plugin start hands it the activity and view
 * group, the pre-resume hook resumes it and the post-pause hook pauses it.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class AdsManagerPlugin implements Plugin
{
	@Override
	public void onPreNativePause()
	{
	}

	@Override
	public void onPreNativeResume() 
	{
		AdsManager.Resume();
	}

	@Override
	public void onPostNativePause() {
		AdsManager.Pause();
	}

	@Override
	public void onPostNativeResume() {

	}

	@Override
	public void onPluginStart(Activity p_activity,ViewGroup p_viewGroup)
	{
		AdsManager.Init(p_activity,p_viewGroup);
	}

	@Override
	public boolean onActivityResult(int request, int result, Intent data) {
		return false;
	}
}
