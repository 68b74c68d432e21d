package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;
import com.ralvitec.disneymagickingdoms.MainActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.ProxySelector;

/**
 * Java services for the native engine: dialogs, links, HTTP pings and lifecycle hooks. The engine
 * polls dialogPending/dialogShowing and confirmAnswered/confirmResult.
 */
public class AndroidUtils
{
	public static boolean logoDisplayed = false;
	public static boolean isMusicActive = false;
	public static boolean isUserMusicPaused = false;

	/**
	 * Dialog state the engine polls instead of getting a callback.
	 */
	static boolean confirmAnswered = false;
	static boolean confirmResult = false;
	static boolean dialogPending = false;
	static boolean dialogShowing = false;
	static int dialogType = 0;
	static String dialogTitle = null;
	static String dialogMessage = null;

	/**
	 * SetActivityRef must run first: the methods below call get() without a null check.
	 */
	static WeakReference<Activity> activityRef = null;

	public static void SetActivityRef(Activity activity)
	{
		activityRef = new WeakReference<Activity>(activity);
	}

	public static void onPreNativePause() {
	}

	public static void onPostNativePause() {
	}

	public static void onPreNativeResume() {
	}

	public static void onPostNativeResume() {
	}

	public static native void onPause();

	public static native void onResume();

	public static native void onNegativeChosen(int dialogType);

	public static native void onNeutralChosen(int dialogType);

	/**
	 * Shows a message box on the UI thread; dialogPending stays true until a button or BACK answers it.
	 */
	public static void ShowMessageBox(int type, String title, String message, String positive, String negative,
			String neutral, boolean hasPositive, boolean hasNegative, boolean hasNeutral, String url)
	{
		// Set before posting, so the engine sees the dialog as pending even before it shows.
		dialogPending = true;
		activityRef.get().runOnUiThread(new MessageBoxTask(type, title, message, positive, negative, neutral,
				hasPositive, hasNegative, hasNeutral, url));
	}

	/**
	 * Shows an OK(/Cancel) dialog; confirmAnswered turns true with confirmResult once it is answered.
	 */
	public static void ShowConfirmDialog(String title, String message, boolean cancelable)
	{
		// Reset before posting so an earlier answer is not read as this one's.
		confirmAnswered = false;
		activityRef.get().runOnUiThread(new ConfirmDialogTask(title, message, cancelable));
	}

	/**
	 * Fire-and-forget GET of each URL on a background thread.
	 */
	public static void SendHttpGetRequests(String[] urls)
	{
		// The cast passes the array itself as the argument list, one URL per element.
		new HttpGetTask().execute((Object[]) urls);
	}

	/**
	 * http and socket connections go direct from now on; other schemes keep the current selector.
	 */
	public static void EnableProxyBypass()
	{
		ProxySelector.setDefault(new ProxyBypassSelector(ProxySelector.getDefault()));
	}

	public static void MinimizeApplication()
	{
		// MainActivity.instance must be set before this is called.
		MainActivity.instance.moveToBack();
	}

	public static void openLink(int dialogType, String url)
	{
		activityRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static boolean IsSimReady()
	{
		// True only when the SIM state is exactly READY. Absent, locked or unknown states all give
		// false.
		TelephonyManager telephonyManager = (TelephonyManager) FrameworkApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Extra process names for MainActivity.killGameHackers, comma separated; null when there are none.
	 */
	public static String GetTextHack()
	{
		return null;
	}

	/**
	 * The app's external files folder, where the QA settings file lives.
	 * Null while external storage is unavailable.
	 */
	public static String RetrieveDataPath()
	{
		// A null type asks for the root of the app's external files folder.
		File folder = FrameworkApplication.getContext().getExternalFilesDir(null);
		return folder == null ? null : folder.getAbsolutePath();
	}
}
