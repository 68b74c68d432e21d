package com.ralvitec.disneymagickingdoms;

import android.view.View;

/**
 * Runnable that shows the browser's overlay view exactly when overlay content exists, and hides it
 * with GONE otherwise.
 */
class OverlayVisibilityUpdater implements Runnable {
	final InGameBrowserViewHolder holder;

	OverlayVisibilityUpdater(InGameBrowserViewHolder inGameBrowserViewHolder) {
		this.holder = inGameBrowserViewHolder;
	}

	public void run() {
		if (this.holder.browser.overlayView != null) {
			// Any exception from the view call is swallowed, so a failed update leaves the
			// previous visibility in place.
			try {
				this.holder.browser.overlayView.setVisibility(this.holder.browser.overlayContent != null ? View.VISIBLE
						: View.GONE);
			} catch (Exception e) {
			}
		}
	}
}
