/*
 * Posts an update notification when the show action arrives and either the "skipConditions" extra
 * is true or ConditionUtils allows the "notification" condition. The notification shows the app
 * icon, the localized update title, and a message with "app_name" replaced by the app's name.
 * Tapping it opens the host package's launcher activity, flagged with
 * "updateOptinFromNotification", and auto-cancel removes it after the tap. Swiping it away
 * broadcasts the dismiss action back here, which is only logged. Broadcasts without an action are
 * ignored before either action is compared.
 */
package com.calldorado.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import strings.LocalizedStrings;

import com.calldorado.android.LogUtil;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.AppUtils;
import com.calldorado.util.ConditionUtils;

public class UpdateNotificationReceiver extends BroadcastReceiver {
    private static final String logTag = UpdateNotificationReceiver.class.getSimpleName();

    /**
     * The channel id passed to the builder must match the one registered in createChannel;
     * otherwise the notification is posted to a channel that does not exist.
     */
    public static final String CHANNEL_ID = "UpdateNotificationReceiver";
    /**
     * These action strings are the same as in the other receivers in this package; the broadcast
     * intent names this class explicitly.
     */
    public static final String NOTIFICATION_SHOW = "com.calldorado.android.intent.NOTIFICATION_SHOW";
    public static final String NOTIFICATION_DISMISS = "com.calldorado.android.intent.NOTIFICATION_DISMISS";


    /**
     * To make a channel to the UpdateNotification
     */
    private static void createChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = logTag;
            String description = logTag;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Runs before every notify; registering the same channel id again does not create a
            // duplicate.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds an Activity intent
     *
     * @return pendingIntent, or null if the package has no launch activity
     */
    private static PendingIntent buildLaunchIntent(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName;
            try {
                // Reflective lookup; the underlying cause is rethrown on failure
                byte[] data = encodedBytes;
                // Both the class name and the method name come from decodeString, using arguments
                // derived from encodedBytes[0] and decodeSeed.
                byte classStart = data[0];
                Class<?> reflectedClass = Class.forName(decodeString(classStart, (byte) (classStart + 1), data[0]));
                byte methodStart = (byte) (decodeSeed & 5);
                byte methodLength = data[0];
                // The method takes no parameters; it is invoked on the context and its result
                // becomes the package name.
                packageName = (String) reflectedClass.getMethod(decodeString(methodStart, methodLength, (byte) (methodLength + 1)),
                        (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                // Reflective invocation wraps the target's exception, so the cause is rethrown as
                // the real failure.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // The method then returns null, and the notification has no tap action.
            if (launchIntent != null) {
                LogUtil.debug(logTag, "getActivityIntent: Could find a main activity for current package.");
                launchIntent.putExtra("updateOptinFromNotification", true);
                // NEW_TASK with CLEAR_TASK clears any existing task for the app before its
                // launcher activity starts.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The request code and flags are 0, so an existing matching PendingIntent is
                // reused; its extra is always the same.
                return PendingIntent.getActivity(context, 0, launchIntent, 0);
            } else {
                LogUtil.debug(logTag, "getActivityIntent: Could NOT find main activity for package.");
                return null;
            }


        }catch (Throwable thrown)
        {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a broadcast intent
     */
    private static PendingIntent buildBroadcastIntent(final Context context,
                                                      int notificationId, String action) {
        try {
            final Intent intent = new Intent(context, UpdateNotificationReceiver.class);
            intent.putExtra("notificationId", notificationId);
            String packageName;
            try {
                // Reflective lookup; the underlying cause is rethrown on failure
                byte[] data = encodedBytes;
                byte classStart = data[0];
                Class<?> reflectedClass = Class.forName(decodeString(classStart, (byte) (classStart + 1), data[0]));
                byte methodStart = (byte) (decodeSeed & 5);
                byte methodLength = data[0];
                packageName = (String) reflectedClass.getMethod(decodeString(methodStart, methodLength, (byte) (methodLength + 1)),
                        (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            intent.setPackage(packageName);
            intent.setAction(action);
            // The notification id is the request code. FLAG_CANCEL_CURRENT replaces any earlier
            // PendingIntent with that code, so the current extras are delivered.
            return PendingIntent.getBroadcast(context, notificationId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }


    /**
     * Get the message text
     */
    private static String getMessageText(Context context) {

        String message = LocalizedStrings.getInstance(context).updateMessage;
        // The placeholder here is the plain text "app_name", not the "#APP_NAME" form used by the
        // re-opt-in receiver.
        message = message.replace("app_name", AppUtils.getAppName(context));
        return message;
    }

    /**
     * Shows the notification
     */
    private void showNotification(final Context context, int notificationId) {
        try {
            XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);


            // decodeByteArray returns null for bytes it cannot decode, and the builder then gets
            // no large icon.
            Bitmap bitmap = BitmapFactory.decodeByteArray(xmlAttributes.getIconBytes(), 0,
                    xmlAttributes.getIconBytes().length);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(LocalizedStrings.getInstance(context).updateTitle)
                    .setContentText(getMessageText(context))
                    .setContentIntent(buildLaunchIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getMessageText(context)))
                    .setDeleteIntent(buildBroadcastIntent(context, notificationId, NOTIFICATION_DISMISS))
                    .setAutoCancel(true);


            // The channel must exist before notify on API 26+, or the notification is not shown.
            createChannel(context);
            // Show notification
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting again with the same id replaces the earlier notification.
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            LogUtil.error(logTag, e.getMessage());
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(logTag, "onReceive");
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals(NOTIFICATION_SHOW)) {
            // "skipConditions" bypasses ConditionUtils entirely; otherwise the "notification"
            // condition decides whether anything is shown.
            if (intent.getBooleanExtra("skipConditions", false) || ConditionUtils.isAllowed(context, "notification")) {
                // Defaults to 0, so broadcasts without an id share notification slot 0.
                final int notificationId = intent.getIntExtra("notificationId", 0);
                showNotification(context, notificationId);
            }
        }
        if (intent.getAction().equals(NOTIFICATION_DISMISS)) {
            LogUtil.info(logTag,"Notification dismissed");
        }
    }

    /**
     * decodeSeed is only read after masking with 5, to form a decodeString argument.
     */
    private static int decodeSeed = 83;
    /**
     * Holds the input bytes for decodeString; encodedBytes[0] is also read directly to form its
     * arguments.
     */
    private static byte[] encodedBytes = {0, -128, 123, 60, -57, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};

    // Decodes a string from encodedBytes
    private static String decodeString(byte start, byte length, int key)
    {
        byte[] data = encodedBytes;
        // The output length is 23 - key*9, so key 0 gives 23 bytes and key 1 gives 14.
        byte[] decodedByteArray = new byte[23 - key*9];
        int lastIndex = decodedByteArray.length - 1;
        // The first output byte comes from start; each later byte adds data[index] - 8 to the
        // running value.
        int decodeID = 97+6*start;
        // The loop below post-increments the index, so the first byte read is at 27 - length*22
        // itself, not one past it.
        int encodeID = 27-length*22;
        if (data == null)
        {
            decodeID = decodeID + encodeID++ - 8;
        }
        for (int i = 0; ; i++)
        {
            decodedByteArray[i] = (byte) decodeID;
            if (i == lastIndex) break;
            decodeID = decodeID + data[encodeID++] - 8;
        }

        // Each byte becomes one char in the range 0–255, because this constructor uses a high byte
        // of 0.
        return new String(decodedByteArray, 0);
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the return type
        // only lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
