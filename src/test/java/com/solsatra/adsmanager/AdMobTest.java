/*
 * Exercises the AdMob facade for banner, interstitial and native ads under Robolectric.
 * EngineEvents.AdMobEngine records each engine event as a string in log. Each test calls the
 * facade, idles the main looper so the posted UI work runs, then checks the resulting views, the
 * statics, and the exact ordered log. Banner entries begin with 0, interstitial entries with 1,
 * and native entries with 2.
 */
package com.solsatra.adsmanager;

import static com.solsatra.adsmanager.EngineEvents.idle;
import static com.solsatra.adsmanager.EngineEvents.log;
import static com.solsatra.adsmanager.EngineEvents.onGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.disneymagickingdoms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineEvents.AdMobEngine.class)
public class AdMobTest {
    /**
     * The layout returned by EngineEvents.start; shown banners and native ads are added to it.
     */
    private RelativeLayout root;

    @Before
    public void setUp() {
        root = EngineEvents.start();
        // Banner state lives in statics, so each test clears it instead of inheriting the last
        // test's banner.
        BannerAdMob.bannerView = null;
        BannerAdMob.bannerFirstLoad = false;
    }

    @Test
    public void bannerLoadsShowsAtItsAnchorAndHides() {
        AdMob.LoadBanner("unit");
        idle();
        // The negative y anchors the banner to the bottom: y -20 becomes bottomMargin 20 with
        // topMargin 0, and x 10 becomes leftMargin against the left edge.
        AdMob.ShowBanner(10, -20, 0);
        idle();
        View banner = root.getChildAt(0);
        assertSame(BannerAdMob.bannerView, banner);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(Arrays.asList(10, 0, 0, 20), Arrays.asList(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));

        AdMob.HideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(BannerAdMob.bannerView);
        // A load logs 5 and then 0, showing logs 1, and hiding logs 4.
        assertEquals(Arrays.asList("0,5,0", "0,0,0", "0,1,0", "0,4,0"), log);
    }

    @Test
    public void bannerHiddenBeforeShownReportsError100AndFailedLoadItsCode() {
        AdMob.LoadBanner("unit");
        idle();
        // Hiding a banner that was never shown logs 2 with code 100. A load with an empty unit
        // logs 5 and then 2 with code 1.
        AdMob.HideBanner();
        idle();
        AdMob.LoadBanner("");
        idle();
        assertEquals(Arrays.asList("0,5,0", "0,0,0", "0,2,100", "0,5,0", "0,2,1"), log);
    }

    @Test
    public void bannerDestroyedBeforeQueuedTasksRunOrFromTheGameThread() throws Exception {
        // Show, change and hide are still queued when DistroyBanner runs, and after the idle no
        // banner is left.
        AdMob.LoadBanner("unit");
        idle();
        AdMob.ShowBanner(0, 0, 0);
        AdMob.ChangeBanner(5, 5, 0);
        AdMob.HideBanner();
        BannerAdMob.DistroyBanner();
        idle();
        assertNull(BannerAdMob.bannerView);

        AdMob.LoadBanner("unit");
        idle();
        AdMob.ShowBanner(0, 0, 0);
        idle();
        View banner = BannerAdMob.bannerView;
        // Destroying from the game thread while the banner is on screen leaves it gone from view,
        // with the static cleared, once the main looper runs.
        assertNull(onGameThread(BannerAdMob::DistroyBanner));
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(BannerAdMob.bannerView);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdMob.LoadInterstitial("unit");
        idle();
        AdMob.ShowInterstitial();
        idle();
        // The static is cleared after the interstitial is shown; the log runs 5 and 0 on load,
        // then 1 and 4.
        assertNull(InterstitialAdMob.interstitialAd);
        assertEquals(Arrays.asList("1,5,0", "1,0,0", "1,1,0", "1,4,0"), log);
    }

    @Test
    public void hiddenInterstitialIsNotShown() {
        AdMob.LoadInterstitial("unit");
        idle();
        // A hide before the show drops the loaded ad, so the show logs nothing.
        AdMob.HideInterstitial();
        AdMob.ShowInterstitial();
        idle();
        assertNull(InterstitialAdMob.interstitialAd);
        assertEquals(Arrays.asList("1,5,0", "1,0,0"), log);
    }

    @Test
    public void nativeAdShowsInNamedLayoutAndClosesByItsButton() {
        AdMob.LoadNative("unit");
        idle();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        // x lies past the right edge, so with width 200 the left margin is clamped to the screen
        // width minus 200. On a 480-pixel screen, for example, x 530 gives 280, while y 30, width
        // 200 and height 100 are kept.
        AdMob.ShowNative(200, 100, width + 50, 30, "ads_native_admob");
        idle();
        RelativeLayout shown = NativeAdMob.nativeAdLayout;
        assertSame(root, shown.getParent());
        assertEquals("Ad unit", ((TextView) shown.findViewById(R.id.native_ad_title)).getText().toString());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shown.getLayoutParams();
        // Placed at pos_x, pos_y, but kept inside the screen.
        assertEquals(Arrays.asList(width - 200, 30, 200, 100), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));

        // ChangeNative moves the shown layout: x 5 becomes leftMargin 5.
        AdMob.ChangeNative(5, 6);
        idle();
        assertEquals(5, ((RelativeLayout.LayoutParams) shown.getLayoutParams()).leftMargin);

        // The close button removes the layout from root and logs 4.
        assertTrue(shown.findViewById(R.id.close_button).performClick());
        idle();
        assertNull(shown.getParent());
        assertEquals(Arrays.asList("2,5,0", "2,0,0", "2,1,0", "2,4,0"), log);
    }

    @Test
    public void nativeAdErrors() {
        AdMob.LoadNative("unit");
        idle();
        AdMob.HideNative();
        idle();
        AdMob.LoadNative("unit");
        idle();
        // Hiding before a show logs 2 with code 100, a layout name that does not exist logs 2 with
        // code 101, and an empty unit logs 5 and then 2 with code 1.
        AdMob.ShowNative(200, 100, 0, 0, "no_such_layout");
        idle();
        AdMob.LoadNative("");
        idle();
        assertEquals(Arrays.asList("2,5,0", "2,0,0", "2,2,100", "2,5,0", "2,0,0", "2,2,101", "2,5,0", "2,2,1"), log);
    }
}
