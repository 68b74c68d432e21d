/*
 * Drives FAN's banner, interstitial, native and rewarded-video calls against a fresh root layout,
 * then checks the engine event log and the resulting views. The work is posted to the main looper,
 * so tests idle before asserting. Entries read type, event, error, location, and the tests use
 * type 0 for banners, 1 for interstitials, 2 for native ads and 3 for rewarded videos.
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
import android.widget.FrameLayout;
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
@Config(shadows = EngineEvents.FANEngine.class)
public class FANTest {
    private RelativeLayout root;

    @Before
    public void setUp() {
        root = EngineEvents.start();
        // BannerFAN keeps its banner in static fields that survive between tests, so they are
        // reset before each load.
        BannerFAN.bannerView = null;
        BannerFAN.bannerFirstLoad = false;
    }

    @Test
    public void bannerLoadsShowsAtItsAnchorAndHides() {
        FAN.LoadBanner("place");
        idle();
        // Anchor 1 is top-right, so an x of -5 becomes a right margin of 5 with a left margin of
        // 0, and y 7 is the top margin.
        FAN.ShowBanner(-5, 7, 1);
        idle();
        View banner = root.getChildAt(0);
        assertSame(BannerFAN.bannerView, banner);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(Arrays.asList(0, 7, 5, 0), Arrays.asList(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));

        FAN.HideBanner();
        idle();
        // The second hide adds nothing: the log holds two entries from the load, then one each
        // from the show and the first hide.
        FAN.HideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("0,5,0,", "0,0,0,", "0,1,0,", "0,4,0,"), log);
    }

    @Test
    public void bannerHiddenBeforeShownReportsError100AndFailedLoadItsCode() {
        FAN.LoadBanner("place");
        idle();
        FAN.HideBanner();
        idle();
        // An empty placement still logs the load's first entry, then error 1002.
        FAN.LoadBanner("");
        idle();
        assertEquals(Arrays.asList("0,5,0,", "0,0,0,", "0,2,100,", "0,5,0,", "0,2,1002,"), log);
    }

    @Test
    public void bannerDestroyedBeforeQueuedTasksRunOrFromTheGameThread() throws Exception {
        FAN.LoadBanner("place");
        idle();
        // Show, change and hide are queued without idling, so DistroyBanner runs before any of
        // them; the queued tasks must then find no banner and leave bannerView null.
        FAN.ShowBanner(0, 0, 0);
        FAN.ChangeBanner(5, 5, 0);
        FAN.HideBanner();
        BannerFAN.DistroyBanner();
        idle();
        assertNull(BannerFAN.bannerView);

        FAN.LoadBanner("place");
        idle();
        FAN.ShowBanner(0, 0, 0);
        idle();
        View banner = BannerFAN.bannerView;
        // Destroying from another thread must not throw; the banner is hidden once the main looper
        // runs.
        assertNull(onGameThread(BannerFAN::DistroyBanner));
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(BannerFAN.bannerView);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        FAN.LoadInterstitial("place");
        idle();
        FAN.ShowInterstitial();
        idle();
        assertNull(InterstitialFAN.interstitialAd);
        assertEquals(Arrays.asList("1,5,0,", "1,0,0,", "1,1,0,", "1,4,0,"), log);
    }

    @Test
    public void hiddenInterstitialIsDestroyedAndNotShown() {
        FAN.LoadInterstitial("place");
        idle();
        // Hiding before the show drops the loaded ad, so the show logs nothing.
        FAN.HideInterstitial();
        FAN.ShowInterstitial();
        idle();
        assertNull(InterstitialFAN.interstitialAd);
        assertEquals(Arrays.asList("1,5,0,", "1,0,0,"), log);
    }

    @Test
    public void nativeAdShowsInNamedLayoutIsClickedAndClosesByItsButton() {
        FAN.LoadNative("place");
        idle();
        // Width 200 and height 100 at 10,20, inflated from the layout named by the last argument;
        // the title is built from the placement.
        FAN.ShowNative(200, 100, 10, 20, "ads_native_fan");
        idle();
        RelativeLayout shown = NativeFAN.nativeAdLayout;
        assertSame(root, shown.getParent());
        assertEquals("Ad place", ((TextView) shown.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(1, ((FrameLayout) shown.findViewById(R.id.native_ad_small_icon)).getChildCount());
        FAN.ChangeNative(30, 40);
        idle();
        assertEquals(40, ((RelativeLayout.LayoutParams) shown.getLayoutParams()).topMargin);

        // The click adds the entry with event 3, and the close button takes the layout off the
        // root after idling.
        assertTrue(JavaUtils.nativeAdView.performClick());
        assertTrue(shown.findViewById(R.id.close_button).performClick());
        idle();
        assertNull(shown.getParent());
        assertEquals(Arrays.asList("2,5,0,", "2,0,0,", "2,1,0,", "2,3,0,", "2,4,0,"), log);
    }

    @Test
    public void nativeAdErrors() {
        FAN.LoadNative("place");
        idle();
        FAN.HideNative();
        idle();
        FAN.LoadNative("place");
        idle();
        // A layout name that does not resolve gives error 101 even after a successful load.
        FAN.ShowNative(200, 100, 0, 0, "no_such_layout");
        idle();
        FAN.LoadNative("");
        idle();
        assertNull(NativeFAN.nativeAd);
        assertEquals(Arrays.asList("2,5,0,", "2,0,0,", "2,2,100,", "2,5,0,", "2,0,0,", "2,2,101,", "2,5,0,", "2,2,1002,"), log);
    }

    @Test
    public void rewardedVideoPerLocationIsCreditedOnlyAfterShow() {
        FAN.LoadIncentivized("place", "shop", "user");
        idle();
        // Nothing is loaded for "chest", so it logs event 2; "shop" shows with a reward entry
        // naming "shop", and a second show finds nothing left.
        FAN.ShowIncentivized("chest");
        FAN.ShowIncentivized("shop");
        idle();
        FAN.ShowIncentivized("shop");
        idle();
        assertEquals(Arrays.asList("3,5,0,", "3,0,0,", "3,2,0,", "3,1,0,", "3,6,0,shop", "3,4,0,", "3,2,0,"), log);
    }
}
