package com.taldera.watch.applock.mysqlite.dbdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Where each hidden file came from: one row per vault file name with the folder it was taken out
 * of, so that unhiding can put it back there. DBHandler reads the same table.
 */
public class DbFilePaths extends SQLiteOpenHelper {

    private static DbFilePaths instance;

    public static synchronized DbFilePaths getInstance(Context context) {
        if (instance == null) {
            instance = new DbFilePaths(context.getApplicationContext());
        }
        return instance;
    }

    public DbFilePaths(Context context) {
        super(context, "dbFilePaths", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table paths (id integer primary key,fileName text not null unique,filePath text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS paths");
        onCreate(db);
    }

    /**
     * The file name is the key: hiding a file of the same name again keeps only the latest folder.
     */
    public void insertPath(String fileName, String filePath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileName", fileName);
        contentValues.put("filePath", filePath);
        getWritableDatabase().insertWithOnConflict("paths", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removePath(String fileName) {
        getWritableDatabase().delete("paths", "fileName=?", new String[]{fileName});
    }
}
