/*
 * Forwards MediaPlayer errors to the owning DialogVideo. Returning true tells the player the error
 * was handled, so it does not also call the completion listener.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	final DialogVideo owner;

    VideoErrorListener(DialogVideo owner) {
        this.owner = owner;
    }

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.onVideoError();
		return true;
	}
}
