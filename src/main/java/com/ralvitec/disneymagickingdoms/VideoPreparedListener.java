/*
 * Once the video is ready, closes the loading dialog if the user has not canceled it and starts
 * playback on the activity's current VideoView.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlaybackTask task;
	final ProgressDialog dialog;
	VideoPreparedListener(VideoPlaybackTask task, ProgressDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	public void onPrepared(MediaPlayer mp) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.task.bridge.activity.videoView.start();
	}
}
