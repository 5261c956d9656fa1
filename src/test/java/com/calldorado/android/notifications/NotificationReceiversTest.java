/*
 * Robolectric tests that drive three notification receivers directly through onReceive. They
 * check, through the shadow NotificationManager, which notifications are posted, their texts from
 * LocalizedStrings, and their intents and actions. The optin flag in the calldorado preferences
 * decides two cases: the call reminder is posted only once it is set, and the reoptin prompt only
 * while it is not. Robolectric gives each test a fresh application, so each test starts with no
 * notifications posted.
 */
package com.calldorado.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calldorado.android.ui.CallerIdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import strings.LocalizedStrings;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    private final LocalizedStrings texts = LocalizedStrings.getInstance(app);
    /**
     * The app's label, read from the package manager, which the reoptin title and update text are
     * compared against.
     */
    private final String appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();

    /**
     * Calls onReceive at once on the test thread, with an intent aimed at the receiver's class.
     * notificationId, search and screenName go along as extras, and search is null where a case
     * needs none.
     */
    private void send(BroadcastReceiver receiver, String action, int notificationId, String search) {
        receiver.onReceive(app, new Intent(action).setClass(app, receiver.getClass())
                .putExtra("notificationId", notificationId).putExtra("search", search).putExtra("screenName", "Incoming call"));
    }

    private void optIn() {
        // commit writes the flag before returning, so the next send already sees it.
        app.getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit().putBoolean("optin", true).commit();
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into the text "null", so an absent value fails the
        // compare instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void callReminderIsPostedOnlyForAnOptedInUserAndRemovedWhenDismissed() {
        // A JSON name and phone number, which the reminder text joins with a space into "Ann 555".
        String search = "{\"name\":\"Ann\",\"phoneNumber\":\"555\"}";
        send(new CallReminderNotificationReceiver(), CallReminderNotificationReceiver.NOTIFICATION_SHOW, 7, search);
        // The user is not opted in yet, so nothing is posted.
        assertEquals(0, notifications.size());

        optIn();
        send(new CallReminderNotificationReceiver(), CallReminderNotificationReceiver.NOTIFICATION_SHOW, 7, search);
        Notification reminder = notifications.getNotification(7);
        assertEquals(texts.defaultScreenName, text(reminder, Notification.EXTRA_TITLE));
        assertEquals("Ann 555", text(reminder, Notification.EXTRA_TEXT));
        // The intent saved inside the tap PendingIntent has to resolve to CallerIdActivity.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(CallerIdActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // Dismiss with the same id 7 removes the reminder, and no search is needed.
        send(new CallReminderNotificationReceiver(), CallReminderNotificationReceiver.NOTIFICATION_DISMISS, 7, null);
        assertEquals(0, notifications.size());
    }

    @Test
    public void reoptinReminderIsPostedOnlyWhileTheUserIsNotOptedIn() throws Exception {
        String pkg = app.getPackageName();
        // Registers a MAIN/LAUNCHER activity for the package when none resolves, so a launch
        // intent for the app exists during the test.
        if (app.getPackageManager().getLaunchIntentForPackage(pkg) == null) {
            ComponentName launcher = new ComponentName(pkg, pkg + ".Launcher");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        }
        send(new ReoptinNotificationReceiver(), ReoptinNotificationReceiver.NOTIFICATION_SHOW, 3, null);
        Notification reoptin = notifications.getNotification(3);
        // The #APP_NAME placeholder in the template is replaced by the app's label.
        assertEquals(texts.reoptinTitle.replace("#APP_NAME", appName), text(reoptin, Notification.EXTRA_TITLE));
        assertEquals(texts.reoptinActionLabel, reoptin.actions[0].title.toString());

        // Cleared first, so the count below reflects only the second send.
        manager.cancelAll();
        optIn();
        send(new ReoptinNotificationReceiver(), ReoptinNotificationReceiver.NOTIFICATION_SHOW, 3, null);
        assertEquals(0, notifications.size());
    }

    @Test
    public void updateNotificationNamesTheApp() {
        send(new UpdateNotificationReceiver(), UpdateNotificationReceiver.NOTIFICATION_SHOW, 5, null);
        Notification update = notifications.getNotification(5);
        assertEquals(texts.updateTitle, text(update, Notification.EXTRA_TITLE));
        // The text begins with the app's label followed by a space.
        assertTrue(text(update, Notification.EXTRA_TEXT).startsWith(appName + " "));
    }
}
