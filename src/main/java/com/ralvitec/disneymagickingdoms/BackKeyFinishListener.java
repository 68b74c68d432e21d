/*
 * Ends CheckMinimumRequirementsActivity with result code 2 when the back key reaches the dialog;
 * any other key returns false and keeps its default handling.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFinishListener implements DialogInterface.OnKeyListener {
	final CheckMinimumRequirementsActivity activity;

	BackKeyFinishListener(CheckMinimumRequirementsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.setResult(2);
			activity.finish();
			consumed = true;
		}
		return consumed;
	}
}
