/*
 * Refreshes the Google advertising ID state each time native code is about to resume. All other
 * callbacks, including plugin start, do nothing.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.GLUtils.Device;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class GoogleAdIdPlugin implements Plugin {
	
	@Override
	public void onPluginStart(Activity myActivity, ViewGroup rootView) {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {	
	}

	@Override
	public void onPreNativeResume() {
		// The status is reset before init is called again, on every resume.
		Device.resetGoogleAdIdStatus();
		Device.initGoogleAdId();
		
	}

	@Override
	public void onPostNativeResume() {	
	}
	
	
}
