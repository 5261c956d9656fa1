/*
 * Lets the user choose which of six launcher components of this package represents the app, by
 * disabling the stored one and enabling the tapped one through PackageManager. It records the
 * choice under "cmpName" in the default SharedPreferences so onCreate can tick the matching tile
 * next time. The screen also shows an Appodeal native ad after a five-second delay, and may show
 * an interstitial on back, gated by a no-ads purchase, network state, a three-step priority chain
 * and a local counter compared with a server value. When the "faceDown" preference is on, an
 * accelerometer listener reacts to the device being laid face down by going home, launching a
 * stored package or opening a stored URL. On stop, a one-shot timer checks one second later
 * whether a call is ringing, another app is in front or the screen is off, and if so it closes
 * this screen and several others.
 */
package com.taldera.watch.applock;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.UserSettings;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the six icon tiles and as the Appodeal native callback target;
 * of those callbacks only onNativeFailedToLoad does any work.
 */
public class ChangeIconActivity extends SwipeBackActivity implements View.OnClickListener, NativeCallbacks {

    /**
     * Default preferences of the application context, shared by the icon, counter, sensor and ad
     * code; it must be assigned in onCreate before any of those read it.
     */
    SharedPreferences preferences;
    /**
     * A single editor reused for every write; each put is followed by commit, which writes
     * synchronously, so later reads in the same method see the new value.
     */
    SharedPreferences.Editor preferencesEditor;
    /**
     * Class name of the launcher component that is currently enabled; onClick disables the
     * component named here before overwriting the field, so it must hold the previous choice
     * whenever a click arrives.
     */
    String componentClassName;
    /**
     * Read only by the stop timer, to test whether the screen is on.
     */
    PowerManager powerManager;
    /**
     * Read only by the stop timer, to test whether a call is ringing; the timer is scheduled only
     * when this is non-null.
     */
    TelephonyManager telephonyManager;
    /**
     * Tile n goes with tick image n and with the n-th case in onClick.
     */
    FrameLayout icon0Container, icon1Container, icon2Container, icon3Container, icon4Container, icon5Container;
    /**
     * Check marks; every branch that sets them shows one and hides the other five.
     */
    ImageView tick0Image, tick1Image, tick2Image, tick3Image, tick4Image, tick5Image;
    /**
     * Stays null unless the "faceDown" preference was on in onCreate; onResume and onStop test for
     * null before using it.
     */
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Face-down action read from "selectedPos": 0 opens the home screen, 1 launches the package
     * stored in "Package_Name", 2 opens the URL stored in "URL_Name"; any other value does
     * nothing.
     */
    public int newPosition;
    /**
     * Set on the first face-down reading, so only that reading triggers an action while this
     * activity instance lives.
     */
    boolean sensorActionPending;
    /**
     * URL from "URL_Name" that was last opened by the face-down action.
     */
    String launchUrl;
    /**
     * Outer ad area, hidden when ads are bought away or when onCreate finds no network.
     */
    RelativeLayout parentAdsContainer;

    /**
     * Alternative ad layout; it is hidden both in onCreate and whenever a native ad is shown.
     */
    RelativeLayout facebookAdsLayout;
    public RelativeLayout appodealNativeAdsContainer;

    /**
     * Ads from the latest delayed fetch, up to three; each fetch replaces the list, and
     * showNativeAd reads it when it builds the adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * may touch views; onDestroy clears anything still pending.
     */
    private final Handler adsHandler = new Handler();
    /**
     * Placement name passed to registerView when a native ad is bound.
     */
    public String mPlacementName = "default";

    /**
     * Emptied at the start of every icon click.
     */
    List<String> pendingActivityNames = new ArrayList<>();

    public static String configToken = "m.mgmomlmdmcmlmomcmkm";

