package com.taldera.watch.applock.myapplock.lockapps.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taldera.watch.applock.myapplock.lockapps.AppLockActivity;

/**
 * The way from a watcher to the PIN screen.
 */
public class StartUtil {

    public static boolean checkDrawOverlayPermission(Context context) {
        return HarderServiceActivity.checkDrawOverlayPermission(context);
    }

    /**
     * Asks for the PIN over packName: the AppLockService overlay when it may be drawn, else
     * AppLockActivity. Nothing happens while the lock is frozen or quick-unlocked. The watchers
     * call this again and again while the app stays in front; a running lock ignores the repeats.
     * mode: 0 locked app, 2 contacts (outgoing calls), 7 USB connection.
     */
    public static void confirmPin(Context context, String packName, boolean fromAccessibility, boolean isRecent, int mode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("isFrozen", false) || prefs.getBoolean("isQuickUnlocked", false)) {
            return;
        }
        if (checkDrawOverlayPermission(context)) {
            Intent intent = new Intent(context, AppLockService.class);
            intent.putExtra("packName", packName);
            intent.putExtra("isRecent", isRecent);
            context.startService(intent);
        } else {
            Intent intent = new Intent(context, AppLockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packName", packName);
            context.startActivity(intent);
        }
    }
}
