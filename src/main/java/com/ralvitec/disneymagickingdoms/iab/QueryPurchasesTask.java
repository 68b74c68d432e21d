/*
 * Consumes the first purchase in the JSON array "b1" inside the JSON object stored under "b1". It
 * reports the outcome in "a4": 0 on success, the service's response on a BillingException, and
 * -1010 when the array is missing or empty. If startAsync throws, QueryRetryTask runs the whole
 * task again later.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueryPurchasesTask extends BillingTask {
	final GMPUtils utils;
	GMPCallback callback = null;

	public QueryPurchasesTask(GMPUtils utils, GMPCallback callback)
	{
		super();
		this.utils = utils;
		this.callback = callback;

	}

	@Override
	protected Integer doInBackground(Bundle bundle) {
		try {
			this.utils.startAsync(" ");
		} catch (Exception e) {
			// busy: try again later on another thread
			Runnable queryRetryTask = new QueryRetryTask(this, bundle);
			Thread queryRetryThread = new Thread(queryRetryTask);
			queryRetryThread.start();
			return new Integer(0);
		}

		String json = bundle.getString("b1");
		JSONArray items;
		try {
			JSONObject root = new JSONObject(json);
			items = root.optJSONArray("b1");
			bundle.clear();
			// Only the first element is used, e.g. three entries still lead to one consume.
			if (items != null && items.length() != 0) {
				JSONObject first = items.getJSONObject(0);
				String firstJson = first.toString();
				Purchase purchase = new Purchase(firstJson, null);

				try {
					this.utils.consume(purchase);
					bundle.putInt("a4", 0);
				} catch (BillingException e) {
					bundle.putInt("a4", e.getResult().getResponse());
				}
			} else {
				bundle.putInt("a4", -1010);
			}
		} catch (JSONException e) {
			// On malformed JSON the bundle is not cleared and gets no new "a4", but endAsync and
			// the callback still run.
			;
		}

		this.utils.endAsync();
		if (this.callback != null) {
			this.callback.onResult(bundle);
		}

		return new Integer(0);
	}
}
