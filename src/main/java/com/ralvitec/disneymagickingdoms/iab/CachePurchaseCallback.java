/*
 * Collects verified purchases into the static GMPHelper.cachedPurchases, keyed by SKU. The first
 * purchase stored for a SKU is kept, and later ones are ignored. Failed results, unverifiable data
 * and any exception leave the cache unchanged.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

class CachePurchaseCallback extends GMPCallback {
	final GMPHelper helper;

	CachePurchaseCallback(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(Bundle bundle) {
		BillingResult result = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String purchaseData = bundle.getString("a7");
		String signature = bundle.getString("a8");
		boolean success = result.isSuccess();
		if (success) {
			try {
				Purchase purchase = Security.vp(purchaseData, signature);
				if (purchase != null && !GMPHelper.cachedPurchases.containsKey(purchase.getSku())) {
					GMPHelper.cachedPurchases.put(purchase.getSku(), purchase);
				}
			} catch (Exception e) {
				;
			}

		}
	}
}
