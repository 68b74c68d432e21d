/*
 * Handles the Retry button by storing result code 2; unlike Continue and Cancel, it does not call
 * nativeSetResumeVOX.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.content.DialogInterface;

class PermissionRetryListener implements DialogInterface.OnClickListener {
  final PermissionDialogTask owner;

  PermissionRetryListener(PermissionDialogTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int id) {
    PermissionPlugin.permissionResult = 2;
  }
}
