/*
 * Handles a purchase result. It verifies the purchase, maps its SKU to an item id through the
 * purchase store, and then takes one of three routes: it passes the purchase to
 * GMPUtils.handlePurchase in billing mode 3, reports it through a static method found by
 * reflection, or consumes it. A success is acted on only when the item matches
 * helper.pendingItemId, which is then cleared, so the pending item is handled once. A failed
 * result sets state 8 on InAppBilling and reports the response code with its description. All
 * exceptions are swallowed.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

class ConsumeHandler extends GMPCallback {
	final GMPHelper helper;

	ConsumeHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(Bundle bundle) {
		BillingResult result = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String purchaseData = bundle.getString("a7");
		String signature = bundle.getString("a8");
		boolean success = result.isSuccess();
		Bundle reply = null;
		if (success) {
			try {
				Purchase purchase = Security.vp(purchaseData, signature);
				// Signature or parse failures end handling with no report at all.
				if (purchase == null) {
					return;
				}
				String itemId = null;
				PurchaseStore store = this.helper.getPurchaseStore();
				// An empty or null item id skips both reporting and consuming, except in billing
				// mode 3.
				itemId = store.find(purchase.getSku());
				InAppBilling billing = InAppBilling.getInstance();
				billing.updateState();
				// Mode 3 hands the purchase over before any item id check, so it runs even when
				// find returned nothing.
				if (InAppBilling.billingMode == 3) {
					GMPUtils gmpUtils = GMPUtils.getInstance();
					gmpUtils.handlePurchase(InAppBillingPlugin.getActivityContext(), purchase, null);
				} else if (!TextUtils.isEmpty(itemId)) {
					InAppBilling.currentItemId = itemId;
					// Purchases for any item other than the pending one are neither reported nor
					// consumed here.
					if (!TextUtils.isEmpty(this.helper.pendingItemId)
							&& itemId.equals(this.helper.pendingItemId)) {
						this.helper.pendingItemId = null;
						// The report branch does not consume; only a non-reportable consumable
						// item with a non-empty token is consumed directly.
						if (this.helper.shouldReport(itemId)) {
							// Order id and token are joined by a pipe, e.g. order "A1" and token
							// "t9" give "A1|t9".
							String orderInfo = purchase.getOrderId() + "|" + purchase.getToken();
							// The incoming bundle is reused for the report, so its result keys are
							// gone from here on.
							bundle.clear();
							bundle.putInt(InAppBilling.getString(0, 12), 6);
							// Null ids become empty byte arrays in this report, whereas the
							// failure branch stores null for them.
							byte[] emptyBytes = new String().getBytes();
							String currentItemId = InAppBilling.currentItemId;
							byte[] itemIdBytes = InAppBilling.currentItemId != null ? currentItemId
									.getBytes() : emptyBytes;
							bundle.putByteArray(InAppBilling.getString(0, 17), itemIdBytes);
							String sku = purchase.getSku();
							byte[] skuBytes = purchase.getSku() != null ? sku.getBytes()
									: emptyBytes;
							bundle.putByteArray(InAppBilling.getString(0, 18), skuBytes);
							String userId = InAppBilling.userId;
							byte[] userIdBytes = InAppBilling.userId != null ? userId
									.getBytes() : emptyBytes;
							bundle.putByteArray(InAppBilling.getString(0, 21), userIdBytes);
							String serverId = InAppBilling.serverId;
							byte[] serverIdBytes = InAppBilling.serverId != null ? serverId
									.getBytes() : emptyBytes;
							bundle.putByteArray(InAppBilling.getString(0, 28), serverIdBytes);
							String characterId = InAppBilling.characterId;
							byte[] characterIdBytes = InAppBilling.characterId != null ? characterId
									.getBytes() : emptyBytes;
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
								// Class and method names come from InAppBilling.getString; a
								// failed lookup or invocation is ignored, so the report can be
								// dropped with no sign of it.
								Class targetClass = Class.forName(InAppBilling.getString(5,
										131));
								Method targetMethod = targetClass
										.getMethod(InAppBilling.getString(0, 145),
												Bundle.class);
								Object returned = targetMethod.invoke((Object) null, bundle);
								reply = (Bundle) returned;
							} catch (Exception e) {
								;
							}
						} else if (this.helper.isConsumable(itemId)
								&& !TextUtils.isEmpty(purchase.getToken())) {
							this.helper.consume(purchase);
						}
					}
				}
			} catch (Exception e) {
				;
			}
		} else {
			// Every failed result is reported, whatever item was pending, and pendingItemId is
			// left as it was.
			InAppBilling billing = InAppBilling.getInstance();
			billing.setState(8);
			billing.notifyState();
			bundle.clear();
			bundle.putInt(InAppBilling.getString(0, 12), 2);
			String currentItemId = InAppBilling.currentItemId;
			byte[] itemIdBytes = InAppBilling.currentItemId != null ? currentItemId.getBytes() : null;
			bundle.putByteArray(InAppBilling.getString(0, 17), itemIdBytes);
			String userId = InAppBilling.userId;
			byte[] userIdBytes = InAppBilling.userId != null ? userId.getBytes() : null;
			bundle.putByteArray(InAppBilling.getString(0, 21), userIdBytes);
			String serverId = InAppBilling.serverId;
			byte[] serverIdBytes = InAppBilling.serverId != null ? serverId.getBytes() : null;
			bundle.putByteArray(InAppBilling.getString(0, 28), serverIdBytes);
			String characterId = InAppBilling.characterId;
			byte[] characterIdBytes = InAppBilling.characterId != null ? characterId.getBytes() : null;
			bundle.putByteArray(InAppBilling.getString(0, 22), characterIdBytes);
			GMPUtils gmpUtils = GMPUtils.getInstance();
			// The description is looked up from the raw response code and stored beside it, with
			// step 3 and status -3.
			String errorDesc = gmpUtils.getResponseDesc(result.response);
			byte[] errorDescBytes = errorDesc != null ? errorDesc.getBytes() : null;
			bundle.putByteArray(InAppBilling.getString(0, 64), errorDescBytes);
			bundle.putInt(InAppBilling.getString(0, 63), result.response);
			bundle.putInt(InAppBilling.getString(0, 14), 3);
			bundle.putInt(InAppBilling.getString(0, 13), -3);

			try {
				Class targetClass = Class.forName(InAppBilling.getString(5, 131));
				Method targetMethod = targetClass.getMethod(InAppBilling.getString(0, 145),
						Bundle.class);
				Object returned = targetMethod.invoke((Object) null, bundle);
				reply = (Bundle) returned;
			} catch (Exception e) {
				;
			}
		}

	}
}
