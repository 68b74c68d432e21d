/*
 * Singleton shared by the billing tasks and InAppBillingPlugin. The plugin fills in context and
 * later reads requestCode and purchaseCallback to route the buy screen's result. startAsync and
 * endAsync guard a single operation name under the instance lock. checkSetupDone throws while
 * setupDone is false. consume calls the store service directly and turns every non-zero answer
 * into a BillingException. handlePurchase records purchases in GMPHelper.cachedPurchases.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * The connection to the store: setup state, one store operation at a time, response codes and consumption.
 */
class GMPUtils {
	private static GMPUtils instance;

	Context context;
	IInAppBillingService service;
	boolean setupDone;
	ServiceConnection serviceConnection;
	/**
	 * InAppBillingPlugin claims an activity result only when its request code equals this value
	 * and purchaseCallback is set.
	 */
	int requestCode;
	GMPCallback purchaseCallback;
	private String asyncOperation;

	static synchronized GMPUtils getInstance() {
		if (instance == null) {
			instance = new GMPUtils();
		}
		return instance;
	}

	void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	/**
	 * A second start before endAsync throws and names both operations. Each start therefore needs
	 * a matching endAsync, or every later start fails.
	 */
	synchronized void startAsync(String operation) {
		if (asyncOperation != null) {
			throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation ("
					+ asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	synchronized void endAsync() {
		asyncOperation = null;
	}

	int getResponseCode(Bundle bundle) {
		Object code = bundle.get("RESPONSE_CODE");
		// A missing code counts as 0 ("OK"). A present value must be a Number, and any numeric
		// type is narrowed to int.
		return code == null ? 0 : ((Number) code).intValue();
	}

	/**
	 * Store codes 0 to 8 and the local codes below -1000 get fixed texts; for example, 42 gives
	 * "Unknown response 42".
	 */
	String getResponseDesc(int code) {
		switch (code) {
		case 0: return "OK";
		case 1: return "User canceled";
		case 2: return "Service unavailable";
		case 3: return "Billing unavailable";
		case 4: return "Item unavailable";
		case 5: return "Developer error";
		case 6: return "Error";
		case 7: return "Item already owned";
		case 8: return "Item not owned";
		case -1001: return "Remote exception during the store call";
		case -1003: return "Purchase signature verification failed";
		case -1004: return "Sending the purchase intent failed";
		case -1008: return "Unexpected purchase intent sender";
		case -1010: return "Billing operation not possible now";
		default: return "Unknown response " + code;
		}
	}

	void consume(Purchase purchase) throws BillingException {
		int response;
		try {
			// Calls API version 3 with this app's package name and the purchase token; it needs
			// service and context set first.
			response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
		} catch (RemoteException e) {
			// A failed remote call is mapped to -1001, so it takes the same error path as a store
			// refusal.
			response = -1001;
		}
		// For example, response 8 throws a BillingException whose result holds 8 and "Item not
		// owned".
		if (response != 0) {
			throw new BillingException(new BillingResult(response, getResponseDesc(response)));
		}
	}

	void handlePurchase(Context context, Purchase purchase, Object extra) {
		// Keeps the first purchase per sku; a later purchase of the same sku leaves the cached one
		// in place.
		if (!GMPHelper.cachedPurchases.containsKey(purchase.getSku())) {
			GMPHelper.cachedPurchases.put(purchase.getSku(), purchase);
		}
	}
}
