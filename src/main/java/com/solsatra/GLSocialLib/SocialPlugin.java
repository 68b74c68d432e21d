/*
 * Hosts the Facebook and Game API libraries inside the app's plugin lifecycle: it creates both at
 * plugin start, forwards pause and resume to them, and routes each activity result to the library
 * that owns its request code. Both fields stay null until onPluginStart, so every other hook
 * depends on it having run first.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class SocialPlugin implements Plugin {
	private FacebookAndroidGLSocialLib facebookLib = null;
	private GameAPIAndroidGLSocialLib gameApiLib = null;
	
	@Override
	public void onPreNativePause()
	{
		facebookLib.onPause();
	}

	@Override
	public void onPostNativePause()
	{
		
	}

	@Override
	public void onPreNativeResume()
	{
		facebookLib.onResume();
	}

	@Override
	public void onPostNativeResume()
	{
		// Facebook resumes before native code resumes, and the Game API library resumes after it.
		gameApiLib.onResume();
	}
	
	@Override
	public void onPluginStart(Activity activity, ViewGroup adViews)
	{
		facebookLib = new FacebookAndroidGLSocialLib(activity, activity, adViews);
		gameApiLib  = new GameAPIAndroidGLSocialLib(activity, adViews);
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int returnCode, Intent data)
	{
		// Starts true and is set to false only when no branch matches, which tells the host
		// whether this plugin handled the result.
		boolean result = true;
		
		// Requests 64206 and 64207 and the Facebook dialog code go to the Facebook library; the
		// Game API codes below go to gameApiLib.
		if(requestCode == 64206)
		{
			facebookLib.onActivityResult(requestCode, returnCode, data);
		}
		else if (requestCode == 64207 || requestCode == FacebookAndroidGLSocialLib.GetDialogRequestCode())
		{
			facebookLib.onActivityResult(requestCode, returnCode, data);
		}
		else if(requestCode == GameAPIAndroidGLSocialLib.FAILED_SIGN_IN)
		{
			gameApiLib.onActivityResult(requestCode, returnCode, data);
		}
		else if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS)
		{
			gameApiLib.onActivityResult(requestCode, returnCode, data);
		}
		else if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD)
		{
			gameApiLib.onActivityResult(requestCode, returnCode, data);
		}
		else if (requestCode == GameAPIAndroidGLSocialLib.POST_ON_PAGE)
		{
			gameApiLib.onActivityResult(requestCode, returnCode, data);
		}
		else if (requestCode == GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE)
		{
			gameApiLib.onActivityResult(requestCode, returnCode, data);
		}
		else
		{
			result = false;
		}
		
		return result;
	}
	
}
