/*
 * Handles the FAN close button: logs the click, then asks NativeFAN to post its hide task.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class FANCloseClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View view)
	{
		JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "Click closeAdButton(FAN) native");
		NativeFAN.HideNative();
	}				
};
