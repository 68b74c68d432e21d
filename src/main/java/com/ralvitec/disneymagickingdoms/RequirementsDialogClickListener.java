/*
 * Any button of the requirements dialog stores false under the show-again key if the checkbox is
 * ticked, then finishes the activity with result code 1.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.DialogInterface;

import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;

class RequirementsDialogClickListener implements DialogInterface.OnClickListener {
	final CheckMinimumRequirementsActivity activity;

	RequirementsDialogClickListener(CheckMinimumRequirementsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.checkBox.isChecked()) {
			// An unticked box leaves the stored preference as it was.
			SUtils.setPreference(this.activity, this.activity.showAgainKey, Boolean.valueOf(false), this.activity.prefsName);
		}
		this.activity.setResult(1);
		this.activity.finish();
	}
}
