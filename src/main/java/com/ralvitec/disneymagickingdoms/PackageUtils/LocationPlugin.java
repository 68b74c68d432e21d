package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

/**
 * Reports the user's network location to the engine through UserLocationListener.
 */
public class LocationPlugin implements Plugin
{
	static Activity activity = null;
	static LocationManager locationManager = null;

	// location status values: 0 = services on, 1 = services off, 2 = services powered down
	static int locationStatus = 1;
	static double latitude = 0;
	static double longitude = 0;
	static float accuracy = 0;
	/**
	 * Age of the fix in milliseconds, held as a string; "0" when there is no fix.
	 */
	static String fixAge = "0";

	@Override
	public void onPluginStart(Activity myActivity, ViewGroup rootView)
	{
		activity = myActivity;
		// Registration is posted to the UI thread, whose looper then delivers the updates.
		activity.runOnUiThread(new LocationInitTask());
	}

	/**
	 * Registers for network location updates (at most one a minute); without the permission nothing
	 * is registered.
	 */
	static void initUserLocation()
	{
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		try
		{
			// At least 60000 ms between updates and no minimum distance.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, new UserLocationListener());
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The fix is used as the provider delivered it.
	 */
	static Location adjustLocation(Location location)
	{
		return location;
	}

	/**
	 * Puts the fix back to its initial values.
	 */
	static void resetLocationValues()
	{
		latitude = 0;
		longitude = 0;
		accuracy = 0;
		fixAge = "0";
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}
}
