/*
 * Reads device facts: the Android release string, a readable device name built from manufacturer
 * and model, and the device id read through the stored Context.
 */
package com.evvinex.playparksdk.internal.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class InfoManager {


	private Context _context;
	
	public InfoManager(Context context)
	{
		this._context = context;
	}

	public String getOSVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * The prefix test is case-sensitive. With manufacturer "maker" and model "maker 5" the result
	 * is "Maker 5", while model "Maker 5" gives "Maker Maker 5".
	 */
	public String getDeviceName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	public String getDeviceId()
	{
		return Settings.System.getString(_context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Only the first character changes, and null or empty input gives an empty string instead of
	 * an exception.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		} 
	} 
}
