/*
 * Requests a token and gateway URL for paying an item from a wallet. It follows the same path as
 * the plain payment request, but also posts the item's name, amount and currency. Merchant and
 * item fields plus device details from the SDK singleton are posted to the sandbox or live payment
 * URL. The JSON reply is parsed into the callback's onSuccess, while parse errors and transport
 * failures both end in onFailure.
 */
package com.evvinex.playparksdk.internal.http;

import android.util.Log;

import com.google.gson.JsonObject;
import com.evvinex.playparksdk.internal.PPSCallback;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.utils.http.HttpRequest;
import com.evvinex.playparksdk.internal.utils.http.HttpRequest.HttpRequestCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WalletPaymentHttpRequest extends BaseHttpRequest {

	public static final int SUCCESS = 0;

	public void getWalletPaymentData(String merchantCode, String merchantKey, String merchantTransactionId, String merchantCustomerId, 
			String merchantItemName, String merchantItemAmount, String merchantItemCurrency,
			final GetWalletPaymentDataCallback callback) {
		
		// Sandbox mode sends to the test payment address over plain HTTP, and live mode uses
		// HTTPS, as openSsl below shows.
		String url = RalvitecSDKInternal.INSTANCE.isSandbox() ?
				PPSConstants.TEST_PAYMENT_URL :
				PPSConstants.LIVE_PAYMENT_URL;

		String deviceOSVersion = RalvitecSDKInternal.INSTANCE.getDeviceOSVersion();
		String deviceName = RalvitecSDKInternal.INSTANCE.getDeviceName();
		String deviceId = RalvitecSDKInternal.INSTANCE.getDeviceId();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// This command names the wallet operation on the same endpoint that serves the other
		// payment command.
		nameValuePairs.add(new BasicNameValuePair("command", "CMD-2001"));
		nameValuePairs.add(new BasicNameValuePair("merchant_code", merchantCode));
		nameValuePairs.add(new BasicNameValuePair("merchant_key", merchantKey));
		nameValuePairs.add(new BasicNameValuePair("merchant_transaction_id", merchantTransactionId));
		nameValuePairs.add(new BasicNameValuePair(
				"merchant_customer_id", merchantCustomerId));
		// Amount and currency are sent as strings exactly as given, with no formatting or
		// validation here.
		nameValuePairs.add(new BasicNameValuePair("merchant_item_name", merchantItemName));
		nameValuePairs.add(new BasicNameValuePair("merchant_item_amount", merchantItemAmount));
		nameValuePairs.add(new BasicNameValuePair("merchant_item_currency", merchantItemCurrency));
		
		nameValuePairs.add(new BasicNameValuePair("device_platform", "Android"));
		nameValuePairs.add(new BasicNameValuePair("device_platform_version",
				deviceOSVersion));
		nameValuePairs.add(new BasicNameValuePair("device_name", deviceName));
		nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));

		// openSsl is the inverse of the sandbox flag, so it is true only for live requests.
		boolean openSsl = !(RalvitecSDKInternal.INSTANCE.isSandbox());

		_httpRequest = new HttpRequest(openSsl);
		_httpRequest.setTimeout(PPSConstants.REQUEST_TIME_OUT);
		_httpRequest.sendRequest(url, nameValuePairs, new HttpRequestCallback() {
			@Override
			public void onSuccess(JsonObject result) {
				if (result != null) {
					try {
						// If any of the four keys is absent, get returns null and the call throws;
						// the exception is caught below and reported as a failure.
						int errorCode = result.get("error_code").getAsInt();
						String errorDescription = result.get("error_description").getAsString();

						String token = result.get("token").getAsString();
						// The gateway URL is URL-decoded as UTF-8 before the caller sees it.
						String pgwUrl = URLDecoder.decode(result.get("pgw_url").getAsString(), "UTF-8");

						// error_code is passed on without being checked, so a server-side error
						// still reaches onSuccess; callers compare it against SUCCESS (0).
						if (callback != null) {
							callback.onSuccess(errorCode, errorDescription, token, pgwUrl);
						}
					} catch (Exception ex) {
						Log.e("RalvitecSDK", "Exception error: ", ex);
						
						if (callback != null)
						{
							// The SDK combines ERROR_CODE_EXCEPTION with the exception text into
							// one failure string.
							int errorCode = PPSConstants.ERROR_CODE_EXCEPTION;
							String errorDescription = ex.getMessage();
							
							String errorMsg = RalvitecSDKInternal.INSTANCE.getFailureMessage(errorCode, errorDescription);
							callback.onFailure(errorMsg);
						}
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				// Transport errors already carry a message, so it is forwarded without
				// reformatting.
				if (callback != null) {
					callback.onFailure(errorMessage);
				}
			}
		});
	}

	/**
	 * The onSuccess signature matches the plain payment callback, so both can be handled alike.
	 */
	public static abstract class GetWalletPaymentDataCallback extends PPSCallback {
		public abstract void onSuccess(int errorCode, String errorDescription, String token, String pgwUrl);
	}
	
}
