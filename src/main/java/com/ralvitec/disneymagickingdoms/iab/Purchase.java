/*
 * An immutable purchase parsed once from the store JSON. The raw text is kept for toString, and
 * the signature is stored alongside it.
 */
package com.ralvitec.disneymagickingdoms.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in JSON, with the signature it came with.
 */
class Purchase {
	private final String json;
	private final String signature;
	private final String orderId;
	private final String sku;
	private final long purchaseTime;
	private final String developerPayload;
	private final String token;

	Purchase(String json, String signature) throws JSONException {
		// Invalid JSON throws here. A missing key gives "" for the string fields and 0 for
		// purchaseTime, never null.
		JSONObject o = new JSONObject(json);
		this.json = json;
		this.signature = signature;
		orderId = o.optString("orderId");
		sku = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}

	String getOrderId() {
		return orderId;
	}

	String getSku() {
		return sku;
	}

	long getPurchaseTime() {
		return purchaseTime;
	}

	String getDeveloperPayload() {
		return developerPayload;
	}

	String getToken() {
		return token;
	}

	String getSignature() {
		return signature;
	}

	/**
	 * Returns the JSON exactly as received, which GMPHelper.consume embeds inside a JSON array.
	 */
	@Override
	public String toString() {
		return json;
	}
}
