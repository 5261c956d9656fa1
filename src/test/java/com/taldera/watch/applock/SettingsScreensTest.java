/*
 * Drives the settings screens under Robolectric and checks what each one leaves behind for other
 * code to read: default shared preferences, a scheduled alarm, launcher component states, a static
 * flag or a locked-app row. Each test opens a screen through open, clicks its rows, and answers
 * any list dialog through pick. It then reads the result back from preferences, the alarm shadow
 * or the package manager. Where a screen reads preferences while it starts, the test writes them
 * before the screen is built.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.taldera.watch.applock.myapplock.lockapps.DbAppsHelper;
import com.taldera.watch.applock.myapplock.lockapps.MyAppLockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The application's default preferences, the same store the screens write. Tests read it after
     * the clicks and seed it before a screen is created.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * setup() takes the activity through create, start, resume and visible, so click listeners and
     * views are in place when it returns.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Precondition: the click just before must have shown a list dialog. The item is a zero-based
     * index into that dialog's list.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void settingsStoreWhatTheLockReads() {
        SettingActivity settings = open(SettingActivity.class);
        // The vibration flag starts out false, so a single click is expected to turn it on.
        settings.findViewById(R.id.rlVib).performClick();
        settings.findViewById(R.id.rlRelock).performClick();
        // Index 1 of the relock list is expected to clear "immediately".
        pick(1);
        settings.findViewById(R.id.rlFreeze).performClick();
        // Index 2 of the freeze list is expected to freeze the lock, stop the lock service flag
        // and schedule its end three hours ahead.
        pick(2);
        assertTrue(prefs.getBoolean("vib_flag_app", false));
        assertFalse(prefs.getBoolean("immediately", true));
        assertTrue(prefs.getBoolean("isFrozen", false));
        assertFalse(prefs.getBoolean("startApplock", true));
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm end = shadowOf(alarms).peekNextScheduledAlarm();
        // 3 × 3,600,000 ms = 10,800,000 ms after now. The 1000 ms tolerance absorbs the time
        // between scheduling and this read.
        assertEquals(System.currentTimeMillis() + 3 * 3600_000L, end.triggerAtTime, 1000);
        // Drops services started while the screen was set up, so the next started service read
        // below is the one started by the alarm.
        shadowOf(settings.getApplication()).clearStartedServices();
        // Firing sends the alarm's pending intent. Idling the main looper then lets the receiver
        // run before the preferences are checked.
        shadowOf(alarms).fireAlarm(end);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isFrozen", true));
        assertTrue(prefs.getBoolean("startApplock", false));
        // The fired alarm is expected both to unfreeze the lock and to restart the lock service.
        assertEquals(MyAppLockService.class.getName(), shadowOf(settings.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void faceDownRunsTheChosenActionUntilSwitchedOff() {
        // Seeded before creation because the screen reads these on start. Position 2 is the choice
        // the test expects to open the stored URL.
        prefs.edit().putBoolean("faceDown", true).putInt("selectedPos", 2).putString("URL_Name", "http://example.test/").commit();
        // The activity is built without setup so the accelerometer can be registered before
        // onCreate looks for it. Otherwise no listener would be attached.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SettingActivity settings = controller.setup().get();
        // A z reading of -9.7, close to gravity with the sign flipped, is the face-down pose. The
        // registered listener is expected to react by starting a VIEW intent for the stored URL.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, -9.7f}).build());
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.test/", opened.getDataString());
        // Switching face-down off must both clear the preference and unregister every sensor
        // listener.
        settings.findViewById(R.id.frameFaceDown).performClick();
        assertFalse(prefs.getBoolean("faceDown", true));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void changeIconSwitchesTheLauncherAliasToTheTilesIconAndLabel() throws Exception {
        ChangeIconActivity icons = open(ChangeIconActivity.class);
        // The first tile is expected to select the alias named ClockActivity2.
        icons.findViewById(R.id.flIcon1).performClick();
        PackageManager pm = icons.getPackageManager();
        String pkg = icons.getPackageName();
        ComponentName chosen = new ComponentName(pkg, pkg + ".ClockActivity2");
        // Enabling the chosen alias must go with disabling the main launcher alias, so only one
        // launcher entry is left.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(chosen));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".ClockActivityMain")));
        // A fresh instance showing tick 1 proves the choice is read back from stored state and not
        // held in the old screen.
        assertEquals(View.VISIBLE, open(ChangeIconActivity.class).findViewById(R.id.ivTick1).getVisibility());
        // The manifest data of the alias must match its tile: the label equals the tile text, the
        // icon equals the tile's top compound drawable, and the alias still launches
        // InitialActivity.
        ActivityInfo alias = pm.getActivityInfo(chosen, 0);
        TextView tile = icons.findViewById(R.id.textView2);
        assertEquals(tile.getText().toString(), alias.loadLabel(pm).toString());
        assertEquals(R.mipmap.ic_launcher_clock2, alias.getIconResource());
        assertEquals(R.mipmap.ic_launcher_clock2, shadowOf(tile.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(InitialActivity.class.getName(), alias.targetActivity);
    }

    @Test
    public void keepingOriginalsOutlivesARestart() {
        AdvancedSettings advanced = open(AdvancedSettings.class);
        Switch hideOriginals = advanced.findViewById(R.id.btnHide);
        assertTrue(hideOriginals.isChecked());
        // The switch starts checked, so one click is expected to set Utils.doCopy to true.
        advanced.findViewById(R.id.rlHide).performClick();
        assertTrue(Utils.doCopy);
        // The static flag is cleared by hand and the application's onCreate is run again. The flag
        // coming back true shows the choice is stored and reloaded on start, not only held in
        // memory.
        Utils.doCopy = false;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(Utils.doCopy);
    }

    @Test
    public void slideshowChoicesStoreWhatTheViewerReads() {
        PictureViewerSettings viewer = open(PictureViewerSettings.class);
        viewer.findViewById(R.id.rl_interval).performClick();
        // List index 3 is expected to store an interval of 8, so the stored value is not the
        // index. For transitions, index 5 is stored as 5.
        pick(3);
        viewer.findViewById(R.id.rlTrans).performClick();
        pick(5);
        assertEquals(8, prefs.getInt("interval", 0));
        assertEquals(5, prefs.getInt("trans", 0));
    }

    @Test
    public void pinAndRecoveryMailChangeFromTheSettings() {
        // welcome=true skips first-run setup, and the stored passcode is the old PIN the change
        // flow must accept.
        prefs.edit().putBoolean("welcome", true).putString("passcode", "2580").commit();
        UnlockSettingActivity unlock = open(UnlockSettingActivity.class);
        unlock.findViewById(R.id.frameChangePin).performClick();
        // The PIN screen is built from the intent the settings screen started, so it gets the same
        // extras.
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class, shadowOf(unlock).getNextStartedActivity()).setup().get();
        // The screen acts on each text set, with no button press between entries: old PIN, new
        // PIN, then confirmation.
        for (String pin : new String[]{"2580", "1470", "1470"}) {
            ((EditText) clock.findViewById(R.id.etPin)).setText(pin);
        }
        assertEquals("1470", prefs.getString("passcode", null));

        ActivityController<SecuritySetupActivity> security = Robolectric.buildActivity(SecuritySetupActivity.class).setup();
        security.get().findViewById(R.id.rl_recovery).performClick();
        SetEmailActivity mail = Robolectric.buildActivity(SetEmailActivity.class, shadowOf(security.get()).getNextStartedActivity()).setup().get();
        ((EditText) mail.findViewById(R.id.editText1)).setText("me@example.test");
        shadowOf(mail).clickMenuItem(R.id.item_save);
        assertTrue(mail.isFinishing());
        // The recovery mail shown is expected to be read again on resume, so pausing and resuming
        // makes the screen show the saved value.
        security.pause().resume();
        assertEquals("me@example.test", ((TextView) security.get().findViewById(R.id.tvUserEmail)).getText().toString());
    }

    @Test
    public void newAppPromptLocksTheAppUnlessSwitchedOff() {
        // The package name is passed the same way the prompt expects it from an install notice.
        Intent installed = new Intent().putExtra("packName", "com.example.maps");
        NewAppActivity prompt = Robolectric.buildActivity(NewAppActivity.class, installed).setup().get();
        // dialogView is the prompt's own view. Its lock button must add the package to the locked
        // set in DbAppsHelper.
        prompt.dialogView.findViewById(R.id.lock).performClick();
        assertTrue(DbAppsHelper.getInstance(prompt).getApsHasStateTrue().contains("com.example.maps"));

        // Turns the new-app prompt off in settings.
        open(SettingActivity.class).findViewById(R.id.rlLockNew).performClick();
        // Only create() runs, because the prompt is expected to finish inside onCreate without
        // building its dialog when switched off.
        NewAppActivity muted = Robolectric.buildActivity(NewAppActivity.class, installed).create().get();
        assertTrue(muted.isFinishing());
        assertNull(muted.dialogView);
    }
}
