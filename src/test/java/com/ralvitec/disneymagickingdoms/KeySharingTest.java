package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Keys shared through KeyProvider, written by a sibling app or by the engine's DataSharing entries.
 */
@RunWith(RobolectricTestRunner.class)
public class KeySharingTest {
	private static final String AUTHORITY = "com.ralvitec.disneymagickingdoms.KeyProvider";
	private ContentResolver resolver;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(KeyProvider.class, AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The values stored under the key, comma separated; null when there is none. */
	private String read(String key) {
		Cursor cursor = resolver.query(KeyProvider.CONTENT_URI, new String[] {"value"}, "key=?", new String[] {key}, null);
		StringBuilder values = new StringBuilder();
		while (cursor.moveToNext()) {
			values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
		}
		cursor.close();
		return values.length() > 0 ? values.toString() : null;
	}

	private void waitFor(String key, String expected) throws InterruptedException {
		for (int i = 0; i < 250 && !String.valueOf(expected).equals(String.valueOf(read(key))); i++) {
			Thread.sleep(20);
		}
		assertEquals(expected, read(key));
	}

	@Test
	public void siblingWritesReadsUpdatesAndDeletesAKey() {
		ContentValues values = new ContentValues();
		values.put("key", "coins");
		values.put("value", "5");
		resolver.insert(KeyProvider.CONTENT_URI, values);
		assertEquals("5", read("coins"));

		values.put("value", "7");
		assertEquals(1, resolver.update(KeyProvider.CONTENT_URI, values, "key=?", new String[] {"coins"}));
		assertEquals("7", read("coins"));

		assertEquals(1, resolver.delete(KeyProvider.CONTENT_URI, "key=?", new String[] {"coins"}));
		assertNull(read("coins"));
		try {
			resolver.insert(Uri.parse("content://" + AUTHORITY + "/other"), values);
			fail("unknown path accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void engineEntriesSetBroadcastAndDelete() throws Exception {
		DataSharing.SetSharedValue("level", "3");
		waitFor("level", "3");
		DataSharing.SetSharedValue("level", "4");
		waitFor("level", "4");

		// a sibling that is not installed is skipped
		DataSharing.sharedPackages.add("com.example.absent.KeyProvider");
		DataSharing.sharedPackages.add(AUTHORITY);
		try {
			DataSharing.BroadcastSharedValue("it's", "gift");
			waitFor("it's", "gift");
			DataSharing.DeleteSharedValue("it's");
			waitFor("it's", null);
		} finally {
			DataSharing.sharedPackages.clear();
		}
	}
}
