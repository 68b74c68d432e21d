/*
 * Takes the billing service binder once a bind started by BindServiceTask completes and stores it
 * on the shared GMPUtils. It then checks in-app item support at API version 3 and subscription
 * support at version 5, and passes the in-app result to the owner's callback under "a4". On
 * disconnect it clears the service and the setup flag, so a later BindServiceTask can pass its
 * setup check again.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
	final BindServiceTask owner;
	final Bundle bundle;

	BillingServiceConnection(BindServiceTask owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		byte status = 2;
		InAppBilling.serviceStatus = status;
		owner.utils.service = null;
		owner.utils.setupDone = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		IInAppBillingService billingService = IInAppBillingService.Stub.asInterface(binder);
		owner.utils.service = billingService;
		String packageName = owner.utils.context.getPackageName();

		try {
			int apiVersion = 3;
			IInAppBillingService service = owner.utils.service;
			// A response of 0 is the only value that marks setup done; any other code is stored
			// unchanged for the callback.
			int response = service.a(apiVersion, packageName, "inapp");
			if (response != 0) {
				this.bundle.putInt("a4", response);
			} else {
				this.bundle.putInt("a4", response);
				owner.utils.setupDone = true;
			}

			IInAppBillingService subsService = owner.utils.service;
			int subsApiVersion = 5;
			// The subscription result is discarded, so only the in-app code reaches the bundle.
			subsService.a(subsApiVersion, packageName, "subs");
		} catch (RemoteException e) {
			// -1001 overwrites any code already stored, including a 0, but a setupDone set just
			// before stays true.
			this.bundle.putInt("a4", -1001);
		}

		if (owner.callback != null) {
			owner.callback.onResult(this.bundle);
		}

	}
}
