package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;

import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;

/**
 * When the requirements dialog is dismissed, stores false under the activity's showAgainKey in
 * prefsName if the checkbox is ticked. In every case it then sets result code 1 and finishes the
 * activity.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    final CheckMinimumRequirementsActivity activity;

    DismissListener(CheckMinimumRequirementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.checkBox.isChecked()) {
            SUtils.setPreference(this.activity, this.activity.showAgainKey, Boolean.valueOf(false), this.activity.prefsName);
        }
        this.activity.setResult(1);
        this.activity.finish();
    }
}
