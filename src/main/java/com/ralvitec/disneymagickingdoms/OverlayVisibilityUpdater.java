package com.ralvitec.disneymagickingdoms;

import android.view.View;

/**
 * Runnable that shows the browser's overlay view exactly when a joystick is attached, and hides it
 * with GONE otherwise.
 */
class OverlayVisibilityUpdater implements Runnable {
	final ControllerWatchThread watcher;

	OverlayVisibilityUpdater(ControllerWatchThread controllerWatchThread) {
		this.watcher = controllerWatchThread;
	}

	public void run() {
		if (this.watcher.browser.overlayView != null) {
			// Any exception from the view call is swallowed, so a failed update leaves the
			// previous visibility in place.
			try {
				this.watcher.browser.overlayView.setVisibility(this.watcher.browser.joystick != null ? View.VISIBLE
						: View.GONE);
			} catch (Exception e) {
			}
		}
	}
}
