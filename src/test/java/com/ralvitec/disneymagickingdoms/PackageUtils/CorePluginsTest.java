/*
 * Checks audio focus, advertising-id fetch, clipboard, permission dialogs and location reports
 * through the engine calls ShadowEngine records. Each test starts MainActivity with
 * ShadowEngine.startGame and clears the recorded calls just before the step under test. It then
 * drives Robolectric's audio, location and activity shadows and compares the resulting call list.
 * Permission answers are read back from PermissionPlugin's static fields. Location calls that
 * arrive asynchronously are waited for with ShadowEngine.await.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import static com.ralvitec.disneymagickingdoms.PackageUtils.ShadowEngine.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.AudioManager;

import com.ralvitec.disneymagickingdoms.GLUtils.Device;
import com.ralvitec.disneymagickingdoms.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngine.class, ShadowEngine.Utils.class})
public class CorePluginsTest {

	// Copies ShadowEngine.calls before filtering, since other threads may append while the copy is
	// walked. Keeps every call that starts with any of the prefixes, in recorded order. A call
	// matching two prefixes would be added twice.
	private static ArrayList<String> callsStarting(String... prefixes) {
		ArrayList<String> out = new ArrayList<>();
		for (String call : new ArrayList<>(ShadowEngine.calls))
			for (String p : prefixes) if (call.startsWith(p)) out.add(call);
		return out;
	}

	@Test
	public void audioFocusAndAdIdFollowPauseAndResume() throws InterruptedException {
		ActivityController<MainActivity> game = ShadowEngine.startGame();
		ShadowAudioManager audio = shadowOf(game.get().getSystemService(AudioManager.class));
		ShadowEngine.calls.clear();
		// A plain pause and resume must report exactly one NativeUserMusicIsPlaying false, between
		// the onPause and onResume callbacks.
		game.pause().resume();
		assertEquals(Arrays.asList("onPause", "NativeUserMusicIsPlaying false", "onResume"),
				callsStarting("on", "NativeUserMusicIsPlaying"));
		// The listener MainActivity passed with its focus request is used to simulate focus
		// changes directly.
		AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
		ShadowEngine.calls.clear();
		// After a transient loss, pausing must abandon focus with the same listener.
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		game.pause();
		assertEquals(listener, audio.getLastAbandonedAudioFocusListener());
		// With other music marked active, the resume must report, in order: focus false, user
		// music true, focus true.
		audio.setIsMusicActive(true);
		game.resume();
		// the transient loss is reported again on resume; other music keeps playing
		assertEquals(Arrays.asList("NativeAudioFocusChanged false", "NativeUserMusicIsPlaying true", "NativeAudioFocusChanged true"),
				callsStarting("NativeAudioFocusChanged", "NativeUserMusicIsPlaying"));
		// each resume also fetches the advertising id
		for (int i = 0; i < 100 && Device.getGoogleAdIdStatus() == 3; i++) Thread.sleep(50);
		assertEquals(0, Device.getGoogleAdIdStatus());
		assertEquals(36, Device.getGoogleAdId().length());
	}

	@Test
	public void clipboardCopiesAndPastes() {
		MainActivity activity = ShadowEngine.startGame().get();
		// Round trip through the system clipboard. Once the primary clip is cleared, paste gives
		// "" rather than null.
		ClipboardPlugin.CopyToClipboard("hello");
		assertEquals("hello", ClipboardPlugin.PasteFromClipboard());
		activity.getSystemService(ClipboardManager.class).clearPrimaryClip();
		assertEquals("", ClipboardPlugin.PasteFromClipboard());
	}

	@Test
	public void permissionDialogAnswersArePolled() {
		MainActivity activity = ShadowEngine.startGame().get();
		ShadowEngine.calls.clear();
		// Answers map to codes: negative (Continue) gives 1 and positive (Retry) gives 2. On the
		// settings variant (first argument true), positive gives 3 and opens the app-details
		// settings screen. Across these three dialogs exactly two nativeSetResumeVOX calls are
		// recorded.
		PermissionPlugin.ShowPermissionDialog(false, "Location", "For Wi-Fi");
		click(DialogInterface.BUTTON_NEGATIVE); // Continue
		assertEquals(1, PermissionPlugin.permissionResult);
		PermissionPlugin.ShowPermissionDialog(false, "Location", "For Wi-Fi");
		click(DialogInterface.BUTTON_POSITIVE); // Retry
		assertEquals(2, PermissionPlugin.permissionResult);
		PermissionPlugin.ShowPermissionDialog(true, "Location", "On?");
		click(DialogInterface.BUTTON_POSITIVE); // Open settings
		assertEquals(3, PermissionPlugin.permissionResult);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(Arrays.asList("nativeSetResumeVOX", "nativeSetResumeVOX"), ShadowEngine.calls);
		// The informational popup only sets a flag once its positive button is pressed.
		PermissionPlugin.ShowPermissionPopup("Why", "Because");
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(PermissionPlugin.popupAcknowledged);
	}

	@Test
	public void locationUpdatesReachEngine() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Fine location is granted and the network provider enabled before a fix is simulated.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowEngine.startGame();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(48.5);
		fix.setLongitude(2.25);
		fix.setAccuracy(10);
		// The fix is dated 60000 ms before Robolectric's clock. The expected report is status 0,
		// latitude, longitude, accuracy 10.0 and the age as the string 60000.
		fix.setTime(ShadowSystem.currentTimeMillis() - 60000);
		ShadowEngine.calls.clear();
		shadowOf(manager).simulateLocation(fix);
		assertEquals("SetUserLocation 0 48.5 2.25 10.0 60000", ShadowEngine.await("SetUserLocation"));
		ShadowEngine.calls.clear();
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// Disabling the provider reports status 1 with every number zero.
		assertEquals("SetUserLocation 1 0.0 0.0 0.0 0", ShadowEngine.await("SetUserLocation"));
		ShadowEngine.calls.clear();
		// A TEMPORARILY_UNAVAILABLE status change reports status 2 synchronously, so the first
		// recorded call is read without awaiting.
		new UserLocationListener().onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
		assertEquals("SetUserLocation 2 0.0 0.0 0.0 0", ShadowEngine.calls.get(0));
	}
}
