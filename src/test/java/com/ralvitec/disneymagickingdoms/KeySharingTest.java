/*
 * Tests KeyProvider, the content provider that stores shared key and value rows, both through
 * direct ContentResolver calls and through DataSharing's static entries. DataSharing writes
 * asynchronously, so those results are awaited by polling reads. A second package with three
 * providers is installed in Robolectric's package manager; the writes and deletes reaching its key
 * provider are recorded by SiblingProvider.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keys shared through KeyProvider, written by a sibling app or by the engine's DataSharing entries.
 */
@RunWith(RobolectricTestRunner.class)
public class KeySharingTest {
	/**
	 * The read helper queries KeyProvider.CONTENT_URI, so reads reach the provider registered
	 * under this authority only if it is the one in that URI.
	 */
	private static final String AUTHORITY = "com.ralvitec.disneymagickingdoms.KeyProvider";
	private ContentResolver resolver;

	/** Another installed app's key provider: records the writes that reach it. */
	public static class SiblingProvider extends ContentProvider {
		/**
		 * Static and synchronized because the provider is instantiated by the framework and writes
		 * may arrive off the test thread.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Records each insert as key=value.
			calls.add(values.getAsString("key") + "=" + values.getAsString("value"));
			return uri;
		}

		public int delete(Uri uri, String selection, String[] args) {
			// Records the selection as received, so the test can check how a key with a quote is
			// written in it.
			calls.add("delete " + selection);
			return 1;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * Every provider belongs to the sibling package; only the authority and class name vary.
	 */
	private static ProviderInfo provider(String authority, String name) {
		ProviderInfo provider = new ProviderInfo();
		provider.authority = authority;
		provider.packageName = "com.example.sibling";
		provider.name = name;
		return provider;
	}

	@Before
	public void setUp() {
		// Registers and creates KeyProvider under the test's authority before each test.
		Robolectric.setupContentProvider(KeyProvider.class, AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The values stored under the key, comma separated; null when there is none. */
	private String read(String key) {
		// Several rows under one key would come back joined by commas, so an update that added a
		// row instead of replacing one would show up in the result.
		Cursor cursor = resolver.query(KeyProvider.CONTENT_URI, new String[] {"value"}, "key=?", new String[] {key}, null);
		StringBuilder values = new StringBuilder();
		while (cursor.moveToNext()) {
			values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
		}
		cursor.close();
		return values.length() > 0 ? values.toString() : null;
	}

	private void waitFor(String key, String expected) throws InterruptedException {
		// String.valueOf turns null into "null", so an expected null matches a key with no rows;
		// polls up to 250 times 20 ms, about 5 s, then asserts.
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
		// The update reports exactly one changed row.
		assertEquals(1, resolver.update(KeyProvider.CONTENT_URI, values, "key=?", new String[] {"coins"}));
		assertEquals("7", read("coins"));

		assertEquals(1, resolver.delete(KeyProvider.CONTENT_URI, "key=?", new String[] {"coins"}));
		assertNull(read("coins"));
		try {
			// A path other than the provider's content path is rejected with
			// IllegalArgumentException.
			resolver.insert(Uri.parse("content://" + AUTHORITY + "/other"), values);
			fail("unknown path accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void engineEntriesSetBroadcastAndDelete() throws Exception {
		DataSharing.SetSharedValue("level", "3");
		waitFor("level", "3");
		// The second write replaces the value, so the read gives "4" alone and not "3,4".
		DataSharing.SetSharedValue("level", "4");
		waitFor("level", "4");

		// a second app shares keys: of its providers, the one that can't be reached is skipped and the file one is no key provider
		PackageInfo sibling = new PackageInfo();
		sibling.packageName = "com.example.sibling";
		sibling.providers = new ProviderInfo[] {provider("com.example.absent.KeyProvider", "com.example.absent.Missing"),
				provider("com.example.sibling.KeyProvider", SiblingProvider.class.getName()),
				provider("com.example.sibling.files", SiblingProvider.class.getName())};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sibling);
		try {
			DataSharing.BroadcastSharedValue("it's", "gift");
			waitFor("it's", "gift");
			DataSharing.DeleteSharedValue("it's");
			waitFor("it's", null);
			for (int i = 0; i < 250 && SiblingProvider.calls.size() < 2; i++) {
				Thread.sleep(20);
			}
			// Exactly two calls reach the sibling, an insert and a delete, and the quote in the
			// key is doubled inside the quoted selection.
			assertEquals("[it's=gift, delete key='it''s']", SiblingProvider.calls.toString());
		} finally {
			// sharedPackages is static, so clearing it keeps the sibling out of later tests even
			// when an assertion fails.
			DataSharing.sharedPackages.clear();
		}
	}
}
