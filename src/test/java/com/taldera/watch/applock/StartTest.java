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

    private static String launchAndFollow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String target = context.getPackageManager().getActivityInfo(launch.getComponent(), 0).targetActivity;
        Activity initial = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launch).setup().get();
        assertTrue(initial.isFinishing());
        return shadowOf(initial).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherEndsAtUpsellUnlessTheEntitlementIsActive() throws Exception {
        assertEquals(UpsellActivity.class.getName(), launchAndFollow());
        PaidPurchaser.grant(MyApplication.PREMIUM_ENTITLEMENT_ID);
        assertEquals(ClockActivity.class.getName(), launchAndFollow());
    }
}
