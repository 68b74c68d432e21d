package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

/**
 * Splash logo over the game view; driven directly by MainActivity, not loaded from the plugin lists.
 */
public class LogoViewPlugin implements Plugin
{
	static LogoViewPlugin instance = null;

	Activity activity = null;
	ViewGroup container = null;
	LogoImageView logoView = null;

	@Override
	public void onPluginStart(Activity myActivity, ViewGroup rootView)
	{
		// Static so the engine's static calls reach the started plugin. ShowLogo and CloseLogo
		// need onPluginStart to have run first.
		instance = this;
		activity = myActivity;
		container = rootView;
	}

	public static void ShowLogo(int imageResourceID, int width, int height)
	{
		// The view is created on the calling thread but added on the UI thread.
		instance.logoView = new LogoImageView(instance.activity, imageResourceID, width, height);
		instance.activity.runOnUiThread(new LogoAddViewTask(instance));
	}

	/**
	 * May be called from any thread; the view is removed on the UI thread.
	 */
	public static void CloseLogo()
	{
		instance.activity.runOnUiThread(new LogoRemoveViewTask(instance));
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}
}
