package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.net.wifi.WifiInfo;

import org.json.JSONObject;

/**
 * Runs on the scheduler every interval. Status 2 or 3 is reported straight away, with no scan.
 */
final class WifiScanTask implements Runnable
{
	public void run()
	{
        if (WifiInfoPlugin.scannerEnabled && !WifiInfoPlugin.scannerPaused)
        {
            WifiInfoPlugin.refreshScannerStatus();

            // Don't scan if Disabled or in Error
            if (WifiInfoPlugin.scannerStatus == 2 || WifiInfoPlugin.scannerStatus == 3)
            {
                JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, "{}");
            }
            else if (PermissionPlugin.isLocationPermissionEnabled())
            {
                // If we have location permission then request a wifi scan.
                // The results of the scan will be pushed to SetWifiScannerResult
                // by the OS when it is done
                WifiInfoPlugin.wifiManager.startScan();
            }
            else
            {
                // If we don't have location permission then just return the current wifi network
                WifiInfo			wifiInfo		= WifiInfoPlugin.wifiManager.getConnectionInfo();

                JSONObject jsonObject = new JSONObject();
                if (jsonObject != null)
                {
                    WifiInfoPlugin.AppendCurrentWifiInfo(jsonObject, wifiInfo);
                    JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, jsonObject.toString());
                }
                else
                {
                    WifiInfoPlugin.scannerStatus = 3;	// JSON error occurred
                    JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, "{}");		// Return empty object in case of error
                }
            }
        }
	}
}
