package com.taldera.watch.applock.Appodeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void interstitialWithNoAdLoadedLeavesTheScreenAsItIs() {
        InterstialHelper.showInterstial(activity, "phase", "era", "test");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nativeAdListsWithNoAdLoadedShowNothing() {
        LinearLayout list = new LinearLayout(activity);
        LinearLayout appLockList = new LinearLayout(activity);
        list.addView(new View(activity));
        appLockList.addView(new View(activity));
        NativeListAdapter adapter = new NativeListAdapter(activity, list, 0);
        NativeListAdapterForAppLock appLockAdapter = new NativeListAdapterForAppLock(activity, appLockList, 5);
        for (NativeAd ad : Appodeal.getNativeAds(3)) {
            adapter.addNativeAd(ad);
            appLockAdapter.addNativeAd(ad);
        }
        adapter.rebuild();
        appLockAdapter.rebuild();
        assertEquals(0, list.getChildCount());
        assertEquals(0, appLockList.getChildCount());
    }
}
