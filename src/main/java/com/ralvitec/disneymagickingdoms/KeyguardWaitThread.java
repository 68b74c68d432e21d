/*
 * Waits on its own thread until the lock screen no longer restricts input, then posts
 * ResumeOnUiTask to the UI thread.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.KeyguardManager;
import android.content.Context;

class KeyguardWaitThread extends Thread {
	final IGPFreemiumActivity activity;

	KeyguardWaitThread(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyguardManager keyguardManager = (KeyguardManager) activity
				.getSystemService(Context.KEYGUARD_SERVICE);
		// wait until the lock screen is gone
		while (keyguardManager.inKeyguardRestrictedInputMode()) {
		}
        activity.runOnUiThread(new ResumeOnUiTask(this));
	}
}
