/*
 * Handles a Facebook Audience Network banner the same way as the AdMob one: the static bannerView
 * is the single banner in play, and each request becomes a task posted to FAN.parentViewGroup.
 * Loading always posts a create task. Show, reposition and hide are skipped while bannerView is
 * null, although repositioning still saves the position and anchor in JavaUtils. FAN.Init must set
 * parentViewGroup and mainActivity first, or these calls throw NullPointerException.
 */
package com.solsatra.adsmanager;

import android.view.View;

import com.facebook.ads.AdView;

public class BannerFAN {
    public static AdView bannerView;
    public static boolean bannerFirstLoad = false;

    public static void LoadBanner(String p_placementId) {
        JavaUtils.AdsManagerLog("BannerFAN.java ", " LoadBanner ", "LoadBanner(FAN): " + p_placementId);
        FAN.parentViewGroup.post(new CreateBannerFANTask(p_placementId));

    }

    public static void ShowBanner() {
        if (bannerView != null) {
            FAN.parentViewGroup.post(new ShowBannerFANTask());
        }
    }

    public static void ChangeBanner(int _pos_x, int _pos_y, int _anchor) {
        JavaUtils.AdsManagerLog("BannerFAN.java ", " ChangeBanner ", String.format("Change Banner Position(FAN): (pos_x: %d, pos_y: %d, anchor: %d)", _pos_x, _pos_y, _anchor));
        JavaUtils.SetBannerPositionAndAnchor(_pos_x, _pos_y, _anchor);

        //Only position layout of the existing banner
        if (bannerView != null) {
            FAN.parentViewGroup.post(new UpdateBannerFANLayoutTask());
        }
    }

    public static void HideBanner() {
        JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "HideBanner(FAN)");
        if (bannerView != null) {
            FAN.parentViewGroup.post(new HideBannerFANTask());
        }
    }

    public static void DistroyBanner() {
        JavaUtils.AdsManagerLog("BannerFAN.java ", " DistroyBanner ", "");

        // Destroy runs on the UI thread, at once when called there; the null check makes repeated
        // calls harmless.
        FAN.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the field after destroy stops ShowBanner, ChangeBanner and HideBanner
                // from posting tasks for a destroyed view.
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
    }
}
