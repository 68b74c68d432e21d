/*
 * Switches the activity into video mode on the UI thread: it replaces the content view with a new
 * layout holding a full-size VideoView, shows a loading dialog and starts loading the URL. The
 * prepared, error, completion, back-key and thumbnail listeners all share this task for the
 * activity and the two JavaScript callback names. The last four each restore mainLayout and clear
 * isPlayingVideo when they end playback, and playback only starts once the prepared listener runs.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

class VideoPlaybackTask implements Runnable {
	final VideoJsBridge bridge;
	final String url;
	final String errorCallback;
	final String completionCallback;
	final Bitmap thumbnail;

	VideoPlaybackTask(VideoJsBridge bridge, String url, String errorCallback, String completionCallback, Bitmap videoThumbnail) {
		this.bridge = bridge;
		this.url = url;
		this.errorCallback = errorCallback;
		this.completionCallback = completionCallback;
		this.thumbnail = videoThumbnail;
	}

	@Override
	public void run() {
		// This is set first, so a playVideo call arriving after this point is ignored.
		this.bridge.activity.isPlayingVideo = true;
		this.bridge.activity.videoLayout = new RelativeLayout(this.bridge.context);
		this.bridge.activity.setContentView(this.bridge.activity.videoLayout);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.bridge.activity.videoView = new VideoView(this.bridge.context);
		this.bridge.activity.videoLayout.addView(this.bridge.activity.videoView, layoutParams);
		// One cancelable dialog is shared by the prepared, error and completion listeners, which
		// each dismiss it only if it is still showing.
		ProgressDialog progressDialog = ProgressDialog.show(this.bridge.activity,
				null,
				this.bridge.activity
						.getString(this.bridge.activity.loadingStringIds[this.bridge.activity.currentLanguage]));
		progressDialog.setCancelable(true);
		// A null controller leaves no on-screen playback controls.
		this.bridge.activity.videoView.setMediaController(null);
		this.bridge.activity.videoView.setVideoURI(Uri.parse(this.url));
		// Focus lets the VideoView receive the back key for VideoBackKeyListener.
		this.bridge.activity.videoView.requestFocus();
		this.bridge.activity.videoView.setOnPreparedListener(new VideoPreparedListener(this, progressDialog));
		this.bridge.activity.videoView.setOnErrorListener(new VideoErrorListener(this, progressDialog));
		this.bridge.activity.videoView.setOnCompletionListener(new VideoCompletionListener(this, progressDialog));
		this.bridge.activity.videoView.setOnKeyListener(new VideoBackKeyListener(this));
		// Without a thumbnail there is no tap target, so only the back key, completion or an error
		// can leave video mode.
		if (this.thumbnail != null) {
			ImageButton thumbnailButton = new ImageButton(this.bridge.context);
			thumbnailButton.setImageBitmap(this.thumbnail);
			thumbnailButton.setBackgroundColor(Color.TRANSPARENT);
			thumbnailButton.setScaleType(ImageView.ScaleType.FIT_XY);
			thumbnailButton.setPadding(0, 0, 0, 0);
			// Converts 70 dp to pixels, so at density 2.0 the button is 140 px square, pinned to
			// the top right.
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, this.bridge.activity.getResources().getDisplayMetrics());		
			RelativeLayout.LayoutParams thumbLayoutParams = new RelativeLayout.LayoutParams(px, px);
			thumbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			thumbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.bridge.activity.videoLayout.addView(thumbnailButton, thumbLayoutParams);
			thumbnailButton.setOnTouchListener(new ThumbnailTouchListener(this));
		}
	}
}
