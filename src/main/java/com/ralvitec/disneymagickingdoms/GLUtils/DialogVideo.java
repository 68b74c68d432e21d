package com.ralvitec.disneymagickingdoms.GLUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.VideoView;

import com.ralvitec.disneymagickingdoms.MainActivity;

/**
 * Full-screen video over the game. A tap, the end of the video or an error closes it.
 */
public class DialogVideo extends Dialog {
	/**
	 * The one video shown, or null when none is open; stopVideo clears it before dismissing.
	 */
	static DialogVideo instance = null;

	boolean isActive = false;
	final Handler progressHandler = new VideoProgressHandler(this);
	final VideoView videoView;
	int position = 0;

	DialogVideo(Activity activity, String path) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		videoView = new VideoView(activity);
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnClickListener(new VideoClickListener(this));
		videoView.setVideoPath(path);
		setContentView(videoView);
		// Back cannot dismiss it; closing goes through stopVideo.
		setCancelable(false);
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}

	/**
	 * Engine entry: plays the video file at path on the UI thread.
	 */
	public static void PlayVideo(String path) {
		Activity activity = MainActivity.getActivityContext();
		activity.runOnUiThread(() -> {
			instance = new DialogVideo(activity, path);
			instance.show();
			// Starts from position 0 and begins the progress polling.
			instance.resumeVideo();
		});
	}

	/** Remembers the position; 1 while the video plays, so the progress polling goes on. */
	int updateProgress() {
		position = videoView.getCurrentPosition();
		return videoView.isPlaying() ? 1 : 0;
	}

	void pauseVideo() {
		isActive = false;
		position = videoView.getCurrentPosition();
		videoView.pause();
	}

	void resumeVideo() {
		// Seeks to the position saved by pauseVideo, so playback continues where it stopped.
		videoView.seekTo(position);
		videoView.start();
		isActive = true;
		progressHandler.sendEmptyMessage(0);
	}

	void onVideoCompleted() {
		stopVideo();
	}

	void onVideoError() {
		stopVideo();
	}

	public static void stopVideo() {
		// Static and null-tolerant: a second call, or one with no video open, does nothing.
		DialogVideo video = instance;
		if (video != null) {
			// Cleared first so the SUtils pause and resume helpers no longer reach this dialog.
			instance = null;
			video.isActive = false;
			video.videoView.stopPlayback();
			video.dismiss();
		}
	}
}
