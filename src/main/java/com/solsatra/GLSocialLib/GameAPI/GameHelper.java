package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in life cycle of the Games and Plus clients: silent and user-initiated connects, the
 * resolution screen (request code 9001), the access token for REST calls and the last sign-in
 * error. Every outcome goes to the GameHelperListener.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	/**
	 * onActivityResult ignores any other request code, so the resolution screen must be started
	 * with this one.
	 */
	static final int RC_RESOLVE = 9001;
	private static final String PREFS_NAME = "GameHelper";
	private static final String KEY_INITIAL_LOGIN = "initialLoginPerformed";

	private Activity mActivity;
	private GameHelperListener mListener;
	private GoogleApiClient mGoogleApiClient;
	private int mRequestedClients;
	private boolean mUserInitiated;
	/**
	 * True only while a resolution screen is up; it blocks a second screen and lets
	 * onActivityResult drop stray results.
	 */
	private boolean mExpectingResolution;
	private boolean mSignInCancelled;
	private ConnectionResult mConnectionResult;
	private Object mSignInError;
	// Access token for the REST calls, null while signed out
	String mToken;

	public GameHelper(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * The app state (cloud save) client is no longer offered by the services, so addAppState only
	 * shows in the log.
	 */
	public void setup(GameHelperListener listener, int clients, boolean addAppState)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: setup clients=" + clients + " appState=" + addAppState);
		mListener = listener;
		mRequestedClients = clients;
		// The helper is both the connection and the failure listener, so every outcome passes
		// through onConnected or onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient(mActivity, this, this);
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}

	public boolean isSignedIn()
	{
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	/** True once any sign-in has succeeded on this device. */
	public boolean isInitialLoginPerformed()
	{
		return prefs().getBoolean(KEY_INITIAL_LOGIN, false);
	}

	/** Silent connect: a failure is reported without showing any screen. */
	public void onStart(Activity activity)
	{
		mActivity = activity;
		// Silent: onConnectionFailed then only reports the failure and keeps it, without showing a
		// screen.
		mUserInitiated = false;
		connect();
	}

	/** The auto-login's silent connect, as onStart. */
	public void onStartAuthOnly(Activity activity)
	{
		onStart(activity);
	}

	/** Connects, showing the resolution screen if the services ask for one. */
	public void beginUserInitiatedSignIn()
	{
		mUserInitiated = true;
		mSignInCancelled = false;
		mSignInError = null;
		// A failure kept from an earlier silent connect is resolved at once instead of connecting
		// again.
		if (mConnectionResult != null && !isSignedIn())
			resolveConnectionResult();
		else
			connect();
	}

	private void connect()
	{
		if (mGoogleApiClient == null)
		{
			ConsoleAndroidGLSocialLib.Log_Minor_Error("GameHelper: connect before setup");
			// Without a client the listener still hears of the failure, so callers are not left
			// waiting.
			notifyListener(false);
		}
		else if (isSignedIn())
			notifyListener(true);
		else
			mGoogleApiClient.connect();
	}

	public void signOut()
	{
		mToken = null;
		// Cleared so a later user sign-in connects afresh instead of resolving an old failure.
		mConnectionResult = null;
		if (mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		mConnectionResult = null;
		mUserInitiated = false;
		// GoogleAuthUtil expects the scope with an "oauth2:" prefix.
		mToken = GoogleAuthUtil.getToken(mActivity, mGoogleApiClient.getAccount().name, "oauth2:" + RestManager.SIMPLE_SCOPE);
		// The flag is never cleared here, not even by signOut.
		prefs().edit().putBoolean(KEY_INITIAL_LOGIN, true).apply();
		notifyListener(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: onConnectionFailed " + result);
		// Kept so a later beginUserInitiatedSignIn can resolve it without a new connect.
		mConnectionResult = result;
		if (mUserInitiated)
			resolveConnectionResult();
		else
			notifyListener(false);
	}

	private void resolveConnectionResult()
	{
		// Only one resolution screen at a time; a second request is dropped without notice.
		if (mExpectingResolution)
			return;
		if (mConnectionResult.hasResolution())
		{
			mExpectingResolution = true;
			mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
		}
		else
			giveUp(mConnectionResult);
	}

	/** Result of the resolution screen: OK connects again, anything else ends the sign-in. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		// Results for other codes, or with no resolution started, are ignored.
		if (requestCode != RC_RESOLVE || !mExpectingResolution)
			return;
		mExpectingResolution = false;
		if (responseCode == Activity.RESULT_OK)
			connect();
		else if (responseCode == Activity.RESULT_CANCELED)
		{
			mSignInCancelled = true;
			// A cancel is not an error: getSignInError stays null while IsSignInCancelled turns
			// true, and the next user sign-in connects afresh.
			mConnectionResult = null;
			giveUp(null);
		}
		else
			giveUp("activityResultCode:" + responseCode);
	}

	private void giveUp(Object error)
	{
		mSignInError = error;
		// Ends the user-initiated attempt, so a later silent failure is only reported.
		mUserInitiated = false;
		notifyListener(false);
	}

	private void notifyListener(boolean success)
	{
		if (mListener == null)
			return;
		if (success)
			mListener.onSignInSucceeded();
		else
			mListener.onSignInFailed();
	}

	public boolean HasClient(int client)
	{
		// Clients are bit flags: with CLIENT_GAMES | CLIENT_PLUS (3), HasClient(CLIENT_PLUS) is
		// true.
		return (mRequestedClients & client) != 0;
	}

	public void removeClient(int client)
	{
		// Clears only that bit: 3 & ~2 leaves 1, the games client.
		mRequestedClients &= ~client;
	}

	public void addClient(int client)
	{
		mRequestedClients |= client;
	}

	/** The services come with the app, so they are always available. */
	public int isGooglePlayServicesAvailable()
	{
		return ConnectionResult.SUCCESS;
	}

	public boolean hasSignInError()
	{
		return mSignInError != null;
	}

	public Object getSignInError()
	{
		return mSignInError;
	}

	public boolean IsSignInCancelled()
	{
		return mSignInCancelled;
	}

	private SharedPreferences prefs()
	{
		// Private preferences file, read through mActivity, which the constructor and onStart set.
		return mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
