/*
 * Process-wide setup run when the application starts. It fills static Utils fields with SDK-level
 * flags, the doCopy preference and the display size in pixels, and gives Glide a fixed view tag
 * id. It then configures the RevenueCat Purchases instance, creates the notification channel on
 * Android O and later, and starts Appodeal test mode, AppOpenManager and Flurry. The static
 * instance returned by getInstance is set during onCreate.
 */
package com.taldera.watch.applock;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.bumptech.glide.request.target.ViewTarget;
import com.flurry.android.FlurryAgent;
import com.revenuecat.purchases.Purchases;

public class MyApplication extends Application {
    public static final String PREMIUM_ENTITLEMENT_ID = "gb_1";

    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Finds this process's name by matching the current pid against the running processes; returns
     * null when the context is null or no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo
                processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Utils.isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        Utils.isKitkat = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
        Utils.doCopy = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("doCopy", false);
        Utils.w = Utils.displayWidth = getResources().getDisplayMetrics().widthPixels;
        Utils.h = Utils.displayHeight = getResources().getDisplayMetrics().heightPixels;

        // Glide then stores its requests on views under R.id.glide_tag, leaving each view's plain
        // tag free for other code.
        ViewTarget.setTagId(R.id.glide_tag);
        
        instance = this;
        //START REVENUECAT
        Purchases.setDebugLogsEnabled(true);
        Purchases.configure(this, "REVENUECAT_API_KEY");
        //END REVENUECAT

        // The cloud sync services post on this channel, and may start before any screen creates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    ClockActivity.channel_id, getString(R.string.channel_name), NotificationManager.IMPORTANCE_MIN));
        }

        Appodeal.setTesting(true);
        new AppOpenManager(this);

        // Flurry failures are caught so they cannot stop the application from starting.
        try {
            FlurryAgent.setLogEnabled(true);

            FlurryAgent.init(this, "FLURRY_API_KEY");

            FlurryAgent.setLogLevel(Log.VERBOSE);
            FlurryAgent.setLogEvents(true);
        } catch (Exception e) {
        }
    }

    /**
     * ConnectivityReceiver keeps a single static listener, so each call replaces the previous one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
