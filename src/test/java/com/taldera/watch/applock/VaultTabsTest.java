/*
 * Drives the vault screens end to end under Robolectric, starting each scenario from the screen a
 * user would be on and clicking the app's own views instead of calling app methods. The helpers
 * create small files in shared or app storage and open activities, advancing the main looper a
 * second after each one. They also follow the intent each screen starts and hand an album's result
 * back to its picker the way the system would. Each test then checks the file system, the media
 * index list, the file-path rows in the database and the labels on the folder lists and vault
 * tabs. setUp runs VaultPicturesTest.freshVault before every test.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taldera.watch.applock.VaultPicturesTest.MediaIndex;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenVideosDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.PickImagesByBucketIdActivityLocal;
import com.taldera.watch.applock.com.custovideogallery.NewVidePhotoActivity;
import com.taldera.watch.applock.fakeVault.activity.ActivityLocalPictureFake;
import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;
import com.taldera.watch.applock.fakeVault.fragments.PictureFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.vaultFragments.AudioFragmentVaultReal;
import com.taldera.watch.applock.vaultFragments.OtherFragmentVaultReal;
import com.taldera.watch.applock.vaultFragments.PictureFragmentVaultReal;
import com.taldera.watch.applock.vaultFragments.VideoFragmentVaultReal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The vault tabs' jobs, each from the screen the user is on, clicking the app's own views. */
@RunWith(RobolectricTestRunner.class)
public class VaultTabsTest {

    /**
     * Root of the device's shared storage; files placed here by shared() play the user's own
     * media, which hiding is expected to move away.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * App-private files folder: the tests expect the real vault under lockerVault and the decoy
     * vault under FVault inside it.
     */
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    @Before
    public void setUp() throws Exception {
        VaultPicturesTest.freshVault();
    }

    /**
     * Creates the folder if needed and writes a three-byte file; only the file's presence and
     * location are ever asserted, never its content, and it is returned so a test can later check
     * that it is gone.
     */
    private static File file(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }

    /** A file of the device's shared storage, listed in its media index. */
    private File shared(String folder, String name) throws Exception {
        File file = file(new File(storage, folder), name);
        // Registers the path in the media index that VaultPicturesTest provides; the video test
        // expects this list to be empty again once the file has been hidden.
        MediaIndex.files.add(file.getPath());
        return file;
    }

