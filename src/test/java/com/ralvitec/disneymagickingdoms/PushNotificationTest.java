/*
 * Exercises the push path. PushNotificationPlugin starts registration, and GCMBroadcastReceiver
 * hands messages to GCMIntentService. The service posts a notification that launches MainActivity
 * and sends an app-local broadcast with a JSON payload. A shadow of SimplifiedAndroidUtils
 * captures the registration id handed to the engine. Each test builds a fresh service and clears
 * the static duplicate-id set and blocked types, so earlier tests cannot filter its messages.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.ralvitec.disneymagickingdoms.PushNotification.Prefs;
import com.ralvitec.disneymagickingdoms.PushNotification.PushNotificationPlugin;
import com.ralvitec.disneymagickingdoms.PushNotification.SimplifiedAndroidUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Push registration and messages through GCMIntentService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushNotificationTest.ShadowPushNatives.class)
public class PushNotificationTest {
	/**
	 * The action of the broadcast sent for each accepted message; broadcasts() filters on it.
	 */
	private static final String BROADCAST = "com.ralvitec.disneymagickingdoms_pushbroadcast";

	/** Records the registration id handed to the engine. */
	@Implements(SimplifiedAndroidUtils.class)
	public static class ShadowPushNatives {
		static String registrationId;

		@Implementation
		public static void nativeSendRegistrationData(String regId) {
			registrationId = regId;
		}
	}

	private Application app;
	private GCMIntentService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(GCMIntentService.class).create().get();
		GCMIntentService.recentMessageIds.clear();
		SimplifiedAndroidUtils.blockedTypes.clear();
	}

	/**
	 * Builds a RECEIVE intent from alternating keys and values, so an odd count would index past
	 * the array. The receiver only starts the service, so the started intent is then run by start.
	 */
	private void deliver(String... keysAndValues) {
		Intent message = new Intent(GCMBaseIntentService.ACTION_RECEIVE);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
		}
		new GCMBroadcastReceiver().onReceive(app, message);
		start(shadowOf(app).getNextStartedService());
	}

	/** Starts GCMIntentService as Android does, and waits until its thread has handled the intent. */
	private void start(Intent intent) {
		// Start id 1 with no flags. Every known looper is idled, not only the main one, so the
		// service's own worker looper runs the intent.
		service.onStartCommand(intent, 0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	private List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Keeps only this app's push broadcasts, in the order they were sent.
	 */
	private List<Intent> broadcasts() {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (BROADCAST.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	@Test
	public void pluginRegistersAndTheIdReachesEngineAndDatabase() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// The plugin starts a registration intent aimed at GCMIntentService. Running it must pass
		// that intent's registration_id to the engine and store one matching row in
		// push_endpoints.db.
		new PushNotificationPlugin().onPluginStart(activity, null);
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		start(registration);

		String regId = registration.getStringExtra("registration_id");
		assertEquals(regId, ShadowPushNatives.registrationId);
		// Flags 0 opens the database read-write.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("push_endpoints.db").getPath(), null, 0);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM endpoints WHERE regid=?", new String[] {regId});
		cursor.moveToFirst();
		assertEquals(1, cursor.getInt(0));
		cursor.close();
		db.close();
	}

	@Test
	public void messageBecomesNotificationAndBroadcast() throws Exception {
		// Title and body become the notification's title and text. Its content intent launches
		// MainActivity carrying the message type. The broadcast JSON carries the id and body.
		deliver("id", "m1", "type", "gift", "body", "A present waits", "title", "Gift");
		assertEquals(1, posted().size());
		Notification notification = posted().get(0);
		assertEquals("Gift", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("A present waits", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("gift", launch.getStringExtra("type"));

		assertEquals(1, broadcasts().size());
		JSONObject payload = new JSONObject(broadcasts().get(0).getStringExtra("get_broadcast_push"));
		assertEquals("m1", payload.getString("id"));
		assertEquals("A present waits", payload.getString("body"));
	}

	@Test
	public void droppedMessages() {
		// Dropped cases: no id, no type, no body, a blocked type, a repeated id (the second "d"
		// only) and any message once KEY_ENABLED is false. Only "first" gets through.
		SimplifiedAndroidUtils.blockedTypes.add("spam");
		deliver("type", "gift", "body", "no id");
		deliver("id", "a", "body", "no type");
		deliver("id", "b", "type", "gift");
		deliver("id", "c", "type", "spam", "body", "blocked");
		deliver("id", "d", "type", "gift", "body", "first");
		deliver("id", "d", "type", "gift", "body", "repeated");
		// commit() writes synchronously, so the next delivery already sees push disabled.
		app.getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(Prefs.KEY_ENABLED, false).commit();
		deliver("id", "e", "type", "gift", "body", "push off");

		assertEquals(1, posted().size());
		assertEquals("first", posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, broadcasts().size());
		// the caption falls back to the app name
		assertEquals(app.getString(R.string.app_name), posted().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void resumingTheGameDeletesMessageGroup() {
		deliver("id", "1", "type", "gift", "body", "one");
		deliver("id", "2", "type", "news", "body", "two");
		// Deleting group 1 leaves both notifications posted, while the later resume removes both.
		SimplifiedAndroidUtils.DeleteMessageGroup(1);
		assertEquals(2, posted().size());
		// the game coming to the front clears group 0
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(0, posted().size());
	}
}
