/*
 * Fetches a web top-up token and URL for a partner, and learns whether the page should open in an
 * external browser or inside the app. Unlike the payment requests, it uses the login endpoint,
 * adds the app key read from shared preferences, and puts every parameter into the URL's query
 * string instead of a request body. The reply's web_topup_mode is mapped back to a WebTopUpMode
 * and passed to onSuccess with the token and decoded URL. Parse errors and transport errors end in
 * onFailure.
 */
package com.evvinex.playparksdk.internal.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.evvinex.playparksdk.internal.PPSCallback;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.PPSConstants.WebTopUpMode;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.utils.SharedPreferencesManager;
import com.evvinex.playparksdk.internal.utils.http.HttpRequest;
import com.evvinex.playparksdk.internal.utils.http.HttpRequest.HttpRequestCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class WebTopUpHttpRequest extends BaseHttpRequest {

	public static final int SUCCESS = 0;
	
	/**
	 * The context is needed only to build the SharedPreferencesManager that supplies the app key.
	 */
	private Context _context;

	public WebTopUpHttpRequest(Context context) {
		_context = context;
	}

	public void getWebTopUpData(String partnerCode, WebTopUpMode webTopUpMode, final GetWebTopUpDataCallback callback) {
		// Top-up requests go to the login address, not the payment address, and the sandbox flag
		// chooses between test and live.
		String url = RalvitecSDKInternal.INSTANCE.isSandbox() ?
				PPSConstants.TEST_LOGIN_URL :
				PPSConstants.LIVE_LOGIN_URL;

		// Only WEB_BROWSER maps to "YES"; every other mode, including null, is sent as "NO".
		String webTopUpModeType = webTopUpMode == WebTopUpMode.WEB_BROWSER ? "YES" : "NO";

		String deviceOSVersion = RalvitecSDKInternal.INSTANCE.getDeviceOSVersion();
		String deviceName = RalvitecSDKInternal.INSTANCE.getDeviceName();
		String deviceId = RalvitecSDKInternal.INSTANCE.getDeviceId();
		
		SharedPreferencesManager spf = new SharedPreferencesManager(_context);
		String appKey = spf.getAppKey();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("command", "REQUESTWEBTOPUP"));
		nameValuePairs.add(new BasicNameValuePair("action_type", "Mobile"));
		nameValuePairs.add(new BasicNameValuePair("partner_code", partnerCode));
		nameValuePairs.add(new BasicNameValuePair(
				"web_topup_mode", webTopUpModeType));
		nameValuePairs.add(new BasicNameValuePair("device_platform", "Android"));
		nameValuePairs.add(new BasicNameValuePair("device_platform_version",
				deviceOSVersion));
		nameValuePairs.add(new BasicNameValuePair("device_name", deviceName));
		nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
		nameValuePairs.add(new BasicNameValuePair("app_key", appKey));

		// The pairs are form-encoded into the query string, giving for example url +
		// "?command=REQUESTWEBTOPUP&action_type=Mobile&partner_code=…", with spaces and reserved
		// characters escaped as UTF-8.
		String resultUrl = url + "?" + URLEncodedUtils.format(nameValuePairs, HTTP.UTF_8);
		
		boolean openSsl = !(RalvitecSDKInternal.INSTANCE.isSandbox());

		_httpRequest = new HttpRequest(openSsl);
		_httpRequest.setTimeout(PPSConstants.REQUEST_TIME_OUT);
		// Because all parameters are already in resultUrl, an empty parameter list is passed here.
		_httpRequest.sendRequest(resultUrl, new ArrayList<NameValuePair>(), new HttpRequestCallback() {
			@Override
			public void onSuccess(JsonObject result) {
				if (result != null) {
					try {
						// A reply missing any of these keys makes get return null and throw, which
						// the catch turns into onFailure.
						int errorCode = result.get("error_code").getAsInt();
						String errorDescription = result.get("error_description").getAsString();

						String token = result.get("token").getAsString();
						// This local url shadows the request URL and holds the decoded top-up page
						// address from the reply.
						String url = URLDecoder.decode(result.get("url").getAsString(), "UTF-8");
						
						String webTopUpModeType = result.get("web_topup_mode").getAsString();
						// The reverse mapping of the request: "YES" becomes WEB_BROWSER, and any
						// other string becomes WEB_VIEW.
						WebTopUpMode webTopUpMode = webTopUpModeType.equals("YES") ? WebTopUpMode.WEB_BROWSER : WebTopUpMode.WEB_VIEW;

						// The server's chosen mode is the one delivered here, and it may differ
						// from the mode that was requested.
						if (callback != null) {
							callback.onSuccess(errorCode, errorDescription, token, url, webTopUpMode);
						}
					} catch (Exception ex) {
						Log.e("RalvitecSDK", "Exception error: ", ex);
						
						if (callback != null)
						{
							// The exception is reported with ERROR_CODE_EXCEPTION, and the SDK
							// builds the message from that code and the exception text.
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
	 * onSuccess also receives the display mode, so the caller knows whether to open the URL in a
	 * browser or in a WebView.
	 */
	public static abstract class GetWebTopUpDataCallback extends PPSCallback {
		public abstract void onSuccess(int errorCode, String errorDescription, String token, String url, WebTopUpMode webTopUpModeType);
	}

}
