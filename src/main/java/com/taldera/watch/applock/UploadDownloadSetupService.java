package com.taldera.watch.applock;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started just before a cloud sync service on Android O and later. It posts the "preparing sync"
 * notification under notificationID, going to the foreground for a moment so that the app counts
 * as in use when the sync service starts, and stops; the notification stays until the sync
 * service cancels it when it is done.
 */
public class UploadDownloadSetupService extends Service {
    public static int notificationID = 2510;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, ClockActivity.channel_id)
                .setContentTitle(getResources().getString(R.string.header_cloud))
                .setContentText("Preparing cloud sync....")
                .setSmallIcon(R.drawable.ic_u)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        startForeground(notificationID, notification);
        stopForeground(false);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
