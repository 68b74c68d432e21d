package com.ralvitec.disneymagickingdoms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares keys with sibling apps through their KeyProvider. The engine calls the static entries;
 * each runs its write on a thread of its own.
 */
public class DataSharing {
    // authorities of the sibling apps' key providers; also the lock for every provider write
    static List<String> sharedPackages = new ArrayList<String>();

    public static void SetSharedValue(String key, String value) {
        // Unlike the other two entries, this does not fill sharedPackages first.
        new KeyProviderUpdateThread(key, value).start();
    }

    public static void BroadcastSharedValue(String key, String value) {
        findSharedPackages();
        new KeyProviderBroadcastThread(key, value).start();
    }

    public static void DeleteSharedValue(String key) {
        findSharedPackages();
        new KeyProviderDeleteThread(key).start();
    }

    // once, from the installed apps' key providers (<package>.KeyProvider), this app's own included
    static void findSharedPackages() {
        synchronized (sharedPackages) {
            // A non-empty list means the scan already ran; a scan that found nothing is repeated
            // on the next call.
            if (!sharedPackages.isEmpty()) {
                return;
            }
            PackageManager manager = FrameworkApplication.getContext().getPackageManager();
            // Without GET_PROVIDERS, info.providers would be null for every package.
            for (PackageInfo info : manager.getInstalledPackages(PackageManager.GET_PROVIDERS)) {
                if (info.providers != null) {
                    for (ProviderInfo provider : info.providers) {
                        if (provider.authority != null && provider.authority.endsWith(".KeyProvider")) {
                            // The whole authority string is stored, not the package name.
                            sharedPackages.add(provider.authority);
                        }
                    }
                }
            }
        }
    }

    // a provider that is missing or refuses the write is skipped
    static void AddOrUpdate(Uri uri, String key, String value) {
        ContentResolver resolver = FrameworkApplication.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try {
            // Queried first so an existing key is updated rather than inserted a second time.
            Cursor cursor = resolver.query(uri, new String[] {"key"}, "key=?", new String[] {key}, null);
            // A null cursor, as from a provider that cannot answer, counts as the key being
            // absent.
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (exists) {
                resolver.update(uri, values, "key=?", new String[] {key});
            } else {
                resolver.insert(uri, values);
            }
        } catch (Exception e) {
        }
    }
}
