package com.ralvitec.disneymagickingdoms;

/**
 * Runnable that releases the singleton manager's pop-up.
 */
final class PopUpsHideRunnable implements Runnable {
	PopUpsHideRunnable() {
	}

	public void run() {
		PopUpsManager.GetInstance().destroy();
	}
}
