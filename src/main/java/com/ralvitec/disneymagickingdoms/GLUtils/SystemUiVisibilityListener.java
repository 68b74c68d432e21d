/*
 * Listens for system UI visibility changes on a DialogVideo; when the bars become fully visible,
 * it schedules HideSystemUiTask to dim them again 3000 ms later.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.os.Handler;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	
	final DialogVideo owner;
	
	SystemUiVisibilityListener(DialogVideo owner) {
	    this.owner = owner;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// new Handler() binds to the calling thread's looper, so this callback must run on a
		// thread that has one, such as the UI thread.
		if(visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
		    (new Handler()).postDelayed(new HideSystemUiTask(this), 3000);
        }
	}
}
