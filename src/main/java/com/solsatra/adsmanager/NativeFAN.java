/*
 * Runs one Facebook Audience Network native ad through shared static state: public calls post
 * runnables to FAN.parentViewGroup, so load, show, move and hide run on the UI thread in posting
 * order. FANLoadRunnable fills nativeAd, FANShowNativeRunnable applies the layout settings and
 * calls the no-argument ShowNative to build and attach nativeAdLayout, and FANHideNativeRunnable
 * calls DistroyNative and reports the outcome. m_isShown tells the hide step which event to send.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class NativeFAN
{
    public static NativeAd nativeAd = null;

	public static RelativeLayout nativeAdLayout = null;

	/**
	 * Set by the show runnable and cleared by the hide runnable; it picks between the finished
	 * event and error 100 on hide.
	 */
	static boolean m_isShown = false;

	public static void LoadNative(String placementId)
	{
		JavaUtils.AdsManagerLog("NativeFAN.java ", " LoadNative ", "(FAN): "+placementId );
		if( FAN.parentViewGroup != null )
		{
			// An attached ad is hidden first; that hide task is queued ahead of the load task, so
			// it destroys the old ad before a new one replaces nativeAd.
			if( nativeAdLayout != null )
				HideNative();

			FAN.parentViewGroup.post(new FANLoadRunnable(placementId));
        }
    }

    public static void ShowNative(int size_x, int size_y, int pos_x, int pos_y, String slayout)
	{
		if( FAN.parentViewGroup != null )
		{
			FAN.parentViewGroup.post(new FANShowNativeRunnable(size_x, size_y, pos_x, pos_y, slayout));
		}
	}

	
	public static void ChangeNative(int pos_x, int pos_y)
	{
		if( FAN.parentViewGroup != null )
		{
			FAN.parentViewGroup.post(new FANChangeNativeRunnable(pos_x, pos_y));
		}
	}
	

	/**
	 * Must run on the UI thread after JavaUtils has prepared the native views and layout params,
	 * since it adds those views directly.
	 */
	public static void ShowNative()
	{
		JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " (FAN)");

        //perform an early exit in case the ad is no longer available
		if (nativeAd == null)
		{
			return;
		}

		//wrap the entire ad inside a relativeLayout
		nativeAdLayout = new RelativeLayout(FAN.mainActivity);
		nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);

		//put the prepared AdView inside
		nativeAdLayout.addView(JavaUtils.nativeAdView);
		
		//place the close layout
		if( JavaUtils.hasCloseButton)
		{
			JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "ShowContentAdView(FAN): hasCloseButton");
			android.view.ViewGroup.LayoutParams oldParams = JavaUtils.closeAdButton.getLayoutParams();
			// The ViewGroup.LayoutParams constructor copies only width and height, which is why
			// margins are copied separately.
			RelativeLayout.LayoutParams adButtonLayout = new RelativeLayout.LayoutParams(oldParams);
			adButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Unlike the AdMob path, the close button goes in the top-right corner.
			adButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// keep the margins the button had in its original layout
			if( oldParams instanceof ViewGroup.MarginLayoutParams )
			{
				ViewGroup.MarginLayoutParams oldParamsMarginParams = (ViewGroup.MarginLayoutParams) oldParams;
				adButtonLayout.setMargins(oldParamsMarginParams.leftMargin, oldParamsMarginParams.topMargin,
					oldParamsMarginParams.rightMargin, oldParamsMarginParams.bottomMargin);
			}
			// The shared button may still sit in an earlier wrapper, and a view can have only one
			// parent.
			JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
			nativeAdLayout.addView(JavaUtils.closeAdButton, adButtonLayout);
			JavaUtils.closeAdButton.setOnClickListener(new FANCloseClickListener());
		}
		
        //set the ad_call_to_action text
        if (nativeAd.getAdCallToAction() != null && JavaUtils.nativeAdCallToAction != null )
        {
			JavaUtils.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }
		
        //set the ad_title text
        if (nativeAd.getAdTitle() != null && JavaUtils.nativeAdTitle != null)
		{
			JavaUtils.nativeAdTitle.setText(nativeAd.getAdTitle());
        }

        //set the ad_body text
        if (nativeAd.getAdBody() != null && JavaUtils.nativeAdBody != null)
		{
			JavaUtils.nativeAdBody.setText(nativeAd.getAdBody());
        }

        //set the cover photo
        if (nativeAd.getAdCoverImage() != null && JavaUtils.nativeMediaView != null)
		{
			MediaView nativeMediaView = (MediaView)JavaUtils.nativeMediaView;
			
			nativeAd.getAdCoverImage();
			nativeMediaView.setNativeAd(nativeAd);
        }

        //set the social context text
        if (nativeAd.getAdSocialContext() != null && JavaUtils.nativeAdSocialContext != null)
		{
			JavaUtils.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }

        //set the app icon
        if (nativeAd.getAdIcon() != null && JavaUtils.nativeAdIcon != null)
        {
            // The SDK helper downloads the icon into the view.
            NativeAd.downloadAndDisplayImage( nativeAd.getAdIcon() , JavaUtils.nativeAdIcon);
        }

        if (JavaUtils.nativeAdFavIcon != null)
		{
			//adChoicesView can only be added one time, remove all views before, if it's placed in a layout.
			JavaUtils.nativeAdFavIcon.removeAllViews();
			
			AdChoicesView adChoicesView = new AdChoicesView(FAN.mainActivity, nativeAd, true);
				
			JavaUtils.nativeAdFavIcon.addView(adChoicesView, 0);
        }

        //register the ad view for interaction
        nativeAd.registerViewForInteraction(JavaUtils.nativeAdView);

		FAN.parentViewGroup.addView(nativeAdLayout);
        FAN.NotifyEvent(2, 1);
		JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "Event NATIVE FAN VIEW" );
	}
	
	/**
	 * Only posts the teardown, so the ad stays on screen until the UI thread runs it.
	 */
	public static void HideNative()
	{
		if( FAN.parentViewGroup != null )
		{
			FAN.parentViewGroup.post(new FANHideNativeRunnable());
		}
	}
	
	public static void DistroyNative()
	{
		// Detaching the wrapper and clearing its children frees the shared ad view and close
		// button so the next show can add them again.
		if( FAN.parentViewGroup != null )
			FAN.parentViewGroup.removeView(nativeAdLayout);

		if (nativeAdLayout != null)
		{
			nativeAdLayout.removeAllViews();
			nativeAdLayout = null;
		}
		
		if (nativeAd != null)
		{
			nativeAd.destroy();

    		nativeAd = null;
        }
	}
}
