/*
 * Advanced-settings screen that toggles a stored copy preference, opens the icon-change screen and
 * runs an optional face-down action from the accelerometer. It also shows native and interstitial
 * ads through Appodeal. Both ad paths first check the in-app "no ads" purchase and values held in
 * the default SharedPreferences. Interstitials are paced by a local counter: onCreate raises it,
 * and the show methods compare it with a server value and reset it. In onStop a one-second timer
 * closes the vault screens when a call rings, another app is in front or the screen is off.
 */
package com.taldera.watch.applock;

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
import android.widget.Switch;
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
 * Also receives Appodeal native-ad callbacks, registered in the delayed runnable of
 * displayNative_APPODEAL_NATIVE_AD and cleared in onDestroy.
 */
public class AdvancedSettings extends SwipeBackActivity implements
        NativeCallbacks{

    /**
     * Static handle to the live instance; set in onCreate and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static AdvancedSettings act;
    Switch hideSwitch;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Filled with up to three ads by the delayed runnable; renderNativeAd takes only the first one
     * from it.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Carries the five-second delayed native-ad load; onDestroy removes its callbacks so the
     * runnable never renders into a destroyed activity.
     */
    private final Handler adsHandler = new Handler();
    public String mPlacementName = "default";
    /**
     * Face-down action read from "selectedPos": 0 goes to the home screen, 1 launches a stored
     * package, 2 opens a stored URL.
     */
    public int newPosition;
    String urlName;
    boolean urlOpened;
    SensorManager sensorManager;
    Sensor faceSensor;
    /**
     * Set on the first face-down match; later sensor events then return at once, so the action
     * fires at most once for this instance.
     */
    boolean sensorTriggered;
    boolean iconChangeOpened;


    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.layout_advanced_settings);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Published before anything below can fail, so other screens can reach this activity.
        act=this;

        new RemoveAds(this);

        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Advance Settings");
        setSupportActionBar(toolbar);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // prefs and prefsEditor are shared by every ad method below, and all of them read and
        // write the same counter keys.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();



        // The same fixed age and gender are sent to the ad SDK for every user.
        UserSettings settings = Appodeal.getUserSettings(this);
        settings.setAge(25);
        settings.setGender(UserSettings.Gender.MALE);

        // Native and interstitial ads are initialised separately so both formats can load before
        // displayBigNativeAds and displayInterstialAds ask for them.
        Appodeal.initialize(this,  getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this,  getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        try {

            // Each creation of this screen adds one to the local interstitial counter, starting
            // from the default string resource when the key is missing. If parsing or committing
            // fails, the catch leaves the counter as it was.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);

            int finalCounter = currentCounter + 1;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, finalCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + finalCounter);
        } catch (Exception e) {

        }


        // A second editor used only by the switch listener; it writes to the same preference file
        // as prefsEditor.
        final SharedPreferences.Editor editor=prefs.edit();

        hideSwitch=(Switch) findViewById(R.id.btnHide);
        // The switch shows the inverse of "doCopy": checked means copying is off, and a missing
        // key reads as false, so the switch starts checked.
        if(prefs.getBoolean("doCopy", false)){
            hideSwitch.setChecked(false);
        }else{
            hideSwitch.setChecked(true);
        }
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Keeps the in-memory Utils.doCopy flag and the stored preference in step, both
                // set to the inverse of the switch.
                Utils.doCopy=!isChecked;
                editor.putBoolean("doCopy", !isChecked);
                editor.commit();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        findViewById(R.id.rlHide).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the whole row flips the switch, which in turn fires the listener above
                // and saves the value.
                hideSwitch.setChecked(!hideSwitch.isChecked());
            }
        });

        try {
            // The accelerometer listener is registered only when the face-down feature is on. If
            // the device has no accelerometer, get(0) throws and the catch leaves sensorManager
            // registered with no listener.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                faceSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, faceSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

        findViewById(R.id.rl_icon).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The interstitial is requested before the icon screen starts. iconChangeOpened
                // records that the user went there.
                displayInterstialAds();
                iconChangeOpened = true;
                startActivity(new Intent(getApplicationContext(), ChangeIconActivity.class));
            }
        });

        ((TextView)findViewById(R.id.tvIcon)).setTypeface(Utils.tf);
        ((TextView)findViewById(R.id.textViewIcon)).setTypeface(Utils.tf);
        ((TextView)findViewById(R.id.tvFiles)).setTypeface(Utils.tf);
        ((TextView)findViewById(R.id.tvDesc)).setTypeface(Utils.tf);

        RelativeLayout adsCustomizationView= (RelativeLayout) findViewById(R.id.adsCustomizationView);

        // Made visible before loading, so the space for the ad is shown during the five-second
        // delay.
        appodealNativeAdsContainer= (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAds();


    }


    /**
     * Picks the interstitial network from three priority slots in order and uses the first one not
     * set to "disable". If all three are "disable", nothing is shown. The "no ads" purchase and
     * the freemium flag skip the whole chain.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(AdvancedSettings.this)) {



            if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {


                    String AdPriorityString = AdsUtils.getAdsPriority1Interstial(AdvancedSettings.this);
                    Log.e("interstial","AdPriorityString**------------- " + AdPriorityString);
                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableInterstial(AdPriorityString);
                    } else {
                        AdPriorityString = AdsUtils.getAdsPriority2Interstial(AdvancedSettings.this);
                        if (!AdPriorityString.equals("disable")) {
                            displayCustomizableInterstial(AdPriorityString);
                        } else {
                            AdPriorityString = AdsUtils.getAdsPriority3Interstial(AdvancedSettings.this);
                            if (!AdPriorityString.equals("disable")) {
                                displayCustomizableInterstial(AdPriorityString);
                            }
                        }
                    }


            }
        }

    }
    /**
     * Routes a priority value to a show method: "fan" goes to showFacebookInterstialScreen, and
     * every other value, including "adClient", goes to showAppodealInterstitial. Nothing happens
     * without a network.
     */
    public void displayCustomizableInterstial(String typeAd) {

            if (NetworkUtil.isNetworkAvailable(this)) {

                Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false));

                // For freemium users no ad is shown, and the local counter is reset to 0 so it
                // starts again from zero.
                if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {


                    if (typeAd.equals("fan")) {
                        Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                        try {
                            showFacebookInterstialScreen();
                        } catch (Exception e) {
                            Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());

                        }

                    } else if (typeAd.equals("adClient")) {
                        try {
                            showAppodealInterstitial();
                        } catch (Exception e) {

                        }

                    } else {
                        try {
                            showAppodealInterstitial();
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
     * Starts the large native ad only if there is no "no ads" purchase and the server status
     * allows it. Every priority value ends in displayNative_APPODEAL_NATIVE_AD: "fan" reaches it
     * through displayFacebookAds.
     */
    public void displayBigNativeAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(AdvancedSettings.this)) {

            if (AdsUtils.getAdsStatusFromServerLargeBanner(AdvancedSettings.this)) {
                String AdPriorityString = AdsUtils.getAdsPriority1LargeBanner(AdvancedSettings.this);

                if (AdPriorityString.equals("fan")) {
                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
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


        }
    }

    /**
     * The facebookType argument is ignored; the call always schedules the Appodeal native load.
     */
    public void displayFacebookAds(int facebookType) {

            displayNative_APPODEAL_NATIVE_AD();

    }

    /**
     * Counter gate for the "fan" path. When the local counter equals the server value, the counter
     * is reset to 0 and showInterstitialIfAllowed runs. For example, with a server value of 3, a
     * local 3 shows an ad, a local 5 only resets to 0, and a local 2 does nothing.
     */
    public void showFacebookInterstialScreen() {

        try {

            if (!RemoveAds.isStatusInAppPurchaseNoAds(AdvancedSettings.this)) {

                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    // The counter is reset before the show call, so a failure inside it does not
                    // leave the counter at the trigger value.
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        try {

                            showInterstitialIfAllowed();

                        } catch (Exception e) {

                            Log.e("interstialFacebook", "loadInterstitial  exceptions s ------------ " + e.getMessage());

                        }
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        // A counter that has passed the server value, for example after that value
                        // was lowered, is reset to 0 without showing, so the count restarts
                        // instead of never matching again.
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

    /**
     * Rechecks the purchase and the allow flag, then shows the interstitial through
     * InterstialHelper with this screen's name; there is no counter logic here.
     */
    private void showInterstitialIfAllowed() {

        try {

            if (!RemoveAds.isStatusInAppPurchaseNoAds(AdvancedSettings.this)) {

                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "AdvancedSettings");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * Same counter gate as showFacebookInterstialScreen, but it calls InterstialHelper directly
     * after the reset. A local counter below the server value leaves everything unchanged.
     */
    private void showAppodealInterstitial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(AdvancedSettings.this)) {

                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "AdvancedSettings");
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so leaving by the arrow also triggers
        // the interstitial request.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops sensor updates while the screen is hidden; onResume registers the listener again.
     */
    @Override
    protected void onStop() {


        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception e) {
        }

        if (telephonyManager != null) {

            // The timer runs its task once on a background thread after one second. By then it can
            // tell whether this app was replaced by a call or by another app, or whether the
            // screen went off.
            final Timer t = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {

                    try {

                        // A ringing phone, or a foreground process that is not this package,
                        // closes the vault activity, the settings activity and every other
                        // activity. If SettingActivity.act is null, the catch skips the
                        // finishAllActivity call that follows it.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(
                                getApplicationContext()).equals(getPackageName())) {

                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                SettingActivity.act.finish();
                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(AdvancedSettings.this, false);
                            } catch (Exception e) {
                            }
                        }

                        // Screen off: the same screens close, and finishAllActivity gets true
                        // instead of false. It sits outside the inner try, so it still runs when
                        // SettingActivity.act is null.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {

                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                SettingActivity.act.finish();
                            } catch (Exception e) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(AdvancedSettings.this, true);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // Cancelling after the single run ends the timer's thread, so each onStop
                    // leaves no thread behind.
                    t.cancel();

                }
            };

            t.schedule(task, 1000);
        }
        super.onStop();
    }

    /**
     * The interstitial is requested before the activity finishes, so the ad can start while this
     * screen is still active.
     */
    @Override
    public void onBackPressed() {
        destroyAdsClient();
        displayInterstialAds();
        super.onBackPressed();
    }

    /**
     * Currently empty; it is called from onBackPressed and onDestroy.
     */
    public void destroyAdsClient() {
    }

    @Override
    protected void onDestroy() {
        destroyAdsClient();
        adsHandler.removeCallbacksAndMessages(null);
        // Stops the ad SDK from calling back into a destroyed activity.
        Appodeal.setNativeCallbacks(null);
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    /**
     * Accelerometer listener for the face-down action chosen by newPosition.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // Uses only the z-axis. The test passes only when z lies strictly between -10 and
                // -9, for example -9.5, which is about one g pointing down, so the device is lying
                // face down.
                float zValue = event.values[2];

                // device lying face down
                if (!((zValue > 9) && (zValue < 10)) && (zValue > -10)
                        && (zValue < -9)) {
                    if (sensorTriggered) {
                        return;
                    }
                    sensorTriggered = true;

                    // Option 1 launches the package stored under "Package_Name"; if that key is
                    // missing, null is passed to Utils.launchApp.
                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name",
                                null);
                        Utils.launchApp(getApplicationContext(),
                                getPackageManager(), packageName);

                    }
                    // Option 2 opens "URL_Name" with a VIEW intent. If the key is missing,
                    // Uri.parse(null) throws and the catch swallows it after sensorTriggered is
                    // already set.
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent browserIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(urlName));
                        startActivity(browserIntent);
                        urlOpened = true;
                        newPosition = 2;
                    }
                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is added because the home launcher runs in its own task.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    /**
     * Fills the native ad layout with one ad: title, description, rating, call-to-action, icon,
     * provider view, age label and media view. registerView then binds the ad under
     * mPlacementName. The list itself is filled by NativeListAdapter, given the first entry of
     * nativeAds.
     */
    private void renderNativeAd(final NativeAd nativeAd) {
        try {
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout listView = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Cleared first, so repeated loads from onResume or the failure callback do not stack
            // old ads in the list.
            listView.removeAllViews();

            NativeAdView preRollAdView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.include_native_ads, listView, false);

            TextView tvTitle = (TextView) preRollAdView.findViewById(R.id.tv_title);
            tvTitle.setText(nativeAd.getTitle());
            preRollAdView.setTitleView(tvTitle);

            TextView tvDescription = (TextView) preRollAdView
                    .findViewById(R.id.tv_description);
            tvDescription.setText(nativeAd.getDescription());
            preRollAdView.setDescriptionView(tvDescription);

            RatingBar ratingBar = (RatingBar) preRollAdView.findViewById(R.id.rb_rating);
            // A rating of 0 means there is no rating: the bar is made invisible but still takes up
            // its space.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            preRollAdView.setRatingView(ratingBar);

            Button cta = (Button) preRollAdView.findViewById(R.id.b_cta);
            cta.setText(nativeAd.getCallToAction());
            preRollAdView.setCallToActionView(cta);

            NativeIconView iconView = (NativeIconView) preRollAdView.findViewById(R.id.icon);
            preRollAdView.setNativeIconView(iconView);

            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // The provider view may still belong to an earlier layout, and a view with a
                // parent cannot be added again, so it is detached first.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) providerView.getParent();
                    parent.removeView(providerView);
                }
                FrameLayout providerViewContainer = (FrameLayout) preRollAdView
                        .findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            preRollAdView.setProviderView(providerView);

            TextView tvAgeRestriction = (TextView) preRollAdView.findViewById(R.id.tv_age_restriction);
            // The age label is shown only when the ad supplies a restriction; otherwise GONE
            // removes its space as well.
            if (nativeAd.getAgeRestrictions() != null) {
                tvAgeRestriction.setText(nativeAd.getAgeRestrictions());
                tvAgeRestriction.setVisibility(View.VISIBLE);
            } else {
                tvAgeRestriction.setVisibility(View.GONE);
            }


            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

            NativeMediaView nativeMediaView = (NativeMediaView) preRollAdView.findViewById(R.id.appodeal_media_view_content);
            preRollAdView.setNativeMediaView(nativeMediaView);

            preRollAdView.registerView(nativeAd, mPlacementName);

            preRollAdView.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + preRollAdView);

            // The firstLoad flag means only the first ad in nativeAds goes to the adapter; later
            // ads are skipped.
            NativeListAdapter nativeAdsAdapter = new NativeListAdapter(this, listView, 3);
            boolean firstLoad= false;
            for (NativeAd nativeAd1 : nativeAds) {
                if (!firstLoad) {
                    nativeAdsAdapter.addNativeAd(nativeAd1);
                    firstLoad =true;
                }

            }
            listView.setTag(nativeAdsAdapter);
            nativeAdsAdapter.rebuild();


        } catch (Exception e) {

        }
    }

    /**
     * Waits five seconds so the native ads set up in onCreate have time to load, then takes up to
     * three ads and renders the first. Both branches of the isLoaded check do the same thing, so
     * the render is attempted either way. If no ad is available yet, nothing is drawn.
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
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());

                        // Callbacks are registered only when the runnable runs, so
                        // onNativeFailedToLoad cannot fire before the first attempt.
                        Appodeal.setNativeCallbacks(AdvancedSettings.this);
                        if (nativeAds.size() > 0) {
                            NativeAd nativeAd = nativeAds.get(0);
                            renderNativeAd(nativeAd);
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(AdvancedSettings.this);
                        if (nativeAds.size() > 0) {
                            NativeAd nativeAd = nativeAds.get(0);
                            renderNativeAd(nativeAd);
                        }

                    }
                }
            }, 5000);

        } catch (Exception e) {

        }

    }

    @Override
    public void onNativeLoaded() {
    }

    /**
     * A failed load goes back through displayFacebookAds, which schedules another five-second
     * attempt. Repeated failures therefore keep retrying for as long as the activity is alive.
     */
    @Override
    public void onNativeFailedToLoad() {

        try {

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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad refresh runs on every resume, including the first one after onCreate, and again
        // after returning from the icon screen or a browser.
        displayBigNativeAds();
        try {
            if (sensorManager != null) {
                // Registers the listener again after onStop removed it; sensorManager is non-null
                // only when the face-down feature was on in onCreate.
                sensorManager.registerListener(faceDownListener, faceSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

}
