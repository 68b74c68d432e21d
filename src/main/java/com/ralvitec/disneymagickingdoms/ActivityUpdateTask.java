package com.ralvitec.disneymagickingdoms;

import java.util.TimerTask;

/**
 * Timer task that runs the activity's anti-cheat check (killGameHackers) and logs its exceptions, so the Timer
 * thread does not die.
 */
class ActivityUpdateTask extends TimerTask {
	final MainActivity activity;

	ActivityUpdateTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	private void performUpdate() {
		try {
			this.activity.killGameHackers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		this.performUpdate();
	}
}
