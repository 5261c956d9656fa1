/*
 * Runs the screen where the user turns a second, decoy passcode on or off, changes it, and opens
 * the decoy vault, and it also serves ads on that screen. The enable switch, the change-password
 * button and the vault entry all read and write flags in the default SharedPreferences, and the
 * switch listener opens ClockActivity when a passcode still has to be created. If the "faceDown"
 * preference is set, an accelerometer listener runs one stored action the first time the device
 * lies screen-down. Native ads load five seconds after creation. Interstitials appear only when a
 * local counter, raised once per creation, reaches a server-provided value. When the screen stops,
 * a one-shot timer closes app screens if a call rings, another app is in front, or the screen is
 * off.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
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
import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity behind the decoy passcode screen; it handles taps on its three clickable views and
 * receives Appodeal native callbacks, so a failed native load can trigger another attempt.
 */
public class FakePasswordActivity extends SwipeBackActivity implements View.OnClickListener, NativeCallbacks {
    /**
     * Static handle to the most recently created instance, assigned in onCreate. It is null until
     * the first onCreate, and nothing in this class clears it afterwards.
     */
    public static FakePasswordActivity referenceFakePaswordActivity;
    /**
     * Preference key holding the stored decoy passcode. The switch listener reads it with "----"
     * as the default and treats that value as no passcode stored.
     */
    public static String KEY_FAKE_PASSCODE = "fake_passcode";
    /**
     * Preference key where the switch listener records whether a decoy passcode was already
     * stored, just before it opens ClockActivity.
     */
    public static String KEY_FAKE_PASSCODE_EXIST = "fake_passcode_exist";
    SharedPreferences preferences;
    /**
     * One editor is reused for every write in this class. Each put is followed by commit, which
     * writes synchronously on the calling thread.
     */
    SharedPreferences.Editor preferencesEditor;
    LinearLayout buttonsLayout;
    Button changePasswordButton;
    LinearLayout hintLayout;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    SensorManager sensorManager;
    Sensor sensor;

    /**
     * Latch for the face-down action. Once the sensor listener sets it, every later event in this
     * instance returns early, so at most one action runs per activity instance.
     */
    boolean actionTriggered;
    /**
     * Face-down action read from the "selectedPos" preference: 0 goes to the home screen, 1
     * launches the stored package, 2 opens the stored URL. Any other value does nothing.
     */
    public int newPosition;
    String savedUrl;

    SwitchCompat enableSwitch;

    //Appodeal Ads Configurations
    RelativeLayout parentAdsContainer;
    RelativeLayout facebookAdsLayout;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Replaced by the delayed native load with up to three ads. It starts empty, so showNativeAd's
     * loop adds nothing to its adapter before a load has happened.
     */
    private List<NativeAd> nativeAds = new ArrayList<>(); //Appodeal Native ARRAY LIST
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     * onDestroy clears it so a pending delayed load cannot run afterwards.
     */
    private final Handler adsHandler = new Handler();
    /**
     * Placement passed to registerView when a native ad is bound to its view.
     */
    public String mPlacementName = "default"; //Appodeal placement name

    /**
     * Set to true by both methods that launch ClockActivity.
     */
    public boolean BY_FAKE = false;

