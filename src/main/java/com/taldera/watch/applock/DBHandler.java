/*
 * Opens the shared DbFilePaths helper once, then on request reads every row of its paths table
 * into FileMetaData pairs of name and folder.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.database.Cursor;

import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows that DbFilePaths writes: each hidden file's name with its original folder.
 */
public class DBHandler {

    private DbFilePaths dbFilePaths;

    public DBHandler(Context context) {
        dbFilePaths = DbFilePaths.getInstance(context);
    }

    public List<FileMetaData> getAllFilePaths() {
        ArrayList<FileMetaData> list = new ArrayList<>();
        // Column 0 is fileName and column 1 is filePath, which matches the constructor's
        // name-then-address order; with no ORDER BY, rows come in whatever order SQLite returns
        // them.
        Cursor cursor = dbFilePaths.getReadableDatabase().rawQuery("select fileName, filePath from paths", null);
        while (cursor.moveToNext()) {
            list.add(new FileMetaData(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        // An empty table gives an empty list, not null.
        return list;
    }
}
