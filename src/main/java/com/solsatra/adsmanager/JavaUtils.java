/*
 * Holds static layout state shared by banner and native ad code. Init reads display density, dpi
 * and the real screen size from AdsManager.parentActivity, then builds banner and native layout
 * params from the stored settings. SetBannerPositionAndAnchor, ChangeNativePosition and
 * SetNativeSettings update those settings and rebuild the params, which other classes read along
 * with the native view fields. Init should run first, because banner size uses density and native
 * clamping uses the display size, both left at defaults until then.
 */
package com.solsatra.adsmanager;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.disneymagickingdoms.R;

public class JavaUtils {

    /**
     * Rebuilt on each SetupLayoutParams call; it is always a RelativeLayout.LayoutParams once
     * built.
     */
    public static ViewGroup.LayoutParams bannerLayoutParams = null;
    public static RelativeLayout.LayoutParams nativeLayoutParams = null;

    /**
     * Set by SetNativeSettings when the layout is found; ResetNativeSettings does not clear it.
     */
    public static View nativeAdView = null;

    //vars used to calculated native and banner settings
    public static int banner_width = 0;
    public static int banner_height = 0;
    public static int _positionX = 0;
    public static int _positionY = 0;
    /**
     * Default matches the center-bottom rules SetupLayoutParams uses.
     */
    public static int _anchor = 3; // center bottom - default

    /**
     * Multiplier for the 320x50 banner; 1.0 gives a 320x50 px banner.
     */
    public static float density = 1.0f;

    //Native settings
    public static int _native_pos_x = 0;
    public static int _native_pos_y = 0;
    public static int _native_size_x = 0;
    public static int _native_size_y = 0;
    public static String _native_layout_name = null;

    /**
     * Reference dpi: density is xdpi divided by it on N and later, and DipToPx divides by it.
     */
    private final static int displayDpiRef = 160;
    /**
     * Stays 0 until Init runs with a parent activity; SetupNativeLayoutParams clamps against
     * these.
     */
    private static int displayWidthPx = 0;
    private static int displayHeightPx = 0;
    private static int displayDpi = displayDpiRef;

    /****** NATIVE VIEWS *****/
    public static ImageView nativeAdIcon = null;
    public static FrameLayout nativeAdFavIcon = null;
    public static TextView nativeAdTitle = null;
    public static TextView nativeAdBody = null;
    public static TextView nativeAdSocialContext = null;
    public static Button nativeAdCallToAction = null;
    public static View nativeMediaView = null;
    public static Button closeAdButton = null;
    public static boolean hasCloseButton = false;

