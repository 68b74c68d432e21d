/*
 * Holds the methods the page calls from JavaScript: one starts full-screen video playback, the
 * other stores the page's back-pressed state on the activity.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

class VideoJsBridge {
	final IGPFreemiumActivity activity;
	Context context;
	ViewGroup container;

	VideoJsBridge(IGPFreemiumActivity activity, Context context,
			ViewGroup container) {
		this.activity = activity;
		this.context = context;
		this.container = container;
	}

	@JavascriptInterface
	public void playVideo(String videoUrl, String completionCB, String errorCB,
			String thumbnailUrl) {
		// Requests made while a video plays are ignored; the thumbnail is loaded on the calling
		// bridge thread before the UI work is posted.
		if (this.activity.isPlayingVideo) {
			return;
		}
		Bitmap thumbnail = activity.loadBitmap(thumbnailUrl);
		// The task takes the error callback before the completion callback, the reverse of this
		// method's parameters.
		this.activity.runOnUiThread(new VideoPlaybackTask(this, videoUrl,
				errorCB, completionCB, thumbnail));
	}

	@JavascriptInterface
	public void checkBackPressed(String backPressed) {
		// Only the exact string "true" sets the flag; null or any other value clears it.
		if (backPressed != null && backPressed.equals("true")) {
			activity.isBackPressed = true;
		} else {
			activity.isBackPressed = false;
		}
	}
}
