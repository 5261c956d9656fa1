/*
 * Hides and unhides pictures between shared storage and the app's lockerVault. It checks the files
 * on disk, the fake media index and the database row that records each file's original folder.
 * MediaIndex stands in for the device media provider under the "media" authority and is filled by
 * the picture helper. freshVault clears that index, the DbFilePaths singleton and the async
 * executor before every test, and VaultFoldersTest reuses it. Two tests drive ImportAsyncTask
 * directly to check the doCopy flag and the handling of like-named files.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.taldera.watch.applock.com.ImportExportTask.ImportAsyncTask;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.PickImagesByBucketIdActivityLocal;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaultPicturesTest {

    /**
     * Originals sit in the camera folder of external storage. The vault is expected to keep them
     * under Pictures/Camera, named after the source folder.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    private final File vaultCamera = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lockerVault/Pictures/Camera");

    /** The device's media index (pictures, videos, songs and files alike): one bucket, "Camera". */
    public static class MediaIndex extends ContentProvider {
        /**
         * Static so that tests and screens share one list, which is why freshVault clears it
         * before each test.
         */
        static final List<String> files = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // With no projection, a fixed set of columns is returned.
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "album_id", "title", "duration"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : files) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : columns)
                    row.add(column.equals("_data") ? path : column.equals("bucket_display_name") ? "Camera" : column.equals("title") ? new File(path).getName() : "1");
            }
            return cursor;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Only the first selection argument is used, matched against stored paths. It returns
            // 1 when a path was removed, else 0.
            return files.remove(args[0]) ? 1 : 0;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Records the new file's path, so unhiding shows up as a fresh index row.
            files.add(values.getAsString("_data"));
            return uri;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** For each vault test: new app storage, an empty media index, background work on the spot. */
    static void freshVault() throws Exception {
        // each test has new app storage, while the single DbFilePaths would keep the last test's
        Field instance = DbFilePaths.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the field makes the next getInstance build a new object on this test's storage.
        instance.set(null, null);
        // the screens' background work runs on the spot
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The static list would otherwise keep files from the previous test.
        MediaIndex.files.clear();
        // Registers MediaIndex under the "media" authority, so media queries, inserts and deletes
        // from the screens reach this fake.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
    }

    @Before
    public void setUp() throws Exception {
        freshVault();
    }

    /**
     * Writes three bytes (1, 2, 3) and adds the path to the media index, as if the device had
     * scanned it.
     */
    private File picture(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        MediaIndex.files.add(file.getPath());
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Closes the latest dialog through its btn_cancel view, then idles so the work that follows
     * runs.
     */
    private static void pressDialogButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
    }

    @Test
    public void hidingAPictureFromThePickerMovesItIntoTheVaultAndRecordsItsFolder() throws Exception {
        File picture = picture(camera, "a.jpg");
        // isFake=false opens the picker on the real vault.
        ActivityLocalPicturePicker picker = Robolectric.buildActivity(ActivityLocalPicturePicker.class, new Intent().putExtra("isFake", false)).setup().get();
        idle();
        ViewGroup card = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.recyclerView)).getChildAt(0);
        card.findViewById(R.id.frameView).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PickImagesByBucketIdActivityLocal.class.getName(), pick.intent.getComponent().getClassName());

        PickImagesByBucketIdActivityLocal album = Robolectric.buildActivity(PickImagesByBucketIdActivityLocal.class, pick.intent).setup().get();
        idle();
        shadowOf(album).clickMenuItem(R.id.item_selectall);
        shadowOf(album).clickMenuItem(R.id.item_lock);
        idle();
        pressDialogButton();
        assertTrue(album.isFinishing());
        // The album's OK result is handed back to the picker, which is expected to finish in turn.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());

        assertTrue(new File(vaultCamera, "a.jpg").exists());
        assertFalse(picture.exists());
        // Hiding deletes the picture's index row through the provider, which leaves the list
        // empty.
        assertEquals(Collections.emptyList(), MediaIndex.files);
        List<FileMetaData> rows = new DBHandler(picker).getAllFilePaths();
        assertEquals(1, rows.size());
        // The recorded address is the original folder, so unhiding can restore the file there.
        assertEquals(camera.getPath(), rows.get(0).getAddress());
    }

    @Test
    public void unhidingFromTheVaultFolderPutsThePictureBackWhereItCameFrom() throws Exception {
        File hidden = picture(vaultCamera, "b.jpg");
        // Clears the vault path that the picture helper added, so only the restored path can
        // appear afterwards.
        MediaIndex.files.clear();
        // Records where b.jpg came from, as a prior hide would have done.
        DbFilePaths.getInstance(RuntimeEnvironment.getApplication()).insertPath("b.jpg", camera.getPath());
        // The extras give the folder screen its title, the vault folder to list and that folder's
        // parent.
        Intent open = new Intent().putExtra("dirName", "Camera").putExtra("directoryPath", vaultCamera.getPath()).putExtra("parentPath", vaultCamera.getParent());
        HiddenLocalPicturesDirectoryWiseActivity folder = Robolectric.buildActivity(HiddenLocalPicturesDirectoryWiseActivity.class, open).setup().get();
        idle();
        shadowOf(folder).clickMenuItem(R.id.item_selection);
        shadowOf(folder).clickMenuItem(R.id.item_selectall);
        shadowOf(folder).clickMenuItem(R.id.item_unlock);
        idle();
        pressDialogButton();

        assertTrue(new File(camera, "b.jpg").exists());
        assertFalse(hidden.exists());
        // Unhiding must insert exactly the restored path into the index.
        assertEquals(Collections.singletonList(new File(camera, "b.jpg").getPath()), MediaIndex.files);
        assertTrue(new DBHandler(folder).getAllFilePaths().isEmpty());
        // the emptied vault folder goes, and its screen with it
        assertFalse(vaultCamera.exists());
        assertTrue(folder.isFinishing());
    }

    @Test
    public void withDoCopyHidingLeavesTheOriginal() throws Exception {
        // Sets the static flag directly instead of relying on its value from an earlier test.
        Utils.doCopy = true;
        File picture = picture(camera, "c.jpg");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The no-op listener ignores progress and completion. Because freshVault overrode the
        // executor, execute() runs the work at once.
        new ImportAsyncTask(activity, new ArrayList<>(Collections.singletonList(picture.getPath())), false, null, new ImportExportListener() {
            public void onImportStart() {
            }

            public void onItemMoved(String path) {
            }

            public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> list1, ArrayList<String> list2) {
            }
        }, 1, false, false).execute();
        idle();

        assertTrue(new File(vaultCamera, "c.jpg").exists());
        assertTrue(picture.exists());
    }

    @Test
    public void hidingTwoLikeNamedPicturesFromTwoCameraFoldersKeepsTheFirst() throws Exception {
        // Cleared so that both originals are moved, not copied.
        Utils.doCopy = false;
        File first = picture(camera, "a.jpg"); // bytes 1, 2, 3
        File second = new File(Environment.getExternalStorageDirectory(), "Backup/Camera/a.jpg");
        second.getParentFile().mkdirs();
        // The second picture has the same name and a single byte 7, so the vault file's content
        // shows which one it holds.
        Files.write(second.toPath(), new byte[]{7});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ImportAsyncTask(activity, new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())), false, null, new ImportExportListener() {
            public void onImportStart() {
            }

            public void onItemMoved(String path) {
            }

            public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> list1, ArrayList<String> list2) {
            }
        }, 1, false, false).execute();
        idle();
        // Both sources end in a folder named Camera, so both target the same vault file.
        pressDialogButton();

        File hidden = new File(vaultCamera, "a.jpg");
        // Passes if the first original is still on disk or the vault file still holds its bytes 1,
        // 2, 3. It fails only if the first picture's bytes are gone from both places.
        assertTrue("the first picture is lost", first.exists() || Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(hidden.toPath())));
    }
}
