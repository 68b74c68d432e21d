/*
 * Handles a purchase result by verifying it, mapping its SKU to an item id through the purchase
 * store, and then taking one of three routes. In billing mode 3 it schedules one delayed rerun of
 * itself through RetryTask, counted by "retries" in the bundle. With a known item id it removes
 * the item from the store, then reports the purchase through a static method found by reflection
 * if the item is reportable or restorable, or otherwise consumes it if it is consumable and has a
 * token. With no item id it decodes the developer payload and reports on flag "1" or consumes on
 * flag "0". Failed results and all exceptions end handling silently.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvitec.disneymagickingdoms.iab.common.Base64;

import java.lang.reflect.Method;

class PurchaseHandler extends GMPCallback {
	final GMPHelper helper;

	PurchaseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(Bundle bundle) {
		BillingResult result = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String purchaseData = bundle.getString("a7");
		String signature = bundle.getString("a8");
		boolean success = result.isSuccess();
		Bundle reply = null;
		Purchase purchase = null;
		try {
			if (success) {
				String itemId = null;
				purchase = Security.vp(purchaseData, signature);
				// Unverifiable data ends handling without any report.
				if (purchase == null) {
					return;
				}
				PurchaseStore store = this.helper.getPurchaseStore();
				itemId = store.find(purchase.getSku());
				InAppBilling billing = InAppBilling.getInstance();
				billing.updateState();
				if (InAppBilling.billingMode == 3) {
					// retry once, later, on another thread
					int retryCount = bundle.getInt("retries", 0);
					// The copy carries retries=1, so when RetryTask passes it back to onResult, a
					// second pass in mode 3 schedules nothing. If the mode has changed by then,
					// the other branches handle it.
					if (retryCount == 0) {
						retryCount++;
						bundle.putInt("retries", retryCount);
						// A separate bundle is passed to the delayed run, so clearing this one
						// later does not remove its keys.
						Bundle retryBundle = new Bundle(bundle);
						Runnable retryTask = new RetryTask(this, this, retryBundle);
						Thread retryThread = new Thread(retryTask);
						retryThread.start();
					}
				} else if (!TextUtils.isEmpty(itemId)) {
					InAppBilling.currentItemId = itemId;
					store.load();
					// The item is removed for every known item id, before the code decides whether
					// to report or consume it.
					store.remove(itemId);
					// Reporting wins when either shouldReport or isRestorable holds; consuming is
					// considered only when both are false.
					if (!this.helper.shouldReport(itemId) && !this.helper.isRestorable(itemId)) {
						if (this.helper.isConsumable(itemId) && !TextUtils.isEmpty(purchase.getToken())) {
							this.helper.consume(purchase);
						}
					} else {
						// Order id and token are joined by a pipe, e.g. "A1" and "t9" give
						// "A1|t9".
						String orderInfo = purchase.getOrderId() + "|" + purchase.getToken();
						bundle.clear();
						// The report uses the same keys and values as ConsumeHandler's success
						// report: 6 first, step 2 and status 2.
						bundle.putInt(InAppBilling.getString(0, 12), 6);
						byte[] emptyBytes = new String().getBytes();
						String currentItemId = InAppBilling.currentItemId;
						byte[] itemIdBytes = InAppBilling.currentItemId != null ? currentItemId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 17), itemIdBytes);
						String sku = purchase.getSku();
						byte[] skuBytes = purchase.getSku() != null ? sku.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 18), skuBytes);
						String userId = InAppBilling.userId;
						byte[] userIdBytes = InAppBilling.userId != null ? userId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 21), userIdBytes);
						String serverId = InAppBilling.serverId;
						byte[] serverIdBytes = InAppBilling.serverId != null ? serverId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 28), serverIdBytes);
						String characterId = InAppBilling.characterId;
						byte[] characterIdBytes = InAppBilling.characterId != null ? characterId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 22), characterIdBytes);
						String fixedValue = InAppBilling.getString(0, 94);
						byte[] fixedValueBytes = fixedValue.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 19), fixedValueBytes);
						long purchaseTime = purchase.getPurchaseTime();
						bundle.putLong(InAppBilling.getString(0, 20), purchaseTime);
						byte[] orderInfoBytes = orderInfo.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 23), orderInfoBytes);
						bundle.putInt(InAppBilling.getString(0, 14), 2);
						String purchaseText = purchase.toString();
						byte[] purchaseTextBytes = purchaseText.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 65), purchaseTextBytes);
						String purchaseSignature = purchase.getSignature();
						byte[] purchaseSignatureBytes = purchaseSignature.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 66), purchaseSignatureBytes);
						bundle.putInt(InAppBilling.getString(0, 13), 2);

						// hand the bundle to a static method resolved by reflection
						try {
							Class targetClass = Class.forName(InAppBilling.getString(5, 131));
							Method targetMethod = targetClass.getMethod(InAppBilling.getString(0, 145), Bundle.class);
							Object returned = targetMethod.invoke(null, bundle);
							reply = (Bundle) returned;
						} catch (Exception e) {
						}
					}

				} else {
					// With no store match, the Base64-decoded developer payload is parsed by
					// Payload, and its flag picks the route; an undecodable payload throws into
					// the outer catch.
					byte[] payloadBytes = Base64.decode(purchase.getDeveloperPayload());
					String payloadText = new String(payloadBytes);
					Payload payload = new Payload(payloadText);
					String flag = payload.getFlag();
					// Flag "1" reports the purchase with an empty item id, because none was found.
					if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
						String orderInfo = purchase.getOrderId() + "|" + purchase.getToken();
						bundle.clear();
						bundle.putInt(InAppBilling.getString(0, 12), 6);
						byte[] emptyBytes = new String().getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 17), emptyBytes);
						String sku = purchase.getSku();
						byte[] skuBytes = purchase.getSku() != null ? sku.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 18), skuBytes);
						String userId = InAppBilling.userId;
						byte[] userIdBytes = InAppBilling.userId != null ? userId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 21), userIdBytes);
						String serverId = InAppBilling.serverId;
						byte[] serverIdBytes = InAppBilling.serverId != null ? serverId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 28), serverIdBytes);
						String characterId = InAppBilling.characterId;
						byte[] characterIdBytes = InAppBilling.characterId != null ? characterId.getBytes() : emptyBytes;
						bundle.putByteArray(InAppBilling.getString(0, 22), characterIdBytes);
						String fixedValue = InAppBilling.getString(0, 94);
						byte[] fixedValueBytes = fixedValue.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 19), fixedValueBytes);
						long purchaseTime = purchase.getPurchaseTime();
						bundle.putLong(InAppBilling.getString(0, 20), purchaseTime);
						byte[] orderInfoBytes = orderInfo.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 23), orderInfoBytes);
						bundle.putInt(InAppBilling.getString(0, 14), 2);
						String purchaseText = purchase.toString();
						byte[] purchaseTextBytes = purchaseText.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 65), purchaseTextBytes);
						String purchaseSignature = purchase.getSignature();
						byte[] purchaseSignatureBytes = purchaseSignature.getBytes();
						bundle.putByteArray(InAppBilling.getString(0, 66), purchaseSignatureBytes);
						bundle.putInt(InAppBilling.getString(0, 13), 2);
						try {
							Class targetClass = Class.forName(InAppBilling.getString(5, 131));
							Method targetMethod = targetClass.getMethod(InAppBilling.getString(0, 145), Bundle.class);
							Object target = null;
							Object returned = targetMethod.invoke(target, bundle);
							reply = (Bundle) returned;
						} catch (Exception e) {
							;
						}
					} else if (!TextUtils.isEmpty(flag) && flag.equals("0") && !TextUtils.isEmpty(purchase.getToken())) {
						this.helper.consume(purchase);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
