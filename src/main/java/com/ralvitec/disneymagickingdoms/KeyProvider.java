/*
 * Content provider that exposes one SQLite table, glshare, through a single path, key, under its
 * authority. Every query, insert, update and delete is routed through URI_MATCHER, and only match
 * code 1 is accepted. The database comes from the KeyDbHelper created in onCreate. Each write
 * notifies observers of the passed URI, which lets cursors returned by query refresh because they
 * register that same URI. A URI that does not match throws IllegalArgumentException, except in
 * getType, which returns null instead.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KeyProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.ralvitec.disneymagickingdoms.KeyProvider/key");
    /**
     * With NO_MATCH as the root code, match returns -1 for anything but the registered path, which
     * sends it to the default branches.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private KeyDbHelper dbHelper;

    static {
        // Only the bare authority/key path maps to code 1. A row URI such as key/5 does not match
        // this pattern, so calls made with row URIs are rejected.
        URI_MATCHER.addURI("com.ralvitec.disneymagickingdoms.KeyProvider", "key", 1);
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new KeyDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("glshare");
        switch (URI_MATCHER.match(uri)) {
            case 1:
                // groupBy and having are passed as null, and the caller's selection and arguments
                // go straight to SQLite.
                Cursor cursor = queryBuilder.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                // Registering the notification URI lets this cursor see the notifyChange calls
                // made by insert, update and delete.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        switch (match) {
            case 1:
                int count = db.delete("glshare", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/mt-key";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Invalid URI for insert");
        }
        // SQLite insert returns -1 on failure. The <= 0 test also treats a row id of 0 as a
        // failure.
        long row = this.dbHelper.getWritableDatabase().insert("glshare", null, cv);
        if (row <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        // A new row id of 7 yields the passed key URI with /7 appended, and that is what the
        // caller gets back.
        Uri finalURI = ContentUris.withAppendedId(uri, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return finalURI;
    }

    @Override
    public int update(Uri uri, ContentValues cv, String where, String[] whereArgs) {
        int match = URI_MATCHER.match(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        switch (match) {
            case 1:
                int count = db.update("glshare", cv, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }
}
