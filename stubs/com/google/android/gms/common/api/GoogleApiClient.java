// Stand-in for Google Play services (common api): the client that signs the player in. It connects
// with the first Google account on the device as the player; with none, the connection fails with
// SIGN_IN_REQUIRED and the system's account chooser as the resolution.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context mContext;
	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mFailedListener;
	private Account mAccount;
	private boolean mConnecting;

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		mContext = context;
		mCallbacks = callbacks;
		mFailedListener = failedListener;
	}

	/** Connects in the background; the outcome reaches the callbacks on the main thread. */
	public void connect() {
		if (mAccount != null || mConnecting)
			return;
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!mConnecting)
					return;
				mConnecting = false;
				Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
				if (accounts.length == 0) {
					Intent chooser = AccountManager.newChooseAccountIntent(null, null, new String[] { ACCOUNT_TYPE }, null, null, null, null);
					mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, chooser));
				} else {
					mAccount = accounts[0];
					mCallbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		mConnecting = false;
		mAccount = null;
	}

	public boolean isConnected() {
		return mAccount != null;
	}

	public Context getContext() {
		return mContext;
	}

	/** The signed-in account, null when not connected. */
	public Account getAccount() {
		return mAccount;
	}
}
