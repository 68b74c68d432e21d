package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// This class handles the queuing of any callbacks from the OS when wifi info is available
class ScanResultReceiver extends BroadcastReceiver
{
	final Runnable scanResultTask = new WifiResultReporter(this);

	@Override
	// When the Wifi broadcast occurs, we queue the wifi results from the OS onto one thread and report it immediately.
	// This is so that all calls to ScanResultReceiver run on a single thread even if the Wifi result notification happens
	// in quick succession.
    public void onReceive(Context context, Intent intent)
    {
        // Runs the report on the scan scheduler thread instead of the broadcast thread. Several
        // broadcasts close together are queued one after another, never run in parallel.
        WifiInfoPlugin.scheduler.submit(scanResultTask);
    }
}
