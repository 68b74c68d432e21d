/*
 * Receives the login result for RalvitecActivity, passes it to native code, and then closes that
 * activity whether the login succeeded or failed.
 */
package com.solsatra.GLRalvitec;

import android.util.Log;

import com.valrorel.playmobilesdk.callback.LoginSuccessCallback;

class ActivityLoginListener extends LoginSuccessCallback
{

	final RalvitecActivity activity;

	ActivityLoginListener(RalvitecActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(String name, String code)
	{
		// Null values become empty strings, so neither the log line nor the native call ever
		// receives null.
		if (name == null)
			name = "";
		if (code == null)
			code = "";
		Log.d("RalvitecLogin", "getReceiveParameterWithIntent uid= " + name + "\n message = " + code);
		RalvitecManager.nativeLoginOnSuccess(name, code);
		activity.finish();
	}

	@Override
	public void reportFailure(String error)
	{
		super.reportFailure(error);
		if (error == null)
			error = "";
		Log.d("RalvitecLogin", "getReceiveParameterWithIntent false ");
		RalvitecManager.nativeLoginOnFailure(error);
		activity.finish();
	}


}
