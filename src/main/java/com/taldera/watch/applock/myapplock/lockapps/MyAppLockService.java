/*
 * Runs as a long-lived background service that checks, every 10 ms while the screen is on, the
 * package name returned by Utils.getProcess. It calls StartUtil.confirmPin when that package is in
 * locked_list, or when it is the contacts app and the outgoing-call setting is on. locked_list is
 * loaded from DbAppsHelper by refreshList and shared as a static field. actionReceiver reloads or
 * trims it on broadcast, and the nested AppBaseReceiver reacts to package installs, replacements
 * and removals by starting services, opening NewAppActivity, or deleting the app from the database
 * and asking for a reload. A separate receiver drives a 250 ms repeating prompt for custom USB
 * broadcasts, and the ad methods decide from stored preferences whether an interstitial path is
 * taken.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.ConnectivityReceiver;
import com.taldera.watch.applock.MyApplication;
import com.taldera.watch.applock.MyNotiService;
import com.taldera.watch.applock.NewAppActivity;
import com.taldera.watch.applock.PInfo;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.ScreenReceiver;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.helper.StaticStringsAndData;
import com.taldera.watch.applock.myapplock.lockapps.update.HarderServiceActivity;
import com.taldera.watch.applock.myapplock.lockapps.update.HomeWatcher;
import com.taldera.watch.applock.myapplock.lockapps.update.NewAppService;
import com.taldera.watch.applock.myapplock.lockapps.update.StartUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the connectivity listener so onCreate can register it with MyApplication; the
 * callback itself does nothing.
 */
