/*
 * Exercises the intruder selfie store against a real Robolectric database: inserts, reading every
 * row back, the save callback and removal by path.
 */
package com.taldera.watch.applock.custom.adapters;

import static org.junit.Assert.assertEquals;

import com.taldera.watch.applock.mysqlite.dbdata.DbSelfiPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntruderRecordsTest {

    @Test
    public void storesListsAndRemovesIntruderSelfies() {
        DbSelfiPaths store = new DbSelfiPaths(RuntimeEnvironment.getApplication());
        List<String> saved = new ArrayList<>();
        // The callback records the path of every insert it is told about, whether or not a row is
        // added.
        store.setSelfieCallBack((filePath, fileTime, appName) -> saved.add(filePath));

        store.insertPath("/selfieVault/a.jpg", "2024-01-02 10_00_00", "com.whatsapp");
        store.insertPath("/selfieVault/b.jpg", "2024-01-02 10_05_00", "com.android.chrome");
        // This has the same path as the first insert but a later time. The store keeps one row per
        // path, and that row keeps the first time.
        store.insertPath("/selfieVault/a.jpg", "2024-01-02 10_09_00", "com.whatsapp");

        ArrayList<IntruderClass> rows = store.getAllPath();
        assertEquals(2, rows.size());
        assertEquals("/selfieVault/a.jpg", rows.get(0).path);
        assertEquals("2024-01-02 10_00_00", rows.get(0).time);
        assertEquals("com.android.chrome", rows.get(1).appName);
        // The callback fires for all three inserts, the duplicate included.
        assertEquals(3, saved.size());

        store.removePath("/selfieVault/a.jpg");
        rows = store.getAllPath();
        // removePath drops only the row with that path, leaving the other.
        assertEquals(1, rows.size());
        assertEquals("/selfieVault/b.jpg", rows.get(0).path);
    }
}
