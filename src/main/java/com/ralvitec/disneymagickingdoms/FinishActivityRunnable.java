package com.ralvitec.disneymagickingdoms;

/**
 * Runnable that finishes the held main activity when run.
 */
class FinishActivityRunnable implements Runnable {
	final MainActivity activity;

	FinishActivityRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void run() {
		activity.finish();
	}
}
