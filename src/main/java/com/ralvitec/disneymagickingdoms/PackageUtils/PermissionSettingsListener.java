/*
 * Handles the Open Settings button: it calls nativeSetResumeVOX, stores result code 3, then opens
 * this package's system app-details screen.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PermissionSettingsListener implements DialogInterface.OnClickListener {
  final PermissionDialogTask owner;

  PermissionSettingsListener(PermissionDialogTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int id) {  
    JNIBridge.nativeSetResumeVOX();
    PermissionPlugin.permissionResult = 3;
    // If starting the app-details screen throws, the catch opens the general application settings
    // list instead; both intents set FLAG_ACTIVITY_NEW_TASK.
    try {
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.parse("package:com.ralvitec.disneymagickingdoms"));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PermissionPlugin.activity.startActivity(intent);
    } catch (Exception e) {
      // Fall back to the general application settings screen
      Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PermissionPlugin.activity.startActivity(intent);
    } 
  }
}
