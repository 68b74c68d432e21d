// Stand-in for Google Play services (common): the outcome of a failed GoogleApiClient connection.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mErrorCode;
	private final Intent mResolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		mErrorCode = errorCode;
		mResolution = resolution;
	}

	public boolean hasResolution() {
		return mResolution != null;
	}

	/** Starts the screen that lets the user resolve the failure; its result comes back with requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(mResolution, requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + mErrorCode + ", resolution=" + mResolution + "}";
	}
}
