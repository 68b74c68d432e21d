package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.h;

/**
 * Maps logout callbacks to native code; the success message is dropped.
 */
final class LogoutListener extends h
{

	@Override
	public void a(String message)
	{
		RalvitecManager.nativeLogoutOnSuccess();
	}

	@Override
	public void b(String error)
	{
		RalvitecManager.nativeLogoutOnFailure(error);
	}
}
