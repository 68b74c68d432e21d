/*
 * Opens or creates the SQLite file "glshare.db" at schema version 1, holding one table of
 * auto-numbered key/value rows.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind KeyProvider: one table "glshare" of shared key/value pairs.
 */
public class KeyDbHelper extends SQLiteOpenHelper {
    public KeyDbHelper(Context context) {
        super(context, "glshare.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE glshare (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, so every stored pair is lost.
        db.execSQL("DROP TABLE IF EXISTS glshare");
        onCreate(db);
    }
}
