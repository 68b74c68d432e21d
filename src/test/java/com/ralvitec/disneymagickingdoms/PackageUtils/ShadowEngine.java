/*
 * Robolectric shadow for JNIBridge's native methods, plus a nested shadow for AndroidUtils'
 * lifecycle and dialog callbacks. Each shadowed method appends a space-joined text line to the
 * static calls list. Tests compare that list in order, or search it by prefix. The static helpers
 * start the game with the licence result already delivered, drain the main looper, press dialog
 * buttons, and wait for calls that arrive off the test thread. Because calls is static it outlives
 * a test; startGame clears it, and tests clear it again before the step they check.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvitec.disneymagickingdoms.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test stand-in for the engine: records the calls that reach JNIBridge and AndroidUtils' natives. */
@Implements(JNIBridge.class)
public class ShadowEngine {
	/**
	 * Synchronized because callbacks can be appended from other threads while the test thread
	 * reads. Any iteration must hold the list's own lock, as await does.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	static void log(Object... parts) {
		StringBuilder sb = new StringBuilder();
		// Puts a single space before every part except when nothing has been written yet. For
		// example, log("NativeKeyAction", 82, true) gives "NativeKeyAction 82 true". An empty
		// first part leaves the buffer empty, so the second part also gets no space.
		for (Object p : parts) sb.append(sb.length() == 0 ? "" : " ").append(p);
		calls.add(sb.toString());
	}

	/** Starts MainActivity and hands it the installer's result 1 (licence passed), as Android would. */
	public static ActivityController<MainActivity> startGame() {
		// setup() takes MainActivity through create, start and resume. The activity it started for
		// a result is then answered with code 1, and idling runs whatever MainActivity posts in
		// response.
		calls.clear();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Intent installer = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		shadowOf(c.get()).receiveResult(installer, 1, null);
		idle();
		return c;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses a button on the newest dialog Robolectric recorded, so one must have been shown.
	 * Idling then runs the work the click posts.
	 */
	public static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		idle();
	}

	/** Waits up to 5 s for a recorded call starting with prefix. */
	public static String await(String prefix) throws InterruptedException {
		// 100 rounds of 50 ms is about 5 s. Each round first idles the main looper so posted
		// callbacks can log, then scans under the list's lock. On timeout it returns null, which
		// callers assert against.
		for (int i = 0; i < 100; i++) {
			idle();
			synchronized (calls) {
				for (String call : calls) if (call.startsWith(prefix)) return call;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * The signatures mirror the natives they replace; SetUserLocation takes the location's age as
	 * a String.
	 */
	@Implementation protected static void NativeOnTouch(int action, float x, float y, int id) { log("NativeOnTouch", action, x, y, id); }
	@Implementation protected static void NativeKeyAction(int key, boolean pressed) { log("NativeKeyAction", key, pressed); }
	@Implementation protected static void NativeAudioFocusChanged(boolean focus) { log("NativeAudioFocusChanged", focus); }
	@Implementation protected static void NativeUserMusicIsPlaying(boolean playing) { log("NativeUserMusicIsPlaying", playing); }
	@Implementation protected static void SetUserLocation(int status, double lat, double lon, float acc, String age) { log("SetUserLocation", status, lat, lon, acc, age); }
	@Implementation protected static void SetWifiScannerResult(int status, String json) { log("SetWifiScannerResult", status, json); }
	@Implementation protected static void nativeSetResumeVOX() { log("nativeSetResumeVOX"); }

	/**
	 * Shadows AndroidUtils' lifecycle and button callbacks so that they are recorded alongside the
	 * JNIBridge calls.
	 */
	@Implements(AndroidUtils.class)
	public static class Utils {
		@Implementation protected static void onPause() { log("onPause"); }
		@Implementation protected static void onResume() { log("onResume"); }
		@Implementation protected static void onNegativeChosen(int type) { log("onNegativeChosen", type); }
		@Implementation protected static void onNeutralChosen(int type) { log("onNeutralChosen", type); }
	}
}
