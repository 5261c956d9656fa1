// Stand-in for the Appodeal ads SDK (com.appodeal.ads.Appodeal): no ad network is reachable here, so
// nothing ever loads: isLoaded is false, getNativeAds is empty, show shows nothing.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    /** The app's code also passes the literal 3 for this type. */
    public static final int INTERSTITIAL = 3;
    public static final int NATIVE = 512;

    private static final UserSettings userSettings = new UserSettings();

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static UserSettings getUserSettings(Context context) {
        return userSettings;
    }

    public static void setTesting(boolean testing) {
    }

    public static boolean isLoaded(int adType) {
        return false;
    }

    public static boolean show(Activity activity, int adType) {
        return false;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }
}
