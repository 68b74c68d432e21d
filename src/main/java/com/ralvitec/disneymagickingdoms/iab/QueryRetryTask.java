/*
 * Waits five seconds on its own thread, then runs a new QueryPurchasesTask with the owner's utils
 * and callback and the same bundle. An interrupted sleep still goes on to that run.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

class QueryRetryTask implements Runnable {
	final QueryPurchasesTask owner;
	final Bundle bundle;

	QueryRetryTask(QueryPurchasesTask owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000);
		} catch (Exception e) {
		}

		QueryPurchasesTask queryPurchasesTask = new QueryPurchasesTask(owner.utils, owner.callback);
		queryPurchasesTask.execute(bundle, InAppBillingPlugin.getActivityContext());
	}

}
