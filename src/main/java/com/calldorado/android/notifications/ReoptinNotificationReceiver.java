/*
 * Posts a reminder notification asking the user to opt in again, shown when the show action
 * arrives and client config has re-opt-in enabled. The notification appears only if the user is
 * not opted in, or is opted in with everything disabled. Its title and message come from localized
 * strings with "#APP_NAME" replaced by the app's name. The message and the button label each have
 * an opted-in variant. Tapping the notification and pressing its action button both open the host
 * package's launcher activity, flagged with "reOptinFromNotification". Swiping it away broadcasts
 * the dismiss action back here, which is only logged.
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

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.LogUtil;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.AppUtils;

/**
 * Shows a notification that reminds the user to opt in
 */

public class ReoptinNotificationReceiver extends BroadcastReceiver {
    private static final String logTag = ReoptinNotificationReceiver.class.getSimpleName();

    /**
     * The channel id passed to the builder must match the one registered in createChannel;
     * otherwise the notification is posted to a channel that does not exist.
     */
    public static final String CHANNEL_ID = "ReoptinNotificationReceiver";
    /**
     * These action strings are the same as in the other receivers in this package; the broadcast
     * intent names this class explicitly.
     */
    public static final String NOTIFICATION_SHOW = "com.calldorado.android.intent.NOTIFICATION_SHOW";
    public static final String NOTIFICATION_DISMISS = "com.calldorado.android.intent.NOTIFICATION_DISMISS";


    /**
     * To make a channel to the ReoptinNotification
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
            // Called before every notify; registering the same channel id again does not create a
            // duplicate.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds an Activity intent
     */
    private static PendingIntent buildLaunchIntent(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName;
            try {
                // Reflective lookup; the underlying cause is rethrown on failure
                byte[] data = encodedBytes;
                // Both the class name and the method name come from decodeString, using arguments
                // taken from encodedBytes. The no-parameter method's result is cast to String.
                byte classArg = (byte) (data[8] - 1);
                Class<?> reflectedClass = Class.forName(decodeString(classArg, classArg, classArg));
                byte methodArg = data[38];
                packageName = (String) reflectedClass.getMethod(decodeString(methodArg, methodArg, methodArg),
                        (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                // Reflective invocation wraps the target's exception, so the cause is rethrown to
                // expose the real failure.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // That null PendingIntent is then passed to both the content intent and the action
            // button.
            if (launchIntent == null) {
                return null;
            }
            launchIntent.putExtra("reOptinFromNotification", true);
            // NEW_TASK with CLEAR_TASK clears any existing task for the app before its launcher
            // activity starts.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The request code and flags are both 0, so the two calls in showNotification share
            // one PendingIntent. Because the extras are identical, reusing it changes nothing.
            return PendingIntent.getActivity(context, 0, launchIntent, 0);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a broadcast intent
     */
    private static PendingIntent buildBroadcastIntent(final Context context,
                                                      int notificationId, String action) {
        try {
            final Intent intent = new Intent(context, ReoptinNotificationReceiver.class);
            intent.putExtra("notificationId", notificationId);
            String packageName;
            try {
                // Reflective lookup; the underlying cause is rethrown on failure
                byte[] data = encodedBytes;
                byte classArg = (byte) (data[8] - 1);
                Class<?> reflectedClass = Class.forName(decodeString(classArg, classArg, classArg));
                byte methodArg = data[38];
                packageName = (String) reflectedClass.getMethod(decodeString(methodArg, methodArg, methodArg),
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
            // Rethrows the original Throwable without declaring it; see rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Get the action button label
     */
    private static CharSequence getActionLabel(Context context) {
        String label = LocalizedStrings.getInstance(context).reoptinActionLabel;
        // Opted-in users see a different button label.
        if (AppUtils.isOptedIn(context)) {
            label = LocalizedStrings.getInstance(context).reoptinActionLabelOptedIn;
        }
        return label;
    }

    /**
     * Get the message text
     */
    private static String getMessageText(Context context) {

        String message = LocalizedStrings.getInstance(context).reoptinMessage;

        // An opted-in user reaching this point has everything disabled, so this variant of the
        // message is used.
        if (AppUtils.isOptedIn(context)) {
            message = LocalizedStrings.getInstance(context).reoptinMessageOptedIn;
        }
        // The "#APP_NAME" placeholder is replaced with the app's display name; the title builder
        // below does the same.
        message = message.replace("#APP_NAME", AppUtils.getAppName(context));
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
                    .setContentTitle(LocalizedStrings.getInstance(context).reoptinTitle.replace("#APP_NAME", AppUtils.getAppName(context)))
                    .setContentText(getMessageText(context))
                    .setContentIntent(buildLaunchIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .addAction(android.R.drawable.ic_menu_directions, getActionLabel(context), buildLaunchIntent(context))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getMessageText(context)))
                    .setDeleteIntent(buildBroadcastIntent(context, notificationId, NOTIFICATION_DISMISS));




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
        // Client config is read before the intent is checked, because its re-opt-in flag is one of
        // the guards.
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

        if (intent == null || !clientConfig.isReoptinEnabled()) {
            return;
        }

        if (intent.getAction().equals(NOTIFICATION_SHOW)) {
            // This reduces to "not opted in, or all features disabled". For example, a user who is
            // opted in with all features still enabled gets no notification.
            if (!AppUtils.isOptedIn(context) || AppUtils.isOptedIn(context) && Calldorado.getUserSettings(context).isAllDisabled()) {
                // Defaults to 0, so broadcasts without an id all share notification slot 0.
                final int notificationId = intent.getIntExtra("notificationId", 0);
                showNotification(context, notificationId);
            }
        }
        if (intent.getAction().equals(NOTIFICATION_DISMISS)) {
            LogUtil.info(logTag,"Notification dismissed");
        }
    }

    /**
     * Holds the input bytes for decodeString; indexes 8 and 38 are also read directly to form its
     * arguments.
     */
    private static byte[] encodedBytes = {96, 7, -3, -36, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};

    // Decodes a string from encodedBytes
    private static String decodeString(int length, int start, short key)
    {
        byte[] data = encodedBytes;
        // The output length is length*9 + 14, so length 0 gives 14 bytes and length 1 gives 23.
        byte[] decodedByteArray = new byte[length*9 + 14];
        int lastIndex = decodedByteArray.length - 1;
        // The first output byte comes from start; each later byte adds data[index] - 8 to the
        // running value.
        int decodeID = 103-6*start;
        // With the pre-increment in the loop, the first byte read is at index 26 - key*22.
        int encodeID = 25-key*22;
        if (data == null)
        {
            decodeID = lastIndex + encodeID - 8;
        }
        for (int i = 0; ; i++)
        {
            decodedByteArray[i] = (byte) decodeID;
            if (i == lastIndex) break;
            decodeID = decodeID + data[++encodeID] - 8;
        }

        // Each byte becomes one char in the range 0–255, because this constructor uses a high byte
        // of 0.
        return new String(decodedByteArray, 0);
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the return type
        // exists only so callers can write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
