/*
 * Keeps the activity from onPluginStart, which must run before either Show method, and posts
 * permission dialogs to its UI thread. Each Show method first resets the field the engine polls,
 * so the engine sees an answer only after the new dialog sets it. The check methods ask the
 * application context whether a permission is granted.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

/**
 * Permission dialogs for the engine. It polls permissionResult (1 cancel/continue, 2 retry, 3 settings)
 * and popupAcknowledged.
 */
public class PermissionPlugin implements Plugin
{
	static Activity activity = null;
	static int permissionResult = 0;
	static boolean popupAcknowledged = false;

	@Override
	public void onPluginStart(Activity myActivity, ViewGroup rootView)
	{
		activity = myActivity;
	}

	/**
	 * Engine entry: asks the user about a missing permission (Cancel/Open settings or Continue/Retry).
	 */
	public static void ShowPermissionDialog(boolean showSettings, String title, String message)
	{
		// Reset to 0, which is none of the answer codes, so an answer left from an earlier dialog
		// is not taken for this one.
		permissionResult = 0;
		activity.runOnUiThread(new PermissionDialogTask(showSettings, title, message));
	}

	/**
	 * Engine entry: explains a permission before it is asked for; OK sets popupAcknowledged.
	 */
	public static void ShowPermissionPopup(String title, String message)
	{
		// Cleared so an acknowledgement of an earlier popup does not count for this one.
		popupAcknowledged = false;
		activity.runOnUiThread(new PermissionPopupTask(title, message));
	}

	/**
	 * Checks the calling process or this app; true only for PERMISSION_GRANTED.
	 */
	static boolean isGranted(String permission)
	{
		Context context = FrameworkApplication.getContext();
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isLocationPermissionEnabled()
	{
		// Either fine or coarse location is enough.
		return isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	public static boolean isContactsPermissionEnabled()
	{
		return isGranted(Manifest.permission.GET_ACCOUNTS);
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}
}
