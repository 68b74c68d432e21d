/*
 * Passes the auto-login result from the SDK straight to native code, with no null handling, no
 * logging and no activity to close.
 */
package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.LoginResultCallback;

final class AutoLoginListener extends LoginResultCallback
{

	/**
	 * 自动登陆成功回调函数
	 */
	@Override
	public void onSuccess(String name, String code)
	{
		RalvitecManager.nativeAutoLoginOnSuccess(name, code);
	}

	/**
	 * 自动登陆失败回调函数
	 */
	@Override
	public void reportFailure(String error)
	{
		RalvitecManager.nativeAutoLoginOnFailure(error);
	}
}
