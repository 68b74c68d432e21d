/*
 * Receives the result of the request started by PPSWebViewActivity.startWalletPayment. A SUCCESS
 * result code stores the returned URL in the activity and loads it into its web view. Any other
 * code is turned into a failure message for the caller's callback, and the activity closes. A
 * request failure instead hides progress and shows a non-cancelable dialog, whose retry button
 * reruns startWalletPayment and whose cancel button reports the failure and closes.
 */
package com.calnodor.playparksdk;

import android.app.AlertDialog;

import com.valrorel.playmobilesdk.Strings;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.http.WalletPaymentHttpRequest;

class WalletPaymentDataCallback extends WalletPaymentHttpRequest.GetWalletPaymentDataCallback {
	final PPSWebViewActivity activity;
	final RalvitecSDKInternal.RequestWalletPaymentCallback callback;
	
	WalletPaymentDataCallback( PPSWebViewActivity activity, RalvitecSDKInternal.RequestWalletPaymentCallback callback )
	{
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(int resultCode, String message, String token, String url)
	{
		if( resultCode == WalletPaymentHttpRequest.SUCCESS )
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
			
			// In mode 202, finish also aborts the request and clears the wallet payment request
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
		builder.setPositiveButton(activity.getString(Strings.pps_retry_button), new RetryWalletPaymentListener(this));
		builder.setNegativeButton(android.R.string.cancel, new CancelWalletPaymentListener(this, failureMessage));
		builder.show();
	}
}
