/*
 * Shows a non-cancelable alert dialog with up to three buttons and records what is showing in
 * AndroidUtils' static dialog fields. The buttons, the back key and dismissal are each handled by
 * a small listener class that holds this task as owner and reports to AndroidUtils with
 * dialogType. After show, the positive button's handler is replaced by one that opens the link.
 * The recorded fields let a repeated request for the same dialog be skipped.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

final class MessageBoxTask implements Runnable
{
	final String title;
	final String message;
	final String positiveLabel;
	final String negativeLabel;
	final String neutralLabel;
	final String url;
	
	final int dialogType;
	
	final boolean hasPositive;
	final boolean hasNegative;
	final boolean hasNeutral;
	
	MessageBoxTask(
			int type,
			String title, 
			String message,
			String positive,
			String negative, 
			String neutral,
			boolean hasPos,
			boolean hasNeg,
			boolean hasNeu,
			String url)
	{
		this.dialogType = type;
		this.title = title;
		this.message = message;
		this.positiveLabel = positive;
		this.negativeLabel = negative;
		this.neutralLabel = neutral;
		this.hasPositive = hasPos;
		this.hasNegative = hasNeg;
		this.hasNeutral = hasNeu;
		this.url = url;
	}
	
	@Override
	public void run() 
	{
		// Skips a request that matches the dialog still showing in type, title and message.
		// TextUtils.equals treats two nulls as equal, so null titles also match.
		if (AndroidUtils.dialogShowing && AndroidUtils.dialogType == dialogType &&
			TextUtils.equals(AndroidUtils.dialogTitle, title) && TextUtils.equals(AndroidUtils.dialogMessage, message))
			return;
		
		String titleStripped = "";
		String messageStripped = "";
		String positiveStripped = "";
		String negativeStripped = "";
		String neutralStripped = "";

		// Pipe characters are removed from all text, and null becomes an empty string. For
		// example, a title "A|B" shows as "AB".
		if (title != null)
		{
			titleStripped = title.replaceAll("[|]", "");
		}
		if(message != null)
		{
			messageStripped = message.replaceAll("[|]", "");
		}
		if (positiveLabel != null)
		{
			positiveStripped = positiveLabel.replaceAll("[|]", "");
		}
		if (negativeLabel != null)
		{
			negativeStripped = negativeLabel.replaceAll("[|]", "");
		}
		if (neutralLabel != null)
		{
			neutralStripped = neutralLabel.replaceAll("[|]", "");
		}
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AndroidUtils.activityRef.get());
		
		
		// set dialog message
		alertDialogBuilder
			.setTitle(titleStripped)
			.setMessage(messageStripped)
			.setCancelable(false);
		

		if (hasPositive)
		{
			alertDialogBuilder.setPositiveButton(positiveStripped, new MessagePositiveListener(this));
		}
		if (hasNegative)
		{
			alertDialogBuilder.setNegativeButton(negativeStripped, new MessageNegativeListener(this));
		}
		if (hasNeutral)
		{
			alertDialogBuilder.setNeutralButton(neutralStripped, new MessageNeutralListener(this));
		}
			
		alertDialogBuilder.setOnKeyListener(new MessageKeyListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setOnDismissListener(new MessageDismissListener(this));
		alertDialog.show();
		
		// These fields are set only after show. MessageDismissListener clears dialogShowing again,
		// which allows the same dialog to be shown later.
		AndroidUtils.dialogShowing = true;
		AndroidUtils.dialogType = dialogType;
		AndroidUtils.dialogTitle = title;
		AndroidUtils.dialogMessage = message;
		
		if (hasPositive) 
		{
			// replace the default handler so the positive button opens the link without closing the dialog
			Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// The button exists only after show, so this must stay below alertDialog.show(). From
			// here on, a positive tap runs MessageLinkClickListener instead of
			// MessagePositiveListener.
			positiveButton.setOnClickListener(new MessageLinkClickListener(this));
		}
		
	}
}
