/*
 * On a playback error, closes the loading dialog, leaves video mode, drops the VideoView and calls
 * the page's error callback.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlaybackTask task;
	final ProgressDialog dialog;
	VideoErrorListener(VideoPlaybackTask task, ProgressDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.task.bridge.activity.isPlayingVideo = false;
		this.task.bridge.activity.setContentView(this.task.bridge.activity.mainLayout);
		this.task.bridge.activity.videoView = null;
		this.task.bridge.activity.webView.loadUrl("javascript:" + this.task.errorCallback + "()");
		// Returning true marks the error handled, so MediaPlayer does not also call the completion
		// listener.
		return true;
	}
}
