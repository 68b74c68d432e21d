/*
 * Starts a purchase flow for the SKU in "a1", with request code "a9" and developer payload "a6".
 * If the setup or async checks throw, it reports -1010 to the callback, or, when there is no
 * callback, builds an error report and hands it to a static method found by reflection. Otherwise
 * it asks the service for a buy intent of type "subs" or "inapp" and checks a value read from that
 * intent against an expected string. It then records the request code and callback on GMPUtils and
 * launches the intent sender through an Activity method found by reflection. Errors are stored in
 * "a4": -1001 for remote failures, -1004 for send failures, -1008 for a failed check, and -1010
 * for anything else.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.lang.reflect.Method;

class LaunchPurchaseTask extends BillingTask {
	final GMPUtils utils;
	GMPCallback callback = null;

	public LaunchPurchaseTask(GMPUtils utils, GMPCallback callback)
	{
		super();
		this.utils = utils;
		this.callback = callback;

	}

	@Override
	protected Integer doInBackground(Bundle bundle) {
		// Read first because the bundle is cleared below and reused to carry the result.
		String sku = bundle.getString("a1");
		int requestCode = bundle.getInt("a9");
		String strDeveloperPayload = bundle.getString("a6");

		try {
			// startAsync runs only if checkSetupDone passes; a throw from either goes to the
			// catch, which returns without calling endAsync.
			this.utils.checkSetupDone(" ");
			this.utils.startAsync(" ");
		} catch (Exception e) {
			Bundle report = new Bundle();

			if (callback != null)
			{
				report.putInt("a4", -1010);

				callback.onResult(report);
			} else {
				int state = 2;
				report.putInt(InAppBilling.getString(0, 12), state);
				byte[] emptyBytes = new String().getBytes();
				String currentItemId = InAppBilling.currentItemId;
				byte[] itemIdBytes = InAppBilling.currentItemId != null ? currentItemId.getBytes() : emptyBytes;
				report.putByteArray(InAppBilling.getString(0, 17), itemIdBytes);
				String userId = InAppBilling.userId;
				byte[] userIdBytes = InAppBilling.userId != null ? userId.getBytes() : emptyBytes;
				report.putByteArray(InAppBilling.getString(0, 21), userIdBytes);
				String serverId = InAppBilling.serverId;
				byte[] serverIdBytes = InAppBilling.serverId != null ? serverId.getBytes() : emptyBytes;
				report.putByteArray(InAppBilling.getString(0, 28), serverIdBytes);
				String characterId = InAppBilling.characterId;
				byte[] characterIdBytes = InAppBilling.characterId != null ? characterId.getBytes() : emptyBytes;
				report.putByteArray(InAppBilling.getString(0, 22), characterIdBytes);
				GMPUtils gmpUtils = this.utils;
				int errorCode = -1010;
				String errorDesc = gmpUtils.getResponseDesc(errorCode);
				byte[] errorDescBytes = errorDesc != null ? errorDesc.getBytes() : null;
				report.putByteArray(InAppBilling.getString(0, 64), errorDescBytes);
				report.putInt(InAppBilling.getString(0, 63), errorCode);
				// Step 1 marks this launch failure; purchase reports use 2 and failed-purchase
				// reports use 3 under the same key.
				int step = 1;
				report.putInt(InAppBilling.getString(0, 14), step);
				byte status = -3;
				report.putInt(InAppBilling.getString(0, 13), status);

				// hand the report to a static method resolved by reflection
				try {
					Class targetClass = Class.forName(InAppBilling.getString(5, 131));
					Method targetMethod = targetClass.getMethod(InAppBilling.getString(0, 145), Bundle.class);
					Object returned = targetMethod.invoke((Object) null, report);
					Bundle reply = (Bundle) returned;
				} catch (Exception e1) {
					;
				}
			}

			return new Integer(0);
		}

		bundle.clear();
		int apiVersion = 3;

		try {
			IInAppBillingService service = this.utils.service;
			Bundle buyIntentBundle;
			// GMPHelper decides the item type, and the API version stays 3 for both types.
			if (GMPHelper.getInstance().isSubscription(sku)) {
				String packageName = this.utils.context.getPackageName();
				buyIntentBundle = service.getBuyIntent(apiVersion, packageName, sku, "subs", strDeveloperPayload);
			} else {
				String packageName = this.utils.context.getPackageName();
				buyIntentBundle = service.getBuyIntent(apiVersion, packageName, sku, "inapp", strDeveloperPayload);
			}

			// Only 0 goes on to launch; any other code is copied into "a4" and reported.
			int response = this.utils.getResponseCode(buyIntentBundle);
			if (response == 0) {
				Object buyIntent = buyIntentBundle.getClass().getMethod(InAppBilling.getString(0, 215), String.class)
						.invoke(buyIntentBundle, InAppBilling.getString(0, 2));
				Class buyIntentClass = buyIntent.getClass();
				// the accessor to read depends on the platform version
				String senderValue = (String) (Build.VERSION.SDK_INT < 17
						? buyIntentClass.getMethod(InAppBilling.getString(0, 217))
						: buyIntentClass.getMethod(InAppBilling.getString(0, 216))).invoke(buyIntent);
				// A mismatch stops before anything is launched and reports -1008 on the cleared
				// bundle.
				String expectedValue = InAppBilling.getString(0, 91);
				if (!senderValue.equals(expectedValue)) {
					bundle.putInt("a4", -1008);
					this.utils.endAsync();
					this.callback.onResult(bundle);
					return new Integer(0);
				}

				Object intentSender = buyIntentClass.getMethod(InAppBilling.getString(0, 218)).invoke(buyIntent);
				// The success path returns without calling the callback, so these fields keep the
				// request code and callback for later use.
				utils.requestCode = requestCode;
				utils.purchaseCallback = callback;
				Class launcherClass = Class.forName(InAppBilling.getString(0, 207));
				Method launchMethod = launcherClass.getMethod(InAppBilling.getString(0, 219), IntentSender.class,
						int.class, Intent.class, int.class, int.class, int.class);
				// Arguments follow the looked-up parameter types: the sender, the request code, an
				// empty fill-in Intent and three zero ints.
				if (launcherClass != null && launchMethod != null && senderValue.equals(expectedValue)) {
					// utils.context must be an Activity; if it is not, the cast throws and the
					// catch stores -1010.
					launchMethod.invoke((Activity) this.utils.context, intentSender, requestCode, new Intent(), 0, 0, 0);
				}

				this.utils.endAsync();
				return new Integer(0);
			}

			bundle.putInt("a4", response);
		} catch (Exception e) {
			// For example, a RemoteException thrown by getBuyIntent gives -1001, while exceptions
			// raised inside reflected calls reach here wrapped by Method.invoke and get -1010.
			if (RemoteException.class.isAssignableFrom(e.getClass())) {
				bundle.putInt("a4", -1001);
			} else if (IntentSender.SendIntentException.class.isAssignableFrom(e.getClass())) {
				bundle.putInt("a4", -1004);
			} else {
				bundle.putInt("a4", -1010);
			}
		}

		if (this.callback != null) {
			this.utils.endAsync();
			this.callback.onResult(bundle);
		}

		this.utils.endAsync();
		return new Integer(0);
	}
}
