/*
 * Keeps the browser's history, bookmarks and downloads in one SQLite database, reached through the
 * single instance that getInstance returns. Each method opens the database itself with
 * getReadableDatabase or getWritableDatabase and runs one statement or query. Any cursor it opens
 * is closed before it returns. Queries turn rows into HistoryItem, Bookmarklist and Downloadlist
 * objects, and the insert and update methods write the same fields back into rows.
 */
package com.taldera.watch.applock.com.example.browser.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import com.taldera.watch.applock.com.example.browser.Arraylist.Bookmarklist;
import com.taldera.watch.applock.com.example.browser.Arraylist.Downloadlist;
import com.taldera.watch.applock.com.example.browser.Arraylist.HistoryItem;

import java.util.ArrayList;

/**
 * The private browser's history, bookmarks (one per url) and downloads.
 */
public class BrowserDbHelper extends SQLiteOpenHelper {

    /**
     * Built on first use and shared afterwards. getInstance is synchronized, so two threads cannot
     * each build one.
     */
    private static BrowserDbHelper instance;

    public static synchronized BrowserDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived instance
            // never holds an Activity.
            instance = new BrowserDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private BrowserDbHelper(Context context) {
        // The database file is "dbBrowser" at schema version 1. Raising the version runs onUpgrade
        // on devices that already have the database.
        super(context, "dbBrowser", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table history (id integer primary key autoincrement,title text,url text)");
        // The unique url makes a second insert of the same address fail instead of adding a
        // duplicate tile, and insertBookmark turns that failure into its 0 result.
        db.execSQL("create table bookmarks (id integer primary key,title text,url text unique,icon_path text,color integer)");
        // The caller supplies download_id; it is not generated. The column order here fixes the
        // indexes that GetDownloadDetails reads after select *.
        db.execSQL("create table downloads (download_id integer primary key,file_name text,file_url text,save_path text,file_length integer,status integer,progress integer,speed text,download_per_size text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped and rebuilt, so an upgrade loses all stored history, bookmarks
        // and downloads.
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS bookmarks");
        db.execSQL("DROP TABLE IF EXISTS downloads");
        onCreate(db);
    }

    public void insertHistory(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        getWritableDatabase().insert("history", null, values);
    }

    /**
     * Oldest visit first.
     */
    public ArrayList<HistoryItem> getAllHistory() {
        ArrayList<HistoryItem> list = new ArrayList<>();
        // Only the url column is read, so the titles that insertHistory stores are not returned.
        // Ordering by the autoincrement id gives insertion order.
        Cursor cursor = getReadableDatabase().rawQuery("select url from history order by id", null);
        while (cursor.moveToNext()) {
            list.add(new HistoryItem(cursor.getString(0)));
        }
        cursor.close();
        return list;
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }

    /**
     * Returns the tile colour of the new bookmark (grey when none is given), or 0 when the url is
     * bookmarked already.
     */
    public int insertBookmark(String title, String url, String iconPath, int color) {
        // 0 counts as no colour given. For example, color 0 is stored and returned as Color.GRAY,
        // so this path never stores 0.
        if (color == 0) {
            color = Color.GRAY;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("icon_path", iconPath);
        values.put("color", color);
        // SQLiteDatabase.insert returns -1 when the row is rejected, for example a url already
        // present under the unique constraint. That case returns 0.
        return getWritableDatabase().insert("bookmarks", null, values) == -1 ? 0 : color;
    }

    /**
     * The home page's tiles, oldest bookmark first.
     */
    public ArrayList<Bookmarklist> getAllBookmarks() {
        ArrayList<Bookmarklist> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select title,url,icon_path,color from bookmarks order by id", null);
        while (cursor.moveToNext()) {
            Bookmarklist bookmark = new Bookmarklist();
            bookmark.setName(cursor.getString(0));
            bookmark.setUrl(cursor.getString(1));
            bookmark.setIconPath(cursor.getString(2));
            bookmark.setColorCode(cursor.getInt(3));
            list.add(bookmark);
        }
        cursor.close();
        return list;
    }

    public void updateBookmarkColor(String url, int color) {
        ContentValues values = new ContentValues();
        values.put("color", color);
        getWritableDatabase().update("bookmarks", values, "url=?", new String[]{url});
    }

    /**
     * Returns the removed bookmark's icon path, or "" when the url was not bookmarked.
     */
    public String removeBookmark(String url) {
        String iconPath = "";
        // The icon path is read before the delete, because the row is gone afterwards. A stored
        // NULL icon_path comes back as null, not as the default.
        Cursor cursor = getReadableDatabase().rawQuery("select icon_path from bookmarks where url=?", new String[]{url});
        if (cursor.moveToFirst()) {
            iconPath = cursor.getString(0);
        }
        cursor.close();
        // Deleting a url that is not bookmarked removes nothing and raises no error.
        getWritableDatabase().delete("bookmarks", "url=?", new String[]{url});
        return iconPath;
    }

    public boolean CheckIsDataAlreadyInDBorNot(String url) {
        Cursor cursor = getReadableDatabase().rawQuery("select id from bookmarks where url=?", new String[]{url});
        // url is unique, so the count is 0 or 1.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * running: the downloads not yet complete (status other than 4); otherwise the complete ones.
     */
    public ArrayList<Downloadlist> GetDownloadDetails(boolean running) {
        ArrayList<Downloadlist> list = new ArrayList<>();
        // Rows with status 4 go to the completed list, and rows with any other status value go to
        // the running list.
        Cursor cursor = getReadableDatabase().rawQuery("select * from downloads where " + (running ? "status<>4" : "status=4"), null);
        while (cursor.moveToNext()) {
            // The indexes follow the create-table order: 0 download_id, 1 file_name, 2 file_url, 3
            // save_path, 4 file_length. Indexes 5 to 8 fill status, progress, speed and
            // download_per_size.
            Downloadlist download = new Downloadlist(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4));
            download.setStatus(cursor.getInt(5));
            download.setProgress(cursor.getInt(6));
            download.setSpeed(cursor.getString(7));
            download.setDownloadPerSize(cursor.getString(8));
            list.add(download);
        }
        cursor.close();
        return list;
    }

    public void Insert_Download(Downloadlist download) {
        ContentValues values = new ContentValues();
        values.put("download_id", download.getDownloadId());
        values.put("file_name", download.getFileName());
        values.put("file_url", download.getFileUrl());
        values.put("save_path", download.getSavePath());
        values.put("file_length", download.getFileLength());
        values.put("status", download.getStatus());
        values.put("progress", download.getProgress());
        values.put("speed", download.getSpeed());
        values.put("download_per_size", download.getDownloadPerSize());
        // The primary key rejects a download_id that is already present, and the existing row
        // stays as it was.
        getWritableDatabase().insert("downloads", null, values);
    }

    public void Update_Download(Downloadlist download) {
        ContentValues values = new ContentValues();
        // Only the changing progress fields are written. Name, url, save path and length stay as
        // inserted.
        values.put("status", download.getStatus());
        values.put("progress", download.getProgress());
        values.put("speed", download.getSpeed());
        values.put("download_per_size", download.getDownloadPerSize());
        // The row is matched by download_id, so an id that was never inserted updates nothing.
        getWritableDatabase().update("downloads", values, "download_id=?", new String[]{String.valueOf(download.getDownloadId())});
    }

    public void Delete_Download(int downloadId) {
        getWritableDatabase().delete("downloads", "download_id=?", new String[]{String.valueOf(downloadId)});
    }
}
