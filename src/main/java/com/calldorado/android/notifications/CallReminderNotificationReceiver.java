/*
 * Posts a call-reminder notification for a contact search, and handles what happens when the user
 * swipes that notification away. On the show action, onReceive parses a JSON search from the
 * extras and builds a line of text from the name and number. It then picks a title and calls
 * showNotification only when an id is present, the user has opted in, notifications are enabled
 * and a number exists. The search is stored whether or not a notification is posted. Tapping the
 * notification opens CallerIdActivity, and dismissing it sends the dismiss action back to this
 * receiver, which removes the notification and resets its stored state. The "notificationId" extra
 * is carried through every intent, so all steps address the same notification.
 */
package com.calldorado.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;

import strings.LocalizedStrings;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.LogUtil;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.data.Search;
import com.calldorado.util.AppUtils;
import com.calldorado.util.ReminderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallReminderNotificationReceiver extends BroadcastReceiver {
    private static final String logTag = CallReminderNotificationReceiver.class.getSimpleName();

    /**
     * The channel id passed to the builder must match the one registered in createChannel;
     * otherwise the notification is posted to a channel that does not exist.
     */
    public static final String CHANNEL_ID = "CallReminderNotificationReceiver";
    /**
     * These action strings are the same as those in ReoptinNotificationReceiver and
     * UpdateNotificationReceiver, so the intents built here name this class explicitly to reach
     * the right receiver.
     */
    public static final String NOTIFICATION_SHOW = "com.calldorado.android.intent.NOTIFICATION_SHOW";
    public static final String NOTIFICATION_DISMISS = "com.calldorado.android.intent.NOTIFICATION_DISMISS";


    /**
     * To make a channel to the CallReminderNotificationReceiver
     */
    private void createChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel's user-visible name and description are both the class's simple name.
            CharSequence name = logTag;
            String description = logTag;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // This runs before every notification; registering an existing channel id again does
            // not create a duplicate.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the tap action. It carries everything CallerIdActivity needs to rebuild the screen,
     * and sets "aftercallFromNotification" so the activity knows it was launched from here.
     */
    private PendingIntent buildActivityIntent(final Context context, String search,
                                                             final String phoneStateData, int screenType,
                                                             final int notificationId) {
        LogUtil.debug(logTag, "getActivityIntent: " + search);
        final Intent activityIntent = new Intent(context, CallerIdActivity.class);
        activityIntent.putExtra("aftercallFromNotification", true);
        activityIntent.putExtra("search", search);
        activityIntent.putExtra("phoneStateData", phoneStateData);
        activityIntent.putExtra("notificationId", notificationId);
        activityIntent.putExtra("screen_type", screenType);
        // NEW_TASK is required because a receiver context is not an activity, and
        // EXCLUDE_FROM_RECENTS keeps the task out of the recents list.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);
        // Masking with 268435455 keeps the low 28 bits, so the request code is never negative. For
        // example, a time of 4294967301 gives 5. Distinct request codes stop a newer notification
        // from reusing an older PendingIntent that still holds stale extras.
        final long currentTimeMillis = System.currentTimeMillis();
        return PendingIntent.getActivity(context, (int) (currentTimeMillis
                & 268435455), activityIntent, 0);
    }

    /**
     * Builds the delete action: an explicit broadcast back to this class with the notification id
     * and action, limited to the package name found by the reflective call.
     */
    private PendingIntent buildBroadcastIntent(final Context context,
                                                              int notificationId, String action) {
        try {
            final Intent intent = new Intent(context, CallReminderNotificationReceiver.class);
            intent.putExtra("notificationId", notificationId);
            String packageName;
            try {
                // Reflective lookup; the underlying cause is rethrown on failure
                byte[] data = encodedBytes;
                // Both the class name and the method name come from decodeString. The method is
                // looked up with no parameters, invoked on the context, and its result is cast to
                // String.
                byte classStart = (byte) (data[38] - 1);
                byte classKey = data[38];
                Class<?> reflectedClass = Class.forName(decodeString(classStart, classKey, classKey));
                byte methodStart = data[4];
                byte methodKey = (byte) (methodStart & 3);
                packageName = (String) reflectedClass.getMethod(decodeString(methodStart, methodKey, methodKey),
                        (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                // Reflective invocation wraps whatever the target throws, so the cause is
                // unwrapped first and the caller sees the real error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            intent.setPackage(packageName);
            intent.setAction(action);
            // The notification id is used as the request code. FLAG_CANCEL_CURRENT cancels any
            // earlier PendingIntent with that code, so the new id and action are the ones
            // delivered.
            return PendingIntent.getBroadcast(context, notificationId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Throwable thrown) {
            // rethrowUnchecked lets a checked Throwable leave this method without being declared;
            // callers receive the original object.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Renders the contact's avatar, builds the notification, registers the channel and posts it
     * under notificationId. Any Exception is logged by its message and nothing is shown; an Error
     * still propagates.
     */
    private void showNotification(final int notificationId, Search search,
                                                 String phoneStateData, String sub, String title, int screenType,
                                                 final Context context) {
        try {
            CalldoradoCircleImageViewHelper circleImageViewHelper = new CalldoradoCircleImageViewHelper(context);
            circleImageViewHelper.setup(false, search, 6);
            // The helper's view is drawn off-screen, so its layout params must hold fixed pixel
            // sizes (see loadBitmapFromView).
            Bitmap bitmap = loadBitmapFromView(circleImageViewHelper.getView());


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(android.R.drawable.ic_menu_call)
                    .setContentTitle(title)
                    .setContentText(sub)
                    .setContentIntent(
                            buildActivityIntent(context, Search.toJson(search).toString(), phoneStateData, screenType,
                                    notificationId))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(sub))
                    .setDeleteIntent(buildBroadcastIntent(context, notificationId, NOTIFICATION_DISMISS));


            // On API 26+ a notification posted to an unregistered channel is not shown, so the
            // channel is created before notify.
            createChannel(context);
            // Show notification
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting again with the same id replaces the earlier notification instead of adding a
            // second one.
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            LogUtil.error(logTag, e.getMessage());
        }
    }

    // Convert a view to bitmap
    public static Bitmap loadBitmapFromView(View v) {
        // The bitmap takes its size straight from the layout params, with no measure pass.
        // MATCH_PARENT or WRAP_CONTENT are negative values there, and createBitmap rejects them.
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Laying the view out at its own size right before drawing positions its children at that
        // size.
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        return b;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.debug(logTag, "onReceive: starts");
        if (intent == null) {
            return;
        }

        // -1 marks a missing id; both the show path and the dismiss path skip their notification
        // work when it is missing.
        final int notificationId = intent.getIntExtra("notificationId", -1);
        final String searchJson = intent.getStringExtra("search");
        final String phoneStateData = intent.getStringExtra("phoneStateData");
        String title = intent.getStringExtra("screenName");
        if (intent.getAction().equals(NOTIFICATION_SHOW)) {
            // Defaults to 1 when absent; it is only passed on to the activity and logged.
            int screenType = intent.getIntExtra("screen_type", 1);

            try {
                // Malformed JSON lands in the JSONException handler below, so no notification is
                // posted and no search is stored.
                JSONObject searchObj = new JSONObject(searchJson);
                Search search = Search.fromJson(searchObj);
                LogUtil.debug(logTag, "onReceive: search phone" + search.toString());
                final String PROFILE_NAME = search.getName();
                final String PHONE_NUMBER = search.getPhoneNumber();

                // The stored phone number is preferred, and the searched number is the fallback.
                // For example, an empty phone number with searched number "12345" gives "12345",
                // and name "Ann" turns the text into "Ann 12345".
                String sub = !TextUtils.isEmpty(PHONE_NUMBER) ? PHONE_NUMBER : search.getSearchedNumber();
                // Keeps the number without the name, so the emptiness check below tests only the
                // number.
                final String shownNumber = sub;

                if (!TextUtils.isEmpty(PROFILE_NAME)) {
                    LogUtil.debug(logTag, "notificationBuilder: Name on");
                    sub = PROFILE_NAME + " " + sub;
                } else {
                    LogUtil.debug(logTag, "notificationBuilder: No name");
                }

                // Only the two recognised localized screen names pass through unchanged; any other
                // title becomes the default screen name.
                if (!title.equals(LocalizedStrings.getInstance(context).reminderScreenName)
                        && !title.equals(LocalizedStrings.getInstance(context).alternateScreenName)) {

                    LogUtil.info(logTag, "screenType " + screenType);
                    title = LocalizedStrings.getInstance(context).defaultScreenName;

                }

                if (notificationId != -1) {
                    // All three gates must hold: the user is opted in, notifications are enabled
                    // in user settings, and there is a number to show.
                    if (AppUtils.isOptedIn(context) && Calldorado.getUserSettings(context).isNotificationsEnabled() && !TextUtils.isEmpty(shownNumber)) {
                        showNotification(notificationId, search, phoneStateData, sub, title, screenType, context);
                    }
                }

                // Runs for every search that parsed, even when the gates above blocked the
                // notification.
                CalldoradoApplication.getInstance(context).getClientConfig().storeSearch(search, logTag);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (intent.getAction().equals(NOTIFICATION_DISMISS)) {
            LogUtil.info(logTag,"Notification dismissed");
            if (notificationId != -1) {
                // Removes the notification for this id, then records "none:0" as its state in
                // ReminderUtils.
                ReminderUtils.removeNotification(context, notificationId);
                ReminderUtils.updateNotificationState(context, "none:0", notificationId);
            }
        }

    }

    /**
     * Holds the input bytes read by decodeString; buildBroadcastIntent also reads two of them
     * directly to form the arguments.
     */
    private static byte[] encodedBytes = {88, -87, -8, 92, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};

    // Decodes a string from encodedBytes
    private static String decodeString(int length, short start, int key)
    {
        byte[] data = encodedBytes;
        // The output length is 23 - key*9, so key 0 gives 23 bytes and key 1 gives 14.
        byte[] decodedByteArray = new byte[23 - key*9];
        int lastIndex = decodedByteArray.length - 1;
        // The first output byte comes from start; each later byte adds data[index] - 8 to the
        // running value.
        int decodeID = 97+6*start;
        // The pre-increment in the loop means the first byte read is at index 5 + length.
        int encodeID = 4+length;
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

        // This String constructor puts a high byte of 0 on each byte, so every byte maps to one
        // char in the range 0–255.
        return new String(decodedByteArray, 0);
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original Throwable is
        // thrown as is; the RuntimeException return type lets callers write "throw
        // rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
