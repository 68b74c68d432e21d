/*
 * Polls the browser's four stick axes about every 30 ms while the static polling flag stays set,
 * and posts pointer moves to the UI thread.
 */
package com.ralvitec.disneymagickingdoms;

class AxisPollingThread extends Thread {
	final InGameBrowser browser;

	AxisPollingThread(InGameBrowser inGameBrowser) {
		this.browser = inGameBrowser;
	}

	@Override
	public void run() {
		while (InGameBrowser.isPolling) {
			float leftX = Math.abs(this.browser.leftAxisX);
			float leftY = Math.abs(this.browser.leftAxisY);
			float rightX = Math.abs(this.browser.rightAxisX);
			float rightY = Math.abs(this.browser.rightAxisY);
			// Dead zone: axes of 0.2 and -0.25 post nothing, but -0.3 on any axis posts a move.
			if (leftX >= 0.3f || leftY >= 0.3f || rightX >= 0.3f
					|| rightY >= 0.3f) {
				this.browser.runOnUiThread(new PointerMoveRunnable(this));
			}
			try {
				Thread.sleep(30);
			} catch (Exception e) {
			}
		}
	}
}
