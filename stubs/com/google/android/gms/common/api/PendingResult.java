// Stand-in for Google Play services (common api): a call's result, worked out when the call is made
// and delivered to the callback on the main thread, as the services do.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public void setResultCallback(final ResultCallback<R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(mResult);
			}
		});
	}
}
