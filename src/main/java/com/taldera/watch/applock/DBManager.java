/*
 * Keeps the header states in a one-table SQLite database. open() sets the database field that
 * fetch, insert and update use, so it must run before any of them. Rows are keyed by subject:
 * insert adds a header that has no row yet, and update rewrites one that already has a row.
 */
package com.taldera.watch.applock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * "Select all" state of the app list's category headers: one row per header (subject = its list
 * position) with description "true" or "false".
 */
public class DBManager extends SQLiteOpenHelper {

    private SQLiteDatabase database;

    public DBManager(Context context) {
        // Version 1; raising it makes onUpgrade drop and re-create the table, which loses every
        // saved state.
        super(context, "dbCategories", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table categories (subject integer primary key,description text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS categories");
        onCreate(db);
    }

    public void open() {
        database = getWritableDatabase();
    }

    public Cursor fetch() {
        return database.query("categories", new String[]{"subject", "description"}, null, null, null, null, null);
    }

    /**
     * subject is the primary key, so a second insert for the same subject is rejected;
     * SQLiteDatabase.insert reports this by returning -1 rather than throwing, so rows that
     * already exist go through update.
     */
    public void insert(int subject, String description) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("subject", subject);
        contentValues.put("description", description);
        database.insert("categories", null, contentValues);
    }

    /**
     * The row is found by id, which is the header's subject.
     */
    public void update(long id, int subject, String description) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("subject", subject);
        contentValues.put("description", description);
        // id selects the row, and subject is written as well, so passing a subject different from
        // id moves the state to that key.
        database.update("categories", contentValues, "subject=?", new String[]{String.valueOf(id)});
    }
}
