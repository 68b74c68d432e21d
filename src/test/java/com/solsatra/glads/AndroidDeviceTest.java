/*
 * Checks AndroidDevice's static queries and actions against Robolectric's shadows, from device
 * facts and network state to file helpers, intents and screenshots. setUp gives GLAdsV2 a fresh
 * activity and parent view. Each test then sets the shadow state it reads right before calling
 * AndroidDevice.
 */
package com.solsatra.glads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceTest {
    Activity activity;

    @Before
    public void setUp() {
        // GLAdsV2 holds these statically, so each test replaces the previous test's activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GLAdsV2.SetActivity(activity);
        GLAdsV2.SetParentView(new RelativeLayout(activity));
    }

    @Test
    public void reportsDeviceFacts() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Tab 10 X");
        AudioManager audio = activity.getSystemService(AudioManager.class);
        shadowOf(audio).setStreamMaxVolume(15);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        // Manufacturer and model are joined by an underscore, with spaces removed.
        assertEquals("Acme_Tab10X", AndroidDevice.GetModel());
        // Volume 7 of a maximum of 15 is expected as a percentage rounded down: 700 / 15 = 46.67,
        // so 46.
        assertEquals(46, AndroidDevice.GetSoundVolume());
        // The cache path expected here is the app's files directory, not its cache directory.
        assertEquals(activity.getFilesDir().getAbsolutePath(), AndroidDevice.GetCachePath());
        assertEquals(1, AndroidDevice.GetOrientation());
        // The expected scale is 160 divided by the screen density in dpi, so 1.0 at 160 dpi.
        assertEquals(160f / activity.getResources().getDisplayMetrics().densityDpi, AndroidDevice.GetDIPScaleFactor(), 1e-6);
        assertTrue(AndroidDevice.GetTotalMemory() >= AndroidDevice.GetUsedMemory());
    }

    @Test
    public void connectionTypeFollowsTheActiveNetwork() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", AndroidDevice.GetConnectionType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("cellular", AndroidDevice.GetConnectionType());
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the type is "none", not an error.
        assertEquals("none", AndroidDevice.GetConnectionType());
    }

    @Test
    public void operatorIsReportedOnlyWhileTheSimIsReady() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkOperator("31026");
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // The operator code is reported only while the SIM state is READY.
        assertEquals("", AndroidDevice.GetNetworkOperator());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("31026", AndroidDevice.GetNetworkOperator());
    }

    @Test
    public void rootedOnlyWithTestKeys() {
        ShadowBuild.setTags("release-keys");
        // Only the test-keys build tag makes the device count as rooted.
        assertFalse(AndroidDevice.IsDeviceRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(AndroidDevice.IsDeviceRooted());
    }

    @Test
    public void listsCreatesAndRemovesFilesAndDirectories() throws Exception {
        String base = activity.getFilesDir() + "/ads";
        // Intermediate directories are created too, so both cache and its img child exist.
        AndroidDevice.CreateDirectory(base + "/cache/img");
        Files.write(new File(base, "ad.html").toPath(), new byte[] {1});

        // Listings are split by kind: cache appears only among child directories, and ad.html only
        // among files.
        assertEquals(Arrays.asList("cache"), Arrays.asList(AndroidDevice.GetChildDirectories(base)));
        assertEquals(Arrays.asList("ad.html"), Arrays.asList(AndroidDevice.GetFiles(base)));
        // RemoveFile leaves cache in place because it still holds img, while DeleteDirectory below
        // removes it with its contents.
        AndroidDevice.RemoveFile(base + "/cache");
        AndroidDevice.RemoveFile(base + "/ad.html");
        assertEquals(Arrays.asList("cache"), Arrays.asList(new File(base).list()));
        AndroidDevice.DeleteDirectory(base + "/cache");
        assertEquals(0, new File(base).list().length);
        // A missing directory gives empty arrays, not null.
        assertEquals(0, AndroidDevice.GetFiles(base + "/missing").length);
        assertEquals(0, AndroidDevice.GetChildDirectories(base + "/missing").length);
    }

    @Test
    public void opensTheBrowserAndPausesMusic() {
        AndroidDevice.LaunchBrowser("http://127.0.0.1/offer");
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/offer"), browse.getData());

        // Pausing is a broadcast with the music service command action and a "pause" command
        // extra.
        AndroidDevice.PauseUserMusic();
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent pause = sent.get(sent.size() - 1);
        assertEquals("com.android.music.musicservicecommand", pause.getAction());
        assertEquals("pause", pause.getStringExtra("command"));
    }

    @Test
    public void savesScreenshotToDcimAndAnnouncesIt() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The test creates DCIM first; SaveScreenshot writes the decoded Base64 bytes there as
        // GLCode_ plus digits .png, then broadcasts a media-scan request for that file.
        dcim.mkdirs();
        AndroidDevice.SaveScreenshot(Base64.encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Base64.DEFAULT));

        File[] shots = dcim.listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().matches("GLCode_\\d+\\.png"));
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Files.readAllBytes(shots[0].toPath()));
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shots[0]), scan.getData());
    }
}
