/*
 * Follows hidden music and documents through the vault's folder screens. Each test stocks the fake
 * media index or picks files, hides them through the screens, then opens the vault folder to play,
 * unhide, delete or edit. It checks both the files on disk and the rows listed. Setup reuses
 * VaultPicturesTest.freshVault, so background work runs at once and the media index and path
 * database start empty. Helpers tap the first folder card and build the screen it starts.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taldera.watch.applock.VaultPicturesTest.MediaIndex;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityLocal;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** Hidden music and documents, from the vault's folder screens. */
@RunWith(RobolectricTestRunner.class)
public class VaultFoldersTest {

    /**
     * Originals are made under shared storage. Hidden copies are expected under lockerVault in the
     * app's private files, in per-type subfolders such as Audios.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private final File vault = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lockerVault");

    @Before
    public void setUp() throws Exception {
        VaultPicturesTest.freshVault();
    }

    /**
     * Creates missing parent folders and writes the text as the file's whole content.
     */
    private static File file(File folder, String name, String text) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /**
     * Advances the main looper by a second so that posted and delayed UI work, such as dialogs and
     * list refreshes, has run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the child at that index of a list view. Only laid-out rows count.
     */
    private static ViewGroup row(Activity screen, int id, int index) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(id)).getChildAt(index);
    }

    /** Taps the first folder card of a vault list and builds the screen that it opens. */
    private static <T extends Activity> T openFirstFolder(Activity list, int listId, Class<T> screen) {
        row(list, listId, 0).findViewById(R.id.frameView).performClick();
        idle();
        // Clears the started-activity queue after reading it, so later getNextStartedActivity
        // calls only see what is started after this point.
        Intent open = shadowOf(list).getNextStartedActivity();
        shadowOf(list).clearNextStartedActivities();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, open).setup().get();
        idle();
        return opened;
    }

    @Test
    public void hiddenSongsAreListedInTheirFolderAndPlay() throws Exception {
        File music = new File(storage, "Music");
        for (String name : new String[]{"a.mp3", "b.mp3"}) {
            // Hiding each song is expected to remove its index row, and unhiding to add one back.
            MediaIndex.files.add(file(music, name, name).getPath());
            // playable where it is hidden and where it is put back
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(vault, "Audios/Music/" + name).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(music, name))), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Audio tab's local tile → add → the Music folder → select all → hide
        ActivityController<ActivityLocalMusics> local = Robolectric.buildActivity(ActivityLocalMusics.class).setup();
        local.get().findViewById(R.id.addAudios).performClick();
        ActivityLocalMusicsPicker picker = Robolectric.buildActivity(ActivityLocalMusicsPicker.class, shadowOf(local.get()).getNextStartedActivity()).setup().get();
        idle();
        NewMusicSelectActivity songs = openFirstFolder(picker, R.id.recyclerView, NewMusicSelectActivity.class);
        shadowOf(songs).clickMenuItem(R.id.item_selectall);
        shadowOf(songs).clickMenuItem(R.id.item_lock);
        idle();
        // The dialog shown after hiding is closed through its btn_cancel view, after which the
        // song picker is expected to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(songs.isFinishing());
        // Hiding without doCopy moves the file, so the original is gone.
        assertFalse(new File(music, "a.mp3").exists());

        // Pausing and resuming makes the local-music screen reload its list, so the new Music
        // folder card shows up.
        local.pause().resume();
        idle();
        HiddenMusicsDirectoryWiseActivity folder = openFirstFolder(local.get(), R.id.recyclerView, HiddenMusicsDirectoryWiseActivity.class);
        assertEquals(2, ((ViewGroup) folder.findViewById(R.id.recyclerView)).getChildCount());
        // Rows list a.mp3 then b.mp3, so index 1 is b.mp3.
        row(folder, R.id.recyclerView, 1).findViewById(R.id.mainView).performClick();
        PlayeMusicActivity player = Robolectric.buildActivity(PlayeMusicActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        assertEquals("b.mp3", ((TextView) player.findViewById(R.id.tvSongName)).getText().toString());
        // mediaPlayer is read straight from the player screen. Playback starting on setup relies
        // on the media info registered above.
        assertTrue(player.mediaPlayer.isPlaying());

        // unhide b.mp3, then delete a.mp3: the emptied folder goes, and its screen with it
        shadowOf(folder).clickMenuItem(R.id.item_selection);
        row(folder, R.id.recyclerView, 1).findViewById(R.id.mainView).performClick();
        shadowOf(folder).clickMenuItem(R.id.item_unlock);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        // The unhidden song returns to its own folder. Only a.mp3 is left in the list.
        assertTrue(new File(music, "b.mp3").exists());
        assertEquals(1, ((ViewGroup) folder.findViewById(R.id.recyclerView)).getChildCount());
        shadowOf(folder).clickMenuItem(R.id.item_selectall);
        shadowOf(folder).clickMenuItem(R.id.delete);
        ArrayList<View> confirm = new ArrayList<>();
        // More than one view can carry the delete title text, so the test takes the last match as
        // the control that confirms.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, folder.getString(R.string.delete_title), View.FIND_VIEWS_WITH_TEXT);
        confirm.get(confirm.size() - 1).performClick();
        idle();
        // Deleting the last song is expected to remove the whole vault folder and close its
        // screen.
        assertFalse(new File(vault, "Audios/Music").exists());
        assertTrue(folder.isFinishing());
    }

    @Test
    public void hidingTheMusicFolderLeavesTheSongsOfMusic2Alone() throws Exception {
        File music = new File(storage, "Music"), music2 = new File(storage, "Music2");
        // MediaIndex gives every row the same bucket values, so only the file paths set Music
        // apart from Music2.
        MediaIndex.files.add(file(music, "a.mp3", "a").getPath()); // the first row, so the first card is "Music"
        MediaIndex.files.add(file(music2, "c.mp3", "c").getPath());
        ActivityController<ActivityLocalMusics> local = Robolectric.buildActivity(ActivityLocalMusics.class).setup();
        local.get().findViewById(R.id.addAudios).performClick();
        ActivityLocalMusicsPicker picker = Robolectric.buildActivity(ActivityLocalMusicsPicker.class, shadowOf(local.get()).getNextStartedActivity()).setup().get();
        idle();
        NewMusicSelectActivity songs = openFirstFolder(picker, R.id.recyclerView, NewMusicSelectActivity.class);
        // Only a.mp3 lists under Music, so selecting all and hiding must leave Music2 alone on
        // disk and in the vault.
        assertEquals(1, ((ViewGroup) songs.findViewById(R.id.recyclerView)).getChildCount());
        shadowOf(songs).clickMenuItem(R.id.item_selectall);
        shadowOf(songs).clickMenuItem(R.id.item_lock);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(new File(music, "a.mp3").exists());
        assertTrue(new File(music2, "c.mp3").exists());
        assertFalse(new File(vault, "Audios/Music2").exists());
    }

    @Test
    public void aHiddenNoteOpensFromItsFolderInTheEditor() throws Exception {
        File notes = new File(storage, "Notes");
        new File(vault, "Documents").mkdirs(); // as made when the vault is set up
        // Document tab's local tile → add → pick each note
        ActivityLocalDocumnets documents = Robolectric.buildActivity(ActivityLocalDocumnets.class).setup().get();
        idle();
        for (String name : new String[]{"list.txt", "plan.txt"}) {
            documents.findViewById(R.id.addDocuments).performClick();
            ShadowActivity.IntentForResult choose = shadowOf(documents).getNextStartedActivityForResult();
            // The result carries the picked file's URI, just as a document chooser returns it.
            // Each note is added by a separate round trip.
            shadowOf(documents).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(notes, name, "milk"))));
            idle();
        }
        HiddenDocumentsDirectoryWiseActivityLocal folder = openFirstFolder(documents, R.id.recycler_view, HiddenDocumentsDirectoryWiseActivityLocal.class);
        // Both notes land in one folder, the first card of the documents list.
        assertEquals(2, ((ViewGroup) folder.findViewById(R.id.recyclerView)).getChildCount());

        row(folder, R.id.recyclerView, 0).findViewById(R.id.mainView).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(folder).getNextStartedActivityForResult();
        assertNotNull("a tap on a note opens the note editor", edit);
        assertEquals(EditNoteActivity.class.getName(), edit.intent.getComponent().getClassName());
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, edit.intent).setup().get();
        EditText text = editor.findViewById(R.id.etText);
        // The file holds "milk" with no newline, yet the editor's text is expected to end with
        // one.
        assertEquals("milk\n", text.getText().toString());
        text.setText("");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Saving empty text must keep the editor open and leave the file unchanged.
        assertFalse("an empty note is not saved", editor.isFinishing());
        text.setText("milk and bread");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertTrue(editor.isFinishing());
        // The editor's result code is handed back to the folder screen by hand, which triggers its
        // refresh.
        shadowOf(folder).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        idle();
        // "milk and bread" is 4 + 1 + 3 + 1 + 5 = 14 characters. A length of 14 B shows the save
        // wrote no trailing newline.
        assertEquals("14 B", ((TextView) row(folder, R.id.recyclerView, 0).findViewById(R.id.tvLength)).getText().toString());

        row(folder, R.id.recyclerView, 0).findViewById(R.id.mainView).performClick();
        editor = Robolectric.buildActivity(EditNoteActivity.class, shadowOf(folder).getNextStartedActivityForResult().intent).setup().get();
        // Reopening reads the saved file again and shows the newline-ended form seen on first
        // open.
        assertEquals("milk and bread\n", ((EditText) editor.findViewById(R.id.etText)).getText().toString());
    }
}
