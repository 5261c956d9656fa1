package com.taldera.watch.applock.myapplock.lockapps;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageItemInfo;
import android.database.Cursor;

import com.taldera.watch.applock.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListDataTest {

    private static PackageItemInfo info(String packageName) {
        PackageItemInfo info = new PackageItemInfo();
        info.packageName = packageName;
        return info;
    }

    @Test
    public void listKeepsOneOfEachRowAndPutsEachHeaderAboveItsApps() {
        HashSet<AppListElement> elements = new HashSet<>();
        elements.add(new AppListElement("Apps", 3));
        elements.add(new AppListElement("zebra", info("com.zebra"), 1));
        elements.add(new AppListElement("Advanced", 11));
        elements.add(new AppListElement("Bluetooth", info("com.bt"), 10));
        elements.add(new AppListElement(" Wifi", info("com.wifi"), 10));
        elements.add(new AppListElement("Advanced", 11));
        elements.add(new AppListElement("Apps", 3));
        elements.add(new AppListElement("Alpha", info("com.alpha"), 1));
        elements.add(new AppListElement("Alpha", info("com.alpha"), 1));

        List<AppListElement> rows = new ArrayList<>(elements);
        Collections.sort(rows);
        List<String> labels = new ArrayList<>();
        for (AppListElement row : rows) {
            labels.add(row.title);
        }
        assertEquals(List.of("Advanced", " Wifi", "Bluetooth", "Apps", "Alpha", "zebra"), labels);
    }

    @Test
    public void categorySelectAllIsKeptPerHeader() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.open();
        dbManager.insert(5, "false");
        dbManager.insert(9, "false");
        dbManager.update(5, 5, "true");

        Cursor cursor = dbManager.fetch();
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(cursor.getColumnIndex("subject")) + "=" + cursor.getString(cursor.getColumnIndex("description")));
        }
        cursor.close();
        Collections.sort(rows);
        assertEquals(List.of("5=true", "9=false"), rows);
    }
}
