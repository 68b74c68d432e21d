/*
 * Relays an ordinary login result to the same native callbacks that ActivityLoginListener uses,
 * without converting nulls.
 */
package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.LoginResultCallback;

final class LoginListener extends LoginResultCallback
{

	/**
	 * Left empty, so this outcome reaches neither native callback.
	 */
	@Override
	public void reportPlayMobile(boolean loginSuccess, String error)
	{
	}

	@Override
	public void onSuccess(String name, String code)
	{
		RalvitecManager.nativeLoginOnSuccess(name, code);
	}

	@Override
	public void reportFailure(String error)
	{
		RalvitecManager.nativeLoginOnFailure(error);
	}
}
