package com.ralvitec.disneymagickingdoms;

/**
 * Moves the activity's whole task to the background, whether or not the activity is the task root.
 */
class MoveToBackRunnable implements Runnable {
	final MainActivity activity;

	MoveToBackRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void run() {
		activity.moveTaskToBack(true);
	}
}
