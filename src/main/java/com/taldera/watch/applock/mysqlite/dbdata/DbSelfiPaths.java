/*
 * Stores intruder photo records (file path, capture time, app name) in one SQLite table and reads
 * them back as IntruderClass objects. getInstance returns a single shared helper built on the
 * application context. insertPath also notifies an optional TakeSelfieSaveCallBack set through
 * setSelfieCallBack, so a listener can react to each new capture. filePath is unique, so it also
 * serves as the key for removal.
 */
package com.taldera.watch.applock.mysqlite.dbdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taldera.watch.applock.custom.adapters.IntruderClass;
import com.taldera.watch.applock.myapplock.lockapps.update.TakeSelfieSaveCallBack;

import java.util.ArrayList;

public class DbSelfiPaths extends SQLiteOpenHelper {

    private TakeSelfieSaveCallBack callBack;
    private static DbSelfiPaths instance;

    public static synchronized DbSelfiPaths getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding on to an
            // activity.
            instance = new DbSelfiPaths(context.getApplicationContext());
        }
        return instance;
    }

    public DbSelfiPaths(Context context) {
        super(context, "dbSelfie", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique constraint on filePath makes a second insert of the same path fail.
        db.execSQL("create table pictures (id integer primary key,filePath text not null unique,fileTime text not null,appName text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored record and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS pictures");
        onCreate(db);
    }

    public boolean insertPath(String filePath, String fileTime, String appName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileTime", fileTime);
        contentValues.put("filePath", filePath);
        contentValues.put("appName", appName);
        // db.insert returns the new row id, or -1 when the row is rejected, for example a
        // duplicate filePath. The result is only logged; the callback still fires and the method
        // returns true in both cases.
        Log.e("123456", "insertPath: " + db.insert("pictures", null, contentValues));
        if (this.callBack != null) {
            this.callBack.onSaveSelfie(filePath,fileTime,appName);
        }
        return true;
    }

    public boolean removePath(String filePath) {
        // Deletes the row whose filePath matches; finding no match is not an error, and true is
        // returned regardless.
        getWritableDatabase().delete("pictures", "filePath=?", new String[]{filePath});
        return true;
    }

    public ArrayList<IntruderClass> getAllPath() {
        Cursor cursor = null;
        ArrayList<IntruderClass> arrayLists = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        try {
            // Walks every row in query order. An empty table leaves the cursor after the last row
            // at once, so an empty list is returned.
            cursor = readableDatabase.rawQuery("select * from pictures", new String[0]);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                arrayLists.add(new IntruderClass(cursor.getString(cursor.getColumnIndex("filePath")), cursor.getString(cursor.getColumnIndex("fileTime")),cursor.getString(cursor.getColumnIndex("appName"))));
                cursor.moveToNext();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                return arrayLists;
            }
        } catch (Exception e) {
            // on failure the rows read so far are returned
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
        return arrayLists;
    }

    /**
     * Only one callback is held: a new one replaces the previous one, and null turns notifications
     * off.
     */
    public void setSelfieCallBack(TakeSelfieSaveCallBack selfieSaveCallBack){
        this.callBack = selfieSaveCallBack;
    }
}
