// Stand-in for Google Play services (common api): receives a PendingResult. Callers override
// either a(R) or onResult(R); PendingResult calls both.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	default void a(R result) {
	}

	default void onResult(R result) {
	}
}
