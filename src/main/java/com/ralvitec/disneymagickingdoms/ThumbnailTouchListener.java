/*
 * Makes the video thumbnail act as a close button. It darkens while pressed and clears when the
 * finger slides off. On a release inside the button, it leaves video mode and calls the page's
 * error callback.
 */
package com.ralvitec.disneymagickingdoms;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class ThumbnailTouchListener implements View.OnTouchListener {
	final VideoPlaybackTask task;
	ThumbnailTouchListener(VideoPlaybackTask task) {
		this.task = task;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = true;
		final float eventX = event.getX();
		final float eventY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			break;
		case MotionEvent.ACTION_MOVE:
			// A point counts as outside when x or y is negative or past the width or height, so
			// with a width of 140, an x of 150 clears the tint.
			if (eventX < 0 || eventX > v.getWidth()
					|| eventY < 0 || eventY > v.getHeight()) {
				((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			} else {
				((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing outside only clears the tint, so sliding off cancels the tap.
			if (eventX < 0 || eventX > v.getWidth()
					|| eventY < 0 || eventY > v.getHeight()) {
				((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			} else {
				this.task.bridge.activity.isPlayingVideo = false;
				this.task.bridge.activity.setContentView(this.task.bridge.activity.mainLayout);
				this.task.bridge.activity.webView.loadUrl("javascript:" + this.task.errorCallback + "()");
			}
			break;
		// Other actions, such as cancel, return false and leave the tint as it was.
		default:
			consumed = false;
			break;
		}
		
		return consumed;
	}
}