    /**
     * Sets up the screen in a fixed order: raise the interstitial counter, initialise ads, pick
     * the layout from stored flags, attach the switch listener, then optionally start the
     * face-down sensor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fake_password);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        //============ START ============ INTERSTIAL COUNTER ===============
        try {
            // Each creation adds one to the local interstitial counter. When nothing is stored it
            // starts from the integer in interstial_count_default, and a stored 2 becomes 3. The
            // interstitial methods compare this count with the server value. Any failure, such as
            // a non-numeric resource, is swallowed and the counter stays unchanged.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            //Updaated Counter Value
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception ex) {}
        //============ END ============ INTERSTIAL COUNTER ===============


//============ START ============ APPODEAL ===============
        Appodeal.getUserSettings(this).setAge(25).setGender(UserSettings.Gender.MALE);
        // The SDK is initialised for native and interstitial types with the same key. Both calls
        // come before displayAds, whose delayed load calls Appodeal.isLoaded and getNativeAds.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
        parentAdsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
        facebookAdsLayout = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
        // The Facebook layout is hidden and the Appodeal container shown, because every branch of
        // displayAds ends in the Appodeal native load.
        facebookAdsLayout.setVisibility(View.GONE);
        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        //============ END ============ APPODEAL ===============


        //============ START ============ CLOUD CODE ===============
        try {
            // Ads are requested only when a network is available; displayAds repeats this check
            // and also honours the no-ads purchase.
            if (NetworkUtil.isNetworkAvailable(this)) {
                displayAds();
            }
        } catch (Exception ex) {}
//============ END ============ CLOUD CODE ===============



        buttonsLayout = (LinearLayout) findViewById(R.id.llbtns);
        hintLayout = (LinearLayout) findViewById(R.id.llHint);
        referenceFakePaswordActivity = this;
        preferencesEditor = preferences.edit();
        // A fake PIN equal to the default "0001" is treated as unset, which hides the buttons row
        // and shows the hint. These visibilities are provisional; the enable-flag branches below
        // override them.
        String mFakePassword = preferences.getString("fakePin","0001");
        buttonsLayout.setVisibility(
                mFakePassword.equals("0001") ? View.GONE : View.VISIBLE);
        if (buttonsLayout.getVisibility() == View.GONE)
            hintLayout.setVisibility(View.VISIBLE);
        changePasswordButton = (Button) findViewById(R.id.btnChangePassword);

        // Enables the change button from "fakeEnabled", but the branches below set its state
        // again.
        changePasswordButton.setEnabled(preferences.getBoolean("fakeEnabled", false));
        findViewById(R.id.btnChangePassword).setOnClickListener(this);
        findViewById(R.id.flEnable).setOnClickListener(this);
        findViewById(R.id.rl_view).setOnClickListener(this);


        enableSwitch = (SwitchCompat) findViewById(R.id.btnEnable);
        // The switch is restored before its listener is attached further down. Restoring the
        // stored state here therefore does not write preferences or open ClockActivity.
        enableSwitch.setChecked(preferences.getBoolean(KeyData.KEY_FAKE_PASSCODE_ENABLE, false));
        // Enabled state: the intro image, texts and hint are hidden, and the buttons row, change
        // button and vault entry are shown and usable.
        if (preferences.getBoolean(KeyData.KEY_FAKE_PASSCODE_ENABLE, false)) {
            findViewById(R.id.imageView1).setVisibility(View.GONE);
            findViewById(R.id.textView4).setVisibility(View.GONE);
            findViewById(R.id.textView6).setVisibility(View.GONE);
            findViewById(R.id.llHint).setVisibility(View.GONE);
            findViewById(R.id.llbtns).setVisibility(View.VISIBLE);
            findViewById(R.id.btnChangePassword).setVisibility(View.VISIBLE);
            findViewById(R.id.btnChangePassword).setEnabled(true);
            findViewById(R.id.rl_view).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_view).setEnabled(true);

            Button btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
            btnChangePassword.setEnabled(true);
            btnChangePassword.setAlpha(1.0f);
        } else {

            // Disabled state: KEY_FAKE_PASSCODE_COUNTER picks the layout. A value of 0 shows the
            // intro and hides the buttons and vault entry. Any value above 0 shows them but dims
            // and disables the change button. A negative value matches neither block and keeps the
            // earlier visibility.
            int currentCounter = preferences.getInt(KeyData.KEY_FAKE_PASSCODE_COUNTER, 0);
            if(currentCounter==0){
                findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
                findViewById(R.id.textView4).setVisibility(View.VISIBLE);
                findViewById(R.id.textView6).setVisibility(View.VISIBLE);
                findViewById(R.id.llHint).setVisibility(View.VISIBLE);
                findViewById(R.id.btnChangePassword).setVisibility(View.GONE);
                findViewById(R.id.rl_view).setVisibility(View.GONE);
                findViewById(R.id.llbtns).setVisibility(View.GONE);

                Button btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
                btnChangePassword.setEnabled(true);
                btnChangePassword.setAlpha(1.0f);

            }

            if(currentCounter>0){
                findViewById(R.id.imageView1).setVisibility(View.GONE);
                findViewById(R.id.textView4).setVisibility(View.GONE);
                findViewById(R.id.textView6).setVisibility(View.GONE);
                findViewById(R.id.llHint).setVisibility(View.GONE);
                findViewById(R.id.llbtns).setVisibility(View.VISIBLE);
                findViewById(R.id.btnChangePassword).setVisibility(View.VISIBLE);
                findViewById(R.id.btnChangePassword).setEnabled(true);
                findViewById(R.id.rl_view).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_view).setEnabled(true);

                Button btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
                btnChangePassword.setEnabled(false);
                btnChangePassword.setAlpha(0.5f);

            }


        }


        // Also runs whenever setChecked is called elsewhere and actually changes the state:
        // onResume, ChangeViews, disableView, onActivityResult and the flEnable click all do this.
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // With the buttons row visible, turning the switch on only sets both enable
                    // flags, "fakeEnabled" and KEY_FAKE_PASSCODE_ENABLE, to true.
                    if (buttonsLayout.getVisibility() == View.VISIBLE) {
                        Log.e("setupFakePin", "----------111111111111");
                        changePasswordButton.setEnabled(true);
                        changePasswordButton.setAlpha(1.0f);
                        preferencesEditor.putBoolean("fakeEnabled", true);
                        preferencesEditor.commit();
                        preferencesEditor.putBoolean(KeyData.KEY_FAKE_PASSCODE_ENABLE, true);
                        preferencesEditor.commit();
                    } else {
                        Log.e("setupFakePin", "----------111111111111");

                        // With the row hidden, the listener stores whether KEY_FAKE_PASSCODE holds
                        // anything other than "----" under KEY_FAKE_PASSCODE_EXIST. It then opens
                        // ClockActivity so a passcode can be created.
                        boolean existPasscode = false;
                            Log.e("setupFakePin", "----------2-------- " + preferences.getString(KEY_FAKE_PASSCODE, "----"));


                            if(preferences.getString(KEY_FAKE_PASSCODE, "----").equals("----")){

                                existPasscode = false;
                                preferencesEditor.putBoolean(KEY_FAKE_PASSCODE_EXIST, existPasscode);
                                preferencesEditor.commit();



                            }else{

                                Log.e("setupFakePin", "----------3-------- " + preferences.getString(KEY_FAKE_PASSCODE, "----"));

                                existPasscode = true;
                                preferencesEditor.putBoolean(KEY_FAKE_PASSCODE_EXIST, existPasscode);
                                preferencesEditor.commit();

                            }


                        OpenClockActivityUserWantCreateFakePassword(existPasscode);

                    }


                } else {

                    // Turning the switch off dims and disables the change button and clears both
                    // enable flags.
                    changePasswordButton.setEnabled(false);
                    changePasswordButton.setAlpha(0.5f);
                    preferencesEditor.putBoolean("fakeEnabled", false);
                    preferencesEditor.commit();

                    preferencesEditor.putBoolean(KeyData.KEY_FAKE_PASSCODE_ENABLE, false);
                    preferencesEditor.commit();



                }
            }
        });
        // These two services are used only by the lock-check timer scheduled in onStop.
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Font
        TextView txtTitle = (TextView) findViewById(R.id.textView2);
        txtTitle.setTypeface(Utils.tf);
        ((TextView) findViewById(R.id.textView3)).setTypeface(Utils.tfBold);
        changePasswordButton.setTypeface(Utils.tf);
        TextView txtHintSetupFakePassword = (TextView) findViewById(R.id.textView4);
        txtHintSetupFakePassword.setTypeface(Utils.tf);
        TextView txtHintFake_Double_ClickClock = (TextView) findViewById(R.id.textView6);
        txtHintFake_Double_ClickClock.setTypeface(Utils.tf);

        try {
            // The accelerometer is registered only when "faceDown" is true; otherwise
            // sensorManager stays null, which onResume and onStop check. On a device with no
            // accelerometer, get(0) throws, the catch swallows it, and no listener is registered.
            if (preferences.getBoolean("faceDown", false)) {
                //Face Down Layout
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager.getSensorList(
                        Sensor.TYPE_ACCELEROMETER);

                sensor = sensors.get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {

        }


    }
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the z-axis acceleration in m/s². The guard lets through only
                // readings strictly between -10 and -9, which is gravity while the screen faces
                // the ground. For example, -9.8 passes, while 9.8 (face up) and 0 (on an edge)
                // return.
                float z = event.values[2];
                if((z > 9 && z < 10) || !(z > -10 && z < -9)) return; //if the device is not face down, ignore
                // The latch is set before the action, so an action that throws is still not
                // retried by later events.
                if (actionTriggered) return;
                actionTriggered = true;
                if (newPosition == 1) {
                    String packageName = preferences.getString("Package_Name", null);
                    Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }
                if (newPosition == 2) {
                    // If no URL is stored, Uri.parse(null) throws. The catch below swallows the
                    // exception with the latch already set.
                    savedUrl = preferences.getString("URL_Name", null);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(savedUrl));
                    startActivity(myIntent);
                }
                // Sends the user to the launcher. NEW_TASK is set so the home intent starts in its
                // own task.
                if (newPosition == 0) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            } catch (Exception ex2) {
            }
        }
    };

    //============ START ============ APPODEAL NATIVE ADS ===============
    private void showNativeAd(NativeAd nativeAd) {
        // Binds one native ad into the ad layout. adsList is emptied first, so repeated loads do
        // not stack views.
        try {
            //============ START ============== APPODEAL ==============
            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            //============ END ============== APPODEAL ==============
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout adsList = (LinearLayout) findViewById(R.id.nativeAdsListView);
            adsList.removeAllViews();
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, adsList, false);
            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);
            TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionView);

            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 is treated as no rating. INVISIBLE rather than GONE keeps the row's
            // space so the layout does not shift.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                // A 0.1 step lets fractional ratings such as 4.3 show as given instead of being
                // snapped to whole or half stars.
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            Button cta = (Button) nativeAdView.findViewById(R.id.b_cta);
            cta.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(cta);

            NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);

            // An Android view can have only one parent, and adding one that already has a parent
            // throws IllegalStateException. The provider view is therefore detached from any
            // previous parent before being placed in this ad's container.
            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) providerView.getParent();
                    parent.removeView(providerView);
                }
                FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(providerView);

            TextView ageRestrictionView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // The age label is shown only when the ad supplies restrictions; otherwise it is
            // removed from the layout.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionView.setVisibility(View.GONE);
            }


            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);


            nativeAdView.setNativeMediaView(nativeMediaView);
            // Ties the ad to this view under the placement name, after all sub-views have been
            // assigned.
            nativeAdView.registerView(nativeAd, this.mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);
            // The adapter works on adsList. The added flag lets only the first element of
            // nativeAds through, and an empty list adds nothing. The adapter is stored as the
            // list's tag and then rebuilt.
            final NativeListAdapter adapter = new NativeListAdapter(this, adsList, 1);
            boolean added = false;
            for (NativeAd insertedAd : nativeAds) {
                if (!added) {
                    adapter.addNativeAd(insertedAd);
                    added = true;
                }
            }
            adsList.setTag(adapter);
            adapter.rebuild();
        } catch (Exception ex) {}
    }
    //============ END ============ APPODEAL NATIVE ADS ===============
    public static FakePasswordActivity getReferenceFakePaswordActivity() {
        // Returns the instance stored by onCreate, or null if none has been created yet.
        return referenceFakePaswordActivity;
    }

    /**
     * Switches the screen to its enabled layout, typically after a decoy passcode has been set up.
     */
    public void ChangeViews() {
        findViewById(R.id.imageView1).setVisibility(View.GONE);
        findViewById(R.id.textView4).setVisibility(View.GONE);
        findViewById(R.id.textView6).setVisibility(View.GONE);
        findViewById(R.id.llHint).setVisibility(View.GONE);
        findViewById(R.id.llbtns).setVisibility(View.VISIBLE);
        findViewById(R.id.btnChangePassword).setVisibility(View.VISIBLE);
        findViewById(R.id.btnChangePassword).setEnabled(true);
        findViewById(R.id.rl_view).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_view).setEnabled(true);
        // The buttons row is made visible before this call. If the switch was off, the listener
        // therefore takes its flag-only branch and sets both enable flags instead of opening
        // ClockActivity again.
        enableSwitch.setChecked(true);
        changePasswordButton.setAlpha(1.0f);
    }

    /**
     * Opens ClockActivity to change the existing decoy passcode, with CHANGE and byFake set.
     */
    public void OpenClockActivityForFakePasswordModifications() {
        BY_FAKE = true;
        Intent myClock = new Intent(getApplicationContext(), ClockActivity.class);
        myClock.putExtra("CHANGE", true);
        myClock.putExtra("byFake", true);
        startActivity(myClock);

        // "byChange" is committed synchronously right after startActivity. startActivity returns
        // before ClockActivity is created, so the flag is already stored when it starts.
        preferencesEditor.putBoolean("byChange", true);
        preferencesEditor.commit();
    }

    /**
     * Opens ClockActivity from the switch listener. CHANGE mirrors the current "fakeEnabled" flag,
     * so it is false for a first setup and true once the decoy is enabled.
     */
    public void OpenClockActivityUserWantCreateFakePassword(boolean existFake) {
        BY_FAKE = true;
        Intent myClock = new Intent(getApplicationContext(), ClockActivity.class);
        myClock.putExtra("byFake", true);
        if (preferences.getBoolean("fakeEnabled", false)) {
            myClock.putExtra("CHANGE", true);
        } else {
            myClock.putExtra("CHANGE", false);
        }
        startActivity(myClock);

        preferencesEditor.putBoolean("byChange", true);
        preferencesEditor.commit();
    }


    /**
     * Shows an interstitial only when the no-ads purchase is absent, KEY_INTERSTIAL_ALLOW is true,
     * and the local counter equals the server counter.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    // With a server value of 3: local 3 resets to 0 and shows the ad; local 5
                    // resets to 0 without an ad; local 1 is left alone and keeps counting up on
                    // later creations.
                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //=== AUTO SAVING LOCAL COUNTER EQUAL SERVER VALUE ========================
                        //Updaated Counter Value
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        //=== AUTO SAVING LOCAL COUNTER EQUAL SERVER VALUE ========================
                        //Showing Interstial Now
                        InterstialHelper.showInterstial(FakePasswordActivity.this, "appodeal", "INTERSTIAL", "MainActivity");
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //Setting Auto Counter Local Value Equal to Zero
                        //=== AUTO SAVING LOCAL COUNTER > SERVER VALUE===================
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception ex) {}

    }

    /**
     * Shows an interstitial without looking at the counter, gated only by the no-ads purchase and
     * KEY_INTERSTIAL_ALLOW. The counter check is done by its caller.
     */
    private void showInterstialAd() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(FakePasswordActivity.this, "appodeal", "INTERSTIAL", "MainActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception ex) {}
    }


    /**
     * Unchecks the switch; if that changes its state, the listener clears both enable flags. If
     * the field access throws, for example before onCreate has assigned it, the switch is looked
     * up by id instead.
     */
    public void disableView() {
        try{
            enableSwitch.setChecked(false);
            changePasswordButton.setAlpha(0.5f);
        }
        catch (Exception e){
            ((SwitchCompat) findViewById(R.id.btnEnable)).setChecked(false);
        }
    }

    /**
     * Starts the native ad load for users without the no-ads purchase when a network is available.
     * Purchasers get the whole ad container hidden instead.
     */
    public void displayAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                // The priority string only chooses a branch; every branch reaches
                // displayNative_APPODEAL_NATIVE_AD, because displayFacebookBannerAds forwards
                // there.
                String smallBannerPriority = AdsUtils.getAdsPriority1SmallBanner(this);
                Log.e("typeAd", "AdPriorityString********************** ------------- " + smallBannerPriority);
                if (smallBannerPriority.equals("fan")) {
                    try {
                        displayFacebookBannerAds(1);
                    } catch (Exception ex) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + ex.getMessage());
                    }
                } else if (smallBannerPriority.equals("adClient")) {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception ex) {}
                } else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception ex) {}
                }
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The type argument is ignored; the call goes straight to the Appodeal native load.
     */
    public void displayFacebookBannerAds(int type) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Schedules one native load five seconds later on adsHandler. Any exception while posting is
     * swallowed.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            // Give the native ads some time to load before showing the first one
            adsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    // Both branches do the same thing: fetch up to three ads, register this
                    // activity for callbacks, and show the first one. When none come back, nothing
                    // is shown unless a failure callback starts another attempt.
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(FakePasswordActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(FakePasswordActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    }
                }
            }, 5000L);
        } catch (Exception ex) {}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 121, an OK result shows the buttons row and enables the change button.
        // Any other result unchecks the switch, and the listener then clears both enable flags.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 121)) {
            hintLayout.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);
            changePasswordButton.setEnabled(true);
            changePasswordButton.setAlpha(1.0f);

        } else if ((resultCode != Activity.RESULT_OK) && (requestCode == 121)) {
            enableSwitch.setChecked(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Tries an interstitial before super.onBackPressed finishes the activity.
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnChangePassword) {
            OpenClockActivityForFakePasswordModifications();
        } else if (id == R.id.flEnable) {
            // Tapping the row around the switch toggles it, so the listener handles the change
            // exactly as if the switch itself were tapped.
            enableSwitch.setChecked(!enableSwitch.isChecked());
        } else if (id == R.id.rl_view) {
            // The interstitial attempt comes first, then the decoy folders are created before the
            // decoy vault activity is opened.
            displayInterstialAds();
            DialogUtils.createInitialFoldersInDecoy(this);
            startActivity(new Intent(this, VaultMainActivityFake.class));
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed native load and detaches this activity from SDK callbacks
        // before destruction, so neither can reach the activity afterwards.
        adsHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is treated as back, including the interstitial attempt; super is
        // still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens again after the listener was dropped in onStop. sensorManager is non-null only
        // when the face-down option was on at creation.
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {}
        // Re-syncs the switch with the stored flag, which another screen may have changed. If the
        // states differ, the listener runs its writes.
        enableSwitch.setChecked(preferences.getBoolean(KeyData.KEY_FAKE_PASSCODE_ENABLE, false));
    }

    @Override
    protected void onStop() {
        // Stops sensor updates while the screen is not visible; onResume registers the listener
        // again.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception ex) {}
        // Schedules one check one second after stopping, on the Timer's own background thread.
        if (telephonyManager != null) {
            // Close the app screens when a call comes in, another app is in front or the screen turns off
            final Timer timer = new Timer();
            TimerTask lockCheckTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // If a call is ringing, or the foreground process is not this package, the
                        // settings and real vault screens are finished and finishAllActivity runs
                        // with false.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext())
                                .equals(getPackageName())) {
                            try {
                                Activity settingActivity = SettingActivity.act;
                                if (settingActivity != null) {
                                    settingActivity.finish();
                                }
                                Activity vaultActivity = VaultMainActivityReal.reference;
                                if (vaultActivity != null) {
                                    vaultActivity.finish();
                                }
                            } catch (Exception ex) {}
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(FakePasswordActivity.this, false);
                        }
                        // Independently of the first check, if the screen is off this activity
                        // also finishes, and finishAllActivity runs with true. Both checks can
                        // fire in the same run.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                finish();
                                Activity settingActivity = SettingActivity.act;
                                if (settingActivity != null) {
                                    settingActivity.finish();
                                }
                                Activity vaultActivity = VaultMainActivityReal.reference;
                                if (vaultActivity != null) {
                                    vaultActivity.finish();
                                }
                            } catch (Exception ex) {}
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(FakePasswordActivity.this, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Cancelling after the single run ends the Timer thread. Without it the thread
                    // would stay alive.
                    timer.cancel();
                }
            };
            timer.schedule(lockCheckTask, 1000L);
        }
        super.onStop();
    }


    //============================= START =============== APPODEAL ADS ========================
    //============ START ============ NATIVE APPODEAL ADS ===============
    @Override
    public void onNativeLoaded() {}

    @Override
    public void onNativeFailedToLoad() {
        try {
            // A failed native load schedules a fresh attempt through displayFacebookBannerAds,
            // which runs another load five seconds later.
            displayFacebookBannerAds(1);
        } catch (Exception ex) {}

    }

    @Override
    public void onNativeShown(NativeAd nativeAd) {}

    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked(NativeAd nativeAd) {

    }

    @Override
    public void onNativeExpired() {}
    //============ END ============ NATIVE APPODEAL ADS ===============

    public void displayInterstialAds() {
        //============ START ============ CLOUD CODE ===============
        //Checking Interstial ads Clound Code Here
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this) && !preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
            // Interstitials are skipped for no-ads purchasers and freemium users. The three
            // priority strings are tried in order, and the first that is not "iron" is passed on;
            // if all three are "iron", no interstitial is attempted.
            String interstialAdsPriorityOne = AdsUtils.getAdsPriority2Interstial(this);
            if (!interstialAdsPriorityOne.equals("iron")) {
                displayCustomizableInterstial(interstialAdsPriorityOne);
            } else {
                //Second Case Here
                String interstialAdsPriorityTwo = AdsUtils.getAdsPriority3Interstial(this);
                if (!interstialAdsPriorityTwo.equals("iron")) {
                    displayCustomizableInterstial(interstialAdsPriorityTwo);
                } else {
                    //Third Case Here
                    String interstialAdsPriorityThree = AdsUtils.getAdsPriority4Interstial(this);
                    if (!interstialAdsPriorityThree.equals("iron")) {
                        displayCustomizableInterstial(interstialAdsPriorityThree);
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a network. For freemium users it only resets the local counter to 0.
     */
    public void displayCustomizableInterstial(String typeAd) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- " + preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false));
            //============ START ========= FREMIUM STATUS CATALOG ============
            if (preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                preferencesEditor.commit();
            } else {
                //============ END ============== FREMIUM STATUS CATALOG ====================
                if (typeAd.equals("fan")) {
                    // The string "fan" goes to showFacebookInterstialScreen. Any other string,
                    // including "adClient", goes to showCounterInterstial. Both apply the same
                    // counter rule before showing.
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception ex) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + ex.getMessage());
                    }
                } else if (typeAd.equals("adClient")) {
                    try {
                        showCounterInterstial();
                    } catch (Exception ex) {}
                } else {
                    try {
                        showCounterInterstial();
                    } catch (Exception ex) {}

                }
            }
        }
    }


    /**
     * Applies the same local-versus-server counter rule as showCounterInterstial. When the counts
     * are equal it shows the ad through showInterstialAd, which checks the purchase and allow
     * flags again.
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
                        //=== AUTO SAVING LOCAL COUNTER EQUAL SERVER VALUE ==============
                        //Updaated Counter Value
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        //=== AUTO SAVING LOCAL COUNTER EQUAL SERVER VALUE ==============
                        showInterstialAd();
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //Setting Auto Counter Local Value Equal to Zero
                        //=== AUTO SAVING LOCAL COUNTER > SERVER VALUE===================
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception ex) {}
    }


}
