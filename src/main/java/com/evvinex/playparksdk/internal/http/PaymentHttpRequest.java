/*
 * Asks the payment service for a payment token and gateway URL, then hands them to a caller's
 * callback. The request posts merchant fields and device details taken from the SDK singleton, and
 * the sandbox flag picks both the address and whether SSL is used. A reply is read as JSON;
 * missing or malformed fields turn into an onFailure call carrying a formatted exception message,
 * and transport failures are passed through as they are.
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

public class PaymentHttpRequest extends BaseHttpRequest {

	public static final int SUCCESS = 0;

	public void getPaymentData(String merchantCode, String merchantKey, String merchantTransactionId, String merchantCustomerId,
			final GetPaymentDataCallback callback) {
		
		// Sandbox uses plain HTTP to the test address; otherwise HTTPS is used, matching the
		// openSsl flag below.
		String url = RalvitecSDKInternal.INSTANCE.isSandbox() ?
				PPSConstants.TEST_PAYMENT_URL :
				PPSConstants.LIVE_PAYMENT_URL;

		String deviceOSVersion = RalvitecSDKInternal.INSTANCE.getDeviceOSVersion();
		String deviceName = RalvitecSDKInternal.INSTANCE.getDeviceName();
		String deviceId = RalvitecSDKInternal.INSTANCE.getDeviceId();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The command value chooses the operation on the shared payment endpoint; the wallet
		// request sends a different command to the same URL.
		nameValuePairs.add(new BasicNameValuePair("command", "CMD-3001"));
		nameValuePairs.add(new BasicNameValuePair("merchant_code", merchantCode));
		nameValuePairs.add(new BasicNameValuePair("merchant_key", merchantKey));
		nameValuePairs.add(new BasicNameValuePair("merchant_transaction_id", merchantTransactionId));
		nameValuePairs.add(new BasicNameValuePair(
				"merchant_customer_id", merchantCustomerId));
		nameValuePairs.add(new BasicNameValuePair("device_platform", "Android"));
		nameValuePairs.add(new BasicNameValuePair("device_platform_version",
				deviceOSVersion));
		nameValuePairs.add(new BasicNameValuePair("device_name", deviceName));
		nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));

		// Sandbox gives openSsl false and live gives true, matching the plain-HTTP test address
		// and the HTTPS live one.
		boolean openSsl = !(RalvitecSDKInternal.INSTANCE.isSandbox());

		_httpRequest = new HttpRequest(openSsl);
		_httpRequest.setTimeout(PPSConstants.REQUEST_TIME_OUT);
		_httpRequest.sendRequest(url, nameValuePairs, new HttpRequestCallback() {
			@Override
			public void onSuccess(JsonObject result) {
				if (result != null) {
					try {
						// Gson's get returns null for an absent key, so a reply missing any of
						// these four fields throws, and the catch below reports it through
						// onFailure.
						int errorCode = result.get("error_code").getAsInt();
						String errorDescription = result.get("error_description").getAsString();

						String token = result.get("token").getAsString();
						// pgw_url arrives URL-encoded, and decoding with UTF-8 turns, for example,
						// %3A back into a colon.
						String pgwUrl = URLDecoder.decode(result.get("pgw_url").getAsString(), "UTF-8");

						// A non-zero error_code is still delivered through onSuccess; callers
						// compare it with SUCCESS (0).
						if (callback != null) {
							callback.onSuccess(errorCode, errorDescription, token, pgwUrl);
						}
					} catch (Exception ex) {
						Log.e("RalvitecSDK", "Exception error: ", ex);
						
						if (callback != null)
						{
							// The exception message is wrapped with ERROR_CODE_EXCEPTION by the
							// SDK so that failures share one message format.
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
				if (callback != null) {
					callback.onFailure(errorMessage);
				}
			}
		});
	}

	/**
	 * Subclasses get the parsed fields in onSuccess and the onFailure inherited from PPSCallback.
	 */
	public static abstract class GetPaymentDataCallback extends PPSCallback {
		public abstract void onSuccess(int errorCode, String errorDescription, String token, String pgwUrl);
	}
	
}
