/*
 * Tracks whether the user's own music is playing and manages audio focus around native pause and
 * resume. On each resume it reports the music state to native code through JNIBridge; if no music
 * is playing, it also requests music-stream focus. The matching pause abandons focus only when it
 * was requested. onPluginStart must run first, because it creates the audio manager and the
 * listener that the other callbacks use.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class AudioListenerPlugin implements Plugin {
	private Activity activity = null;
	private AudioManager audioManager = null;
	private AudioFocusListener focusListener = null;
	/**
	 * Set only on a resume that requested focus, so each pause abandons focus at most once per
	 * request.
	 */
	private boolean focusRequested = false;
	
	@Override
	public void onPluginStart(Activity myActivity, ViewGroup rootView) {
		activity = myActivity;
		audioManager = (AudioManager) FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		focusListener = new AudioFocusListener();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
		if (focusRequested)
		{
			focusRequested = false;
			audioManager.abandonAudioFocus(focusListener);
		}
	}

	@Override
	public void onPreNativeResume() {
		// When other music is already active, focus is not requested and native code is told that
		// user music is playing.
		if (audioManager.isMusicActive())
		{
			JNIBridge.NativeUserMusicIsPlaying(true);
		}
		else
		{
			focusRequested = true;
			JNIBridge.NativeUserMusicIsPlaying(false);
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
		
		// A focus loss flagged on the listener is reported to native code once, then cleared.
		if (focusListener.pausedByFocusLoss)
		{
			focusListener.pausedByFocusLoss = false;
			JNIBridge.NativeAudioFocusChanged(true);
		}
			
	}

	@Override
	public void onPostNativeResume() {
	}
	
}
