/*
 * Tests the bookkeeping for hidden files: DbFilePaths records the folder a file was hidden from
 * and forgets it again, and DeleteAsyncTask removes a hidden file together with its row, reporting
 * the counts to its listener. Before each test the DbFilePaths singleton is cleared through
 * reflection, because Robolectric gives each test new app storage while a static field lives on.
 */
package com.taldera.watch.applock.com.ImportExportTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taldera.watch.applock.DBHandler;
import com.taldera.watch.applock.FileMetaData;
import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaultFilesTest {

    @Before
    public void forgetEarlierTestsStorage() throws Exception {
        // each test has new app storage, while the single DbFilePaths would keep the last test's
        Field instance = DbFilePaths.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field, clearing the stored instance.
        instance.set(null, null);
    }

    @Test
    public void recordsAndForgetsTheFolderAFileWasHiddenFrom() {
        DbFilePaths paths = DbFilePaths.getInstance(RuntimeEnvironment.getApplication());
        paths.insertPath("a.jpg", "/sdcard/DCIM/Camera");
        // Inserting the same name twice leaves one row holding the later address, so
        // /sdcard/Pictures replaces /sdcard/DCIM/Camera.
        paths.insertPath("a.jpg", "/sdcard/Pictures");
        List<FileMetaData> rows = new DBHandler(RuntimeEnvironment.getApplication()).getAllFilePaths();
        assertEquals(1, rows.size());
        assertEquals("a.jpg", rows.get(0).getName());
        assertEquals("/sdcard/Pictures", rows.get(0).getAddress());

        // Removal goes by file name; a new DBHandler then sees no rows.
        paths.removePath("a.jpg");
        assertTrue(new DBHandler(RuntimeEnvironment.getApplication()).getAllFilePaths().isEmpty());
    }

    @Test
    public void deletingHiddenFilesRemovesFileAndRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File hidden = new File(activity.getFilesDir(), "lockerVault/Pictures/Camera/a.jpg");
        hidden.getParentFile().mkdirs();
        assertTrue(hidden.createNewFile());
        DbFilePaths.getInstance(activity).insertPath("a.jpg", "/sdcard/DCIM/Camera");
        final ArrayList<String> reported = new ArrayList<>();

        // The path list is a mutable ArrayList copy; the listener records only onComplete's status
        // and counts, so one deleted file should give "SUCCESS 1 0".
        new DeleteAsyncTask(activity, new ArrayList<>(Collections.singletonList(hidden.getPath())), new ImportExportListener() {
            public void onImportStart() {
            }

            public void onItemMoved(String path) {
            }

            public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> failed, ArrayList<String> deleted) {
                reported.add(status + " " + successCount + " " + failCount);
            }
        }).execute().get();
        // get() waits for the background work; idling the main looper then runs what was posted
        // back to it, such as the completion callback, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(hidden.exists());
        assertTrue(new DBHandler(activity).getAllFilePaths().isEmpty());
        assertEquals(Collections.singletonList("SUCCESS 1 0"), reported);
    }
}
