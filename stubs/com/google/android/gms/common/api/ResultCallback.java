// Stand-in for Google Play services (common api): receives a PendingResult through onResult(R).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
