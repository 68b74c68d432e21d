/*
 * Sends device and carrier details to several HTTP endpoints and polls for the replies, recording
 * each outcome in one static error code. Every request method cancels the pending request on the
 * shared static HttpRequester. It then builds the query with buildQueryParams, sets lastErrorCode
 * to -100, stamps lastRequestTime and sends. The matching check method returns false until the
 * request ends. It gives -2 after 8000 ms, 0 when the body holds the expected marker, and 40
 * otherwise. Most state is static, so every instance shares the requester, device and error code.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.text.TextUtils;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;
import com.ralvitec.disneymagickingdoms.installer.IReferrerReceiver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class XPlayer implements PlayerConstants {

	/**
	 * Set by each constructor. The static getCarrier reads it and fails with a
	 * NullPointerException if no XPlayer has been built.
	 */
	static Device device;
	protected static HttpRequester wHTTP;
	/**
	 * Start time in ms of the latest request, which the check methods use for the 8000 ms timeout;
	 * cancel sets it to 0.
	 */
	public static long lastRequestTime;
	/**
	 * Holds -100 while a request is pending, -2 on timeout, 0 on success and 40 on an empty or
	 * unmatched body; a notification reply can also supply the value.
	 */
	private static int lastErrorCode;
	public static String lastErrorMessage = null;
	public static String lastEComTxId = null;
	public static String wSTSID = null;
	public static String gameId = null;
	public static String wSTSSecretKey = null;
	public static String dataCenter = null;
	private static boolean anonCredentialsNeeded = false;
	public static long lastCheckTime = 0;
	/**
	 * resetState sets this to null, so the constructor always leaves it as an empty string.
	 */
	public static String cachedResponse = null;
	public static DataCenter[] dCenters = new DataCenter[0];

	public final String urlNotifications;
	public final String urlRedirect;

	public boolean busy;
	/**
	 * URL of the latest request, set by each request method.
	 */
	private String currentUrl;

	/**
	 * Hex-encodes the MD5 of the message's bytes, taken in the platform default charset, as 32
	 * lowercase characters; it returns "" if MD5 is unavailable.
	 */
	public final static String md5(String message) {
		String digest = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());
			byte[] hash = md.digest();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < hash.length; i++) {
				// Masking with 0xFF stops sign extension, since byte -1 would otherwise print as
				// ffffffff. The loop below pads single digits, so 0x0a becomes 0a.
				String hex = Integer.toHexString(0xFF & hash[i]);
				while (hex.length() < 2)
					hex = "0" + hex;
				buf.append(hex);
			}
			digest = buf.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return digest;
	}

	/**
	 * Uses the same hex encoding as md5 over an HMAC-SHA1 of value keyed with key, giving 40
	 * characters. Any exception, including one from a null argument, yields "".
	 */
	public final static String hmacSha1(String key, String value) {
		String digest = "";
		try {
			byte[] keyBytes = key.getBytes();
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(value.getBytes());
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < rawHmac.length; i++) {
				String hex = Integer.toHexString(0xFF & rawHmac[i]);
				while (hex.length() < 2)
					hex = "0" + hex;
				buf.append(hex);
			}
			digest = buf.toString();
		} catch (Exception e) {
		}
		return digest;
	}

	public static Device getDevice() {
		return device;
	}

	/**
	 * Class constructor
	 * 
	 * @param device
	 */
	public XPlayer(Device device) {
		urlNotifications = "https://secure.publisher.example/tryandbuy/notifications/";
		urlRedirect = "http://201205igp.publisher.example/redir/hdloading.php";
		busy = false;
		urlCarrier = "https://secure.publisher.example/android/3g_carrier.php";
		// The device is stored statically, so the most recently built instance decides what
		// getDevice and getCarrier return.
		XPlayer.device = device;
		// Runs before the requester is created; it points the shared base URL at defaultEndpoint
		// and clears the cached response.
		resetState();
		wHTTP = new HttpRequester();
		if (cachedResponse == null)
			cachedResponse = "";
		else
			cachedResponse = cachedResponse.trim();
	}

	/**
	 * Resets the shared HttpRequester base URL to defaultEndpoint, clears cachedResponse and trims
	 * any non-empty currentUrl.
	 */
	void resetState() {
		HttpRequester.baseUrl = defaultEndpoint;
		cachedResponse = null;
		if (currentUrl != null && currentUrl.length() != 0) {
			if (HttpRequester.baseUrl != null) {
			}
			currentUrl = currentUrl.trim();
		}
	}

	/**
	 * Each check method calls this on timeout; zeroing lastRequestTime goes with stopping the
	 * shared request.
	 */
	public void cancel() {
		lastRequestTime = 0;
		wHTTP.cancel();
	}

	/** Returns the n-th '|' separated field of the given string, or null if there is none. */
	private String getPipeField(String str, int n) {
		// For "A|B|C": n=0 gives "A". n=1 moves start to 1 and end to 3, then skips the '|' to
		// give "B". n=2 ends with end = -1, takes the string length instead and gives "C". n=3
		// gives null.
		int start = 0;
		String result = null;
		// The first search begins at index 1, so a '|' at index 0 does not end field 0; for "|A",
		// field 0 is the whole string.
		int end = str.indexOf('|', 1);
		int remaining = n;
		while (remaining > 0) {
			if (start == -1)
				return result;
			int next = str.indexOf('|', end + 1);
			remaining--;
			start = end;
			end = next;
		}
		if (start != -1) {
			if (end == -1)
				end = str.length();
			// Field 0 starts at index 0, and each later field starts one past its leading '|'.
			if (n > 0)
				start++;
			// Adjacent separators give an empty field, so in "A||C" field 1 is "".
			if (start == end) {
				result = "";
			} else if (start <= end) {
				try {
					char[] arrayOfChar = new char[end - start];
					str.getChars(start, end, arrayOfChar, 0);
					result = new String(arrayOfChar);
				} catch (IndexOutOfBoundsException wException) {
				}
			}
		}
		return result;
	}

	/**
	 * Builds the query sent with every request. It holds version=2, the demo code, the network and
	 * SIM country, operator and operator name, and the roaming flag. It adds the build device and
	 * model, the install referrer when non-empty, and the serial key as d.
	 */
	private String buildQueryParams() {
		String referrer = IReferrerReceiver.getReferrer(FrameworkApplication.getContext());
		// The referrer is appended unchanged after '&', so it must already be in key=value form.
		String referrerParam = TextUtils.isEmpty(referrer) ? "" : "&" + referrer;
		String demoCode = Device.getDemoCode();
		String networkCountryIso = Device.getNetworkCountryIso();
		String networkOperator = Device.getNetworkOperator();
		String networkOperatorName = Device.getNetworkOperatorName();
		String simCountryIso = device.getSimCountryIso();
		String simOperator = device.getSimOperator();
		String simOperatorName = device.getSimOperatorName();
		boolean networkRoaming = device.isNetworkRoaming();
		String buildDevice = Device.getDevice();
		return "version=2&game=" + demoCode + "&network_country_ISO=" + networkCountryIso + "&network_operator="
				+ networkOperator + "&network_operator_name=" + networkOperatorName + "&sim_country_iso="
				+ simCountryIso + "&sim_operator=" + simOperator + "&sim_operator_name=" + simOperatorName
				+ "&is_network_roaming=" + networkRoaming + "&android_build_device=" + buildDevice
				+ "&android_build_model=" + Device.getPhoneModel() + referrerParam + "&d=" + SUtils.GetSerialKey();
	}

	public void requestDataCenters() {
		// Cancelling first keeps a single request in flight on the shared requester, so a check
		// reads the reply to this request and not to an older one.
		wHTTP.cancel();
		String str = buildQueryParams();
		currentUrl = "http://eve.publisher.example:20001/config/CLIENT_ID/datacenters";
		// -100 marks the request as pending until a check method sets the final code.
		lastErrorCode = -100;
		lastRequestTime = System.currentTimeMillis();
		wHTTP.sendRequest(currentUrl, str);
	}

	/**
	 * Polls the data center request. Returns false while it is still pending,
	 * true once it has finished or timed out.
	 */
	public boolean checkDataCenters() {
		boolean done = true;
		if (wHTTP.isInProgress()) {
			// Timeout example: a request sent at t=1000 ms and checked at t=9001 gives 8001 >
			// 8000, so the check cancels, sets -2 and still returns true.
			if (System.currentTimeMillis() - lastRequestTime > 8000) {
				cancel();
				lastErrorCode = -2;
			} else {
				done = false;
			}
		} else if (!wHTTP.aborted) {
			String response = wHTTP.response;
			if (response != null && response != "") {
				// Success only needs "active" to appear somewhere in the body; nothing is parsed.
				if (response.contains("active")) {
					lastErrorCode = 0;
				} else {
					lastErrorCode = 40;
				}
			} else {
				lastErrorCode = 40;
			}
		}
		return done;
	}

	public void requestUrls(String dataCenterId) {
		wHTTP.cancel();
		String str = buildQueryParams();
		currentUrl = "http://eve.publisher.example:20001/config/CLIENT_ID/datacenters/" + dataCenterId + "/urls";
		lastErrorCode = -100;
		lastRequestTime = System.currentTimeMillis();
		wHTTP.sendRequest(currentUrl, str);
	}

	/**
	 * Polls the urls request. Returns false while it is still pending,
	 * true once it has finished or timed out.
	 */
	public boolean checkStatus() {
		boolean done = true;
		if (wHTTP.isInProgress()) {
			if (System.currentTimeMillis() - lastRequestTime > 8000) {
				cancel();
				lastErrorCode = -2;
			} else {
				done = false;
			}
		} else if (!wHTTP.aborted) {
			String response = wHTTP.response;
			if (response != null && response != "") {
				// Uses the same timeout and codes as checkDataCenters, but success needs "status"
				// anywhere in the body.
				if (response.contains("status")) {
					lastErrorCode = 0;
				} else {
					lastErrorCode = 40;
				}
			} else {
				lastErrorCode = 40;
			}
		}
		return done;
	}

	/** Carrier url : used by the function requestCarrier() */
	public final String urlCarrier;

	public void requestCarrier() {
		wHTTP.cancel();

		// return_allowed=1 and http=1_0 are appended to the shared parameters before sending.
		String str = buildQueryParams() + "&return_allowed=1";
		String str2 = str + "&http=1_0";
		currentUrl = urlCarrier;
		lastErrorCode = -100;
		lastRequestTime = System.currentTimeMillis();
		wHTTP.sendRequest(currentUrl, str2);
	}

	/**
	 * Polls the carrier request. Returns false while it is still pending,
	 * true once it has finished or timed out.
	 */
	public boolean checkNetworkMode() {
		boolean done = true;
		if (wHTTP.isInProgress()) {
			if (System.currentTimeMillis() - lastRequestTime > 8000) {
				cancel();
				lastErrorCode = -2;
			} else {
				done = false;
			}
		} else if (!wHTTP.aborted) {
			String response = wHTTP.response;
			if (response != null && response != "") {
				// Any of the three mode markers counts as success. The third contains the second,
				// so any body matching the third also matches the second.
				if (response.contains("WIFI_ONLY")
						|| (response.contains("WIFI_3G"))
						|| (response.contains("WIFI_3G_ORANGE_IL"))) {
					lastErrorCode = 0;
				} else {
					lastErrorCode = 40;
				}
			} else {
				lastErrorCode = 40;
			}
		}
		return done;
	}

	public void requestNotification(String postData) {
		wHTTP.cancel();

		// postData follows the trailing d value directly, so it must begin with '&' to form a
		// separate parameter.
		String str = buildQueryParams() + postData;
		currentUrl = urlNotifications;
		lastErrorCode = -100;
		lastRequestTime = System.currentTimeMillis();
		wHTTP.sendRequest(currentUrl, str);
	}

	/**
	 * Polls the notification request. Returns false while it is still pending,
	 * true once it has finished or timed out.
	 */
	public boolean checkEncryptedResult() {
		boolean done = true;
		if (wHTTP.isInProgress()) {
			if (System.currentTimeMillis() - lastRequestTime > 8000) {
				cancel();
				lastErrorCode = -2;
			} else {
				done = false;
			}
		} else if (!wHTTP.aborted) {
			String response = wHTTP.response;
			if (response != null && response != "") {
				// Field 0 of the pipe-separated body is passed through Encrypter.crypt and
				// compared with two fixed strings. The first match takes lastErrorCode from field
				// 1 as an integer, the second sets 0, and anything else ends at 40.
				String pipe = getPipeField(response, 0);
				if (pipe != null) {
					try {
						if (Encrypter.crypt(pipe).equals("RS4zxSt6TWQHptj38oDsSlD1ENkvNoVcrGXq7CvZ1Oo=")) {
							// For "X|7" with a matching X, the code becomes 7. If field 1 is
							// missing, parseInt receives null and throws NumberFormatException,
							// which the catch turns into 40.
							lastErrorCode = Integer.parseInt(getPipeField(response, 1));
							return done;
						}
					} catch (final NumberFormatException ex) {
						lastErrorCode = 40;
						getPipeField(response, 1);
						return done;
					}
				}
				if (pipe != null && Encrypter.crypt(pipe).equals("T7WxMl1MuYnllpIJnNJtoFD1ENkvNoVcrGXq7CvZ1Oo=")) {
					lastErrorCode = 0;
					return done;
				}
			}
			// Reached for an empty body or when field 0 matches neither string.
			lastErrorCode = 40;
		}
		return done;
	}

	/**
	 * Always returns ""; the stored message is read through getLastErrorCodeString instead.
	 */
	public static String getLastErrorMessage() {
		return "";
	}

	public static CarrierInfo getCarrier() {
		return device.getCarrierInfo();
	}

	/**
	 * Despite its name, this writes lastErrorCode, which the next request or check overwrites.
	 */
	public static void setLastErrorMessage(int paramInt) {
		lastErrorCode = paramInt;
	}

	public static int getLastErrorCode() {
		return lastErrorCode;
	}

	/**
	 * Returns lastErrorMessage, or "ERROR" when it is null; this class never assigns it except in
	 * its declaration.
	 */
	public static String getLastErrorCodeString() {
		String str = "ERROR";

		if (lastErrorMessage != null) {
			str = lastErrorMessage;
		}
		return str;

	}

	public static void clearLastEComTxId() {
		lastEComTxId = null;
	}

	public static String getLastEComTxId() {
		String localObject = null;
		// Null and empty IDs both come back as null.
		if ((lastEComTxId != null) && (!lastEComTxId.equals(""))) {
			localObject = lastEComTxId;
		}
		return localObject;

	}

	public static void setUserCreds(String id, String key) {
		wSTSID = id;
		// gameId gets the same fixed value whatever the arguments.
		gameId = "GAME_ID";
		wSTSSecretKey = key;
	}

	public static void setDataCenter(String dc) {
		dataCenter = dc;
	}

	public static boolean needAnonCredentials() {
		return anonCredentialsNeeded;
	}

	public static void setNeedAnonCredentials(boolean v) {
		anonCredentialsNeeded = v;
	}

	private int lastState = -1;

	public static HttpRequester getWHTTP() {
		return wHTTP;
	}
}
