/*
 * Tests the app lock list at three levels: the ordering and de-duplication of list rows, the
 * per-header select-all records kept by DBManager, and the whole list screen opened from the home
 * screen. The screen test taps rows through the RecyclerView and waits for background writes with
 * tap. It then reads the results from the locked apps database and the default shared preferences.
 * Finally it rebuilds the screen from the same intent to check that the choices survive a new
 * instance.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.DBManager;
import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppListDataTest {

    /**
     * Builds the package info a list row needs, with only the package name set.
     */
    private static PackageItemInfo info(String packageName) {
        PackageItemInfo info = new PackageItemInfo();
        info.packageName = packageName;
        return info;
    }

    @Test
    public void listKeepsOneOfEachRowAndPutsEachHeaderAboveItsApps() {
        // The set drops rows equal to one already added. Each duplicate below is a new object,
        // down to its PackageItemInfo, so equality has to come from the row's values.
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
        // The expected order follows the number passed, highest first (11, 10, 10, 3, 1, 1), then
        // title within a number. A space sorts before letters, so " Wifi" comes before
        // "Bluetooth".
        assertEquals(List.of("Advanced", " Wifi", "Bluetooth", "Apps", "Alpha", "zebra"), labels);
    }

    @Test
    public void categorySelectAllIsKeptPerHeader() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.open();
        // Rows are keyed by header number: 5 and 9 start as "false", then 5 is switched to "true".
        dbManager.insert(5, "false");
        dbManager.insert(9, "false");
        dbManager.update(5, 5, "true");

        Cursor cursor = dbManager.fetch();
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(cursor.getColumnIndex("subject")) + "=" + cursor.getString(cursor.getColumnIndex("description")));
        }
        cursor.close();
        // Sorting makes the check independent of the order in which fetch returns rows.
        Collections.sort(rows);
        assertEquals(List.of("5=true", "9=false"), rows);
    }

    /**
     * Registers a fake app, with a fixed label, under the launcher intent, so a package manager
     * query for launcher activities returns it.
     */
    private static void launcherApp(String packageName, String label) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        app.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, app);
    }

    /** Taps the row at this position, or its "select all" box if it is a category header. */
    private static void tap(ListApplicationActivity list, int position) throws InterruptedException {
        View row = ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
        // A category header has a select-all box and other rows do not, so for other rows the row
        // itself is clicked.
        View selectAll = row.findViewById(R.id.btnSelectAll);
        (selectAll != null ? selectAll : row).performClick();
        CountDownLatch written = new CountDownLatch(1);
        // A runnable queued through AsyncTask.execute goes after any tasks the click queued on the
        // same default executor, so waiting for its count down waits for those tasks too; the wait
        // is capped at 5 seconds.
        AsyncTask.execute(written::countDown);
        written.await(5, TimeUnit.SECONDS);
        // One second of main-looper time then lets results posted back to the UI thread be
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void appLockListChoosesTheLockedAppsRadiosAndRecents() throws Exception {
        // AsyncTasks run inline on the calling thread, so loading and saving finish within each
        // call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcherApp("com.example.chat", "Chat");
        launcherApp("com.example.maps", "Maps");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnAppLock).performClick();
        // The home button is expected to start the list screen; its intent is kept and used again
        // at the end.
        Intent open = shadowOf(home).getNextStartedActivity();
        ListApplicationActivity list = Robolectric.buildActivity(ListApplicationActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A second helper on the same database, used only to read what the screen saved.
        DbAppsHelper apps = new DbAppsHelper(list);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);

        // Advanced, Wifi, Bluetooth, Recent Task, Apps, Chat, Maps
        tap(list, 5);
        assertEquals(List.of("com.example.chat"), apps.getApsHasStateTrue());
        // Tapping the same app again undoes its lock.
        tap(list, 5);
        assertEquals(List.of(), apps.getApsHasStateTrue());
        // Row 4 is the Apps header; its select-all locks both apps under it.
        tap(list, 4);
        assertEquals(Set.of("com.example.chat", "com.example.maps"), new HashSet<>(apps.getApsHasStateTrue()));
        // Rows 1 to 3 are the Wifi, Bluetooth and Recent Task rows, each stored as a boolean
        // preference.
        for (int row = 1; row <= 3; row++) {
            tap(list, row);
        }
        assertTrue(prefs.getBoolean("wifiLock", false));
        assertTrue(prefs.getBoolean("btLock", false));
        assertTrue(prefs.getBoolean("recent_task", false));

        // The unlock menu item turns quick unlock on and shows the disabled banner; the banner's
        // enable button turns it off again.
        shadowOf(list).clickMenuItem(R.id.action_unlock);
        assertTrue(prefs.getBoolean("isQuickUnlocked", false));
        assertEquals(View.VISIBLE, list.findViewById(R.id.llDisabled).getVisibility());
        list.findViewById(R.id.btnEnable).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prefs.getBoolean("isQuickUnlocked", true));

        // A new screen built from the same intent must load the saved state without undoing it.
        Robolectric.buildActivity(ListApplicationActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apps.getApsHasStateTrue().containsAll(List.of("com.example.chat", "com.example.maps")));
        assertTrue(prefs.getBoolean("recent_task", false));
    }
}
