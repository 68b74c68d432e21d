/*
 * Orders wifi scan results by SSID, comparing case-sensitively, and breaks ties by BSSID.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class ScanResultComparator implements Comparator
{	 	
	public int compare(Object first, Object second)
	{
		return compareByName((ScanResult) first, (ScanResult) second);
	}
	
	public int compareByName(ScanResult a, ScanResult b)
	{		
		int compare = a.SSID.compareTo(b.SSID);
        // For example, two results that share one SSID are ordered by their BSSID strings.
        if (compare == 0)
		{
			compare = a.BSSID.compareTo(b.BSSID);
		}
		
		return compare;
	}
}
