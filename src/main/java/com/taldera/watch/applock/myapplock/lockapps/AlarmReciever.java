package com.taldera.watch.applock.myapplock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The end of the freeze set in SettingActivity: the lock comes back as with "Enable App Lock"
 * there.
 */
public class AlarmReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("startApplock", true).putBoolean("isFrozen", false).commit();
        if (!prefs.getBoolean("isAccess", false)) {
            context.startService(new Intent(context, MyAppLockService.class));
            context.sendBroadcast(new Intent(Utils.ACTION_UPDATE));
        }
    }
}
