/*
 * Sets Appodeal user settings, initializes the SDK for interstitials with the app key from
 * resources and turns on test mode. It then logs its arguments and the current load state, and
 * shows an interstitial only if one is already loaded. Callback handlers are registered last. The
 * adNetwork, adType and callerName arguments only reach the log. An exception thrown anywhere in
 * the body is caught, and the method returns normally.
 */
package com.taldera.watch.applock.Appodeal;

import android.app.Activity;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.UserSettings;
import com.taldera.watch.applock.R;

public class InterstialHelper {
    public static void showInterstial(final Activity activity, final String adNetwork, final String adType, final String callerName) {
        try {
            Appodeal.getUserSettings(activity).setAge(25).setGender(UserSettings.Gender.MALE);
            // The same ad type is passed here, to isLoaded and to show.
            Appodeal.initialize(activity, activity.getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
            Appodeal.setTesting(true);

            Log.e("appodeal", "INTERSTITIAL PHASES activity _________________ " + activity);
            Log.e("appodeal", "INTERSTITIAL PHASES ADS_ERA __________________ " + adNetwork);
            Log.e("appodeal", "INTERSTITIAL PHASES AD_TYPE __________________ " + adType);
            Log.e("appodeal", "INTERSTITIAL PHASES ACTIVITY_NAME ____________ " + callerName);
            Log.e("appodeal", "INTERSTITIAL PHASES STATUS ___________________ " + Appodeal.isLoaded(Appodeal.INTERSTITIAL));


            // If no interstitial is loaded at this moment, nothing is shown, and the method
            // neither waits nor retries.
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(activity, Appodeal.INTERSTITIAL);
            }
            // Registered after the show attempt. Every handler body is empty, so load, show,
            // click, close and expiry events cause no action here.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean isPrecache) {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                }

                @Override
                public void onInterstitialShowFailed() {

                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialClicked() {
                }

                @Override
                public void onInterstitialClosed() {

                }

                @Override
                public void onInterstitialExpired() {
                }
            });
        } catch (Exception e) {
        }
    }
}
