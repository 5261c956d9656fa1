package com.taldera.watch.applock;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.taldera.watch.applock.myapplock.lockapps.MyAppLockService;

/**
 * From Android O on, puts the running lock service in the foreground with its notification, which
 * it does itself only below O.
 */
public class MyNotiService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && MyAppLockService.reference != null) {
            MyAppLockService.reference.makenoti("Your apps are protected !");
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
