/*
 * Lists owned items of the type given in "b2", page by page, and passes each verified entry to the
 * callback. If the setup or async check throws, it runs again later on a new thread through
 * OwnedItemsRetryTask. A remote error, a nonzero response or a page missing any of its three lists
 * ends the loop. For every entry the callback gets the same bundle, holding "a4" 0 with "a7" and
 * "a8", or "a4" -1003 when verification fails. Each return after startAsync calls endAsync.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

class QueryOwnedItemsTask extends BillingTask {
	final GMPUtils utils;
	GMPCallback callback = null;

	public QueryOwnedItemsTask(GMPUtils utils, GMPCallback callback)
	{
		super();
		this.utils = utils;
		this.callback = callback;

	}

	@Override
	protected Integer doInBackground(Bundle bundle) {
		try {
			this.utils.checkSetupDone(" ");
			this.utils.startAsync(" ");
		} catch (Exception e) {
			// busy: try again later on another thread
			Runnable queryRetryTask = new OwnedItemsRetryTask(this, bundle);
			Thread queryRetryThread = new Thread(queryRetryTask);
			queryRetryThread.start();
			return new Integer(0);
		}
		String continueToken = null;
		String itemType = bundle.getString("b2");
		// Cleared after the type is read, because the bundle is reused for every per-item
		// callback.
		bundle.clear();

		// page through the owned items until no continuation token is returned
		while (true) {
			int apiVersion = 3;
			Bundle ownedItems;
			try {
				String packageName = this.utils.context.getPackageName();
				// A null continuation token requests the first page.
				ownedItems = this.utils.service.getPurchases(apiVersion, packageName, itemType, continueToken);
			} catch (RemoteException e) {
				this.utils.endAsync();
				return new Integer(0);
			}

			int response = this.utils.getResponseCode(ownedItems);
			if (response != 0) {
				this.utils.endAsync();
				return new Integer(0);
			}

			String idListKey = InAppBilling.getString(0, 5);
			if (!ownedItems.containsKey(idListKey) || !ownedItems.containsKey(InAppBilling.getString(0, 6)) || !ownedItems.containsKey(InAppBilling.getString(0, 7))) {
				this.utils.endAsync();
				return new Integer(0);
			}

			ArrayList<String> idList = ownedItems.getStringArrayList(InAppBilling.getString(0, 5));
			ArrayList<String> dataList = ownedItems.getStringArrayList(InAppBilling.getString(0, 6));
			ArrayList<String> signatureList = ownedItems.getStringArrayList(InAppBilling.getString(0, 7));

			// The data list sets the bound; the id and signature lists are read at the same index.
			for (int index = 0; index < dataList.size(); ++index) {
				String purchaseData = dataList.get(index);
				String signature = signatureList.get(index);
				String itemId = idList.get(index);
				Purchase purchase = Security.vp(purchaseData, signature);
				if (purchase == null) {
					response = -1003;
					// The bundle is not cleared between entries, so on a failed entry "a7" and
					// "a8" still hold the previous entry's values.
					bundle.putInt("a4", response);

					if (callback != null) {
						callback.onResult(bundle);
					}
				} else {
					if (TextUtils.isEmpty(purchase.getToken())) {
						;
					}

					response = 0;
					bundle.putInt("a4", response);
					bundle.putString("a7", purchaseData);
					bundle.putString("a8", signature);
					if (callback != null) {
						callback.onResult(bundle);
					}
				}
			}

			// An empty or missing token ends paging; otherwise the token is passed to the next
			// getPurchases call.
			continueToken = ownedItems.getString(InAppBilling.getString(0, 8));
			if (TextUtils.isEmpty(continueToken)) {
				this.utils.endAsync();
				Integer done = new Integer(0);
				return done;
			}
		}
	}
}
