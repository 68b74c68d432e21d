package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.f;

/**
 * Forwards account-binding results to native code as they arrive.
 */
final class BindAccountListener extends f
{

	@Override
	public void a(String name, String code)
	{
		RalvitecManager.nativeBindAccountOnSuccess(name, code);
	}

	@Override
	public void a(String error)
	{
		RalvitecManager.nativeBindAccountOnFailure(error);
	}
}
