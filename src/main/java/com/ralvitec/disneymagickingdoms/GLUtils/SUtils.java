package com.ralvitec.disneymagickingdoms.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Shared helpers: preferences, QA overrides, connection type and the in-game video.
 */
public class SUtils {

	/**
	 * Stores a Boolean, Integer, Long, Float or String (other values as their text) in the named preferences.
	 */
	public static void setPreference(Context context, String key, Object value, String prefsName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		// Only Boolean and Long keep their type; anything else, null included, is stored as
		// String.valueOf text, e.g. 5 becomes "5".
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		// apply saves asynchronously; a read right after still sees the new value in memory.
		editor.apply();
	}

	public static void setPreference(String key, Object value, String prefsName) {
		setPreference(FrameworkApplication.getContext(), key, value, prefsName);
	}

	public static void removePreference(String key, String prefsName) {
		FrameworkApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).apply();
	}

	public static boolean getPreferenceBoolean(Context context, String key, boolean defaultValue, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	/**
	 * Value of key in a "KEY=VALUE" per line settings file; null when the file or the key is absent.
	 */
	public static String getOverriddenSetting(String filePath, String key) {
		// A missing or unreadable file ends in the catch and gives null.
		try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int separator = line.indexOf('=');
				// The first matching line wins; a line starting with '=' has no key and is
				// skipped; key and value are trimmed.
				if (separator > 0 && line.substring(0, separator).trim().equals(key)) {
					return line.substring(separator + 1).trim();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Type of the active network (ConnectivityManager.TYPE_*, 1 = Wi-Fi), -1 when there is none.
	 */
	public static int CheckConnectionType() {
		ConnectivityManager cm = (ConnectivityManager) FrameworkApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static String GetSerialKey() {
		return Device.getSerial();
	}

	public static void inGameVideoOnPause() {
		// Does nothing while no in-game video is open.
		if (DialogVideo.instance != null) {
			// Saves the position, so inGameVideoOnResume continues from there.
			DialogVideo.instance.pauseVideo();
		}
	}

	public static void inGameVideoOnResume() {
		if (DialogVideo.instance != null) {
			DialogVideo.instance.resumeVideo();
		}
	}
}
