/*
 * Click listener that stops playback through the static DialogVideo.stopVideo; it ignores the
 * clicked view and its owner.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
	
	final DialogVideo owner;

    VideoClickListener(DialogVideo owner) {
        this.owner = owner;
    }	
	
	@Override
	public void onClick(View v) {
		DialogVideo.stopVideo();
	}
}
