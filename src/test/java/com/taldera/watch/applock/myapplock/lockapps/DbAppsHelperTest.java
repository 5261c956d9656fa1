package com.taldera.watch.applock.myapplock.lockapps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DbAppsHelperTest {

    @Test
    public void keepsTheLockedStatePerPackage() {
        DbAppsHelper apps = new DbAppsHelper(RuntimeEnvironment.getApplication());
        apps.insertApp("com.whatsapp", 0);
        apps.insertApp("com.android.chrome", 0);
        apps.insertApp("com.wifi", 0);
        apps.updateApp("com.whatsapp", 1);
        apps.updateApp("com.android.chrome", 1);
        apps.updateApp("com.android.chrome", 0);
        assertEquals(Collections.singletonList("com.whatsapp"), apps.getApsHasStateTrue());

        // Listing the apps again registers each with state 0 and unlocks none.
        apps.insertApp("com.whatsapp", 0);
        apps.insertApp("org.telegram.messenger", 1);
        assertEquals(Arrays.asList("com.whatsapp", "org.telegram.messenger"), apps.getApsHasStateTrue());

        apps.removeApp("com.whatsapp");
        assertEquals(Collections.singletonList("org.telegram.messenger"), apps.getApsHasStateTrue());
    }
}
