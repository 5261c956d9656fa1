// Stand-in for the Calldorado after-call SDK's call reminder helpers: removes a reminder notification
// and keeps each reminder's state in the SDK's preferences.
package com.calldorado.util;

import android.app.NotificationManager;
import android.content.Context;

public class ReminderUtils {
    public static void removeNotification(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void updateNotificationState(Context context, String state, int notificationId) {
        context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit()
                .putString("reminder_" + notificationId, state).apply();
    }
}
