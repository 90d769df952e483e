/*
 * Opens the app's local SQLite database through SQLiteOpenHelper and creates the homeAlreadyBorn
 * table, with an auto-incrementing _id, when the file is first made.
 */
package com.peltebex.baomaquan.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaoMaSqlite extends SQLiteOpenHelper {

    public BaoMaSqlite(Context mContext, String name, int version) {
        // The name argument is not used, so every instance opens BaoMaSqlite.db.
        super(mContext, "BaoMaSqlite.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table homeAlreadyBorn(_id INTEGER PRIMARY KEY AUTOINCREMENT,  VARCHAR,  SMALLINT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
