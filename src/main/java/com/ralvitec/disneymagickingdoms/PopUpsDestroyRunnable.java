/*
 * Calls destroy on the shared PopUpsManager instance when run.
 */
package com.ralvitec.disneymagickingdoms;

final class PopUpsDestroyRunnable implements Runnable {
	PopUpsDestroyRunnable() {
	}

	public void run() {
		PopUpsManager.GetInstance().destroy();
	}
}
