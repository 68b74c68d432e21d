/*
 * Shows its layout and asks the SDK to read login parameters from the intent that started it,
 * handing itself to the listener so the listener can finish it afterwards.
 */
package com.solsatra.GLRalvitec;

import android.app.Activity;
import android.os.Bundle;

import com.valrorel.playmobilesdk.PlayMobileSDK;
import com.ralvitec.disneymagickingdoms.R;

public class RalvitecActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ralvitec_layout);
		PlayMobileSDK.getReceiveParameterWithIntent(this, new ActivityLoginListener(this));
	}
}
