/*
 * Maps the photo dialog's item index to an action, following FileChooserHelper's item order: 0
 * opens the camera and 1 opens the gallery. Any other index does nothing.
 */
package com.solsatra.glads;

import android.content.DialogInterface;

final class PhotoChoiceListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
			{
				FileChooserHelper.launchCamera();
			}
			break;
			
			case 1:
			{
				FileChooserHelper.launchGallery();
			}
			break;
		}
	}
}
