/*
 * Leaves video mode on the back key: it restores the main layout, stops and drops the VideoView,
 * and calls the page's error callback.
 */
package com.ralvitec.disneymagickingdoms;

import android.view.KeyEvent;
import android.view.View;

class VideoBackKeyListener implements View.OnKeyListener {
	final VideoPlaybackTask task;
	VideoBackKeyListener(VideoPlaybackTask task) {
		this.task = task;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.task.bridge.activity.isPlayingVideo = false;
			this.task.bridge.activity.setContentView(this.task.bridge.activity.mainLayout);
			this.task.bridge.activity.videoView.stopPlayback();
			this.task.bridge.activity.videoView = null;
			this.task.bridge.activity.webView.loadUrl("javascript:" + this.task.errorCallback + "()");
			// Consuming the key keeps the activity's own back handling from running; other keys
			// return false.
			handled = true;
		}
		return handled;
	}
}
