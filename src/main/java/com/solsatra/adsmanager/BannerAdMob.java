/*
 * Keeps one shared AdMob banner view and turns load, show, reposition and hide requests into
 * runnables posted to AdMob.parentViewGroup, so the view work runs on that view's thread. Show,
 * reposition and hide do nothing while bannerView is null. Repositioning still stores the new
 * position and anchor through JavaUtils in that case. Destroying hides, destroys and clears the
 * view, so later calls become no-ops.
 */
package com.solsatra.adsmanager;

import android.view.View;

import com.google.android.gms.ads.AdView;

public class BannerAdMob {
    public static AdView bannerView;
    public static boolean bannerFirstLoad = false;

    public static void LoadBanner(String p_placementId) {
        JavaUtils.AdsManagerLog("BannerAdMob.java ", " LoadBanner ", " " + p_placementId);
        // Unlike the other operations, loading is posted even when no banner exists yet.
        AdMob.parentViewGroup.post(new BannerLoadRunnable(p_placementId));
    }

    public static void ShowBanner() {
        if (bannerView != null) {
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "");
            AdMob.parentViewGroup.post(new BannerShowRunnable());
        }
    }

    public static void ChangeBanner(int _pos_x, int _pos_y, int _anchor) {
        JavaUtils.AdsManagerLog("BannerAdMob.java ", " ChangeBanner ", String.format(" Position(AdMob): (pos_x: %d, pos_y: %d, anchor: %d)", _pos_x, _pos_y, _anchor));
        JavaUtils.SetBannerPositionAndAnchor(_pos_x, _pos_y, _anchor);

        //Only position layout of the existing banner
        if (bannerView != null) {
            AdMob.parentViewGroup.post(new BannerChangeLayoutRunnable());
        }
    }


    public static void HideBanner() {
        if (bannerView != null) {
            AdMob.parentViewGroup.post(new HideBannerAdMobTask());
        }
    }

    /**
     * Runs on the UI thread like the other operations: at once when called there, posted from any
     * other thread.
     */
    public static void DistroyBanner() {
        JavaUtils.AdsManagerLog("BannerAdMob.java ", " DistroyBanner ", " ");
        AdMob.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check happens inside the runnable because bannerView may change between
                // posting and running.
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
    }
}
