package com.taldera.watch.applock.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.myapplock.lockapps.update.AppLockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("passcode", "2580").commit();
    }

    @Test
    public void lockedAppInFrontAsksForThePinAndTheRightPinUnlocks() {
        DbAppsHelper.getInstance(app).insertApp("com.example.chat", 1);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        ShadowSettings.setCanDrawOverlays(true);

        MyAccessibilityService watcher = Robolectric.setupService(MyAccessibilityService.class);
        watcher.onServiceConnected();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.chat");
        watcher.onAccessibilityEvent(event);

        Intent lockIntent = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals("com.example.chat", lockIntent.getStringExtra("packName"));
        AppLockService lock = Robolectric.buildService(AppLockService.class, lockIntent).create().startCommand(0, 1).get();
        Dialog pinPad = ShadowDialog.getLatestDialog();
        for (int key : new int[]{R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl1}) {
            pinPad.findViewById(key).performClick();
        }
        assertFalse(shadowOf(lock).isStoppedBySelf());
        pinPad.findViewById(R.id.rlDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pinPad.findViewById(R.id.rl0).performClick();
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    @Test
    public void wifiSwitchedOnAsksForThePinAndTheRightPinTurnsItOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("wifiLock", true).commit();
        WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(wifi.isWifiEnabled());

        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int key : new int[]{R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl0}) {
            lock.findViewById(key).performClick();
        }
        assertTrue(lock.isFinishing());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void updatingALockedAppKeepsItLocked() {
        DbAppsHelper apps = DbAppsHelper.getInstance(app);
        apps.insertApp("com.example.chat", 1);
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat"));
        new MyAppLockService.AppBaseReceiver().onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertTrue(apps.getApsHasStateTrue().contains("com.example.chat"));
        new MyAppLockService.AppBaseReceiver().onReceive(app, removed);
        assertFalse(apps.getApsHasStateTrue().contains("com.example.chat"));
    }
}
