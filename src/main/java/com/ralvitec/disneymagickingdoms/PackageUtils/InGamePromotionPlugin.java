package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.IGPFreemiumActivity;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

/**
 * Starter of the in-game promotion screen (IGPFreemiumActivity); the engine opens it through
 * LaunchIGP once the plugin has started.
 */
public class InGamePromotionPlugin implements Plugin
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
		// Kept for LaunchIGP. It stays null until the plugin has started, so LaunchIGP needs a
		// started plugin.
		activity = myActivity;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/**
	 * Opens the promo page; language is an index into IGPFreemiumActivity's languages, gameCode
	 * names this game to the rewards server.
	 */
	public static void LaunchIGP(String url, int language, String gameCode)
	{
		// The three values travel as intent extras under IGPFreemiumActivity's keys.
		Intent intent = new Intent(activity, IGPFreemiumActivity.class);
		intent.putExtra(IGPFreemiumActivity.EXTRA_URL, url);
		intent.putExtra(IGPFreemiumActivity.EXTRA_LANGUAGE, language);
		intent.putExtra(IGPFreemiumActivity.EXTRA_GAME_CODE, gameCode);
		activity.startActivity(intent);
	}
}
