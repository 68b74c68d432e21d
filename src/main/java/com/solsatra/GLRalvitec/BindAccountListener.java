/*
 * Relays the account binding result to the native callbacks unchanged; unlike
 * ActivityLoginListener, it converts no nulls and finishes no activity.
 */
package com.solsatra.GLRalvitec;

import com.valrorel.playmobilesdk.callback.BindAccountResultCallback;

final class BindAccountListener extends BindAccountResultCallback
{

	@Override
	public void onSuccess(String name, String code)
	{
		RalvitecManager.nativeBindAccountOnSuccess(name, code);
	}

	@Override
	public void reportFailure(String error)
	{
		RalvitecManager.nativeBindAccountOnFailure(error);
	}
}
