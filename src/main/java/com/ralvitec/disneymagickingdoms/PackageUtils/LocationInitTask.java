/*
 * Calls LocationPlugin.initUserLocation when run, so the call can be posted as a task.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

final class LocationInitTask implements Runnable
{
	public void run()
	{
		LocationPlugin.initUserLocation();
	}
}
