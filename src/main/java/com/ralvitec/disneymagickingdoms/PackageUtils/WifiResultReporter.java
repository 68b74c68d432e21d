package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

import org.json.JSONObject;

// This class reports the current Wifi connection information
//  and any other available WiFi hotspots to the C++ code
class WifiResultReporter implements Runnable
{
	/**
	 * The receiver is stored here but never read.
	 */
	final			ScanResultReceiver	receiver;

	WifiResultReporter(ScanResultReceiver r)
	{
		receiver = r;
	}

	/**
	 * Reads the latest cached scan results together with the current connection, then sends both
	 * to native code as one JSON object.
	 */
	public void run()
	{
		WifiInfo wifiInfo = WifiInfoPlugin.wifiManager.getConnectionInfo();
		List<ScanResult> scanResults = WifiInfoPlugin.wifiManager.getScanResults();
		
		JSONObject jsonObject = new JSONObject();
		
		if (jsonObject != null)
		{
			WifiInfoPlugin.AppendCurrentWifiInfo(jsonObject, wifiInfo);
			WifiInfoPlugin.AppendScannedWifiInfo(jsonObject, scanResults);
			
			// The status sent is whatever the last refreshScannerStatus set; it is not recomputed
			// here.
			JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, jsonObject.toString());
		}
		else
		{
			WifiInfoPlugin.scannerStatus = 3;	// JSON error occurred
			JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, "{}");		// Return empty object in case of error
		}
	}
}
