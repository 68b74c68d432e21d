package com.ralvitec.disneymagickingdoms;

import com.ralvitec.disneymagickingdoms.PackageUtils.JNIBridge;
import com.ralvitec.disneymagickingdoms.PackageUtils.LogoViewPlugin;

import java.util.TimerTask;

/**
 * Timer task that tells native code the logo is hidden, closes the logo view, then clears the
 * activity's logo-shown flag, in that order.
 */
class LogoHideTask extends TimerTask {
	final MainActivity activity;

	LogoHideTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		JNIBridge.NativeGLLogoHided();
		LogoViewPlugin.CloseLogo();
		this.activity.logoShown = false;
	}
}
