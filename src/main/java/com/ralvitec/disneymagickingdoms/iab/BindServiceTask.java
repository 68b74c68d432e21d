/*
 * Starts the bind to the billing service. It refuses when setup is already done, installs a new
 * BillingServiceConnection that holds the caller's bundle, and binds only if some service resolves
 * the bind intent. Failures are recorded in the static InAppBilling.serviceStatus: 1 when nothing
 * resolves or the bind returns false, 2 on any exception. The task always returns 0, and the real
 * outcome arrives later through onServiceConnected.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

class BindServiceTask extends BillingTask {
	final GMPUtils utils;
	GMPCallback callback = null;

	public BindServiceTask(GMPUtils utils, GMPCallback callback)
	{
		super();
		this.utils = utils;
		this.callback = callback;

	}

	@Override
	protected Integer doInBackground(Bundle bundle) {
		// Cleared so the connection later reports on a bundle that holds only its own "a4" code.
		bundle.clear();
		if (this.utils.setupDone) {
			throw new IllegalStateException("IAB helper is already set up.");
		} else {
			// Stored on utils so the connection outlives this task and can be reached after it
			// returns.
			this.utils.serviceConnection = new BillingServiceConnection(this, bundle);

			try {
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				String packageName = "com.android.vending";
				intent.setPackage(packageName);
				boolean bound = false;
				Context activityContext = InAppBillingPlugin.getActivityContext();
				PackageManager packageManager = activityContext.getPackageManager();
				int queryFlags = 0;
				List<ResolveInfo> services = packageManager.queryIntentServices(intent, queryFlags);
				if (!services.isEmpty()) {
					Context bindContext = InAppBillingPlugin.getActivityContext();
					ServiceConnection connection = this.utils.serviceConnection;
					// 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
					// running.
					byte bindFlags = 1;
					bound = bindContext.bindService(intent, connection, bindFlags);
					if (!bound) {
						byte status = 1;
						InAppBilling.serviceStatus = status;
					}
				} else {
					byte status = 1;
					InAppBilling.serviceStatus = status;
				}
			} catch (Exception e) {
				byte status = 2;
				InAppBilling.serviceStatus = status;
			}
			return new Integer(0);

		}
	}
}
