package com.taldera.watch.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldera.watch.applock.myapplock.lockapps.MyAppLockService;

/**
 * Screen off arms the lock again. A lock left with back stops the prompts until then, or, with
 * "immediately" on, until the home screen shows.
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            MyAppLockService.loadService = true;
        }
    }
}
