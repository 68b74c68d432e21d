package com.ralvitec.disneymagickingdoms;

import java.util.TimerTask;

/**
 * Timer task that runs the activity's anti-cheat check (killGameHackers) and logs its exceptions, so the Timer
 * thread does not die.
 */
class GameHackerCheckTask extends TimerTask {
	final MainActivity activity;

	GameHackerCheckTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	private void checkGameHackers() {
		try {
			this.activity.killGameHackers();
		} catch (Exception e) {
			// Only Exception is caught; an Error still ends the Timer thread.
			e.printStackTrace();
		}
	}

	public void run() {
		this.checkGameHackers();
	}
}
