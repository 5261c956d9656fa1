package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Intent;

/**
 * Where InitialActivity sends the user after the entitlement check: the premium app ("cats", the
 * clock lock screen) or the upsell screen.
 */
public class Navigator {

    public static void navigateToCats(Activity activity, boolean newTask) {
        start(activity, ClockActivity.class, newTask);
    }

    public static void navigateToUpsell(Activity activity, boolean newTask) {
        start(activity, UpsellActivity.class, newTask);
    }

    /**
     * With newTask the screen starts a fresh task, so back does not return to the start screen.
     */
    private static void start(Activity activity, Class<? extends Activity> screen, boolean newTask) {
        Intent intent = new Intent(activity, screen);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }
}
