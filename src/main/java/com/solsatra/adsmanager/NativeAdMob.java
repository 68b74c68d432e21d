/*
 * Drives one AdMob native content ad through shared static state. Public calls post tasks to
 * AdMob.parentViewGroup, which run on the UI thread in posting order; NativeAdMobListener stores
 * the loaded ad, and ShowContentAdView wraps the prepared JavaUtils views in nativeAdLayout and
 * attaches it. m_hideWasCalled lets a hide cancel a show or load that is still pending, and
 * DistroyNative clears the layout and the ad.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class NativeAdMob
{
	public static RelativeLayout nativeAdLayout = null;
	public static NativeContentAd nativeContentAd = null;
	
	public static NativeAdMobListener nativeAdMobListener = null;

	static boolean m_loadWasCalled = false;
	static boolean m_showWasCalled = false;
    /**
     * Set by HideNative and cleared by LoadNative; while true, ShowNative posts nothing and a
     * freshly loaded ad is destroyed by the listener.
     */
    public static boolean m_hideWasCalled = false;

	public static void LoadNative(String unitIDNative)
	{
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " LoadNative ", "LoadNative(AdMob): "+unitIDNative );
		if( AdMob.parentViewGroup != null )
		{
			// An attached ad is hidden first; its hide task is queued ahead of the load task, so
			// it runs first.
			if( nativeAdLayout != null )
				HideNative();

            nativeAdMobListener = new NativeAdMobListener();

			AdMob.parentViewGroup.post(new LoadNativeAdMobTask(unitIDNative));
			m_loadWasCalled = true;
			m_showWasCalled = false;
            // Reset after the hide above has set it, so the new load is not cancelled.
            m_hideWasCalled = false;
		}
	}

	
	public static void ShowNative(int size_x, int size_y, int pos_x, int pos_y, String slayout)
	{
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowNative ", 
				"ShowNative(AdMob): (size_x: "+size_x+", size_y: "+size_y+", pos_x: "+pos_x+", pos_y: "+pos_y+", layout: "+slayout );
		
		if( AdMob.parentViewGroup != null )
		{
			m_showWasCalled = true;
            // A hide requested since the last load cancels this show, though m_showWasCalled still
            // records the request.
            if (!m_hideWasCalled)
    			AdMob.parentViewGroup.post(new ShowNativeAdMobTask(size_x, size_y, pos_x, pos_y, slayout));
		}
	}

	
	public static void ChangeNative(int pos_x, int pos_y)
	{
		if( AdMob.parentViewGroup != null )
		{
			AdMob.parentViewGroup.post(new ChangeNativePositionTask(pos_x, pos_y));
		}
	}
	

	/**
	 * Does nothing until the listener has stored nativeContentAd; an ad that finished loading
	 * after a hide was never stored.
	 */
	public static void ShowContentAdView()
    {
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "ShowContentAdView(AdMob)");

        if (nativeContentAd != null)
        {
			nativeAdLayout = new RelativeLayout(AdMob.mainActivity);
			nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
			if( JavaUtils.hasCloseButton)
			{
				JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "ShowContentAdView(AdMob): hasCloseButton");
				android.view.ViewGroup.LayoutParams oldParams = JavaUtils.closeAdButton.getLayoutParams();
				// The old params' static type selects the ViewGroup.LayoutParams constructor,
				// which copies only width and height, hence the separate margin copy.
				RelativeLayout.LayoutParams adButtonLayout = new RelativeLayout.LayoutParams(oldParams);
				adButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// keep the margins the button had in its original layout
				if( oldParams instanceof ViewGroup.MarginLayoutParams )
				{
					ViewGroup.MarginLayoutParams oldParamsMarginParams = (ViewGroup.MarginLayoutParams) oldParams;
					adButtonLayout.setMargins(oldParamsMarginParams.leftMargin, oldParamsMarginParams.topMargin,
						oldParamsMarginParams.rightMargin, oldParamsMarginParams.bottomMargin);
				}
				// A view may have only one parent, so the shared button is detached from any
				// earlier layout before being added.
				JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
				nativeAdLayout.addView(JavaUtils.closeAdButton, adButtonLayout);
				JavaUtils.closeAdButton.setOnClickListener(new NativeCloseClickListener());
			}
				
            NativeContentAdView adView = (NativeContentAdView)JavaUtils.nativeAdView;

            // Each asset is bound only when the ad supplies it and the prepared layout has the
            // matching view.
            if (nativeContentAd.getCallToAction() != null && JavaUtils.nativeAdCallToAction != null)
            {
                JavaUtils.nativeAdCallToAction.setText(nativeContentAd.getCallToAction());
                adView.setCallToActionView(JavaUtils.nativeAdCallToAction);
            }

            if (nativeContentAd.getBody() != null && JavaUtils.nativeAdBody != null)
            {
                JavaUtils.nativeAdBody.setText(nativeContentAd.getBody());
                adView.setBodyView(JavaUtils.nativeAdBody);
            }

            if (nativeContentAd.getHeadline() != null && JavaUtils.nativeAdTitle != null)
            {
                JavaUtils.nativeAdTitle.setText(nativeContentAd.getHeadline());
                adView.setHeadlineView(JavaUtils.nativeAdTitle);
            }

            if (nativeContentAd.getLogo() != null && JavaUtils.nativeAdIcon != null)
            {
                NativeAd.Image icon = nativeContentAd.getLogo();
                JavaUtils.nativeAdIcon.setImageDrawable(icon.getDrawable());
                adView.setLogoView(JavaUtils.nativeAdIcon);
            }

            // Only the first image is shown; an empty list leaves the image view untouched but
            // still registers it.
            if (nativeContentAd.getImages() != null && JavaUtils.nativeMediaView != null)
            {
                List<NativeAd.Image> images = nativeContentAd.getImages();
				if (images != null && images.size() > 0)
                    ((ImageView)JavaUtils.nativeMediaView).setImageDrawable(images.get(0).getDrawable());
                adView.setImageView(JavaUtils.nativeMediaView);
            }

            if (nativeContentAd.getAdvertiser() != null && JavaUtils.nativeAdSocialContext != null)
            {
                JavaUtils.nativeAdSocialContext.setText(nativeContentAd.getAdvertiser());
                adView.setAdvertiserView(JavaUtils.nativeAdSocialContext);
            }

            adView.setNativeAd(nativeContentAd);
			nativeAdLayout.addView(adView);
			AdMob.parentViewGroup.addView(nativeAdLayout);
			
			AdMob.NotifyEvent(2, 1);
			
			JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "Event NATIVE AdMob VIEW" );
        }
    }

	/**
	 * The flag is set at once, not in the posted task, so a load result or show arriving before
	 * that task runs already sees it.
	 */
	public static void HideNative()
	{
        m_hideWasCalled = true;

		JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "" );
		
		if( AdMob.parentViewGroup != null )
		{
			AdMob.parentViewGroup.post(new HideNativeAdMobTask());
		}
	}
	
	/**
	 * Each part is cleared only if present; m_loadWasCalled is reset but m_hideWasCalled is left
	 * as it was, so a pending hide still blocks a late load.
	 */
	public static void DistroyNative()
	{
		if( AdMob.parentViewGroup != null )
			AdMob.parentViewGroup.removeView( nativeAdLayout );

		if( nativeAdLayout != null )
		{
			nativeAdLayout.removeAllViews();
            nativeAdLayout = null;
		}
        if (nativeContentAd != null)
        {
            nativeContentAd.destroy();
            nativeContentAd = null;
        }
		m_loadWasCalled = false;
	}
	
}
