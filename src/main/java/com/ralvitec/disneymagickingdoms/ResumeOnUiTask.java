/*
 * Runs on the UI thread after KeyguardWaitThread sees the lock screen gone: it resumes the video
 * if one is playing, then the web view and its page.
 */
package com.ralvitec.disneymagickingdoms;

class ResumeOnUiTask implements Runnable {
	final KeyguardWaitThread thread;

	ResumeOnUiTask(KeyguardWaitThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.activity.isPlayingVideo) {
			if (thread.activity.videoView != null) {
				try {
					thread.activity.videoView.resume();
				} catch (Exception e) {
				}
			}
		}
		if (thread.activity.webView != null) {
			thread.activity.webView.onResume();
			// resumeTimers restarts JavaScript timers for all WebViews in the process, and then
			// the page's onResume function is called.
			thread.activity.webView.resumeTimers();
			thread.activity.webView.loadUrl("javascript:onResume()");
		}
	}
}
