/*
 * Receives the result of the request started by PPSWebViewActivity.startWebTopUp. On SUCCESS, the
 * URL is stored and either loaded in the web view or opened with an ACTION_VIEW intent. The
 * caller's callback is then told of success as soon as the URL is in hand. Any other result code
 * becomes a failure message and closes the activity. A request failure shows a non-cancelable
 * retry-or-cancel dialog instead.
 */
package com.calnodor.playparksdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.valrorel.playmobilesdk.Strings;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.http.WebTopUpHttpRequest;

class WebTopUpDataCallback extends WebTopUpHttpRequest.GetWebTopUpDataCallback {
	final PPSWebViewActivity activity;
	final RalvitecSDKInternal.RequestWebTopUpCallback callback;
	
	WebTopUpDataCallback( PPSWebViewActivity activity, RalvitecSDKInternal.RequestWebTopUpCallback callback )
	{
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(int resultCode, String message, String token, String url, PPSConstants.WebTopUpMode webTopUpMode )
	{
		if( resultCode == WebTopUpHttpRequest.SUCCESS )
		{
			activity.currentUrl = url;
			
			// WEB_VIEW loads in place; any other mode hands the URL to another app and finishes,
			// which runs before callback.onSuccess below, but the callback was captured earlier.
			switch( webTopUpMode )
			{
			case WEB_VIEW:
				activity.webView.loadUrl(activity.currentUrl);
				break;
			default:
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
		        activity.startActivity(i);
		        activity.finish();
			}
			
			if( callback != null )
			{
				callback.onSuccess();
			}
		}
		else
		{			
			if( callback != null )
			{
				String failureMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(resultCode, message);
				callback.onFailure(failureMessage);
			}
			
			// In mode 201, finish also aborts the request and clears the web top-up request
			// object.
			activity.finish();
		}
	}
	
	@Override
	public void onFailure( String failureMessage )
	{
		activity.hideProgress();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(Strings.pps_dialog_loading_failed_title));
		builder.setMessage(activity.getString(Strings.pps_dialog_loading_failed_message));
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setCancelable(false);
		builder.setPositiveButton(activity.getString(Strings.pps_retry_button), new RetryWebTopUpListener(this));
		builder.setNegativeButton(android.R.string.cancel, new CancelWebTopUpListener(this, failureMessage));
		builder.show();
	}
}
