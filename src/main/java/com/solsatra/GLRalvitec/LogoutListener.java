package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.SimpleFailureCallback;

/**
 * Maps logout callbacks to native code; the success message is dropped.
 */
final class LogoutListener extends SimpleFailureCallback
{

	@Override
	public void onFailure(String message)
	{
		RalvitecManager.nativeLogoutOnSuccess();
	}

	@Override
	public void reportFailure(String error)
	{
		RalvitecManager.nativeLogoutOnFailure(error);
	}
}
