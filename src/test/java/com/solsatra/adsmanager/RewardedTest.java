/*
 * Exercises the rewarded-video paths of AdColony, Vungle, Unity Ads and MoPub, each reporting
 * through its own shadow into the shared log. Several of these calls log synchronously, so some
 * assertions follow a show with no idle. AdColony entries read type, SDK zone, event, error,
 * value, name, location. Vungle and Unity Ads entries read type, event, error, value, name, zone.
 * MoPub entries read type, event, error, name, value.
 */
package com.solsatra.adsmanager;

import static com.solsatra.adsmanager.EngineEvents.idle;
import static com.solsatra.adsmanager.EngineEvents.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Rewarded videos of AdColony, Vungle, Unity Ads and MoPub (FAN's is in FANTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineEvents.AdColonyEngine.class, EngineEvents.VungleEngine.class,
        EngineEvents.UnityAdsEngine.class, EngineEvents.MoPubEngine.class})
public class RewardedTest {
    @Before
    public void setUp() {
        EngineEvents.start();
    }

    @Test
    public void adColonyConfiguresLoadsShowsAndRewardsTheShownLocation() {
        // Zones are one space-separated string; configuring alone logs a single entry with an
        // empty zone and location.
        AdColony.Configure("app", "z1 z2", "user", false, 20);
        idle();
        // Loading zone z2 for "shop" logs two entries at once, and the show adds three more tagged
        // with z2 and "shop", one of them the reward.
        AdColony.LoadIncentivized("z2", "shop");
        AdColony.ShowIncentivized("shop");
        assertEquals(Arrays.asList("3,,102,0,0,,", "3,z2,5,0,0,,shop", "3,z2,0,0,0,,shop", "3,z2,1,0,0,,shop",
                "3,z2,6,0,0,,shop", "3,z2,4,0,0,,shop"), log);
    }

    @Test
    public void adColonyShowWithoutAPlayableAdReportsError() {
        AdColony.Configure("app", "z1", "user", false, 20);
        idle();
        log.clear();
        // Showing a location never loaded, or one loaded from zone z9 that Configure did not list,
        // logs event 2 instead of a show.
        AdColony.ShowIncentivized("none");
        AdColony.LoadIncentivized("z9", "bar");
        AdColony.ShowIncentivized("bar");
        assertEquals(Arrays.asList("3,,2,0,0,,none", "3,z9,5,0,0,,bar", "3,z9,2,0,0,,bar"), log);
        AdColony.LoadIncentivized("z1", "shop");
        AdColony.ShowIncentivized("shop");
        log.clear();
        // After one show the location has no ad left, and HideIncentivized does not bring one
        // back.
        AdColony.ShowIncentivized("shop");
        AdColony.HideIncentivized();
        idle();
        AdColony.ShowIncentivized("shop");
        assertEquals(Arrays.asList("3,z1,2,0,0,,shop", "3,z1,2,0,0,,shop"), log);
    }

    @Test
    public void vungleShowsAndRewardsTheLocation() {
        Vungle.Configure("app", "z1", "user", false, 1);
        idle();
        assertTrue(Vungle.CheckIncentivizedAdAvailable("z1"));
        // Only the first argument, the location, shows up in the log, in the reward entry.
        Vungle.ShowIncentivized("shop", "unused");
        assertEquals(Arrays.asList("3,5,0,0,,", "3,0,0,0,,", "3,1,0,0,,", "3,6,0,0,,shop", "3,4,0,0,,"), log);
    }

    @Test
    public void unityAdsShowsAndRewardsTheLocation() {
        UnityAds.Configure("game", "video", "user", false, 0, false);
        UnityAds.ShowIncentivized("video", "shop");
        assertEquals(Arrays.asList("3,5,0,0,,", "3,0,0,0,,", "3,1,0,0,,", "3,6,0,0,,shop", "3,4,0,0,,"), log);
    }

    @Test
    public void vungleAndUnityAdsWithoutAReadyAdReportError() {
        // With an empty app id nothing becomes available, so each network logs a first entry
        // followed by event 2.
        Vungle.Configure("", "z1", "user", false, 1);
        idle();
        assertFalse(Vungle.CheckIncentivizedAdAvailable("z1"));
        Vungle.ShowIncentivized("shop", "unused");
        UnityAds.Configure("", "video", "user", false, 0, false);
        UnityAds.ShowIncentivized("video", "shop");
        assertEquals(Arrays.asList("3,5,0,0,,", "3,2,0,0,,", "3,5,0,0,,", "3,2,0,0,,"), log);
    }

    @Test
    public void moPubLoadsOnceShowsAndThenHasNoVideo() {
        MoPubAdaptor.Configure("user", false);
        idle();
        MoPubAdaptor.LoadIncentivized("shop", "unit");
        assertTrue(MoPubAdaptor.CheckIncentivizedAdAvailable("unit"));
        // A second load while an ad is ready logs its two entries again; after the show the unit
        // is unavailable, no reward entry is logged, and a further show logs event 2.
        MoPubAdaptor.LoadIncentivized("shop", "unit");
        MoPubAdaptor.ShowIncentivized("shop", "unit");
        assertFalse(MoPubAdaptor.CheckIncentivizedAdAvailable("unit"));
        MoPubAdaptor.ShowIncentivized("shop", "unit");
        assertEquals(Arrays.asList("3,5,0,,", "3,0,0,,", "3,5,0,,", "3,0,0,,", "3,1,0,,", "3,4,0,,", "3,2,0,,"), log);
    }

    @Test
    public void moPubLoadFailureReachesTheEngine() {
        MoPubAdaptor.Configure("user", false);
        idle();
        // An SDK that is not set up fails every request
        MoPubRewardedVideoManager.init(null);
        MoPubAdaptor.LoadIncentivized("shop", "unit");
        // MoPub reports the error as the ordinal of the SDK's error enum.
        assertEquals(Arrays.asList("3,5,0,,", "3,2," + MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.ordinal() + ",,"), log);
    }
}
