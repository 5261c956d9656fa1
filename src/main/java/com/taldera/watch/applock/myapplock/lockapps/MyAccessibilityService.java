/*
 * Locks apps by watching window-state events: when a package in locked_list comes to the front, it
 * calls StartUtil.confirmPin once. lastPack stops a second prompt until the launcher, the system
 * UI or a list refresh clears it. locked_list, lastPack and pack are static, so other classes
 * share them, and NewAppDialogActivity adds to locked_list directly. Showing the launcher drops
 * events of unlocked packages for 500 ms. Connecting sets the isAccess preference to true;
 * destruction with accessibility turned off sets it to false and starts MyAppLockService.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.taldera.watch.applock.myapplock.lockapps.update.StartUtil;

import java.util.ArrayList;

public class MyAccessibilityService extends AccessibilityService {
    /**
     * Replaced as a whole by refreshList from the database rows with a true state, while other
     * classes may add to the current list.
     */
    public static ArrayList<String> locked_list = new ArrayList();
    /**
     * Package last prompted for; while it equals the event package no new prompt is shown.
     */
    public static String lastPack = "";
    public static String pack;
    SharedPreferences prefs;
    private String homePackage = "";
    ScreenOffReceiver screenOffReceiver;
    /**
     * While true, window events of packages outside locked_list are dropped. It is set when the
     * launcher appears and reset by
     * resetSuppressFlag 500 ms later.
     */
    boolean suppressEvents = false;

    @Override
    public void onInterrupt() {
    }

    Handler handler = new Handler();
    Runnable resetSuppressFlag = new Runnable() {
        public void run() {
            suppressEvents = false;
        }
    };

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onServiceConnected() {
        super.onServiceConnected();
        // isAccess is committed synchronously, so NewAppDialogActivity sees true at once and adds
        // new locks straight into locked_list instead of broadcasting ACTION_UPDATE.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefs = defaultSharedPreferences;
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putBoolean("isAccess", true);
        edit.commit();
        refreshList();
        sendBroadcast(new Intent(Utils.ACTION_STOP_SELF));
        AccessibilityServiceInfo accessibilityServiceInfo = new AccessibilityServiceInfo();
        // TYPE_WINDOW_STATE_CHANGED is the only event type onAccessibilityEvent acts on.
        accessibilityServiceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        accessibilityServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            accessibilityServiceInfo.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(accessibilityServiceInfo);
        // The receiver is kept in a field so onDestroy can unregister it. Screen-off reloads the
        // list, which also clears lastPack, so a locked app asks again after the screen comes
        // back.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        ScreenOffReceiver receiver = new ScreenOffReceiver();
        this.screenOffReceiver = receiver;
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        String className = accessibilityEvent.getClassName() + "";
        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            Log.e("recent", "------------------ TYPE_WINDOW_STATE_CHANGED ----------------");
            // Concatenating with "" turns a null package name into the text "null", so the equals
            // and contains calls below never get null.
            String eventPackage = accessibilityEvent.getPackageName() + "";
            // During suppression only locked packages get through, so other windows that appear
            // right after the launcher are ignored.
            if (suppressEvents && !locked_list.contains(eventPackage)) {
                return;
            }
            // Events from this app itself, such as its own PIN screen, never trigger a prompt.
            if (eventPackage.equals(getPackageName())) {
                return;
            }
            if (eventPackage.equals(getPackageName()) || this.prefs.getBoolean("isFrozen", false) || this.prefs.getBoolean("isQuickUnlocked", false)) {
            } else {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                // The launcher is resolved on every event, so a new default home app is picked up
                // at once.
                String launcherPackage = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
                this.homePackage = launcherPackage;
                if (eventPackage.equals(launcherPackage)) {
                    // Cancelling the pending reset restarts the window: launcher events at 0 ms
                    // and 300 ms keep suppression on until 800 ms, not 500 ms.
                    try {
                        // Remove any previously scheduled callback
                        handler.removeCallbacksAndMessages(null);

                        // Set flag to true and schedule reset after 0.5 seconds
                        handler.postDelayed(resetSuppressFlag, 500); // 500ms = 0.5s
                        suppressEvents = true;
                    } catch (Exception e) {
                        suppressEvents = false;
                    }
                    if (this.prefs.getBoolean("immediately", true)) {
                        refreshList();
                    }
                    // Cleared so that reopening the same locked app from home prompts again.
                    lastPack = "";
                    return;
                }
                // A system UI window clears lastPack but does not return, so the event still
                // reaches the locked-list check.
                if (eventPackage.contains("systemui")) {
                 
                    lastPack = "";
                }
                if (locked_list.contains(eventPackage)) {
                    // Example: opening locked app A prompts and stores A; later window changes
                    // inside A find lastPack equal to A and do nothing until going home clears it.
                    if (!lastPack.equals(eventPackage)) {
                        pack = eventPackage;
                        lastPack = eventPackage;
                        Log.e("recent", "------------------ StartUtil.confirmPin ----------------");
                        StartUtil.confirmPin(this, eventPackage, true, false, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only when the accessibility setting is off does the service record isAccess as false and
        // start MyAppLockService.
        if (!Utils.isAccessibilitySettingsOn(getApplicationContext())) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putBoolean("isAccess", false);
            edit.commit();
            startService(new Intent(getApplicationContext(), MyAppLockService.class));
        }

        try {
            if (this.screenOffReceiver != null) {
                unregisterReceiver(this.screenOffReceiver);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Clearing lastPack lets the package now in front prompt again on its next event.
     */
    public void refreshList() {
        locked_list = DbAppsHelper.getInstance(getApplicationContext()).getApsHasStateTrue();
        lastPack = "";
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    class ScreenOffReceiver extends BroadcastReceiver {
        ScreenOffReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                refreshList();
            }
        }
    }

}
