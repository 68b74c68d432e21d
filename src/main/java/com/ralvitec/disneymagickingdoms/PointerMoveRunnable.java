/*
 * Moves the on-screen pointer by the summed stick axes on the UI thread, then clamps it so its
 * centre stays within the screen.
 */
package com.ralvitec.disneymagickingdoms;

class PointerMoveRunnable implements Runnable {
	final AxisPollingThread pollThread;

	PointerMoveRunnable(AxisPollingThread axisPollingThread) {
		this.pollThread = axisPollingThread;
	}

	public void run() {
		if (this.pollThread.browser.pointerView != null) {
			// Both sticks add together at 10 px per unit. With X at 100, left 0.5 and right 0.3,
			// the new X is 108.
			float newX = this.pollThread.browser.pointerView.getX()
					+ (this.pollThread.browser.leftAxisX + this.pollThread.browser.rightAxisX) * 10.0F;
			float newY = this.pollThread.browser.pointerView.getY()
					+ (this.pollThread.browser.leftAxisY + this.pollThread.browser.rightAxisY) * 10.0F;
			// The unclamped position is set first and corrected below, all within one UI-thread
			// run.
			this.pollThread.browser.pointerView.setX(newX);
			this.pollThread.browser.pointerView.setY(newY);
			// keep the pointer's centre within the screen
			if (newX > this.pollThread.browser.screenWidth - this.pollThread.browser.pointerView.getWidth() / 2) {
				this.pollThread.browser.pointerView
						.setX(this.pollThread.browser.screenWidth - this.pollThread.browser.pointerView.getWidth() / 2);
			}
			// Half sizes use integer division, so a 41 px pointer uses 20. With width 40 on an 800
			// px screen, X stays between -20 and 780.
			if (newX < 0 - this.pollThread.browser.pointerView.getWidth() / 2) {
				this.pollThread.browser.pointerView.setX(0 - this.pollThread.browser.pointerView.getWidth() / 2);
			}
			if (newY > this.pollThread.browser.screenHeight - this.pollThread.browser.pointerView.getHeight() / 2) {
				this.pollThread.browser.pointerView
						.setY(this.pollThread.browser.screenHeight - this.pollThread.browser.pointerView.getHeight() / 2);
			}
			if (newY < 0 - this.pollThread.browser.pointerView.getHeight() / 2) {
				this.pollThread.browser.pointerView.setY(0 - this.pollThread.browser.pointerView.getHeight() / 2);
			}
		}
	}
}
