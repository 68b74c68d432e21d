/*
 * Receives the result of the request started by PPSWebViewActivity.startPayment. A SUCCESS result
 * code stores the returned URL in the activity and loads it into its web view. Any other code is
 * turned into a failure message for the caller's callback, and the activity closes. A request
 * failure instead hides progress and shows a non-cancelable dialog, whose retry button reruns
 * startPayment and whose cancel button reports the failure and closes.
 */
package com.calnodor.playparksdk;

import android.app.AlertDialog;

import com.valrorel.playmobilesdk.Strings;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.http.PaymentHttpRequest;

class PaymentDataCallback extends PaymentHttpRequest.GetPaymentDataCallback {
	final PPSWebViewActivity activity;
	final RalvitecSDKInternal.RequestPaymentCallback callback;
	
	PaymentDataCallback( PPSWebViewActivity activity, RalvitecSDKInternal.RequestPaymentCallback callback )
	{
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(int resultCode, String message, String token, String url)
	{
		if( resultCode == PaymentHttpRequest.SUCCESS )
		{
			activity.currentUrl = url;
			activity.webView.loadUrl(activity.currentUrl);
		}
		else
		{
			if( callback != null )
			{
				String failureMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(resultCode, message);
				callback.onFailure(failureMessage);
			}
			
			// In mode 203, finish also aborts the request and clears the payment request object.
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
		builder.setPositiveButton(activity.getString(Strings.pps_retry_button), new RetryPaymentListener(this));
		builder.setNegativeButton(android.R.string.cancel, new CancelPaymentListener(this, failureMessage));
		builder.show();
	}
}