    public static void Init(){
        AdsManagerLog("JavaUtils.java ", " Init ", " Init JavaUtils");
        if (AdsManager.parentActivity != null) {
            Display display = AdsManager.parentActivity.getWindowManager().getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Density comes from physical xdpi here, e.g. xdpi 320 gives 2.0, rather than
                // metrics.density.
                density = metrics.xdpi / (float)displayDpiRef;
            } else {
                density = metrics.density;
            }
            displayDpi = metrics.densityDpi;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Point outSize = new Point();
                // getRealSize reports the full display size without subtracting system bars.
                display.getRealSize(outSize);
                displayWidthPx = outSize.x;
                displayHeightPx = outSize.y;
            }
            else {
                displayWidthPx = display.getWidth();
                displayHeightPx = display.getHeight();
            }
            AdsManagerLog("JavaUtils.java ", " Init ", String.format("DisplayMetrics: density = %f, densityDpi = %d, widthPixels = %d, heightPixels = %d, xdpi = %f, ydpi = %f", metrics.density, displayDpi, metrics.widthPixels, metrics.heightPixels, metrics.xdpi, metrics.ydpi));
        }
        // Both param sets are built even without a parent activity, using the default density and
        // sizes.
        SetupLayoutParams();
        SetupNativeLayoutParams();
    }

    /**
     * RESET NATIVE SETTINGS
     */
    private static void ResetNativeSettings()
    {
        _native_pos_x =  0;
        _native_pos_y =  0;
        _native_size_x = 0;
        _native_size_y = 0;
        _native_layout_name = "";//fill here only with the native layout name, avoid template

        nativeAdIcon = null;
        nativeAdFavIcon = null;
        nativeAdTitle = null;
        nativeAdBody = null;
        nativeAdSocialContext = null;
        nativeAdCallToAction = null;
        nativeMediaView = null;
        closeAdButton = null;
        hasCloseButton = false;
    }

    public static void ChangeNativePosition(int _positionX, int _positionY){
        _native_pos_x = _positionX;
        _native_pos_y = _positionY;
        SetupNativeLayoutParams();
    }

    public static boolean SetNativeSettings(int _width, int _height, int _positionX, int _positionY, String _layoutName)
    {
        boolean isReady = true;

        // Views are cleared first, so any element missing from the new layout stays null.
        ResetNativeSettings();

        _native_pos_x = _positionX;
        _native_pos_y = _positionY;
        _native_size_x = _width;
        _native_size_y = _height;
        _native_layout_name = _layoutName;

        // A result of 0 means no layout resource with that name; the method then returns false.
        int resId = AdsManager.parentActivity.getResources().getIdentifier(_native_layout_name, "layout", AdsManager.parentActivity.getPackageName() );

        if (resId != 0){
            //fill variables with layout elements
            nativeAdView = AdsManager.parentActivity.getLayoutInflater().inflate(resId, AdsManager.parentView, false);
            // Ids are looked up by name so each element is fetched only if the resource exists.
            int res_ad_icon = AdsManager.parentActivity.getResources().getIdentifier("native_ad_icon", "id", AdsManager.parentActivity.getPackageName());
            int res_ad_small_icon = AdsManager.parentActivity.getResources().getIdentifier("native_ad_small_icon", "id", AdsManager.parentActivity.getPackageName());
            int res_ad_title = AdsManager.parentActivity.getResources().getIdentifier("native_ad_title", "id", AdsManager.parentActivity.getPackageName());
            int res_ad_body = AdsManager.parentActivity.getResources().getIdentifier("native_ad_body", "id", AdsManager.parentActivity.getPackageName());
            int res_ad_social_context = AdsManager.parentActivity.getResources().getIdentifier("native_ad_social_context", "id", AdsManager.parentActivity.getPackageName());
            int res_ad_call_to_action = AdsManager.parentActivity.getResources().getIdentifier("native_ad_call_to_action", "id", AdsManager.parentActivity.getPackageName());
            int res_ad_media = AdsManager.parentActivity.getResources().getIdentifier("native_ad_media", "id", AdsManager.parentActivity.getPackageName());
            int res_close_button = AdsManager.parentActivity.getResources().getIdentifier("close_button", "id", AdsManager.parentActivity.getPackageName());

            //get views ref
            if (res_ad_icon != 0)
                nativeAdIcon = (ImageView)nativeAdView.findViewById(R.id.native_ad_icon);

            if (res_ad_small_icon != 0)
                nativeAdFavIcon = (FrameLayout)nativeAdView.findViewById(R.id.native_ad_small_icon);

            if (res_ad_title != 0)
                nativeAdTitle = (TextView)nativeAdView.findViewById(R.id.native_ad_title);

            if (res_ad_body != 0)
                nativeAdBody = (TextView)nativeAdView.findViewById(R.id.native_ad_body);

            if (res_ad_social_context != 0)
                nativeAdSocialContext = (TextView)nativeAdView.findViewById(R.id.native_ad_social_context);

            if (res_ad_call_to_action != 0)
                nativeAdCallToAction = (Button)nativeAdView.findViewById(R.id.native_ad_call_to_action);

            if (res_ad_media != 0)
                nativeMediaView = nativeAdView.findViewById(R.id.native_ad_media);

            if (res_close_button != 0) {
                closeAdButton = (Button) nativeAdView.findViewById(R.id.close_button);
                // hasCloseButton becomes true only when the view was actually found in the
                // inflated layout.
                if (closeAdButton != null) hasCloseButton = true;
            }

            SetupNativeLayoutParams();
        } else {
            AdsManagerLog("JavaUtils.java ", " SetNativeSettings ", String.format("ERROR: layout %s was not found, check AdsManager_config", _native_layout_name));
            isReady = false;
        }
        return isReady;
    }

    public static void SetupNativeLayoutParams()
    {
        // Size is in pixels exactly as passed to SetNativeSettings.
        nativeLayoutParams = new RelativeLayout.LayoutParams( _native_size_x, _native_size_y );
        nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Keeps the right and bottom edges on screen: width 1080, size 300, pos 900 gives 780.
        int posX = Math.min(_native_pos_x, displayWidthPx - _native_size_x);
        int posY = Math.min(_native_pos_y, displayHeightPx - _native_size_y);
        nativeLayoutParams.setMargins( posX, posY, 0, 0 );
    }

    //posX - x offset of the banner; negative values pad from the opposite side
    //posY - y offset of the banner; negative values pad from the opposite side
    //anchor - position anchor: 0 (top left) to 5 (bottom right)
    public static void SetBannerPositionAndAnchor(int posX, int posY, int anchor)
    {
        _positionX = posX;
        _positionY = posY;
        _anchor = anchor;
        SetupLayoutParams();
    }

    public static void SetupLayoutParams()
    {
        SetupBannerDimensions();
        // Center-bottom default, kept for any anchor outside 0 to 5.
        int[] hv = new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM};
        switch (_anchor)
        {
            case 0://top left
                hv[0] = RelativeLayout.ALIGN_PARENT_TOP;
                hv[1] = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 1:
                hv[0] = RelativeLayout.ALIGN_PARENT_TOP;
                hv[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
                break;
            case 2:
                hv[0] = RelativeLayout.ALIGN_PARENT_TOP;
                hv[1] = RelativeLayout.CENTER_HORIZONTAL;
                break;
            case 3://center bottom
                hv[0] = RelativeLayout.CENTER_HORIZONTAL;
                hv[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 4:
                hv[0] = RelativeLayout.ALIGN_PARENT_LEFT;
                hv[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 5:
                hv[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
                hv[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
            default:
                break;
        }

        // Negative offsets become opposite margins: posX -20 gives left 0 and right 20, posY 30
        // gives top 30 and bottom 0.
        bannerLayoutParams = new RelativeLayout.LayoutParams( banner_width, banner_height );
        ((RelativeLayout.LayoutParams)bannerLayoutParams).addRule( hv[0] );
        ((RelativeLayout.LayoutParams)bannerLayoutParams).addRule( hv[1] );
        ((RelativeLayout.LayoutParams)bannerLayoutParams).setMargins( (_positionX >= 0? _positionX: 0), (_positionY >= 0? _positionY: 0), (_positionX < 0? - _positionX: 0), (_positionY < 0? -_positionY: 0) );
    }

    public static void SetupBannerDimensions()
    {
        // The 320x50 size is scaled and truncated: density 2.625 gives 840 by 131.
        banner_width = (int) (density * 320);
        banner_height = (int) (density * 50f);
        AdsManagerLog("JavaUtils.java ", " SetupBannerDimensions "," width="+banner_width+" height="+banner_height);
    }

    public static void RemoveViewFromParent(View _view)
    {
        // A null parent fails the instanceof check, so an unattached view is left alone.
        ViewParent parent = _view.getParent();

        if (parent instanceof ViewManager) {
            ViewManager manager = (ViewManager)parent;
            manager.removeView(_view);
        }
    }

    public static int GetBannerWidth()
    {
        // Dimensions are computed on first use if SetupLayoutParams has not run yet.
        if(banner_width == 0)
            SetupBannerDimensions();
        return banner_width;
    }

    public static int GetBannerHeight()
    {
        if(banner_height == 0)
            SetupBannerDimensions();
        return banner_height;
    }

    public static int DipToPx(int dip) {
        // Multiplying before dividing keeps precision: 50 dip is 150 px at 480 dpi and 75 px at
        // 240 dpi.
        return (dip * displayDpi) / displayDpiRef;
    }


    /***** DEBUG LOG *****/
    public static native void AdsManagerLog(String file, String funName, String line);
}
