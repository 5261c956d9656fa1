/*
 * Follows the two system entry points, the launcher and the "Manage space" button, to the screen
 * they end on. Each path builds the entry activity, expects it to finish at once, and reports
 * which activity it started. Granting the premium entitlement through PaidPurchaser switches both
 * paths from UpsellActivity to ClockActivity.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.revenuecat.purchases.PaidPurchaser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The class is loaded by name because both entry points give the activity as a string. The
     * entry screen must finish, since it only forwards, and the returned value is the class of the
     * activity it started.
     */
    private static String startAndFollow(String activity, Intent intent) throws Exception {
        Activity initial = Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), intent).setup().get();
        assertTrue(initial.isFinishing());
        return shadowOf(initial).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds the same intent the launcher sends for this package.
     */
    private static String launchAndFollow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch component is an activity-alias, so its targetActivity gives the class to
        // build. The alias name itself has no class.
        return startAndFollow(context.getPackageManager().getActivityInfo(launch.getComponent(), 0).targetActivity, launch);
    }

    /** The system's "Manage space" button starts the activity that the manifest names for it. */
    private static String manageSpaceAndFollow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String activity = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).manageSpaceActivityName;
        return startAndFollow(activity, new Intent().setClassName(context, activity));
    }

    @Test
    public void launcherEndsAtUpsellUnlessTheEntitlementIsActive() throws Exception {
        assertEquals(UpsellActivity.class.getName(), launchAndFollow());
        // The grant comes after the first check, so one test covers both the unpaid and the paid
        // route.
        PaidPurchaser.grant(MyApplication.PREMIUM_ENTITLEMENT_ID);
        assertEquals(ClockActivity.class.getName(), launchAndFollow());
    }

    @Test
    public void manageSpaceEndsAtUpsellUnlessTheEntitlementIsActive() throws Exception {
        assertEquals(UpsellActivity.class.getName(), manageSpaceAndFollow());
        PaidPurchaser.grant(MyApplication.PREMIUM_ENTITLEMENT_ID);
        assertEquals(ClockActivity.class.getName(), manageSpaceAndFollow());
    }
}
