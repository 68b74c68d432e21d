/*
 * Keeps LocationPlugin's static location fields in step with location manager callbacks. After
 * each callback it pushes status, latitude, longitude, accuracy and fix age to native code through
 * JNIBridge.SetUserLocation. Each callback first sets locationStatus and then either fills the
 * position from an adjusted fix, clears it with resetLocationValues, or leaves it as it was.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

// location status values: 0 = services on, 1 = services off, 2 = services powered down
final class UserLocationListener implements LocationListener 
{
	@Override
	public void onLocationChanged(Location location)
	{
		LocationPlugin.locationStatus = 0;
        if ( location != null )
		{
        	// All fields are read from adjustLocation's result rather than from the raw fix.
        	Location revisedLocation = LocationPlugin.adjustLocation(location);
        	LocationPlugin.latitude = revisedLocation.getLatitude();
        	LocationPlugin.longitude = revisedLocation.getLongitude();
        	LocationPlugin.accuracy = revisedLocation.getAccuracy();
        	long timeStamp = revisedLocation.getTime();
        	// Fix age is the number of milliseconds since the fix's timestamp, passed as a string.
        	// For example, a current time of 10500 and a fix time of 10000 give "500".
        	LocationPlugin.fixAge = String.valueOf(System.currentTimeMillis() - timeStamp);	
        }
        else
        {
        	// A null fix keeps status 0 but clears the position.
        	LocationPlugin.resetLocationValues();
        }
        JNIBridge.SetUserLocation(LocationPlugin.locationStatus,LocationPlugin.latitude,LocationPlugin.longitude,LocationPlugin.accuracy,LocationPlugin.fixAge);
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{				
		// Out of service and temporarily unavailable both map to status 2 and clear the position.
		// Any other status goes back to 0 and keeps the last values.
		switch(status) 
		{
		case LocationProvider.OUT_OF_SERVICE:
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			LocationPlugin.locationStatus = 2;
			LocationPlugin.resetLocationValues();
			break;			
		default:
			LocationPlugin.locationStatus = 0;
			break;
		}

		JNIBridge.SetUserLocation(LocationPlugin.locationStatus,LocationPlugin.latitude,LocationPlugin.longitude,LocationPlugin.accuracy,LocationPlugin.fixAge);
	}
	
	@Override
	public void onProviderEnabled(String provider)
	{
		LocationPlugin.locationStatus = 0;
		// Seeds the position from the last known network-provider fix, whichever provider was
		// enabled, so native code gets values without waiting for an update.
		Location location = LocationPlugin.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if ( location != null )
		{
        	Location revisedLocation = LocationPlugin.adjustLocation(location);
        	LocationPlugin.latitude = revisedLocation.getLatitude();
        	LocationPlugin.longitude = revisedLocation.getLongitude();
        	LocationPlugin.accuracy = revisedLocation.getAccuracy();
        	long timeStamp = revisedLocation.getTime();
        	LocationPlugin.fixAge = String.valueOf(System.currentTimeMillis() - timeStamp);	
        }
        else
        {
        	LocationPlugin.resetLocationValues();
        }
		JNIBridge.SetUserLocation(LocationPlugin.locationStatus,LocationPlugin.latitude,LocationPlugin.longitude,LocationPlugin.accuracy,LocationPlugin.fixAge);
	}
	
	@Override
	public void onProviderDisabled(String provider)
	{
        // Disabling any provider reports status 1 with cleared values.
        LocationPlugin.locationStatus = 1;
        LocationPlugin.resetLocationValues();
		JNIBridge.SetUserLocation(LocationPlugin.locationStatus,LocationPlugin.latitude,LocationPlugin.longitude,LocationPlugin.accuracy,LocationPlugin.fixAge);
	}
}
