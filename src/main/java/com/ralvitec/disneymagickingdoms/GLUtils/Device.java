package com.ralvitec.disneymagickingdoms.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;

import java.util.UUID;

/**
 * Device, network and SIM facts, and the Google advertising id (fetched by AdIdFetcher).
 */
public class Device {
	/** 0 tracking allowed, 1 limited, 2 Play services missing, 3 not fetched yet, 4 error. */
	public static int adTrackingState = 3;
	/**
	 * Empty until fetched; check getGoogleAdIdStatus before using it.
	 */
	public static String advertisingId = "";
	public static WebView webView = null;
	public static String userAgent = null;

	private static TelephonyManager telephony() {
		return (TelephonyManager) FrameworkApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The game code sent to the publisher's servers; none is configured. */
	public static String getDemoCode() {
		return "";
	}

	public static String getNetworkCountryIso() {
		return telephony().getNetworkCountryIso();
	}

	public static String getNetworkOperator() {
		return telephony().getNetworkOperator();
	}

	public static String getNetworkOperatorName() {
		return telephony().getNetworkOperatorName();
	}

	public static String getDevice() {
		return Build.DEVICE;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSerial() {
		return Build.SERIAL;
	}

	/** Identifier for this install, created once and kept in the preferences. */
	public static String getHDIDFV() {
		// Kept in the private "Device" preferences, so it lasts until the app's data is cleared.
		SharedPreferences prefs = FrameworkApplication.getContext().getSharedPreferences("Device", Context.MODE_PRIVATE);
		String id = prefs.getString("hdidfv", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// apply writes asynchronously; the id returned is the same even before it is saved.
			prefs.edit().putString("hdidfv", id).apply();
		}
		return id;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(FrameworkApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The IMEI/MEID, or "" where the system does not hand it out. */
	public static String getDeviceId() {
		try {
			String id = telephony().getDeviceId();
			// A null from the platform becomes "" so callers never get null.
			return id == null ? "" : id;
		} catch (Exception e) {
			// A SecurityException thrown without phone permission ends here too.
			return "";
		}
	}

	public static String getGoogleAdId() {
		return advertisingId;
	}

	public static int getGoogleAdIdStatus() {
		return adTrackingState;
	}

	public static void resetGoogleAdIdStatus() {
		// Back to 3, not fetched yet; a new fetch needs initGoogleAdId.
		adTrackingState = 3;
	}

	public static void initGoogleAdId() {
		// Returns at once; the fetch runs on its own thread.
		new AdIdFetcher().start();
	}

	/**
	 * Instance methods, unlike the rest; callers need a Device object.
	 */
	public String getSimCountryIso() {
		return telephony().getSimCountryIso();
	}

	public String getSimOperator() {
		return telephony().getSimOperator();
	}

	public String getSimOperatorName() {
		return telephony().getSimOperatorName();
	}

	public boolean isNetworkRoaming() {
		return telephony().isNetworkRoaming();
	}

	public CarrierInfo getCarrierInfo() {
		return new CarrierInfo();
	}
}
