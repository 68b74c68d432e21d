package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.g;

/**
 * Forwards interactive login results to native code; the two-argument boolean callback does
 * nothing.
 */
final class LoginListener extends g
{

	@Override
	public void a(boolean loginSuccess, String error)
	{
	}

	@Override
	public void a(String name, String code)
	{
		RalvitecManager.nativeLoginOnSuccess(name, code);
	}

	@Override
	public void a(String error)
	{
		RalvitecManager.nativeLoginOnFailure(error);
	}
}
