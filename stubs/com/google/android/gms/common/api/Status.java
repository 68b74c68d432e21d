// Stand-in for Google Play services (common api): the status of a call, 0 or less being success.
package com.google.android.gms.common.api;

public class Status {
	private final int mStatusCode;

	public Status(int statusCode) {
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public boolean isSuccess() {
		return mStatusCode <= 0;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + mStatusCode + "}";
	}
}
