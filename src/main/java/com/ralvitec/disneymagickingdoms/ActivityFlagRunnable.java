package com.ralvitec.disneymagickingdoms;

/**
 * Runnable that applies a captured boolean to the activity through setKeepScreenOn.
 */
class ActivityFlagRunnable implements Runnable {
	final MainActivity activity;
	final boolean value;

	ActivityFlagRunnable(MainActivity mainActivity, boolean flag) {
		this.activity = mainActivity;
		this.value = flag;
	}

	public void run() {
		this.activity.setKeepScreenOn(this.value);
	}
}
