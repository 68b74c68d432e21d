/*
 * Retries an owned-items query: it waits five seconds, then runs a new QueryOwnedItemsTask with
 * the owner's utils, callback and bundle.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

class OwnedItemsRetryTask implements Runnable {
	final QueryOwnedItemsTask owner;
	final Bundle bundle;

	OwnedItemsRetryTask(QueryOwnedItemsTask owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		try {
			// An interrupted sleep is ignored and the query starts at once.
			Thread.sleep(5000);
		} catch (Exception e) {
		}

		QueryOwnedItemsTask queryOwnedItemsTask = new QueryOwnedItemsTask(owner.utils, owner.callback);
		queryOwnedItemsTask.execute(bundle, InAppBillingPlugin.getActivityContext());
	}
}
