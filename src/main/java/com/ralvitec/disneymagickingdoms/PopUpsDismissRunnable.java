/*
 * Hides the pop-up of the shared PopUpsManager instance when run.
 */
package com.ralvitec.disneymagickingdoms;

final class PopUpsDismissRunnable implements Runnable {
	PopUpsDismissRunnable() {
	}

	public void run() {
		PopUpsManager.GetInstance().hidePopUp();
	}
}
