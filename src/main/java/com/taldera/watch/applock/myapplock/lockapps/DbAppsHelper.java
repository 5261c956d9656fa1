package com.taldera.watch.applock.myapplock.lockapps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The lockable apps, one row per package with its state: 1 locked, 0 not. packageName is unique.
 */
public class DbAppsHelper extends SQLiteOpenHelper {

    private static DbAppsHelper instance;

    public static synchronized DbAppsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbAppsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DbAppsHelper(Context context) {
        super(context, "dbApps", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table apps (id integer primary key,packageName text not null unique,state integer not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS apps");
        onCreate(db);
    }

    /**
     * A package already stored keeps its state: the unique packageName rejects the row, so listing
     * the apps again with state 0 unlocks none.
     */
    public void insertApp(String packageName, int state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("packageName", packageName);
        contentValues.put("state", state);
        getWritableDatabase().insert("apps", null, contentValues);
    }

    public void updateApp(String packageName, int state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", state);
        getWritableDatabase().update("apps", contentValues, "packageName=?", new String[]{packageName});
    }

    public void removeApp(String packageName) {
        getWritableDatabase().delete("apps", "packageName=?", new String[]{packageName});
    }

    /**
     * The packages of the locked apps, in the order they were stored.
     */
    public ArrayList<String> getApsHasStateTrue() {
        ArrayList<String> packages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select packageName from apps where state=?", new String[]{"1"});
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        cursor.close();
        return packages;
    }
}
