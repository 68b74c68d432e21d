package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Facebook hook of the social plugin. No Facebook SDK call is made from Java here: it keeps the
 * activity and passes the lifecycle and dialog results on to the log.
 */
public class FacebookAndroidGLSocialLib {
	// Request code for Facebook dialogs, apart from the login (64206) and share (64207) codes.
	private static final int DIALOG_REQUEST_CODE = 64208;

	private Activity mActivity;

	public FacebookAndroidGLSocialLib(Activity activity, Context context, ViewGroup viewGroup)
	{
		mActivity = activity;
	}

	/**
	 * Static, so a request code can be tested against it without an instance.
	 */
	public static int GetDialogRequestCode()
	{
		return DIALOG_REQUEST_CODE;
	}

	public void onPause()
	{
		// Logs the kept activity too, showing which one the hook is bound to.
		ConsoleAndroidGLSocialLib.Log_Debug("Facebook: onPause " + mActivity);
	}

	public void onResume()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("Facebook: onResume " + mActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is only logged, whatever the request code, the dialog code included.
		ConsoleAndroidGLSocialLib.Log_Debug("Facebook: onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
	}
}
