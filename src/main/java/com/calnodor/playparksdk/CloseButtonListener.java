/*
 * Handles the close button of the web view screen the same way as the back key. It reports a
 * user-cancelled failure to the callback registered for the activity's mode, if there is one. It
 * then calls finish, which runs the mode-specific cleanup in PPSWebViewActivity.
 */
package com.calnodor.playparksdk;

import android.view.View;

import com.valrorel.playmobilesdk.Strings;
import com.evvinex.playparksdk.internal.PPSCallback;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

class CloseButtonListener implements View.OnClickListener {
	
	final PPSWebViewActivity activity;
	CloseButtonListener(PPSWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PPSCallback callback = RalvitecSDKInternal.INSTANCE.getCallback(activity.mode);
		if( callback != null )
		{
			callback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_USER_CANCELLED, activity.getString(Strings.pps_user_cancelled)));
		}
		
		activity.finish();
	}

}
