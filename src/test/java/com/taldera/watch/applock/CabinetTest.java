/*
 * Drives the vault's side screens under Robolectric. It covers the note editor's save rules, the
 * cabinet's intruder badge, the cabinet closing when left, the usage-access permission row, and
 * saving an intruder selfie into the vault's pictures. Notes and selfies live under the app's
 * files directory, which is fresh for each test. The tests move from screen to screen by building
 * each next activity from the intent the previous one started.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taldera.watch.applock.myapplock.lockapps.AppIntruderActivity;
import com.taldera.watch.applock.mysqlite.dbdata.DbSelfiPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CabinetTest {
    /**
     * The application's files directory, used both as the note folder and as the root of the
     * vault.
     */
    private final File notes = RuntimeEnvironment.getApplication().getFilesDir();

    /**
     * Opens the editor on a note whose path is passed in the "filePath" extra.
     */
    private static EditNoteActivity open(File note) {
        return Robolectric.buildActivity(EditNoteActivity.class, new Intent().putExtra("filePath", note.getPath())).setup().get();
    }

    /**
     * Types the text and presses the save menu item, then reports whether the editor finished; the
     * test expects it to finish only when the note was saved.
     */
    private static boolean save(EditNoteActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.etText)).setText(text);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        return editor.isFinishing();
    }

    @Test
    public void aNoteIsSavedAndOpensAgain() throws Exception {
        File note = new File(notes, "Shopping.txt");
        EditNoteActivity editor = open(note);
        // The title is the file name without its ".txt" extension.
        assertEquals("Shopping", editor.getSupportActionBar().getTitle());
        assertFalse("an empty note is not saved", save(editor, ""));
        assertTrue(save(editor, "milk\nbread"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("milk\nbread", new String(Files.readAllBytes(note.toPath())));
        // Reopening reads the file back with a newline after its last line, so "milk\nbread" shows
        // as "milk\nbread\n".
        assertEquals("milk\nbread\n", ((EditText) open(note).findViewById(R.id.etText)).getText().toString());
        // The "gone" folder does not exist, so the write fails and the editor must stay open.
        assertFalse("a note that can't be written keeps its screen and text", save(open(new File(notes, "gone/Shopping.txt")), "milk"));
    }

    @Test
    public void cabinetOpensTheIntruderLogAndClearsItsBadge() {
        CabinetActivity cabinet = Robolectric.buildActivity(CabinetActivity.class).setup().get();
        View badge = cabinet.findViewById(R.id.tvNewIntruder);
        // On fresh preferences the badge is shown; the click must hide it and store false under
        // "tvNewIntruder".
        assertEquals(View.VISIBLE, badge.getVisibility());
        cabinet.findViewById(R.id.rl_intruder).performClick();
        assertEquals(AppIntruderActivity.class.getName(), shadowOf(cabinet).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(cabinet).getBoolean("tvNewIntruder", true));
    }

    @Test
    public void leavingTheCabinetForAnotherAppClosesIt() throws InterruptedException {
        SettingActivity.act = null; // the settings screen was never opened
        ActivityController<CabinetActivity> cabinet = Robolectric.buildActivity(CabinetActivity.class).setup();
        cabinet.pause().stop();
        // The cabinet does not finish at once after stop, so the test polls up to 50 times at 100
        // ms each, about five seconds, before asserting.
        for (int i = 0; i < 50 && !cabinet.get().isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(cabinet.get().isFinishing());
    }

    @Test
    public void usageAccessRowOpensTheSystemSetting() {
        // Registers a settings activity for the usage-access intent so that this intent resolves
        // in the test package manager.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnPermissions).performClick();
        // The permissions screen is built from the intent the home screen started.
        PermitiveActivity permissions = Robolectric.buildActivity(PermitiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        permissions.findViewById(R.id.permissionUsageAccess).performClick();
        // Runs the posted main-thread work so the dialog opened by the row exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog starts the usage-access intent. Started intents are read here
        // through the home screen's shadow, not the permissions screen's.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void savingAnIntruderSelfieKeepsTheSelfiesAlreadyInTheVault() throws Exception {
        // A one-byte selfie holding 9, recorded in the selfie database as an intruder capture.
        File selfie = new File(notes, "selfie.jpg");
        Files.write(selfie.toPath(), new byte[]{9});
        // each test has new app storage, while the single DbSelfiPaths would keep another test's
        Field selfies = DbSelfiPaths.class.getDeclaredField("instance");
        selfies.setAccessible(true);
        // Nulling the static instance field makes the next getInstance build a fresh database on
        // this test's storage.
        selfies.set(null, null);
        DbSelfiPaths.getInstance(RuntimeEnvironment.getApplication()).insertPath(selfie.getPath(), "2024-01-02 10_00_00", "com.whatsapp");
        // The intruder pictures folder already holds intruder1 and intruder3. Saving must write
        // intruder4, the number after the highest, and leave intruder3 untouched.
        File saved = new File(notes, "lockerVault/Pictures/Intruder Selfies");
        saved.mkdirs();
        Files.write(new File(saved, "intruder1.jpg").toPath(), new byte[]{1});
        Files.write(new File(saved, "intruder3.jpg").toPath(), new byte[]{3}); // intruder2.jpg was deleted
        AppIntruderActivity log = Robolectric.buildActivity(AppIntruderActivity.class).setup().get();
        ((ViewGroup) log.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        ExpandIntruderActivity expand = Robolectric.buildActivity(ExpandIntruderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(expand).clickMenuItem(R.id.action_save);
        ArrayList<View> save = new ArrayList<>();
        // Collects every view in the dialog whose text equals the save title; the last one found
        // is clicked to confirm.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(save, expand.getString(R.string.save_title), View.FIND_VIEWS_WITH_TEXT);
        save.get(save.size() - 1).performClick();
        // intruder3 keeps its byte 3, and the new file carries the selfie's byte 9.
        assertArrayEquals(new byte[]{3}, Files.readAllBytes(new File(saved, "intruder3.jpg").toPath()));
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(new File(saved, "intruder4.jpg").toPath()));
    }
}
