package com.ralvitec.disneymagickingdoms.GLUtils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * Full-screen immersive mode for the game window.
 */
public class LowProfileListener {
	/**
	 * STICKY lets a swipe show the bars briefly; the LAYOUT flags keep the content size fixed
	 * while bars come and go.
	 */
	static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

	public static void ActivateImmersiveMode(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
	}

	/**
	 * Volume keys bring the system bars back; immersive mode is applied again.
	 */
	public static void onKeyDown(Activity activity, int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			ActivateImmersiveMode(activity);
		}
	}
}
