/*
 * Waits ten seconds, then calls onResult on the given callback with the stored bundle. An
 * interrupted sleep still goes on to the call.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

class RetryTask implements Runnable {
	final Bundle bundle;
	final GMPCallback owner;
	final PurchaseHandler phCallback;

	RetryTask(PurchaseHandler handler, GMPCallback callback, Bundle bundle) {
		phCallback = handler;
		owner = callback;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(10000);
		} catch (Exception e) {
		}
		owner.onResult(bundle);
	}
}
