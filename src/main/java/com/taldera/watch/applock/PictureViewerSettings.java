/*
 * Builds the slideshow settings screen, which saves the slide interval and transition choice to
 * default shared preferences under "interval" and "trans". On create it counts visits in a local
 * interstitial counter, shows a native ad after a delay and, when "faceDown" is set, watches the
 * accelerometer to run a stored action once the device lies face down. Going back runs a priority
 * chain that may show an interstitial when the local counter reaches a server value. On stop, a
 * one-shot timer closes the app's activities if a call rings, another app is in front or the
 * screen is off.
 */
package com.taldera.watch.applock;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the two settings rows and as the native-ad callback target
 * registered with Appodeal.
 */
public class PictureViewerSettings extends SwipeBackActivity implements View.OnClickListener, NativeCallbacks {
    TextView intervalText, transitionText;
    /**
     * Chosen face-down action read from "selectedPos": 0 opens the home screen, 1 launches the
     * stored package, 2 opens the stored URL.
     */
    public int newPosition;
    SharedPreferences prefs;
    Sensor sensor;
    SensorManager sensorManager;
    /**
     * actionTriggered makes the face-down action fire at most once per activity instance, since
     * nothing in this class resets it to false.
     */
    boolean actionTriggered, urlLaunched;
    String url;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    SharedPreferences.Editor prefsEditor;
    public RelativeLayout appodealNativeAdsContainer;

    /**
     * Position in this array is the value saved under "trans", so entries must keep their order;
     * the 17 names map to indexes 0 through 16.
     */
    CharSequence[] transitionNames = {"None", "Random", "Accordion", "Background To Foreground", "Cube Out", "Depth Page", "Draw From Back", "Flip Horizontal", "Flip Vertical", "Foreground To Background", "Rotate Down", "Rotate Up",
            "Stack", "Tablet Transformer", "Zoom In", "ZoomOut Slide", "Zoom Out",};

