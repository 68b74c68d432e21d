// Stand-in for the app store's in-app billing service interface (com.android.vending.billing.IInAppBillingService),
// under the member names this app's tasks call. It answers as an unpaid store: billing supported, nothing owned,
// buy intent refused, consume refused. Only a binder that a test hands in (a Stub subclass) answers otherwise.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
	int a(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	class Stub extends Binder implements IInAppBillingService {
		public static IInAppBillingService asInterface(IBinder binder) {
			// In this stub a null binder gets a new Stub, whereas generated AIDL asInterface
			// returns null.
			return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : new Stub();
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public int a(int apiVersion, String packageName, String type) throws RemoteException {
			return 0;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
				throws RemoteException {
			return response(3);
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
				throws RemoteException {
			return response(0);
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
			return 8;
		}

		protected static Bundle response(int code) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", code);
			return bundle;
		}
	}
}
