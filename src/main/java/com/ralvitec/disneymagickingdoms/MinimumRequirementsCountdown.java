/*
 * Counts down while the minimum-requirements warning dialog is shown, rewriting its message on
 * each tick with the seconds left and dismissing the dialog at the end.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.TextView;

class MinimumRequirementsCountdown extends CountDownTimer {
	final CheckMinimumRequirementsActivity activity;
	final AlertDialog dialog;

	MinimumRequirementsCountdown(CheckMinimumRequirementsActivity activity,
			long millisInFuture, long countDownInterval, AlertDialog dialog) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String originalMessage = activity
				.getString(R.string.not_reach_minimum_requirements_warning_content);
		String dismissMessageStr = activity.getString(
				R.string.not_reach_minimum_requirements_dismiss_dialog,
				(millisUntilFinished / 1000 - 1));
		String fullMessage = originalMessage + "\r\n\n" + dismissMessageStr;
		SpannableString span = new SpannableString(fullMessage);
		// The 0.8 size span starts at the end of the warning text, so only the line breaks and the
		// countdown line are smaller.
		span.setSpan(
				new RelativeSizeSpan(0.8F),
				activity.getString(
						R.string.not_reach_minimum_requirements_warning_content)
						.length(), fullMessage.length(), 0);
		TextView text = (TextView) dialog.findViewById(android.R.id.message);
		text.setText(span);
		text.setGravity(Gravity.CENTER);
	}

	@Override
	public void onFinish() {
		dialog.dismiss();
	}
}
