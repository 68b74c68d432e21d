/*
 * Persists two user values, a login flag and an app key, in the private "userData"
 * SharedPreferences file of the given Context. Every read and write reopens that file by name, and
 * each setter commits synchronously, so the value is stored when it returns. The app key is
 * created lazily: getAppKey generates and stores a new one whenever the stored value is missing or
 * empty.
 */
package com.evvinex.playparksdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvinex.playparksdk.internal.utils.security.Encryption;

public class SharedPreferencesManager {

	private static final String PREFS_USER_DATA = "userData";

	private static final String PREF_IS_LOGGED_IN = "isLoggedIn";
	private static final String PREF_APP_KEY = "appKey";

	private Context _context;

	public SharedPreferencesManager(Context context) {
		this._context = context;
	}

	public String getAppKey() {
		String appKeyStr = getSharedPreferences().getString(PREF_APP_KEY, "");
		// An empty string counts as no key, so after clearAppKey the next getAppKey stores and
		// returns a freshly generated key.
		if (appKeyStr == null || appKeyStr.equals("")) {
			appKeyStr = new Encryption().generateAppKey();
			setAppKey(appKeyStr);
		}

		return appKeyStr;
	}

	public void setAppKey(String appKeyStr) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(PREF_APP_KEY, appKeyStr);
		// Commit the edits!
		editor.commit();
	}

	public void clearAppKey() {
		setAppKey("");
	}

	/**
	 * Unlike getAppKey, this replaces any existing key unconditionally and returns the new one.
	 */
	public String resetAppKey() {
		String appKeyStr = new Encryption().generateAppKey();
		setAppKey(appKeyStr);
		return appKeyStr;
	}

	public boolean isLoggedIn() {
		return getSharedPreferences().getBoolean(PREF_IS_LOGGED_IN, false);
	}

	public void setIsLoggedIn(boolean isLoggedIn) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(PREF_IS_LOGGED_IN, isLoggedIn);
		// Commit the edits!
		editor.commit();
	}

	public void clearIsLoggedIn() {
		setIsLoggedIn(false);
	}

	private SharedPreferences.Editor getEditor() {
		return getSharedPreferences().edit();
	}

	private SharedPreferences getSharedPreferences() {
		return _context.getSharedPreferences(PREFS_USER_DATA, Context.MODE_PRIVATE);
	}
}
