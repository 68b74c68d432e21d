package com.ralvitec.disneymagickingdoms;

/**
 * Runnable that applies a captured boolean to the activity through setKeepScreenOn.
 */
class KeepScreenOnRunnable implements Runnable {
	final MainActivity activity;
	final boolean value;

	/**
	 * Captures the flag now; run applies it later, on whichever thread runs it.
	 */
	KeepScreenOnRunnable(MainActivity mainActivity, boolean flag) {
		this.activity = mainActivity;
		this.value = flag;
	}

	public void run() {
		this.activity.setKeepScreenOn(this.value);
	}
}
