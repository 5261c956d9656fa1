/*
 * Registers outgoingCallReceiver for as long as the service lives, from onCreate to onDestroy.
 * Each outgoing-call broadcast reads the setting anew, so turning it off takes effect without
 * restarting the service.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.taldera.watch.applock.com.helper.StaticStringsAndData;
import com.taldera.watch.applock.myapplock.lockapps.update.StartUtil;

/**
 * The outgoing-call lock: while its setting is on, every outgoing call asks for the PIN (mode 2,
 * as the contacts app does in MyAppLockService).
 */
public class CallDetectService extends Service {
    BroadcastReceiver outgoingCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StaticStringsAndData.OUTGOING_CALL, false)) {
                // Empty package name, not from accessibility, not recent. confirmPin still returns
                // early while the lock is frozen or quick-unlocked.
                StartUtil.confirmPin(context, "", false, false, 2);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(outgoingCallReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(outgoingCallReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service runs only when started.
        return null;
    }
}
