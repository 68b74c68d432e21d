/*
 * Relays the logout result to native code; on success the SDK's message is dropped because the
 * native callback takes no arguments.
 */
package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.LogoutResultCallback;

final class LogoutListener extends LogoutResultCallback
{

	@Override
	public void onSuccess(String message)
	{
		RalvitecManager.nativeLogoutOnSuccess();
	}

	@Override
	public void reportFailure(String error)
	{
		RalvitecManager.nativeLogoutOnFailure(error);
	}
}
