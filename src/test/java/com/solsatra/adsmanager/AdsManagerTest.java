/*
 * Checks that one call to the plugin registry hands the same activity and root layout to the ads
 * manager and to every ad network class. It runs initPlugins on a fresh Robolectric activity, then
 * reads each class's static parent field, and also expects FAN's rewarded-video map to start
 * empty.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    @Test
    public void pluginRegistryStartsEveryNetworkOnTheRootView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);

        new PluginRegistry().initPlugins(activity, root);

        assertSame(activity, AdsManager.parentActivity);
        for (ViewGroup parent : Arrays.asList(AdsManager.parentView, AdMob.parentViewGroup, FAN.parentViewGroup,
                AdColony.parentViewGroup, Vungle.parentViewGroup, UnityAds.parentViewGroup, MoPubAdaptor.parentViewGroup)) {
            assertSame(root, parent);
        }
        // Starting the plugins must not create any FAN rewarded-video entries.
        assertEquals(0, FAN.s_incentivizedMap.size());
    }
}