    /**
     * Holds the latest batch of up to three native ads fetched from Appodeal; showNativeAd reads
     * it to fill the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();
    /**
     * Main-thread handler for the delayed native-ad load; onDestroy clears its queue so a pending
     * load cannot run after the screen is gone.
     */
    private final Handler adsHandler = new Handler();
    /**
     * Placement name passed when binding a native ad view to its ad.
     */
    public String mPlacementName = "default";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_imageviewer_settings);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // Fixed targeting values are set on the ad SDK's user settings before initialize is called
        // below.
        UserSettings settings = Appodeal.getUserSettings(this);

        settings
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);

        // Native and interstitial ad types are initialized with the same app key in two separate
        // calls.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        try {

            // Default for the local counter comes from a string resource parsed as an int; if
            // parsing or the preference read throws, the catch below skips the increment.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);

            // Each open of this screen adds one, so with a server value of 3 the third open since
            // the last reset makes the next back press show an interstitial.
            int updatedCounter = currentCounter + 1;

            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, updatedCounter);
            // commit writes synchronously, so the new count is stored before any later read in
            // this activity.
            prefsEditor.commit();

            Log.e("interstial", "****** Updated currentCounter--------------- " + updatedCounter);

        } catch (Exception e) {

        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.rl_interval).setOnClickListener(this);
        findViewById(R.id.rlTrans).setOnClickListener(this);
        intervalText = (TextView) findViewById(R.id.tvIntervalTime);
        transitionText = (TextView) findViewById(R.id.tvTrans);
        intervalText.setTypeface(Utils.tf);
        TextView intervalLabel = (TextView) findViewById(R.id.tvInterval);
        intervalLabel.setTypeface(Utils.tf);
        TextView transition = (TextView) findViewById(R.id.tvTransition);
        transition.setTypeface(Utils.tf);
        // Shows the stored seconds with a " sec" suffix, defaulting to 2; a stored 60 from the "1
        // min" choice shows as "60 sec" here.
        intervalText.setText(prefs.getInt("interval", 2) + " sec");
        // The stored "trans" index selects the label directly, so it must stay within the array's
        // range.
        transitionText.setText(transitionNames[prefs.getInt("trans", 0)]);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // The accelerometer listener is only set up when the face-down feature is on;
            // otherwise sensorManager stays null and onResume and onStop skip it.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Takes the first accelerometer; an empty list throws and the catch leaves the
                // feature inactive for this screen.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }


        RelativeLayout adsCustomizationView = (RelativeLayout) findViewById(R.id.adsCustomizationView);
        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);

        // Container is made visible before any ad arrives; displayBigNativeAds only schedules a
        // load and fills the view later.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAds();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Dispatches taps from the interval and transition rows registered in onCreate to their
        // picker dialogs.
        switch (v.getId()) {
            case R.id.rl_interval:
                showIntervalDialog();
                break;
            case R.id.rlTrans:
                showTransitionDialog();
                break;

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showIntervalDialog() {

        // Labels and seconds are parallel arrays; the tapped index picks both, e.g. item 4 shows
        // "20 sec" and stores 20.
        final CharSequence[] Intervals = {"1 sec", "2 sec", "4 sec", "8 sec", "20 sec", "40 sec", "1 min"};
        final int[] intervals = {1, 2, 4, 8, 20, 40, 60};

        AlertDialog.Builder builder;
        // On Lollipop and later the dialog uses the platform light Material alert theme; older
        // versions use the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Select Slideshow Interval");
        builder.setItems(Intervals, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                intervalText.setText(Intervals[item]);
                // The seconds value, not the label, is what gets stored under "interval".
                prefsEditor.putInt("interval", intervals[item]);
                prefsEditor.commit();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showTransitionDialog() {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Select Transition");
        builder.setItems(transitionNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                transitionText.setText(transitionNames[item]);
                // Stores the tapped index, which onCreate later uses to look up the name in
                // transitionNames.
                prefsEditor.putInt("trans", item);
                prefsEditor.commit();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow routes through onBackPressed, so it also runs the interstitial
        // check there.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the Z axis of each accelerometer event; values between -10 and -9 count as face down
     * and fire the chosen action, while values between 9 and 10 do nothing.
     */
    final private SensorEventListener sensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent sensorEvent) {
            float Z;
            Z = sensorEvent.values[2];
            // Z near -9.81 means the device lies face down
            if (Z > 9 && Z < 10) {
            } else if (Z > -10 && Z < -9) {
                // Guard plus the flag set next ensure one launch even though readings keep
                // arriving while the device stays face down.
                if (!actionTriggered) {
                    actionTriggered = true;
                    // The three checks on newPosition are separate ifs, but only one value can
                    // match, so one action runs per trigger.
                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (newPosition == 2) {
                        // URL is read from preferences at trigger time, so a change saved
                        // elsewhere is picked up without reopening this screen.
                        url = prefs.getString("URL_Name", null);
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        urlLaunched = true;
                        newPosition = 2;
                    }
                    if (newPosition == 0) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is set when sending the user to the home screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }

                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int i) {

        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules another delayed native-ad load, in addition to the one from
        // onCreate.
        displayBigNativeAds();

        try {
            // Re-registers the listener removed in onStop; only happens when onCreate set up the
            // sensor.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {


        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        // Drops any pending delayed ad load and unhooks this activity from Appodeal's native
        // callbacks before destruction.
        adsHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        // The accelerometer listener is removed when the screen stops, and onResume adds it back.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {

        }

        // After one second the timer checks the device state once, then cancels itself, so each
        // stop causes at most one check.
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            final TimerTask t = new TimerTask() {
                @Override
                public void run() {
                    try {

                        // A ringing phone closes the vault and settings activities and then all
                        // app activities with false as the last argument.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)) {
                            try {
                                // Errors from either finish call are swallowed so that
                                // finishAllActivity below still runs.
                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                                SettingActivity.act.finish();
                            } catch (Exception e) {

                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PictureViewerSettings.this, false);

                        } else if (!com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).
                                equals(getPackageName())) {
                            try {
                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                                SettingActivity.act.finish();
                            } catch (Exception e) {

                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PictureViewerSettings.this, false);

                        }
                        // The screen-off check runs independently of the two checks above and
                        // calls finishAllActivity with true instead of false.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                                SettingActivity.act.finish();
                            } catch (Exception e) {

                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PictureViewerSettings.this, true);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancels the one-shot timer so its thread ends after this single run.
                    timer.cancel();
                }
            };
            timer.schedule(t, 1000);
        }
        super.onStop();
    }


    /**
     * Runs only when ads were not removed by purchase and the server allows interstitials, then
     * compares the local visit counter to the server counter.
     */
    public void showFacebookInterstialScreen() {

        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(PictureViewerSettings.this) == false) {

                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false) == true) {

                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);

                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    // Equal counts reset the local counter to 0 and show an interstitial; a local
                    // count above the server count resets without showing; a lower count leaves it
                    // to keep growing.
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                        showInterstialAd();
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                    }

                } else {

                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                }

            }

        } catch (Exception e) {

        }
    }

    //////*******************Interstial Appodeal Ads******************///////////
    private void showInterstialWithCounter() {
        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(PictureViewerSettings.this) == false) {

                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false) == true) {

                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);

                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "PictureViewerSettings");

                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                    }

                } else {

                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><>
     ***********   Interstial Ads   ********************************
     * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><>
     **/
    private void showInterstialAd() {

        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(PictureViewerSettings.this) == false) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false) == true) {
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "PictureViewerSettings");

                } else {

                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><>
     ***********  Display Big Native Ads   ********************************
     * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><>
     **/
    public void displayBigNativeAds() {


        // Does nothing when ads were removed by purchase or the server turns off the large banner
        // slot.
        if (RemoveAds.isStatusInAppPurchaseNoAds(PictureViewerSettings.this) == false) {

            if (AdsUtils.getAdsStatusFromServerLargeBanner(PictureViewerSettings.this)) {

                String typeAd = "";

                typeAd = AdsUtils.getAdsPriority1LargeBanner(PictureViewerSettings.this);

                // Every branch ends in displayNative_APPODEAL_NATIVE_AD, since displayFacebookAds
                // delegates to it; the priority value only picks which call path is used.
                if (typeAd.equals("fan")) {
                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }

                } else if (typeAd.equals("adClient")) {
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

        }

    }

    /**
     * Needs a network connection; with freemium status on, the local counter is reset to 0 instead
     * of showing anything.
     */
    public void displayCustomizableInterstial(String adsType) {

        if (NetworkUtil.isNetworkAvailable(PictureViewerSettings.this)) {

            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false));

            if (prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false) == false) {

                // "fan" goes to showFacebookInterstialScreen, any other value to
                // showInterstialWithCounter, and both apply the local-versus-server counter rule.
                if (adsType.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + adsType);

                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else {
                    try {
                        showInterstialWithCounter();
                    } catch (Exception e) {

                    }

                }

            } else {

                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();

            }

        }
    }

    /**
     * Tries interstitial priorities 2, 3 and 4 in order and uses the first that is not "iron"; if
     * all three are "iron", nothing is shown.
     */
    public void displayInterstialAds() {

        if (RemoveAds.isStatusInAppPurchaseNoAds(PictureViewerSettings.this) == false) {

            if (prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false) == false) {
                //First Priority//
                String adType2 = AdsUtils.getAdsPriority2Interstial(PictureViewerSettings.this);
                if (!adType2.equals("iron")) {
                    displayCustomizableInterstial(adType2);

                } else {
                    //Second Priority//
                    String adType3 = AdsUtils.getAdsPriority3Interstial(PictureViewerSettings.this);
                    if (!adType3.equals("iron")) {
                        displayCustomizableInterstial(adType3);

                    } else {
                        //Thrid Priority//

                        String adType4 = AdsUtils.getAdsPriority4Interstial(PictureViewerSettings.this);
                        if (!adType4.equals("iron")) {
                            displayCustomizableInterstial(adType4);

                        }
                    }

                }

            }

        }

    }

    /**
     * The size argument is ignored; the call just starts the delayed native ad load.
     */
    public void displayFacebookAds(int sizeNf) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Waits 5000 ms before fetching up to three native ads, giving the SDK time to load after
     * initialization.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            adsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    // Both branches fetch ads, register callbacks and show the first ad, so the
                    // isLoaded result only changes the logged text.
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        // Callbacks are registered only after the delay, so onNativeFailedToLoad
                        // can start a new delayed attempt from then on.
                        Appodeal.setNativeCallbacks(PictureViewerSettings.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(PictureViewerSettings.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    }
                }
            }, 5000);

        } catch (Exception e) {
        }
    }

    /**
     * Builds an ad view from include_native_ads, fills its title, description, rating, button,
     * icon, provider and media views, and binds it to the ad under mPlacementName.
     */
    private void showNativeAd(NativeAd nativeAd) {
        try {

            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout listView = (LinearLayout) findViewById(R.id.nativeAdsListView);
            listView.removeAllViews();

            final NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, listView, false);

            TextView titleTextView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleTextView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleTextView);

            TextView descriptionTextView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionTextView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionTextView);

            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 hides the bar but keeps its space, since it is set INVISIBLE rather
            // than GONE.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            Button callToActionButton = (Button) nativeAdView.findViewById(R.id.b_cta);
            callToActionButton.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(callToActionButton);

            NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);

            View sponsoredView = nativeAd.getProviderView(this);
            if (sponsoredView != null) {
                // The provider view is detached from any old parent first, because a view that
                // already has a parent cannot be added to another.
                if ((sponsoredView.getParent() != null) && (sponsoredView.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) sponsoredView.getParent()).removeView(sponsoredView);
                }
                ((FrameLayout) nativeAdView.findViewById(R.id.provider_view)).addView(sponsoredView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(sponsoredView);

            TextView ageRestrictionTextView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // Age restriction text is shown only when the ad supplies one; otherwise the view is
            // removed from layout with GONE.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionTextView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionTextView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionTextView.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);

            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(NativeMediaView.VISIBLE);

            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

            // The adapter writes into the same list view cleared above, and its rebuild fills that
            // view.
            NativeListAdapter nativeListAdapter = new NativeListAdapter(this, listView, 3);
            boolean isFirst = false;

            // The isFirst flag lets only the first ad in nativeAds reach the adapter, e.g. a batch
            // of three still gives one entry.
            for (NativeAd naAds : nativeAds) {
                if (isFirst == false) {
                    nativeListAdapter.addNativeAd(naAds);
                    isFirst = true;
                }
            }

            // Stores the adapter on the list view as its tag.
            listView.setTag(nativeListAdapter);

            nativeListAdapter.rebuild();




        } catch (Exception e) {

        }

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onNativeFailedToLoad() {

        try {
            // A failed load starts another 5-second delayed attempt, so retries continue while
            // loading keeps failing and callbacks stay registered.
            displayFacebookAds(1);
        } catch (Exception e) {

        }

    }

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
    public void onNativeExpired() {

    }

    @Override
    public void onBackPressed() {

        //Appodeal Simple//
        displayInterstialAds();
        // The interstitial check runs before the default back handling finishes the activity.
        super.onBackPressed();
    }
}
