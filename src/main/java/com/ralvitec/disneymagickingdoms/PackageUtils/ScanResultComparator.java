package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders scan results by SSID, then by BSSID, both as plain String comparisons.
 */
final class ScanResultComparator implements Comparator
{	 	
	public int compare(Object obj0, Object obj1)
	{
		ScanResult aScanResult = (ScanResult) obj0;
		ScanResult mScanResult = (ScanResult) obj1;
    	{
    		return compareByName(aScanResult,mScanResult);
    	}	
	}
	
	public int compareByName(ScanResult a, ScanResult b)
	{		
		int compare = a.SSID.compareTo(b.SSID);
        if (compare == 0)
		{
			compare = a.BSSID.compareTo(b.BSSID);
		}
		
		return compare;
	}
}
