/*
 * Checks that an AndroidAds object forwards music-volume changes to the engine with its own
 * handle, and stops once released. The shadow counts engine callbacks and asserts that the handle
 * is the 3 given to the constructor. changeSetting fires the change notification for the system
 * volume setting and drains the main looper, so the observer runs before the count is read.
 */
package com.solsatra.glads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidAdsTest.ShadowEngine.class)
public class AndroidAdsTest {

    @Implements(AndroidAds.class)
    public static class ShadowEngine {
        static int volumeChanges;

        @Implementation protected static void NativeOnVolumeChanged(long parent) {
            assertEquals(3, parent);
            volumeChanges++;
        }
    }

    @Test
    public void musicVolumeChangesReachTheEngineUntilReleased() {
        ShadowEngine.volumeChanges = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GLAdsV2.SetActivity(activity);
        GLAdsV2.SetParentView(new RelativeLayout(activity));
        AudioManager audio = activity.getSystemService(AudioManager.class);
        AndroidAds ads = new AndroidAds(3);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        changeSetting(activity);
        assertEquals(1, ShadowEngine.volumeChanges);
        changeSetting(activity);
        // A notification while the volume is still 5 must not reach the engine.
        assertEquals("same volume", 1, ShadowEngine.volumeChanges);

        // After Release, even a real change to 6 must not reach the engine.
        ads.Release();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        changeSetting(activity);
        assertEquals(1, ShadowEngine.volumeChanges);
    }

    static void changeSetting(Activity activity) {
        activity.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
