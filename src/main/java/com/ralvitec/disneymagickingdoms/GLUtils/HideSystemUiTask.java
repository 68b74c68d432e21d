/*
 * Runnable that, for the DialogVideo reached through its listener, first resets the decor view's
 * system UI flags to visible and then requests low-profile mode, which dims the system bars.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.view.View;

class HideSystemUiTask implements Runnable {
	
	final SystemUiVisibilityListener owner;
	
	HideSystemUiTask(SystemUiVisibilityListener owner) {
	    this.owner = owner;
	}
	
    @Override
    public void run() {
	    owner.owner.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	    owner.owner.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}
}
