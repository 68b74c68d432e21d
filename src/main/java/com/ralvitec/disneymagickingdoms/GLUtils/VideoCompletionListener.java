/*
 * Forwards MediaPlayer completion to the owning DialogVideo's onVideoCompleted.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final DialogVideo owner;
	
	VideoCompletionListener(DialogVideo owner) {
	    this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
        owner.onVideoCompleted();
    }

}