public class MyAppLockService extends Service implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Notification id passed to startForeground on the pre-Oreo path of
     * startForegroundNotification.
     */
    public static final int NOTIFICATION_ID = 15639874;
    /**
     * Read once when the class loads; onCreate compares it with LOLLIPOP to decide whether to
     * fetch UsageStatsManager.
     */
    public static int BuildV = Build.VERSION.SDK_INT;
    /**
     * Package names whose lock state is true in DbAppsHelper. This class never changes the list in
     * place: refreshList, the home-return branch of the timer task and removeLockedApp each assign
     * a new list.
     */
    public static ArrayList<String> locked_list;

    /**
     * When true, the timer task calls confirmPin for a locked foreground package. This class only
     * ever sets it to true, in the home-return branch.
     */
    public static boolean loadService = true;
    /**
     * Set after a prompt is requested for a locked app or contacts. It is cleared the next time
     * the home launcher is seen in front, which may also reload the list.
     */
    public static boolean flag;
    /**
     * Last foreground package for which the timer task requested a prompt.
     */
    public static String pack;
    /**
     * Static, so the USB receiver and onDestroy cancel the same timer. It is set back to null
     * whenever it is cancelled on the unplug, setting-off or destroy paths.
     */
    public static Timer updateTimerUsbConnections;
    /**
     * Set in onCreate before AppBaseReceiver is registered, so that receiver can start services,
     * start activities and send broadcasts through it.
     */
    public static Context staticContext;
    /**
     * True while the 250 ms USB prompt timer is running; cleared on every path that cancels the
     * timer and nulls it.
     */
    public static boolean isUSBConnectionContinue = false;
    public static   String id = "test_channel_02";

    /**
     * Most recently created instance. AppBaseReceiver calls displayInterstialAds through it and
     * checks for null first, because it stays null until onCreate runs.
     */
    public static MyAppLockService reference;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Set by unregisterActionReceiver. onDestroy sends its restart broadcast only while this is
     * false.
     */
    boolean serviceStopped;
    SharedPreferences sharedPreferences;
    UsageStatsManager usageStatsManager;
    PowerManager powerManager;


    BroadcastReceiver actionReceiver;
    /**
     * Cleared on each screen-on tick and set by refreshList. While the screen is off, the list is
     * therefore reloaded once instead of on every 10 ms tick.
     */
    public boolean isRefreshedList;
    public boolean run = true;
    Timer timer;
    TimerTask timerTask;
    /**
     * Listens for the app-defined actions usb_detect and usb_unplugged. These are not the system
     * USB broadcasts, so they must be sent by other code in the app.
     */
    BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("usb_detect")) {
                try {
                    // The USB_CONNECTIONS setting decides whether a detect event starts prompting
                    // or only stops an existing timer.
                    if (sharedPreferences.getBoolean(StaticStringsAndData.USB_CONNECTIONS, false)) {
                        MyAppLockService.isUSBConnectionContinue = true;
                        // Cancelling the previous timer first keeps at most one repeat timer
                        // alive, even when usb_detect arrives several times in a row.
                        if (updateTimerUsbConnections != null) {
                            updateTimerUsbConnections.cancel();
                        }
                        updateTimerUsbConnections = new Timer();
                        // Delay 0 and period 250 ms: the first confirmPin call, with an empty
                        // package and mode 7, happens at once, then about four times a second
                        // until cancelled.
                        updateTimerUsbConnections.schedule(new TimerTask() {
                            public void run() {
                                try {
                                    StartUtil.confirmPin(MyAppLockService.this, "", false, false, 7);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }, 0, 250);
                    } else {
                        // With the setting off, only an already running timer is cancelled, and
                        // the continue flag is reset only inside this check.
                        if (updateTimerUsbConnections != null) {
                            updateTimerUsbConnections.cancel();
                            updateTimerUsbConnections = null;
                            MyAppLockService.isUSBConnectionContinue = false;
                            Log.e("usb", "---------/ ################CANCELLED**********************");
                        }
                    }
                } catch (Exception e1) {
                }
            } else {
                // Unplugging cancels the timer whatever the setting is.
                if (action.equals("usb_unplugged")) {
                    if (updateTimerUsbConnections != null) {
                        updateTimerUsbConnections.cancel();
                        updateTimerUsbConnections = null;
                        MyAppLockService.isUSBConnectionContinue = false;
                        Log.e("usb", "---------/ ################CANCELLED**********************");
                    }
                }
            }
        }
    };
    private BroadcastReceiver screenReceiver;
    public static boolean mobileDataStack = false;
    NotificationManager notificationManager;

    AppBaseReceiver appBaseReceiver;

    String homePackageName;
    String protectedMessage = "Your apps are protected !";

    /**
     * Marks the service as stopped, which suppresses the restart broadcast in onDestroy, and
     * unregisters actionReceiver. The IllegalArgumentException from a repeated unregister is
     * swallowed, so onCreate can call this after refreshList already has.
     */
    private void unregisterActionReceiver() {
        serviceStopped = true;
        try {
            unregisterReceiver(actionReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Scans the installed packages, keeps those that have a launch intent, builds a PInfo for
     * each, and returns the one with the largest lastUpdateTime. Entries are keyed by timestamp,
     * so when two packages share a timestamp, the one met later in the scan replaces the earlier
     * one. When nothing qualifies, null is returned.
     */
    private PInfo findLastInstalledApp(boolean includeSystemApps) {

        final ArrayList<PInfo> res = new ArrayList<PInfo>();

        final HashMap<Long, PInfo> map = new HashMap<Long, PInfo>();
        ArrayList<Long> timeStamp = new ArrayList<>();

        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // Unless system apps are included, packages whose versionName is null are skipped.
            if ((!includeSystemApps) && (p.versionName == null)) {
                continue;
            }
            // Only packages that the package manager can launch are considered.
            if (getPackageManager().getLaunchIntentForPackage(p.packageName) != null) {
                PInfo newInfo = new PInfo();
                newInfo.setAppname(p.applicationInfo.loadLabel(getPackageManager()).toString());
                newInfo.setPname(p.packageName);
                newInfo.setVersionName(p.versionName);
                newInfo.setVersionCode(p.versionCode);
                newInfo.setSize("--");
                newInfo.setLastupdated_time(String.valueOf(com.taldera.watch.applock.com.helper.Utils.retrieveTime(p.lastUpdateTime)));
                Log.e("PInfoStack", "*NAME==" + p.applicationInfo.loadLabel(getPackageManager()).toString() + " *Time=======/ " + p.lastUpdateTime);
                newInfo.setIcon(p.applicationInfo.loadIcon(getPackageManager()));
                res.add(newInfo);

                // Example: package A updated at 1000 and package B at 2000 gives the map {1000: A,
                // 2000: B}. The maximum is 2000, so B is returned.
                map.put(p.lastUpdateTime, newInfo);
                timeStamp.add(p.lastUpdateTime);
            }
        }
        try {
            // Collections.max throws NoSuchElementException on an empty list; the catch below
            // turns that into a null result.
            long maxTimeStamp = Collections.max(timeStamp); // generating the max Timestamp from the list
            Log.e("PInfoStack", "max------------------------- " + maxTimeStamp);

            PInfo newInfo = map.get(maxTimeStamp);  // storing the Object on basis of upper key timestamp
            Log.e("PInfoStack", "LastAppInstalled AppName------------ " + newInfo.getAppname());
            Log.e("PInfoStack", "LastAppInstalled LastUpdated-------- " + newInfo.getLastupdated_time());
            return newInfo;
        } catch (Exception e) {
            Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
            return null;

        }
    }

    /**
     * Copies the list, removes the first match from the copy, then swaps the reference, so code
     * already holding the old list never sees it change. A package that is not in the list leaves
     * the contents unchanged.
     */
    private void removeLockedApp(String pkgName) {
        ArrayList<String> updated = new ArrayList<>(locked_list);
        updated.remove(pkgName);
        locked_list = updated;
    }

    /**
     * Runs only when the no-ads purchase is absent and KEY_INTERSTIAL_ALLOW is on. It resets the
     * local counter to 0 once it has reached or passed the server counter. Example: with server 5,
     * a local value of 5 or 7 becomes 0, while 3 is left as is.
     */
    private void resetInterstitialCounter() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    // The local default comes from a string resource parsed as an int. A parse
                    // failure lands in the empty catch and nothing is reset.
                    int currentCounter = sharedPreferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + sharedPreferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == sharedPreferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();

                    } else if (currentCounter > sharedPreferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Changes no state; it only logs when KEY_INTERSTIAL_ALLOW is false.
     */
    private void logInterstitialStatus() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (!sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until an Activity is found. It
     * returns null for a null context, or when the chain ends at a context that is neither an
     * Activity nor a wrapper.
     */
    public static Activity getActivity(Context context) {

        if (context == null) {
            return null;
        }
        try {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            if (context instanceof ContextWrapper) {

                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Posts a notification on the ListApplicationActivity.id channel with the package name as
     * text, makes the service foreground under the same id, then increments the counter. Each call
     * therefore adds a new notification instead of replacing the last one.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void makenoti(String packName) {
        // Request code 701 with FLAG_UPDATE_CURRENT is shared with startForegroundNotification, so
        // both reuse one PendingIntent that opens HarderServiceActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                701,
                new Intent(this, HarderServiceActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Log.e("cfcfcfcf", "nmnmnmnmnm* -----------| " + notificationManager);
        Bitmap icon = null;
        // decodeResource can return null as well as throw; both cases lead to the else branch,
        // which builds the notification without a large icon.
        try {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        } catch (Exception e) {

            Log.e("cfcfcfcf", "icon* -----------| " + icon);
        }
        if (icon != null) {
            Notification notification = new Notification.Builder(getApplicationContext(),ListApplicationActivity.id)
                    .setSmallIcon(R.drawable.yy)
                    .setChannelId(ListApplicationActivity.id)
                    .setContentTitle(getResources().getString(R.string.notification_header))
                    .setContentText(packName)
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(icon)
                    .build();
            notificationManager.notify(notificationCounter, notification);
            startForeground(notificationCounter, notification);
            notificationCounter++;
            Log.e("cfcfcfcf", "  ----------------1111111111111111111----------------------");
        } else {
            Notification notification = new Notification.Builder(getApplicationContext(),ListApplicationActivity.id)
                    .setSmallIcon(R.drawable.yy)
                    .setChannelId(ListApplicationActivity.id)
                    .setContentTitle(getResources().getString(R.string.notification_header))
                    .setContentText(packName)
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(notificationCounter, notification);
            startForeground(notificationCounter, notification);
            notificationCounter++;
            Log.e("cfcfcfcf", "  ----------------22222222222222222222222----------------------");
        }
    }

    /**
     * First id used by makenoti; it starts at 2 and grows by one per call.
     */
    int notificationCounter =2;

    /**
     * Only below Oreo does this build an ongoing notification and call startForeground with
     * NOTIFICATION_ID. On Oreo and above nothing is posted here, but the HomeWatcher is still
     * started on every call.
     */
    private void startForegroundNotification() {



        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                701,
                new Intent(this, HarderServiceActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // NotificationCompat.Builder(Context) takes no channel id, so this branch is limited to
        // versions that do not need a channel.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setSmallIcon(R.drawable.yy);
            String noti = getResources().getString(R.string.notification_header);

            builder.setContentTitle(noti);
            builder.setContentText(protectedMessage);

            builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
            builder.setContentIntent(pendingIntent);
            // setShowWhen exists only from API 17, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setShowWhen(false);
            }
            try {
                builder.setOngoing(true);

                // If startForeground throws, the catch retries with a PendingIntent to
                // ClockActivity, using request code 0 and no flags.
                startForeground(NOTIFICATION_ID, builder.build());
            } catch (Exception e1) {
                // Fall back to a notification opening the clock screen
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ClockActivity.class), 0);
                builder.setContentTitle(noti);
                builder.setContentText(protectedMessage);
                // The retry sets an explicit timestamp, while the first attempt hides the time
                // from API 17 on.
                builder.setWhen(System.currentTimeMillis());
                builder.setContentIntent(pendingIntent);
                builder.setOngoing(true);


                startForeground(NOTIFICATION_ID, builder.build());
            }
        }
        // Both listener callbacks are empty, so the watcher runs without reacting to home presses.
        HomeWatcher mHomeWatcher = new HomeWatcher(getApplicationContext());
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    private void startForegroundMode() {
        startForegroundNotification();
    }


    /**
     * Registering a null receiver returns the last sticky intent for the USB_STATE action without
     * registering anything, and the connected extra is read from it.
     */
    public static boolean isConnectedUSB(Context context) {

        Intent intent = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        return intent.getExtras().getBoolean("connected");
    }

    /**
     * Order matters here: preferences and staticContext come first, the service goes foreground
     * before receivers are registered, and refreshList fills locked_list before the timer that
     * reads it starts.
     */
    public void onCreate() {
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        staticContext = this;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);

        // Below Lollipop usageStatsManager stays null and is passed to Utils.getProcess that way.
        if (BuildV >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) this.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        }
        startForegroundMode();

        reference = MyAppLockService.this;

        IntentFilter usbFilter = new IntentFilter("usb_detect");
        usbFilter.addAction("usb_unplugged");
        registerReceiver(this.usbReceiver, usbFilter);
        MyApplication.getInstance().setConnectivityListener(this);
        // Resolves the default home activity. Its package is compared with the foreground package
        // to tell when the user has returned to the launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        homePackageName = resolveInfo.activityInfo.packageName;
        // Handles three Utils actions: reload the list, stop listening, or drop one package (the
        // packName extra) from locked_list.
        actionReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Utils.ACTION_UPDATE)) {
                    refreshList();
                } else if (intent.getAction().equals(Utils.ACTION_STOP_SELF)) {
                    unregisterActionReceiver();
                } else if (intent.getAction().equals(Utils.ACTION_REMOVE_APP)) {
                    removeLockedApp(intent.getStringExtra("packName"));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(Utils.ACTION_UPDATE);
        intentFilter.addAction(Utils.ACTION_STOP_SELF);
        intentFilter.addAction(Utils.ACTION_REMOVE_APP);
        // Registered with Utils.BROADCAST_PERMISSION, so only senders holding that permission
        // reach this receiver.
        registerReceiver(actionReceiver, intentFilter, Utils.BROADCAST_PERMISSION, null);
        // Fills locked_list before the timer starts. It may itself unregister actionReceiver when
        // the list is empty.
        refreshList();
        // With isAccess set, the receiver is unregistered and serviceStopped is set, but the
        // polling timer below still starts.
        if (sharedPreferences.getBoolean("isAccess", false)) {
            unregisterActionReceiver();
        }
        timerTask = new TimerTask() {
            @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
            public void run() {
                // Polling work is done only while the screen is on; otherwise the else branch
                // reloads the list once.
                if (Utils.isScreenOn(powerManager)) {
                    // Cleared on every screen-on tick so the next screen-off tick calls
                    // refreshList again.
                    isRefreshedList = false;
                    String packName = "";
                    try {
                        // If getProcess throws, packName stays empty. An empty name does not equal
                        // the home package and matches contacts only if stored, so normally no
                        // prompt follows.
                        packName = Utils.getProcess(usageStatsManager, getApplicationContext());
                    } catch (Exception e) {
                    }
                    if (packName != null) {
                        // Return home after a prompt. Example: the user opens locked app X, a
                        // prompt is requested and flag becomes true. On returning to the launcher,
                        // the list is reloaded if immediately is on (default true), loadService is
                        // set true and flag is cleared.
                        if (flag) {
                            if (packName.equals(homePackageName)) {
                                if (sharedPreferences.getBoolean("immediately", true)) {
                                    locked_list = DbAppsHelper.getInstance(getApplicationContext()).getApsHasStateTrue();
                                    loadService = true;
                                    System.out.println("locked_list-" + locked_list.toString());
                                }
                                flag = false;
                            }
                        }

                        // Foreground packages other than the launcher are checked against the lock
                        // rules.
                        if (!packName.equals(homePackageName)) {
                            if (locked_list.contains(packName)) { //call before enter to locked App
                                pack = packName;
                                if (loadService) {
                                    // Mode 0 is passed for apps in locked_list, mode 2 for the
                                    // contacts case below.
                                    StartUtil.confirmPin(MyAppLockService.this, packName, false, false, 0);
                                    flag = true;
                                }
                            } else if (packName.equals("com.android.contacts") && sharedPreferences.getBoolean(StaticStringsAndData.OUTGOING_CALL, false)) {
                                pack = packName;
                                if (loadService) {
                                    StartUtil.confirmPin(MyAppLockService.this, packName, false, false, 2);
                                    flag = true;
                                }
                            }
                        }
                    }
                } else if (!isRefreshedList) {
                    refreshList();
                }
            }
        };
        timer = new Timer();
        // Polls every 10 ms at a fixed rate, so a late tick is followed by catch-up runs. The task
        // relies on locked_list, which refreshList above has already filled before this timer
        // starts.
        timer.scheduleAtFixedRate(timerTask, 0, 10);
        // Started on every onCreate, alongside the polling timer.
        startService(new Intent(this, CallDetectService.class));
        try {
            // If registration fails, screenReceiver may stay null; onDestroy checks for that
            // before unregistering.
            IntentFilter screenOnOffFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
            this.screenReceiver = new ScreenReceiver();
            registerReceiver(this.screenReceiver, screenOnOffFilter);
        } catch (Exception e) {

        }


        try {
            this.appBaseReceiver = new AppBaseReceiver();
            IntentFilter appchanges = new IntentFilter();
            appchanges.addAction(Intent.ACTION_PACKAGE_ADDED);
            appchanges.addAction(Intent.ACTION_PACKAGE_REPLACED);
            appchanges.addAction(Intent.ACTION_PACKAGE_CHANGED);
            appchanges.addAction(Intent.ACTION_PACKAGE_REMOVED);
            appchanges.addAction(Intent.ACTION_PACKAGE_INSTALL);
            // Package broadcasts carry package: URIs as data, so the filter needs this scheme for
            // any of the actions above to match.
            appchanges.addDataScheme("package");

            registerReceiver(this.appBaseReceiver, appchanges);
        } catch (Exception e) {

        }
        // The superclass onCreate is called last, after all setup.
        super.onCreate();
    }


    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent, which
     * may then be null, is not read.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Binding is not supported; the service is only started.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Cancels the polling timer, sends the restart broadcast unless serviceStopped is set, and
     * unregisters each receiver in its own try block so that one failure does not skip the rest.
     */
    public void onDestroy() {
        try {
            timer.cancel();
            timerTask.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!serviceStopped) {
            // Sent only when unregisterActionReceiver has not run during this instance's life.
            sendBroadcast(new Intent("secret.unstoppable.service"));
        }
        try {
            if (this.screenReceiver != null) {
                unregisterReceiver(this.screenReceiver);
            }
        } catch (Exception e) {

        }
        try {
            if (this.appBaseReceiver != null) {
                unregisterReceiver(this.appBaseReceiver);
            }
        } catch (Exception e) {

        }
        try {
            // Unregistered without a null check, because it is a field initializer and always
            // non-null; errors are swallowed.
            unregisterReceiver(this.usbReceiver);
        } catch (Exception e) {

        }
        try {
            // actionReceiver may already have been unregistered by unregisterActionReceiver; the
            // resulting exception is swallowed.
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {

        }
        // Cancels the shared USB timer so it does not outlive the service that created it.
        if (updateTimerUsbConnections != null) {
            updateTimerUsbConnections.cancel();
            updateTimerUsbConnections = null;
            MyAppLockService.isUSBConnectionContinue = false;
        }
    }

    /**
     * Reloads the locked list from the database. An empty list or isAccess calls
     * unregisterActionReceiver, which also sets serviceStopped. After that, reloads come only from
     * the screen-off branch of the timer task and the home-return branch.
     */
    public void refreshList() {
        locked_list = DbAppsHelper.getInstance(getApplicationContext()).getApsHasStateTrue();
        if (locked_list.size() == 0 || sharedPreferences.getBoolean("isAccess", false)) {
            unregisterActionReceiver();
        }
        isRefreshedList = true;
    }

    /**
     * Required by the listener interface; the callback is empty.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
    }



    /**
     * Uses reflection to read ConnectivityManager's private mService field and call its
     * setMobileDataEnabled method. Any failure is swallowed.
     */
    @SuppressLint("WrongConstant")
    public void setMobileDataState(boolean mobileDataEnabled)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            Class conmanClass = Class.forName(cm.getClass().getName());
            Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(cm);
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, mobileDataEnabled);
        } catch (Exception e) {

        }
        // The toast is shown whether or not the reflective call succeeded. It needs a thread with
        // a Looper.
        Toast.makeText(this, mobileDataEnabled + "  MOBILE DATA ", Toast.LENGTH_LONG).show();


    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from such a
     * thread. After 1500 ms, when statusInstall is true and KeyguardManager is available, both
     * branches call displayInterstialAds and differ only in their log.
     */
    public void setStatusOfScreenSets(final boolean statusInstall) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (statusInstall) {
                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (myKM != null) {
                        if (myKM.isKeyguardSecure()) {
                            Log.e("SCREEENN", "-------------| locked");
                            displayInterstialAds();
                        } else {

                            Log.e("SCREEENN", "-------------| Unlocked");
                            displayInterstialAds();

                        }
                    }

                }
            }
        }, 1500);
    }

    /**
     * Skipped with the no-ads purchase or the KEY_FREMIUM_STATUS preference. Otherwise it compares
     * the hours since the stored time with a threshold (default 8) and, if allowed, passes the
     * first non-disable priority string to displayCustomizableInterstial.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void displayInterstialAds() {

        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            if (!sharedPreferences.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {

                boolean flag=false;
                try {
                    // With no stored time, the default is now, so the gap comes out near zero and
                    // the threshold blocks unless the firstInterstial branch below applies.
                    long timePrevious = sharedPreferences.getLong("interstial_ads_surprise_previous_time", System.currentTimeMillis());

                    Log.e("finalism", "-----currentTime-------" + System.currentTimeMillis());
                    Log.e("finalism", "-----timePrevious------" + timePrevious);

                    String gapHours = AdsUtils.getTimeGapForSurpriseInterstial(System.currentTimeMillis(), timePrevious);
                    Log.e("finalism", "-----gapHours-------------" + gapHours);
                    // A non-numeric gap throws here. The catch leaves flag false, so no ad path
                    // runs.
                    int gapHoursValue = Integer.parseInt(gapHours);
                    Log.e("finalism", "-----gapHoursValue---------" + gapHoursValue);
                    Log.e("finalism", "-----#############---------" + sharedPreferences.getInt("interstial_ads_Status_from_server_surprise_time", 8));
                    // Strictly greater: with threshold 8, a gap of 9 allows the ad and a gap of 8
                    // does not.
                    if (gapHoursValue > sharedPreferences.getInt("interstial_ads_Status_from_server_surprise_time", 8)) {
                        Log.e("finalism", "-----No Restrictions for Interstial ads display------");
                        flag = true;
                    } else {
                        Log.e("finalism", "-----Restrictions for Interstial ads display------");
                        flag = false;
                    }

                    if (!flag) {
                        // The first blocked call is let through once and firstInterstial is
                        // stored, so later blocked calls stay blocked.
                        if (!sharedPreferences.getBoolean("firstInterstial", false)) {
                            flag = true;
                            preferencesEditor.putBoolean("firstInterstial", true);
                            preferencesEditor.commit();
                        }
                    }

                } catch (Exception e) {

                    Log.e("finalism", "-----Exception 12345678---------" + e.getMessage());
                }

                if (flag) {
                    if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

                        String priority1 = AdsUtils.getAdsPriority1Interstial(this);
                        Log.e("interstial","AdPriorityString**------------- "+priority1);
                        // Priorities are tried in order 1, 2, 3. Example: 1 is disable and 2 is
                        // fan, so fan is used and 3 is never read.
                        if (!priority1.equals("disable")) {
                            displayCustomizableInterstial(priority1);
                        } else {
                            String priority2 = AdsUtils.getAdsPriority2Interstial(this);
                            if (!priority2.equals("disable")) {
                                displayCustomizableInterstial(priority2);
                            } else {
                                String priority3 = AdsUtils.getAdsPriority3Interstial(this);
                                if (!priority3.equals("disable")) {
                                    displayCustomizableInterstial(priority3);
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns the most recently updated launchable app, excluding packages with a null
     * versionName.
     */
    public PInfo getAppDetailInDepth() {
        return findLastInstalledApp(false);
    }

    /**
     * Static nested receiver registered by onCreate. It reaches the service only through the
     * static reference and staticContext fields.
     */
    public static class AppBaseReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onReceive(Context context, Intent intent) {

            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                Log.e("NewAppDialogActivity", "intent.getAction()                   " + intent.getAction());
                // On a replacement, it first tries the ad path, then continues only if the
                // replaced package is this app itself.
                if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {


                    try {
                        if (reference != null) {
                            reference.displayInterstialAds();
                        }
                    } catch (Exception e) {

                    }
                    try {
                        Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_REPLACED------------");
                        Uri data = intent.getData();
                        String packageName = data.getSchemeSpecificPart();
                        if (!packageName.equals(context.getPackageName())) {
                            return;
                        }
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // A stored isFrozen state is turned into startApplock true before the
                        // check below.
                        if (sharedPreferences.getBoolean("isFrozen", false)) {
                            editor.putBoolean("startApplock", true);
                            editor.putBoolean("isFrozen", false);
                            editor.commit();
                        }
                        // With startApplock on and isAccess off, the lock service is restarted;
                        // from Oreo on, MyNotiService is also started with times set to 1.
                        // ACTION_UPDATE then makes actionReceiver reload the list.
                        if (sharedPreferences.getBoolean("startApplock", false)) {
                            if (!sharedPreferences.getBoolean("isAccess", false)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Intent serviceIntent = new Intent(context, MyAppLockService.class);
                                    staticContext.startService(serviceIntent);
                                    Intent notificationIntent = new Intent(context, MyNotiService.class);
                                    notificationIntent.putExtra("times", 1);
                                    staticContext.startService(notificationIntent);
                                } else {
                                    Intent serviceIntent = new Intent(context, MyAppLockService.class);
                                    staticContext.startService(serviceIntent);
                                }
                                Intent updateIntent = new Intent(Utils.ACTION_UPDATE);
                                staticContext.sendBroadcast(updateIntent);
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {

                    }
                } else {
                    // EXTRA_REPLACING is excluded so that app updates, which also send ADDED, are
                    // handled only by the REPLACED branch.
                    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_ADDED------------" + sharedPreferences.getBoolean("startApplock", false));
                        if (sharedPreferences.getBoolean("startApplock", false)) {
                            intent.getExtras();
                            String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                            Log.e("NewAppDialogActivity", "pkgName***************** " + pkgName);
                            // Empty and one-character names are ignored.
                            if (pkgName != null && pkgName.length() > 1) {
                                Intent dialogIntent = new Intent(context, NewAppActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from a service context, not an Activity.
                                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                dialogIntent.putExtra("packName", pkgName);
                                staticContext.startActivity(dialogIntent);
                            }

                        }
                    } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {

                            Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_INSTALL------------");
                            if (sharedPreferences.getBoolean("startApplock", false)) {
                                intent.getExtras();
                                String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                                Log.e("NewAppDialogActivity", "---pkgName***************** " + pkgName);
                                if (pkgName != null && pkgName.length() > 1) {
                                    Intent dialogIntent = new Intent(context, NewAppService.class);
                                    dialogIntent.putExtra("packName", pkgName);
                                    staticContext.startService(dialogIntent);
                                }
                            }

                    } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_REMOVED------------");
                        try {
                            if (reference != null) {
                                reference.displayInterstialAds();
                            }
                        } catch (Exception e) {

                        }
                        String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                        DbAppsHelper.getInstance(context).removeApp(pkgName);
                        Intent updateIntent = new Intent(Utils.ACTION_UPDATE);
                        staticContext.sendBroadcast(updateIntent);

                    }

                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Does nothing without a network or with the KEY_FREMIUM_STATUS preference. fan goes to
     * showFacebookInterstialScreen; every other type, adClient included, calls
     * resetInterstitialCounter.
     */
    public void displayCustomizableInterstial(String typeAd) {

        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!sharedPreferences.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {
                if (typeAd.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        showFacebookInterstialScreen();

                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else {
                    boolean isAdClient = typeAd.equals("adClient");
                    try {
                        if (isAdClient) {
                            resetInterstitialCounter();
                        } else {
                            resetInterstitialCounter();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }


    /**
     * Branches on KEY_INTERSTIAL_ALLOW. When it is true, the call goes to logInterstitialStatus;
     * otherwise the false value is logged here.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                logInterstitialStatus();
            } else {
                Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + sharedPreferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
            }
        } catch (Exception e) {

        }
    }

}
