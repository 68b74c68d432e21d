/*
 * When the video ends, closes the loading dialog if it is still up, returns to the main layout and
 * calls the page's completion callback.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlaybackTask task;
	final ProgressDialog dialog;
	VideoCompletionListener(VideoPlaybackTask task, ProgressDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The dialog may already be gone, dismissed on prepare or canceled by the user.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.task.bridge.activity.isPlayingVideo = false;
		this.task.bridge.activity.setContentView(this.task.bridge.activity.mainLayout);
		this.task.bridge.activity.webView.loadUrl("javascript:" + this.task.completionCallback + "()");
	}
}
