/*
 * Builds and shows a themed permission alert on PermissionPlugin.activity when run as a Runnable.
 * The showSettings flag picks the button pair: Cancel with Open Settings, or Continue with Retry.
 * Each button gets a listener that writes its own result code into
 * PermissionPlugin.permissionResult.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ralvitec.disneymagickingdoms.R;

final class PermissionDialogTask implements Runnable {
  final boolean showSettings;
  final String title;
  final String message;
  
  PermissionDialogTask(boolean showSettings, String title, String message) {
    this.showSettings = showSettings;
    this.title = title;
    this.message = message;
  }
  
  @Override
  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(PermissionPlugin.activity, 
          R.style.Theme_PermissionPopup));
    if (showSettings) {
      builder.setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton(R.string.UTILS_SKB_CANCEL, new PermissionCancelListener(this));
      builder.setPositiveButton(R.string.UTILS_SKB_OPEN_SETTINGS, new PermissionSettingsListener(this));
    } else {
      builder.setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton(R.string.PERMISSION_ERROR_BUTTON_CONTINUE, new PermissionContinueListener(this));
      builder.setPositiveButton(R.string.UTILS_SKB_RETRY, new PermissionRetryListener(this));
    }
    AlertDialog alert = builder.create();
    // Turning off both back-key cancel and outside-touch dismissal means the dialog cannot be
    // closed without one of the two button listeners running.
    alert.setCancelable(false);
    alert.setCanceledOnTouchOutside(false);
    alert.show();
  }
}
