package com.taldera.watch.applock;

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
import android.widget.EditText;

import com.taldera.watch.applock.myapplock.lockapps.AppIntruderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CabinetTest {
    private final File notes = RuntimeEnvironment.getApplication().getFilesDir();

    private static EditNoteActivity open(File note) {
        return Robolectric.buildActivity(EditNoteActivity.class, new Intent().putExtra("filePath", note.getPath())).setup().get();
    }

    private static boolean save(EditNoteActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.etText)).setText(text);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        return editor.isFinishing();
    }

    @Test
    public void aNoteIsSavedAndOpensAgain() throws Exception {
        File note = new File(notes, "Shopping.txt");
        EditNoteActivity editor = open(note);
        assertEquals("Shopping", editor.getSupportActionBar().getTitle());
        assertFalse("an empty note is not saved", save(editor, ""));
        assertTrue(save(editor, "milk\nbread"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("milk\nbread", new String(Files.readAllBytes(note.toPath())));
        assertEquals("milk\nbread\n", ((EditText) open(note).findViewById(R.id.etText)).getText().toString());
    }

    @Test
    public void cabinetOpensTheIntruderLogAndClearsItsBadge() {
        CabinetActivity cabinet = Robolectric.buildActivity(CabinetActivity.class).setup().get();
        View badge = cabinet.findViewById(R.id.tvNewIntruder);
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
        for (int i = 0; i < 50 && !cabinet.get().isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(cabinet.get().isFinishing());
    }

    @Test
    public void usageAccessRowOpensTheSystemSetting() {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnPermissions).performClick();
        PermitiveActivity permissions = Robolectric.buildActivity(PermitiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        permissions.findViewById(R.id.permissionUsageAccess).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
