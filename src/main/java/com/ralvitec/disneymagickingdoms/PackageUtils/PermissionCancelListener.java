/*
 * Handles the Cancel button of the Open Settings variant of the permission dialog by storing
 * result code 1 in PermissionPlugin.permissionResult and calling nativeSetResumeVOX.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnClickListener {
  final PermissionDialogTask owner;

  PermissionCancelListener(PermissionDialogTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int id) {
    PermissionPlugin.permissionResult = 1;
    JNIBridge.nativeSetResumeVOX();
  }
}
