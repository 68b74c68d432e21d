/*
 * ImageView that shows an image resource over the logo background drawable, scaled with FIT_CENTER
 * to fit the target size.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.app.Activity;
import android.widget.ImageView;

import com.ralvitec.disneymagickingdoms.R;

class LogoImageView extends ImageView 
{
	public LogoImageView(Activity activity,int imageResourceID, int targetWidth, int targetHeight)
	{
		super(activity);
		
		setImageResource(imageResourceID);
		setBackgroundResource(R.drawable.logo_background_color);
		setScaleType(ScaleType.FIT_CENTER);
		setSize(targetWidth, targetHeight);
	}
	
	/**
	 * Applies each target as both the minimum and the maximum dimension. The constructor uses it
	 * too, so later calls resize the same view.
	 */
	public void setSize(int targetWidth, int targetHeight) 
	{
		this.setMinimumWidth(targetWidth);
		this.setMinimumHeight(targetHeight);
		this.setMaxWidth(targetWidth);
		this.setMaxHeight(targetHeight);
	}
}
