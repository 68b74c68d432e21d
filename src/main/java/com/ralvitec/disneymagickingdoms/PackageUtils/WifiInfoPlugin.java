/*
 * Runs a periodic wifi scanner that reports to native code. EnableWifiScanner schedules
 * WifiScanTask on a single-thread executor, and each tick refreshes the status and then reports an
 * error, asks the system for a scan, or reports only the connected network. Scan results arrive
 * through ScanResultReceiver, which queues WifiResultReporter on the same executor; it uses the
 * two Append methods to build JSON for JNIBridge.SetWifiScannerResult. State is shared through
 * static fields written by lifecycle callbacks and read on the scheduler thread.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class WifiInfoPlugin implements Plugin
{	
    private static Activity appActivity = null;		
    static WifiManager	wifiManager = null;	
    private static ScanResultReceiver scanReceiver = null;
    /**
     * One worker thread runs both scan ticks and result reports, so the two never run at the same
     * time.
     */
    static ScheduledExecutorService	scheduler = Executors.newSingleThreadScheduledExecutor();
    private static ScheduledFuture scanFuture = null;
    /**
     * Read only when the task is scheduled, so a new period takes effect only after disabling and
     * enabling the scanner.
     */
    private static long scanIntervalSeconds = 60;

    /**
     * Status codes from refreshScannerStatus: -1 off, 0 OK, 1 location permission needed, 2 wifi
     * disabled, 3 error.
     */
    static int	scannerStatus = -1;
    static volatile boolean scannerEnabled = false;
	/**
	 * Starts true, so an enabled scanner does nothing until onPostNativeResume or
	 * DisableWifiScanner clears it.
	 */
	static volatile boolean scannerPaused = true;
	
	private static volatile boolean		receiverRegistered = false;		

    private static final Runnable scanTask = new WifiScanTask();
	
	@Override
	public void onPluginStart(Activity activity, ViewGroup container)
	{		
		appActivity = activity;
	}
	
	@Override
	public void onPreNativePause()
	{
		// Pausing only skips the work inside each tick; the scheduled task keeps firing.
		scannerPaused = true;
	}
	
	@Override
	public void onPostNativePause()
	{
	}
	
	@Override
	public void onPreNativeResume()
	{
	}
	
	@Override
	public void onPostNativeResume()
	{
		scannerPaused = false;
	}
		
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{					
	    return false;
	}
	
	public static void EnableWifiScanner()
	{
        scannerEnabled = true;

        // A null future means nothing is scheduled, so repeated calls don't stack tasks. The first
        // tick runs at once.
        if (scanFuture == null)
        {
            scanFuture = scheduler.scheduleAtFixedRate(scanTask, 0, scanIntervalSeconds, TimeUnit.SECONDS);
        }
	}
	
	/**
	 * scannerEnabled is cleared only after unregisterScanReceiver, which needs it to pass its guard.
	 */
	public static void DisableWifiScanner()
	{
        if (scanFuture != null)
        {
            scanFuture.cancel(true);
            scanFuture = null;
        }
        unregisterScanReceiver();
        scannerEnabled = false;

        scannerPaused = false;
		
		// Tells native code that the scanner is off, with an empty JSON object.
		scannerStatus = -1;
		JNIBridge.SetWifiScannerResult(scannerStatus, "{}");
	}
	
	public static int GetWifiScannerStatus() { return scannerStatus; }
	
    static void refreshScannerStatus()
    {
        // Checks run in order and the first failing one wins. For example, wifi off and no
        // permission together give status 2, not 1.
        if (!scannerEnabled)
        {
            scannerStatus = -1;
        }
        else
        {                       
            try
            {
                if(wifiManager == null)
                {
                    wifiManager = (WifiManager) appActivity.getSystemService(Context.WIFI_SERVICE);                 
                }
    
                if (wifiManager == null)
                    scannerStatus = 3; /* Error */
                else if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
                    scannerStatus = 2; /* Wifi Disabled */
                else if (!PermissionPlugin.isLocationPermissionEnabled())
                    scannerStatus = 1; /* Perms Required */
                else
                {
                    // The receiver is created and registered only on an OK check, and not again
                    // while it is still registered.
                    if (!receiverRegistered)
                    {
                        scanReceiver = new ScanResultReceiver();
                        registerScanReceiver();
                    }
                    scannerStatus = 0; /* OK */
                }
            }
            catch (Exception e)
            {
                scannerStatus = 3; /* Error */
            }

        }
    }
	
	private static void registerScanReceiver()
	{
        // The registered flag stops a second registration of the same receiver.
        if (scannerEnabled && wifiManager != null && scanReceiver != null && !receiverRegistered)
        {
            appActivity.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            receiverRegistered = true;
        }
	}
	
	private static void unregisterScanReceiver()
	{
        // Guarded the same way, so a receiver that was never registered is skipped rather than
        // unregistered.
        if (scannerEnabled && receiverRegistered && wifiManager != null && scanReceiver != null && receiverRegistered)
        {
            appActivity.unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
	}
	
	/**
	 * Adds a connected_wifi object when the wifi network reports connected; the object holds
	 * whichever of SSID and BSSID are non-empty. Any exception leaves jsonObject without that key.
	 */
	public static void AppendCurrentWifiInfo(JSONObject jsonObject, WifiInfo info)
	{		
		try 
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) appActivity.getSystemService(Context.CONNECTIVITY_SERVICE);		
			NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			JSONObject connectedWifi = new JSONObject(); 			
			boolean isConnected = netInfo.isConnected();
            if (!info.getSSID().isEmpty() && isConnected)
            {
                connectedWifi.put("SSID", info.getSSID());
                isConnected = true;
            }
            if (!info.getBSSID().isEmpty() && isConnected)
            {
                connectedWifi.put("BSSID", info.getBSSID());
                isConnected = true;
            }
            if (isConnected)
                jsonObject.put("connected_wifi", connectedWifi);
        }
		catch (Exception e)
		{ 
		
		}
	}
	
	public static void AppendScannedWifiInfo(JSONObject jsonObject, List<ScanResult> scanResults)
	{
        try
        {
            // Sorts the caller's list in place by SSID, then BSSID. A failed sort is ignored and
            // the list keeps its current order.
            Collections.sort(scanResults, new ScanResultComparator());
        }
        catch (Exception e)
        {

        }
		
		try 
		{
			JSONArray wifiArray = new JSONArray();
			
			boolean addWifiArray = false;
			
			for (ScanResult result : scanResults)
			{
				JSONObject jsonObjectScan = new JSONObject();
				
				// An entry is kept only if at least one of SSID, BSSID or venue is non-empty. For
				// example, an entry with an empty SSID still qualifies by its BSSID.
				boolean isValidEntry = false;
	
				if (!result.SSID.isEmpty())
				{
					jsonObjectScan.put("SSID", result.SSID);
					isValidEntry = true;
				}
				if (!result.BSSID.isEmpty())
				{
					jsonObjectScan.put("BSSID", result.BSSID);
					isValidEntry = true;
				}
				
				// Version must be at least 23:  Venue may not be an empty string
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{                
					// venueName exists only from API 23, hence the version check around it.
					String venueName = result.venueName.toString();
					if (!venueName.isEmpty())
					{
						jsonObjectScan.put("Venue", venueName);
						isValidEntry = true;
					}
				}
				
				if (isValidEntry)
				{
					wifiArray.put(jsonObjectScan);
					addWifiArray = true;
				}			
			}		
			
			// available_wifis is added only when at least one entry qualified.
			if (addWifiArray)
			{
				jsonObject.accumulate("available_wifis", wifiArray);	
			}
		}
		catch(Exception e)
		{ 
			
		}
	}
}
