/*
 * Answers the pending file-chooser request with null when the photo dialog is dismissed without a
 * choice.
 */
package com.solsatra.glads;

import android.content.DialogInterface;

final class PhotoCancelListener implements DialogInterface.OnCancelListener
{
	@Override
	public void onCancel (DialogInterface dialog)
	{
		FileChooserHelper.deliverResult(null);
	}
}