    /**
     * Runs the main-looper tasks due within one second of fake time, so posted UI work and short
     * delays settle before the next assertion; it follows every click that starts posted or
     * background work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle after it lets
        // lists filled on the looper appear before the test reads them.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle();
        return screen;
    }

    /** The screen that `from` started, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the latest started intent; it throws NullPointerException if nothing was
        // started and an assertion error if another class was targeted, then opens that very
        // intent so its extras reach the new screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started).get();
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> type) {
        // Same check for a screen started for result; it is returned unopened so the test can open
        // its intent and later pass the result back against this request.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The view of the vault screen's tab. */
    private static View tab(FragmentActivity vault, Class<? extends Fragment> type) {
        // Returns the root view of the first fragment of the given type in the vault's fragment
        // manager; the AssertionError names the type when that tab's fragment has not been
        // created.
        for (Fragment fragment : vault.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View cell(Activity screen, int list, int index) {
        // Child at the given position of a list container, e.g. index 0 is the first laid-out row
        // of a RecyclerView; null when that row has not been laid out.
        return ((ViewGroup) screen.findViewById(list)).getChildAt(index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** In a gallery album: select all, lock, and OK on the finished task's dialog. */
    private static void lockAll(Activity album) {
        // Select-all comes before lock so the lock acts on every picture the album lists.
        shadowOf(album).clickMenuItem(R.id.item_selectall);
        shadowOf(album).clickMenuItem(R.id.item_lock);
        idle();
        // Per the method's doc, btn_cancel is the OK button of the completion dialog; the album is
        // expected to finish with its result once it is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
    }

    /** The album screen's result goes back to the album picker, as the system does. */
    private static void returnResult(Activity album, Activity picker, ShadowActivity.IntentForResult pick) {
        assertTrue(album.isFinishing());
        // Robolectric does not pass results between activities, so the album's result code and
        // intent are delivered to the picker under the original request; the picker is then
        // expected to finish as well.
        shadowOf(picker).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void hidingVideosFromTheVideoTabMovesThemIntoTheVault() throws Exception {
        // Path: video tab, hidden-video folders, video picker, album; after locking, the clip
        // keeps its name under lockerVault/Videos in a folder named like its source folder, leaves
        // shared storage and the media index, and gets exactly one database row.
        File video = shared("Movies", "clip.mp4");
        VaultMainActivityReal vault = open(VaultMainActivityReal.class, new Intent()).get();
        tab(vault, VideoFragmentVaultReal.class).findViewById(R.id.layoutNoVideoLocal).performClick();
        ActivityController<ActivityLocalVideo> folders = open(ActivityLocalVideo.class, shadowOf(vault).getNextStartedActivity());
        folders.get().findViewById(R.id.addVideos).performClick();
        ActivityLocalVideoPicker picker = next(folders.get(), ActivityLocalVideoPicker.class);
        cell(picker, R.id.recyclerView, 0).findViewById(R.id.frameView).performClick();
        idle();
        ShadowActivity.IntentForResult pick = nextForResult(picker, NewVidePhotoActivity.class);
        NewVidePhotoActivity album = open(NewVidePhotoActivity.class, pick.intent).get();
        lockAll(album);
        returnResult(album, picker, pick);

        File hidden = new File(files, "lockerVault/Videos/Movies/clip.mp4");
        assertTrue(hidden.exists());
        assertFalse(video.exists());
        assertEquals(Collections.emptyList(), MediaIndex.files);
        List<FileMetaData> rows = new DBHandler(vault).getAllFilePaths();
        assertEquals(1, rows.size());
        // The row's address is the folder the video came from, storage/Movies, not the file's own
        // path.
        assertEquals(video.getParent(), rows.get(0).getAddress());
        // back on the hidden-video folders, and on the vault's tab
        folders.pause().resume();
        idle();
        assertEquals("Movies", text(cell(folders.get(), R.id.recyclerView, 0), R.id.albumName));
        assertEquals("1 D", text(tab(vault, VideoFragmentVaultReal.class), R.id.tvCountLocal));
    }

    /** The documents screen, opened from the empty document tab of a vault set up as the app does. */
    private ActivityLocalDocumnets documentsScreen(VaultMainActivityReal vault) {
        // the vault folders that setting up the app makes
        DialogUtils.createInitialFolders(vault);
        ((TabLayout) vault.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab index 2 is the document tab; idling lets the pager attach its fragment before tab()
        // searches for it.
        idle();
        tab(vault, OtherFragmentVaultReal.class).findViewById(R.id.layoutNoImageLocal).performClick();
        // next() asserts that the empty tab started the documents screen and opens it with that
        // intent.
        return next(vault, ActivityLocalDocumnets.class);
    }

    @Test
    public void hidingADocumentFromTheDocumentTabMovesItIntoTheVault() throws Exception {
        File document = shared("Download", "notes.pdf");
        VaultMainActivityReal vault = open(VaultMainActivityReal.class, new Intent()).get();
        ActivityLocalDocumnets documents = documentsScreen(vault);
        // addDocuments starts a chooser for result; the test checks it is ACTION_CHOOSER and
        // answers it directly instead of showing one.
        documents.findViewById(R.id.addDocuments).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(documents).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, choose.intent.getAction());
        // the file chooser hands back the file's row in the media index
        shadowOf(documents).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/1")));
        // The idle lets the picked file be moved before the checks below.
        idle();

        // Hidden under lockerVault/Documents in a folder named after the source folder Download,
        // with the file name kept; the source file must be gone.
        assertTrue(new File(files, "lockerVault/Documents/Download/notes.pdf").exists());
        assertFalse(document.exists());
        assertEquals("Download", text(cell(documents, R.id.recycler_view, 0), R.id.albumName));
        assertEquals("1 D", text(tab(vault, OtherFragmentVaultReal.class), R.id.tvCountLocal));
    }

    @Test
    public void anEmptyVaultFolderDoesNotHideTheOtherFoldersOfTheAudioTab() throws Exception {
        // Two audio folders, one with a song and one left empty: the tab must count the non-empty
        // one and hide its empty-state layout, whichever folder the listing returns first.
        file(new File(files, "lockerVault/Audios/Album"), "song.mp3");
        new File(files, "lockerVault/Audios/Music").mkdirs(); // left with no songs
        VaultMainActivityReal vault = open(VaultMainActivityReal.class, new Intent()).get();
        ((TabLayout) vault.findViewById(R.id.tab_layout)).getTabAt(3).select();
        idle();
        // whichever of the two folders is listed first
        View audio = tab(vault, AudioFragmentVaultReal.class);
        assertEquals("1 D", text(audio, R.id.tvCountLocal));
        assertEquals(View.GONE, audio.findViewById(R.id.layoutNoImageLocal).getVisibility());
    }

    @Test
    public void pickingADownloadWithATextDocumentIdKeepsTheDocumentScreenOpen() throws Exception {
        // the system's Downloads provider, which newer devices give ids like "msf:31"
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        // Registering the provider together with an intent filter for PROVIDER_INTERFACE lets
        // DocumentsContract treat URIs of this authority as document URIs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        ActivityLocalDocumnets documents = documentsScreen(open(VaultMainActivityReal.class, new Intent()).get());
        documents.findViewById(R.id.addDocuments).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(documents).getNextStartedActivityForResult();
        shadowOf(documents).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "msf:31")));
        idle();

        // Picking this document must neither close the documents screen nor copy anything into
        // lockerVault/Documents.
        assertFalse(documents.isFinishing());
        // createInitialFolders made the Documents folder, so list() returns an empty array here,
        // not null.
        assertEquals(0, new File(files, "lockerVault/Documents").list().length);
    }

    @Test
    public void tappingAHiddenPictureShowsItInTheViewer() throws Exception {
        File folder = new File(files, "lockerVault/Pictures/Camera");
        file(folder, "a.jpg");
        file(folder, "b.jpg");
        // the folder screen lists the pictures in the folder's own order
        String second = folder.listFiles()[1].getName();
        // The three extras tell the folder screen which vault folder to list and where its parent
        // lies.
        Intent intent = new Intent().putExtra("dirName", "Camera").putExtra("directoryPath", folder.getPath()).putExtra("parentPath", folder.getParent());
        HiddenLocalPicturesDirectoryWiseActivity pictures = open(HiddenLocalPicturesDirectoryWiseActivity.class, intent).get();
        // Tapping row 1, the second picture in listFiles order, must open the viewer on page 1 of
        // 2 with that file's name shown.
        cell(pictures, R.id.recyclerView, 1).findViewById(R.id.ivAlbumThumb).performClick();
        ViewPicActivity viewer = next(pictures, ViewPicActivity.class);

        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The name label is searched from the window's decor view, which covers the whole window.
        assertEquals(second, text(viewer.getWindow().getDecorView(), R.id.tv_imagename));
    }

    @Test
    public void tappingAHiddenVideoPlaysItInThePlayer() throws Exception {
        File folder = new File(files, "lockerVault/Videos/Movies");
        File video = file(folder, "clip.mp4");
        // Same extras as for pictures, pointing at the hidden Movies folder.
        Intent intent = new Intent().putExtra("dirName", "Movies").putExtra("directoryPath", folder.getPath()).putExtra("parentPath", folder.getParent());
        HiddenVideosDirectoryWiseActivity videos = open(HiddenVideosDirectoryWiseActivity.class, intent).get();
        cell(videos, R.id.recyclerView, 0).findViewById(R.id.ivAlbumThumb).performClick();
        VidPlayerActivity player = next(videos, VidPlayerActivity.class);

        // The VideoView is the first child of the videoView1 container, not the container itself.
        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(R.id.videoView1)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals(video.getPath(), shadow.getVideoPath());
        // The shadow records the last call; START means start() was called after the path was set.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void picturesHiddenFromTheDecoyLandInTheDecoyVaultOnly() throws Exception {
        // Hiding through the decoy must put the picture under FVault/Pictures/Camera, create no
        // Camera folder in the real vault and leave the real picture tab showing "0".
        File picture = shared("DCIM/Camera", "a.jpg");
        VaultMainActivityFake decoy = open(VaultMainActivityFake.class, new Intent()).get();
        tab(decoy, PictureFragmentVaultFake.class).findViewById(R.id.layoutNoImageLocal).performClick();
        ActivityController<ActivityLocalPictureFake> folders = open(ActivityLocalPictureFake.class, shadowOf(decoy).getNextStartedActivity());
        folders.get().findViewById(R.id.addPictures).performClick();
        ActivityLocalPicturePicker picker = next(folders.get(), ActivityLocalPicturePicker.class);
        cell(picker, R.id.recyclerView, 0).findViewById(R.id.frameView).performClick();
        idle();
        ShadowActivity.IntentForResult pick = nextForResult(picker, PickImagesByBucketIdActivityLocal.class);
        PickImagesByBucketIdActivityLocal album = open(PickImagesByBucketIdActivityLocal.class, pick.intent).get();
        lockAll(album);
        returnResult(album, picker, pick);

        assertTrue(new File(files, "FVault/Pictures/Camera/a.jpg").exists());
        assertFalse(picture.exists());
        // Returning to the decoy's folder screen must list the new Camera folder first.
        folders.pause().resume();
        idle();
        assertEquals("Camera", text(cell(folders.get(), R.id.recyclerView, 0), R.id.albumName));
        assertEquals("1 D", text(tab(decoy, PictureFragmentVaultFake.class), R.id.tvCountLocal));
        // the real vault shows nothing of it
        assertFalse(new File(files, "lockerVault/Pictures/Camera").exists());
        // Opening the real vault afterwards shows whether the decoy's hiding reached it.
        VaultMainActivityReal vault = open(VaultMainActivityReal.class, new Intent()).get();
        assertEquals("0", text(tab(vault, PictureFragmentVaultReal.class), R.id.tvCountLocal));
    }
}
