package com.calnodor.playparksdk;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog is a user cancel, handled the same way as back.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	final PPSWebViewActivity activity;

	ProgressCancelListener(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A dialog cancel and the back key go through one path.
		activity.onBackPressed();
	}
}
