package com.taldera.watch.applock.myapplock.lockapps.update;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppIconNameChangerTest {

    @Test
    public void enablesTheChosenLauncherAliasAndDisablesTheOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String pkg = activity.getPackageName();
        new AppIconNameChanger.Builder(activity)
                .packageName(pkg)
                .activeName(pkg + ".Calculator")
                .disableNames(Arrays.asList(pkg + ".Clock", pkg + ".Weather"))
                .build()
                .setNow();

        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".Calculator")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".Clock")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".Weather")));
    }
}
