/*
 * Tests the lock flow from the outside in. An accessibility watcher sees a locked app in front and
 * starts AppLockService, whose PIN pad dialog the tests type on. Other tests reach the PIN screen
 * through Wi-Fi and Bluetooth broadcasts, the recents key, the notification menu, the disguise
 * cover and the forgotten-PIN mail. setUp gives every test a stored passcode, a home launcher
 * entry and overlay permission, and resets the selfie store singleton. lockOverChat, type and
 * touch are the shared steps, and a Camera shadow answers focus and capture at once when selfies
 * are taken.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taldera.watch.applock.MyNotiService;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.SettingActivity;
import com.taldera.watch.applock.custom.adapters.IntruderClass;
import com.taldera.watch.applock.myapplock.lockapps.update.AppLockService;
import com.taldera.watch.applock.myapplock.lockapps.update.HarderServiceActivity;
import com.taldera.watch.applock.myapplock.lockapps.update.ShowSelfieService;
import com.taldera.watch.applock.mysqlite.dbdata.DbSelfiPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // each test has new app storage, while the single DbSelfiPaths would keep another test's
        Field selfies = DbSelfiPaths.class.getDeclaredField("instance");
        selfies.setAccessible(true);
        selfies.set(null, null);
        // Every PIN typed below is checked against this stored passcode; rl2, rl5, rl8, rl0 is the
        // sequence the tests treat as right.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("passcode", "2580").commit();
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "Home";
        // Registers com.example.launcher for the home intent.
        // lockedAppOpenedRightAfterTheLauncherStillAsksForThePin puts it in front just before the
        // locked app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        // Reports the draw-over-other-apps permission as granted, so code that checks it goes on
        // to show its windows.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The accessibility watcher sees com.example.chat in front, right after the given packages, and
     * starts the lock over it.
     */
    private ServiceController<AppLockService> lockOverChat(String... inFrontBefore) {
        // Marks the chat app as locked, with state 1, before the watcher sees it.
        DbAppsHelper.getInstance(app).insertApp("com.example.chat", 1);
        MyAccessibilityService watcher = Robolectric.setupService(MyAccessibilityService.class);
        // setupService only creates the service; onServiceConnected is a separate callback, so it
        // is called here before any event is sent.
        watcher.onServiceConnected();
        List<String> inFront = new ArrayList<>(Arrays.asList(inFrontBefore));
        inFront.add("com.example.chat");
        // One window-state event per package, in order, with the chat app always last.
        for (String packageName : inFront) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(packageName);
            watcher.onAccessibilityEvent(event);
        }

        // The watcher is expected to react by starting AppLockService with the locked package in
        // the packName extra.
        Intent lockIntent = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals("com.example.chat", lockIntent.getStringExtra("packName"));
        // The lock service is built from that exact intent and started with start id 1; idling the
        // looper lets it show the PIN pad dialog that callers read.
        ServiceController<AppLockService> lock = Robolectric.buildService(AppLockService.class, lockIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    /**
     * Clicks each key in order, then advances the main looper by two seconds. Work posted after
     * the clicks, delayed posts up to that long included, thus runs before the caller asserts.
     */
    private static void type(Dialog pinPad, int... keys) {
        for (int key : keys) {
            pinPad.findViewById(key).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger's touch at the middle of the view, sent to the window as the screen would. */
    private static void touch(View window, View at) {
        // Finds the middle of the view in window coordinates: for a 100 × 60 key at (20, 300) that
        // is (70, 330).
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        float x = xy[0] + at.getWidth() / 2f, y = xy[1] + at.getHeight() / 2f;
        // The touch is sent to the window rather than clicked on the view, so whatever lies on top
        // at that point gets it, as on a device.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedAppInFrontAsksForThePinAndTheRightPinUnlocks() {
        AppLockService lock = lockOverChat().get();
        Dialog pinPad = ShadowDialog.getLatestDialog();
        // A wrong sequence, differing only in its last key, must leave the service running.
        type(pinPad, R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl1);
        assertFalse(shadowOf(lock).isStoppedBySelf());
        type(pinPad, R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl0);
        // The right PIN makes the service stop itself.
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    @Test
    public void lockedAppOpenedRightAfterTheLauncherStillAsksForThePin() {
        // the looper is not advanced between the two: the chat comes within the launcher's 500 ms
        lockOverChat("com.example.launcher");
    }

    /** A finger's swipe from the right edge of the view to its left edge. */
    private static void swipeLeft(View view) {
        // Drags from 10 px inside the right edge to 10 px from the left, at mid-height, 20 ms per
        // step, with the events sent straight to the view.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forceCloseCoverChosenAfterPracticeHidesThePinPadUntilSwipedAway() {
        // Walks the settings path to choose a cover: settings opens the disguise list, and its
        // first icon starts a practice screen for a result.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_fakecover).performClick();
        DisguiseActivity covers = Robolectric.buildActivity(DisguiseActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        covers.findViewById(R.id.flIcon1).performClick();
        Intent practice = shadowOf(covers).getNextStartedActivityForResult().intent;
        DisguiseForceCloseTrialActivity trial = Robolectric.buildActivity(DisguiseForceCloseTrialActivity.class, practice).setup().get();
        // Swiping the practice cover and confirming the dialog finishes the practice with
        // RESULT_OK.
        swipeLeft(trial.findViewById(R.id.button1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trial).getResultCode());
        // The test relies on feeding that result back to the disguise list to make the force-close
        // cover the chosen one.
        shadowOf(covers).receiveResult(practice, shadowOf(trial).getResultCode(), shadowOf(trial).getResultIntent());

        AppLockService lock = lockOverChat().get();
        Dialog pinPad = ShadowDialog.getLatestDialog();
        View window = pinPad.getWindow().getDecorView();
        View cover = pinPad.findViewById(R.id.button1);
        Rect covered = new Rect(), key = new Rect();
        // The cover's visible area must hold all of layoutStiff's, so the PIN keys are hidden
        // behind it.
        cover.getGlobalVisibleRect(covered);
        pinPad.findViewById(R.id.layoutStiff).getGlobalVisibleRect(key);
        assertTrue(covered.contains(key));

        // Once the cover is swiped away, real touches through the window must reach the keys, and
        // the right PIN stops the service.
        swipeLeft(cover);
        for (int digit : new int[]{R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl0}) {
            touch(window, pinPad.findViewById(digit));
        }
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    /** The camera of the device: it focuses at once and takes a real picture. */
    @Implements(Camera.class)
    public static class FocusingCamera extends ShadowCamera {
        @RealObject
        Camera camera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Focus reports success at once, so a capture that waits on focus goes ahead.
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A real 40 × 30 JPEG at quality 90 is handed to the jpeg callback, so code that
            // decodes or writes it gets valid bytes; the shutter and raw callbacks are not called.
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    @Test
    @Config(shadows = FocusingCamera.class)
    public void intruderSelfieIsSavedAndShownAfterTheLock() {
        // Registers one camera, id 0, so a camera can be found and opened.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // AsyncTasks run inline, so saving the selfie is done by the time each attempt returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ServiceController<AppLockService> lock = lockOverChat();
        Dialog pinPad = ShadowDialog.getLatestDialog();
        // Runs three wrong attempts of five rl1 presses each. The test expects them to leave
        // exactly one stored selfie, with its path in the filePath preference pointing at a file.
        for (int attempt = 0; attempt < 3; attempt++) {
            type(pinPad, R.id.rl1, R.id.rl1, R.id.rl1, R.id.rl1, R.id.rl1);
        }
        ArrayList<IntruderClass> selfies = DbSelfiPaths.getInstance(app).getAllPath();
        assertEquals(1, selfies.size());
        String path = PreferenceManager.getDefaultSharedPreferences(app).getString("filePath", "");
        assertTrue(new File(path).isFile());

        type(pinPad, R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl0);
        // Destroying the lock service after the right PIN is expected to start ShowSelfieService.
        lock.destroy();
        Intent popup = shadowOf(app).getNextStartedService();
        assertEquals(ShowSelfieService.class.getName(), popup.getComponent().getClassName());
        Robolectric.buildService(ShowSelfieService.class, popup).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The popup names the locked package, and its time text plus ".jpg" is the saved file's
        // name, so the file is named after the time shown.
        assertTrue(((TextView) shown.findViewById(R.id.tv_text)).getText().toString().contains("com.example.chat"));
        assertEquals(new File(path).getName(), ((TextView) shown.findViewById(R.id.tv_time)).getText() + ".jpg");
    }

    /** The PIN screen that was started last, with the right PIN typed on it. */
    private AppLockActivity rightPinOnTheLockScreen() {
        // getNextStartedActivity removes the intent it returns, so each call takes the screen
        // started since the previous one.
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int key : new int[]{R.id.rl2, R.id.rl5, R.id.rl8, R.id.rl0}) {
            lock.findViewById(key).performClick();
        }
        // No looper idling is used: the click on the last key is expected to finish the screen at
        // once.
        assertTrue(lock.isFinishing());
        return lock;
    }

    @Test
    public void aForgottenPinIsMailedToTheSavedAddress() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("regEmail", "a+b@example.com").commit();
        // the request goes through a proxy on this machine, which takes its query and answers 200
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port. The handler keeps each raw, still-encoded query
        // and answers 200 with no body (length -1).
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        proxy.start();
        // The standard Java http.proxyHost and http.proxyPort properties send plain HTTP requests
        // from this JVM through the local server.
        System.setProperty("http.proxyHost", proxy.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        try {
            // Running tasks inline makes the mail request go out before the finally block stops
            // the server.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class).setup().get();
            lock.findViewById(R.id.tvForget).performClick();
            ArrayList<View> send = new ArrayList<>();
            // The send button is found by its text inside the dialog's window.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(send, lock.getString(R.string.send_mail), View.FIND_VIEWS_WITH_TEXT);
            send.get(0).performClick();
        } finally {
            // The properties are cleared and the server stopped even on failure, so later tests do
            // not send requests through a stopped proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.stop(0);
        }
        // URLDecoder turns a bare + into a space, so getting "a+b" back means the plus was sent
        // percent-encoded. The parameters must come in this order, with the stored passcode as the
        // password.
        assertEquals(Arrays.asList("email=a+b@example.com", "password=2580"), Arrays.stream(queries.get(0).split("&")).map(part -> URLDecoder.decode(part, StandardCharsets.UTF_8)).collect(Collectors.toList()));
    }

    @Test
    public void wifiSwitchedOnAsksForThePinAndTheRightPinTurnsItOn() {
        // Wi-Fi locking is on, and the broadcast reports the radio as just switched on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("wifiLock", true).commit();
        WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the broadcast, the radio is expected to be off again until the PIN is given.
        assertFalse(wifi.isWifiEnabled());
        rightPinOnTheLockScreen();
        // The right PIN on the started lock screen switches Wi-Fi back on.
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void bluetoothSwitchedOnAsksForThePinAndTheRightPinTurnsItOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("btLock", true).commit();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        // The broadcast reports Bluetooth as turning on; it must be turned back off until the
        // right PIN is typed.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bluetooth.isEnabled());
        rightPinOnTheLockScreen();
        assertTrue(bluetooth.isEnabled());
    }

    @Test
    public void recentsKeyAsksForThePinWhileRecentsAreLocked() {
        // The service is only created; the test relies on it listening for the
        // close-system-dialogs broadcast.
        ServiceController<MyAppLockService> watcher = Robolectric.buildService(MyAppLockService.class).create();
        Intent recents = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        // Forgets the services started so far, so the null check below sees only what this
        // broadcast starts.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(recents);
        shadowOf(Looper.getMainLooper()).idle();
        // With recent_task unset, the recents key starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("recent_task", true).commit();
        app.sendBroadcast(recents);
        shadowOf(Looper.getMainLooper()).idle();
        Intent lockIntent = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), lockIntent.getComponent().getClassName());
        // Recents are locked under the fixed name com.android.recenttask, passed the same way as
        // an app package.
        assertEquals("com.android.recenttask", lockIntent.getStringExtra("packName"));
        Robolectric.buildService(AppLockService.class, lockIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The PIN pad is shown for recents just as for an app.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        watcher.destroy();
    }

    @Test
    public void notificationMenuRowsActAfterThePin() {
        // The watcher service is created for the whole test; MyNotiService posts the notification
        // whose tap opens the menu.
        ServiceController<MyAppLockService> watcher = Robolectric.buildService(MyAppLockService.class).create();
        Robolectric.buildService(MyNotiService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first notification's content PendingIntent back as the intent it wraps.
        Intent menu = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HarderServiceActivity.class.getName(), menu.getComponent().getClassName());

        Robolectric.buildActivity(HarderServiceActivity.class, menu).setup();
        // Choosing to disable the lock asks for the PIN first, and quick unlock is set only after
        // the PIN is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdisablelock).performClick();
        rightPinOnTheLockScreen();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isQuickUnlocked", false));

        Robolectric.buildActivity(HarderServiceActivity.class, menu).setup();
        Dialog rows = ShadowDialog.getLatestDialog();
        // When the menu is reopened, the same row offers to enable the lock again.
        assertEquals("Enabled AppLock", ((TextView) rows.findViewById(R.id.tvdisablelock)).getText().toString());
        rows.findViewById(R.id.tvappmanager).performClick();
        AppLockActivity lock = rightPinOnTheLockScreen();
        // The app manager row also goes through the PIN, then opens the app list.
        assertEquals(ListApplicationActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        watcher.destroy();
    }

    @Test
    public void updatingALockedAppKeepsItLocked() {
        DbAppsHelper apps = DbAppsHelper.getInstance(app);
        apps.insertApp("com.example.chat", 1);
        // package:com.example.chat is the data form that package broadcasts carry.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat"));
        // A removal that is part of an update, with EXTRA_REPLACING true, keeps the app locked.
        new MyAppLockService.AppBaseReceiver().onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertTrue(apps.getApsHasStateTrue().contains("com.example.chat"));
        // A plain removal, without the extra, drops the app from the locked list.
        new MyAppLockService.AppBaseReceiver().onReceive(app, removed);
        assertFalse(apps.getApsHasStateTrue().contains("com.example.chat"));
    }
}
