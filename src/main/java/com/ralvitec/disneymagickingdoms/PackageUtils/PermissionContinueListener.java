/*
 * Handles the Continue button of the Retry variant of the permission dialog; it stores the same
 * result code 1 as Cancel and also calls nativeSetResumeVOX.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class PermissionContinueListener implements DialogInterface.OnClickListener {
  final PermissionDialogTask owner;

  PermissionContinueListener(PermissionDialogTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int id) {
    PermissionPlugin.permissionResult = 1;
    JNIBridge.nativeSetResumeVOX();
  }
}