    /**
     * Uses the z axis of the accelerometer, which reads about +9.8 m/s² when the screen faces up
     * and about -9.8 when it faces down.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            try {
                // Index 2 of an accelerometer event is the z axis.
                float az = event.values[2];
                // A value between 9 and 10 means face up and does nothing; only a value strictly
                // between -10 and -9 acts, so a tilted device reading z = -7 is ignored.
                if (az > 9 && az < 10) {
                } else {
                    // device turned face down
                    if (az > -10 && az < -9) {
                        // Later face-down readings return here, so the launch is not repeated at
                        // every sensor update.
                        if (sensorActionPending)
                            return;
                        sensorActionPending = true;
                        // These are separate ifs, but newPosition holds one value, so at most one
                        // of them fires.
                        if (newPosition == 1) {
                            // A missing key yields null, which is passed on unchanged.
                            String packageName = preferences.getString("Package_Name", null);
                            Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                        }
                        if (newPosition == 2) {
                            launchUrl = preferences.getString("URL_Name", null);
                            // Any exception from parsing the URL or starting the activity is
                            // swallowed by the outer catch, so the sensor callback never
                            // propagates it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
                            startActivity(intent);
                        }
                        if (newPosition == 0) {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            // NEW_TASK is set so the home intent starts its own task.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * show appodeal native ADS
     *
     * @param nativeAd
     */
    private void showNativeAd(final NativeAd nativeAd) {
        try {
            // Switches the ad area from the other layout to the Appodeal container before it is
            // filled.
            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout nativeAdsContainer = findViewById(R.id.nativeAdsListView);

            // Clears views from an earlier call, so a repeated fetch replaces the old ad rather
            // than stacking a new one under it.
            nativeAdsContainer.removeAllViews();

            // Inflated with attachToRoot false, so the container only supplies the layout
            // parameters.
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.include_native_ads, nativeAdsContainer, false);
            TextView title = nativeAdView.findViewById(R.id.tv_title);
            title.setText(nativeAd.getTitle());
            // Each set...View call tells the ad view which child shows which asset, so
            // registerView further down can track those assets.
            nativeAdView.setTitleView(title);
            TextView description = nativeAdView.findViewById(R.id.tv_description);
            description.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(description);
            RatingBar ratingBar = nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 hides the bar with INVISIBLE, which keeps its space so the layout does
            // not shift; otherwise the 0.1 step lets a rating such as 4.3 show as is instead of
            // being snapped to half stars.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            Button cta = nativeAdView.findViewById(R.id.b_cta);
            cta.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(cta);

            NativeIconView iconView = nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);

            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // A view can have only one parent, and addView throws if it already has one, so
                // the provider view is first detached from any earlier container.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                    viewGroup.removeView(providerView);
                }
                FrameLayout providerViewContainer = nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Called even when providerView is null, so the slot stays empty in that case.
            nativeAdView.setProviderView(providerView);
            TextView ageRestrictionsView = nativeAdView.findViewById(R.id.tv_age_restriction);
            // The age line is shown only when the ad supplies a value and is removed from the
            // layout otherwise.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionsView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsView.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            NativeMediaView nativeMediaView = nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);
            // Registration comes after every asset view has been set, so all of them are bound to
            // this ad and placement.
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);
            // The adapter works over the same container, with 1 as its third argument; the loop
            // hands it only the first element of nativeAds, and nothing at all when the list is
            // empty.
            NativeListAdapter adapter = new NativeListAdapter(this, nativeAdsContainer, 1);
            boolean once = false;
            for (NativeAd nativeAdd : nativeAds) {
                if (!once) {
                    adapter.addNativeAd(nativeAdd);
                    once = true;
                }
            }

            // Storing the adapter as the container's tag ties its lifetime to the view.
            nativeAdsContainer.setTag(adapter);
            adapter.rebuild();

        } catch (Exception e) {
        }
    }

    /**
     * Shows an interstitial only on every N-th visit, where N is the server counter. Example with
     * a server value of 3: a local value of 3 is reset to 0 and the ad is shown; 5 is reset to 0
     * without showing; 2 is left unchanged. A missing server key reads as 0, so only a local 0
     * then matches.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    // The local default comes from a string resource parsed as an int; if that
                    // parse throws, the catch skips the whole method.
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    // The counter is reset and committed before the show call, so the count
                    // restarts even when showing throws.
                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        InterstialHelper.showInterstial(ChangeIconActivity.this, "appodeal", "INTERSTIAL", "ChangeIconActivity");
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //reset counter
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows an interstitial with no counter check; showFacebookInterstialScreen calls it after
     * doing its own counter check.
     */
    private void showInterstialAd() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(ChangeIconActivity.this, "appodeal", "INTERSTIAL", "ChangeIconActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of the three branches ends in displayNative_APPODEAL_NATIVE_AD, either directly or
     * through displayFacebookBannerAds. With no network nothing happens and the container keeps
     * its visibility; only the no-ads purchase hides the container here.
     */
    public void displayAds() {
        if (!(RemoveAds.isStatusInAppPurchaseNoAds(this))) {
            if (NetworkUtil.isNetworkAvailable(ChangeIconActivity.this)) {
                String AdPriorityString = com.taldera.watch.applock.com.helper.AdsUtils.getAdsPriority1SmallBanner(ChangeIconActivity.this);
                Log.e("typeAd", "AdPriorityString********************** ------------- " + AdPriorityString);
                if (AdPriorityString.equals("fan")) { //Facebook
                    try {
                        displayFacebookBannerAds(1);
                    } catch (Exception ex) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + ex.getMessage());
                    }
                } else if (AdPriorityString.equals("adClient")) {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Routes "fan" to showFacebookInterstialScreen and every other value to showCounterInterstial;
     * both apply the same counter rule. Nothing runs when the device is offline.
     */
    public void displayCustomizableInterstial(String typeAd) {
        if (NetworkUtil.isNetworkAvailable(ChangeIconActivity.this)) {
            if (typeAd.equals("fan")) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    showFacebookInterstialScreen();
                } catch (Exception ex) {
                }
            } else if (typeAd.equals("adClient")) {
                try {
                    showCounterInterstial();
                } catch (Exception e) {
                }
            } else {
                try {
                    showCounterInterstial();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The position argument is not read; the call goes straight to the delayed native fetch.
     */
    public void displayFacebookBannerAds(int position) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Tries interstitial priorities 1, 2 and 3 in that order and uses the first one that is not
     * "disable". For example, with 1 = "disable" and 2 = "fan", the fan route is used and priority
     * 3 is never read. If all three are disabled nothing is shown. The chain is skipped entirely
     * when ads were bought or the premium flag is set.
     */
    public void displayInterstialAds() {
        if (!(RemoveAds.isStatusInAppPurchaseNoAds(this)) && !preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
            String AdPriorityString = com.taldera.watch.applock.com.helper.AdsUtils.getAdsPriority1Interstial(ChangeIconActivity.this);
            Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
            if (!AdPriorityString.equals("disable")) {
                displayCustomizableInterstial(AdPriorityString);
            } else {
                String AdPriorityString2 = com.taldera.watch.applock.com.helper.AdsUtils.getAdsPriority2Interstial(ChangeIconActivity.this);
                if (!AdPriorityString2.equals("disable")) {
                    displayCustomizableInterstial(AdPriorityString2);
                } else {
                    String AdPriorityString3 = com.taldera.watch.applock.com.helper.AdsUtils.getAdsPriority3Interstial(ChangeIconActivity.this);
                    if (!AdPriorityString3.equals("disable")) {
                        displayCustomizableInterstial(AdPriorityString3);
                    }
                }
            }
        }
    }


    /**
     * Waits 5000 ms before reading ads, after Appodeal.initialize in onCreate. Both branches run
     * the same fetch, so isLoaded only changes which log line appears. Each call posts a new
     * runnable; on a first start, onCreate and onResume can each post one.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            adsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        // getNativeAds(3) returns up to three ads; only the first is shown.
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        // Registering this activity routes a later load failure to
                        // onNativeFailedToLoad.
                        Appodeal.setNativeCallbacks(ChangeIconActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(ChangeIconActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    }
                }
            }, 5000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the current time plus 30 minutes in epoch milliseconds; Calendar rolls over hours
     * and days, so 23:45 gives 00:15 on the next day.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 30);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed finishes the activity, while it
        // can still serve as the context.
        displayInterstialAds();
        super.onBackPressed();
    }

    /**
     * The tapped tile becomes the only enabled launcher component: the old one is disabled, the
     * ticks are updated, the new one is enabled, and the name is saved.
     */
    @Override
    public void onClick(View clickedIcon) {

        try {
            // Disables the currently active alias before the switch replaces the name.
            // DONT_KILL_APP lets the process survive the change.
            getPackageManager().setComponentEnabledSetting(new ComponentName("com.taldera.watch.applock", componentClassName), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
        }
        // Cleared before the switch, whichever tile was tapped.
        if (pendingActivityNames != null) {
            pendingActivityNames.clear();
        }
        // An id outside the six tiles leaves componentClassName unchanged, so the same component
        // is disabled and then enabled again.
        switch (clickedIcon.getId()) {
            case R.id.flIcon0:
                tick0Image.setVisibility(View.VISIBLE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                componentClassName = "com.taldera.watch.applock.ClockActivityMain";
                break;

            case R.id.flIcon1:
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.VISIBLE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                componentClassName = "com.taldera.watch.applock.ClockActivity2";
                break;

            case R.id.flIcon2:
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.VISIBLE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                componentClassName = "com.taldera.watch.applock.ClockActivity3";
                break;

            case R.id.flIcon3:
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.VISIBLE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                componentClassName = "com.taldera.watch.applock.ClockActivityNews";
                break;

            case R.id.flIcon4:
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.VISIBLE);
                tick5Image.setVisibility(View.GONE);
                componentClassName = "com.taldera.watch.applock.ClockActivityWeather";
                break;

            case R.id.flIcon5:
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.VISIBLE);
                componentClassName = "com.taldera.watch.applock.ClockActivityAudio";
                break;
        }

        // If this throws, the failure toast is shown and "cmpName" keeps its old value; the
        // disable above is not reversed.
        try {
            getPackageManager().setComponentEnabledSetting(new ComponentName("com.taldera.watch.applock", componentClassName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Toast.makeText(getApplicationContext(), "App Icon Changed. Please read 'Note'", Toast.LENGTH_SHORT).show();
            // The name is saved only after enabling succeeds, so onCreate ticks the right tile and
            // the next click disables the right component.
            preferencesEditor.putString("cmpName", componentClassName);
            preferencesEditor.commit();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "App Icon Not Changed. Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps run in order: layout and toolbar, SDK setup, preferences, the first counter bump, the
     * icon restore, the views, the sensor, the ads, and then the second counter bump.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_icon);

        // left edge tracking
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // User settings are set before initialize is called.
        Appodeal.getUserSettings(this)
                .setAge(25)/*your user age*/
                .setGender(UserSettings.Gender.MALE);
        // The SDK is initialised once for native ads and once for interstitials, with the same
        // key.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
        // Must run before every preference read below and before any callback that uses
        // preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        try {
            // Increases the local visit counter; together with the second increase at the end of
            // this method, each creation adds two, so 1 becomes 3.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }


        try {
            // Falls back to ClockActivityMain when no choice has been stored yet.
            componentClassName = preferences.getString("cmpName", "com.taldera.watch.applock.ClockActivityMain");
        } catch (Exception ignored) {
            componentClassName = "com.taldera.watch.applock.ClockActivityMain";
        }

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        icon0Container = (FrameLayout) findViewById(R.id.flIcon0);
        icon1Container = (FrameLayout) findViewById(R.id.flIcon1);
        icon2Container = (FrameLayout) findViewById(R.id.flIcon2);
        icon3Container = (FrameLayout) findViewById(R.id.flIcon3);
        icon4Container = (FrameLayout) findViewById(R.id.flIcon4);
        icon5Container = (FrameLayout) findViewById(R.id.flIcon5);

        tick0Image = (ImageView) findViewById(R.id.ivTick0);
        tick1Image = (ImageView) findViewById(R.id.ivTick1);
        tick2Image = (ImageView) findViewById(R.id.ivTick2);
        tick3Image = (ImageView) findViewById(R.id.ivTick3);
        tick4Image = (ImageView) findViewById(R.id.ivTick4);
        tick5Image = (ImageView) findViewById(R.id.ivTick5);

        // All six tiles share onClick, which tells them apart by view id.
        icon0Container.setOnClickListener(this);
        icon1Container.setOnClickListener(this);
        icon2Container.setOnClickListener(this);
        icon3Container.setOnClickListener(this);
        icon4Container.setOnClickListener(this);
        icon5Container.setOnClickListener(this);

        // Ticks the tile for the stored component; a name that matches no case leaves the ticks as
        // the layout defined them.
        switch (componentClassName) {
            case "com.taldera.watch.applock.ClockActivityMain":
                tick0Image.setVisibility(View.VISIBLE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                break;

            case "com.taldera.watch.applock.ClockActivity2":
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.VISIBLE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                break;

            case "com.taldera.watch.applock.ClockActivity3":
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.VISIBLE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                break;

            case "com.taldera.watch.applock.ClockActivityNews":
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.VISIBLE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.GONE);
                break;

            case "com.taldera.watch.applock.ClockActivityWeather":
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.VISIBLE);
                tick5Image.setVisibility(View.GONE);
                break;

            case "com.taldera.watch.applock.ClockActivityAudio":
                tick0Image.setVisibility(View.GONE);
                tick1Image.setVisibility(View.GONE);
                tick2Image.setVisibility(View.GONE);
                tick3Image.setVisibility(View.GONE);
                tick4Image.setVisibility(View.GONE);
                tick5Image.setVisibility(View.VISIBLE);
                break;
        }

        ((TextView) findViewById(R.id.textView1)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView2)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView3)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView4)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView5)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView6)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView7)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.textView8)).setTypeface(Utils.tfBold);
        ((TextView) findViewById(R.id.tvNotes)).setTypeface(Utils.tf);

        try {
            // The listener is registered only when the face-down feature is on; on a device with
            // no accelerometer, get(0) throws and the catch skips registration.
            if (preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }

        parentAdsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
        // Made visible first; displayAds or the offline branch below may hide it again.
        parentAdsContainer.setVisibility(View.VISIBLE);
        RelativeLayout googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
        facebookAdsLayout = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
        RelativeLayout ironBannerLayout = (RelativeLayout) findViewById(R.id.ironBannerLayout);
        facebookAdsLayout.setVisibility(View.GONE);
        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);

        try {
            // displayAds also checks the network itself; this branch adds hiding the container
            // when the device is offline.
            if (NetworkUtil.isNetworkAvailable(ChangeIconActivity.this)) {
                displayAds();
            } else {
                parentAdsContainer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }

        try {
            // This second increase of the same local counter brings the total added per creation
            // to two.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any delayed fetch that is still pending, so it cannot touch views after
        // destruction.
        adsHandler.removeCallbacksAndMessages(null);
        // Clears the callback target, so the SDK no longer calls back into this activity.
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    @Override
    public void onNativeFailedToLoad() {
        try {
            // On failure another delayed fetch is scheduled through displayFacebookBannerAds.
            displayFacebookBannerAds(1);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same interstitial
        // check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested on every resume, not only on the first start.
        displayAds();
        try {
            // Re-registers the listener that onStop removed; it is skipped when the face-down
            // feature was off at creation.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        // The sensor is released while the screen is not visible.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // A Timer runs its task on its own thread; the cancel at the end of run lets that
            // thread end after the single run.
            final Timer changeIconTimer = new Timer();
            TimerTask pollTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // When a call is ringing, or the foreground package reported by the helper
                        // is not this app, this screen is finished along with the other screens;
                        // the static references are null when those screens are not open.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            finish();
                            try {
                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();
                                if (AdvancedSettings.act != null)
                                    AdvancedSettings.act.finish();
                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                            } catch (Exception e) {

                            }
                            // Passes false here and true in the screen-off branch below.
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ChangeIconActivity.this, false);
                        }

                        // This check does not depend on the one above, so both blocks can run in
                        // the same pass.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();
                                if (AdvancedSettings.act != null)
                                    AdvancedSettings.act.finish();
                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                            } catch (Exception e) {

                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ChangeIconActivity.this, true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The catch sits inside run, so the timer is cancelled even when a check
                    // throws.
                    changeIconTimer.cancel();
                }
            };
            // Runs once, one second after the stop.
            changeIconTimer.schedule(pollTask, 1000);
        }
        super.onStop();
    }


    /**
     * Applies the same counter rule as showCounterInterstial, but a match calls showInterstialAd,
     * which checks the no-ads and allow flags again before showing.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        showInterstialAd();
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //reset counter
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * This callback and the ones below are required by NativeCallbacks and do nothing in this
     * class.
     */
    @Override
    public void onNativeShown(NativeAd nativeAd) {

    }

    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked(NativeAd nativeAd) {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onNativeExpired() {

    }
}
