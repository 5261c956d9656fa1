/*
 * Shows a screen whose second button must be swiped right to left before a confirm dialog can
 * close it with RESULT_OK. The first button plays a slide animation on an image. When the
 * "faceDown" preference is on, an accelerometer listener reacts once to the device lying screen
 * down. Depending on "selectedPos", it launches a stored package, opens a stored URL or goes to
 * the home screen. onStop schedules a one-second check that finishes other screens of the app when
 * the phone rings, another process is in front or the screen is off. Native ads load after a
 * delay, and back navigation may show an interstitial gated by preference flags and a stored
 * launch counter.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.SettingActivity;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Swipe-back activity that also receives the ad SDK's native callbacks once
 * displayNative_APPODEAL_NATIVE_AD registers it.
 */
public class DisguiseForceCloseTrialActivity extends SwipeBackActivity implements NativeCallbacks {
    /**
     * Default shared preferences, loaded in onCreate; they hold the face-down settings, ad flags
     * and the interstitial counters read throughout the class.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout parentAdsContainer;
    RelativeLayout facebookAdsLayout;
    ImageView imageView;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Placement passed to registerView when the native ad view is bound.
     */
    public String mPlacementName = "default";
    /**
     * Created while the activity is constructed, so its delayed native-ad runnables run on the
     * main thread; onDestroy clears them.
     */
    private final Handler adHandler = new Handler();
    /**
     * touchDownX is the x of the finger-down point on the swipe button, and touchX is the latest
     * x; both are in the button's own coordinates.
     */
    int touchDownX, touchX;
    /**
     * Set once the current gesture has travelled far enough and the dialog was opened; cleared on
     * the next down or up event.
     */
    boolean swipeCompleted = false;
    /**
     * A quarter of the swipe button's width, computed after layout; ACTION_DOWN raises values
     * under 50 to 80.
     */
    int swipeThreshold;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    @Override
    protected void onStop() {
        // The listener was registered only when face-down mode set up sensorManager; stopping it
        // here keeps the sensor from running while the screen is hidden.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }

        // telephonyManager is obtained in onCreate, so this check runs on every stop after a
        // normal creation.
        if (telephonyManager != null) {
            // A new Timer per stop runs the task once on its own thread; the task cancels the
            // timer itself so the thread ends.
            final Timer timer = new Timer();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    try {

                        // Either an incoming ring reported by Utils.isRinging or a foreground
                        // process other than this package counts as leaving the app.
                        if (Utils.isRinging(telephonyManager) || !Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            try {
                                // Each of these screens keeps a static reference; each is finished
                                // only when it is set, and the surrounding catch ignores failures
                                // so the final finishAllActivity call still runs.
                                if (ListApplicationActivity.act != null) {
                                    ListApplicationActivity.act.finish();
                                }

                                if (DisguiseActivity.act != null) {
                                    DisguiseActivity.act.finish();
                                }

                                if (SettingActivity.act != null) {
                                    SettingActivity.act.finish();
                                }

                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }

                            } catch (Exception e) {
                            }

                            // The false flag is the leaving-the-app case; the screen-off branch
                            // below passes true instead.
                            Utils.finishAllActivity(DisguiseForceCloseTrialActivity.this, false);
                        }

                        // Checked after the ringing test, so when both hold, finishAllActivity
                        // runs twice, first with false and then with true.
                        if (!Utils.isScreenOn(powerManager)) {

                            try {
                                if (ListApplicationActivity.act != null) {
                                    ListApplicationActivity.act.finish();
                                }

                                if (DisguiseActivity.act != null) {
                                    DisguiseActivity.act.finish();
                                }

                                if (SettingActivity.act != null) {
                                    SettingActivity.act.finish();
                                }

                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }

                            } catch (Exception e) {
                            }

                            Utils.finishAllActivity(DisguiseForceCloseTrialActivity.this, true);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();

                }
            };

            // One-second delay gives the system time to settle which process is in front before
            // the check reads it.
            timer.schedule(doAsynchronousTask, 1000);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Drops any native-ad runnable still waiting out its five-second delay so it can't touch
        // this destroyed activity's views.
        adHandler.removeCallbacksAndMessages(null);
        // Unregisters this activity from the ad SDK so later native events are not delivered to a
        // destroyed screen.
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    /**
     * Binds one native ad's title, description, rating, call-to-action, icon, provider view, age
     * label and media view, then fills the list container through NativeListAdapter; any exception
     * is swallowed, leaving the container as it was.
     */
    private void populateNativeAd(NativeAd nativeAd) {//inflate and show Appodeal native ads
        try {
            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            final LinearLayout nativeAdsListView = findViewById(R.id.nativeAdsListView);
            // Clears views from an earlier load so repeated calls do not stack ads.
            nativeAdsListView.removeAllViews();
            final NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false );

            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);

            TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionView);

            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 hides the stars with INVISIBLE, which still keeps their space in the
            // layout.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            Button ctaButton = (Button) nativeAdView.findViewById(R.id.b_cta);
            ctaButton.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(ctaButton);

            NativeIconView nativeIconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(nativeIconView);

            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // A View can belong to only one parent; detaching it first keeps addView from
                // throwing when the SDK reuses the same provider view.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                    viewGroup.removeView(providerView);
                }
                FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(providerView);


            TextView ageRestrictionView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            String ageRestrictionText = nativeAd.getAgeRestrictions();
            // A null age text hides the label with GONE; any other value is shown as is.
            if (ageRestrictionText != null) {
                ageRestrictionView.setText(ageRestrictionText);
                ageRestrictionView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionView.setVisibility(View.GONE);
            }
            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);
            nativeAdView.registerView(nativeAd, mPlacementName);

            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ "+nativeAdView);

            // The adapter targets nativeAdsListView with a count of 1 and is attached as the
            // view's tag so it can be found later.
            NativeListAdapter nativeListAdapter = new NativeListAdapter(this, nativeAdsListView, 1);
            boolean isAddedSuccessfully = false;

            for (NativeAd itrNativeAd : nativeAds) {// only the first ad is added
                if (!isAddedSuccessfully){
                    nativeListAdapter.addNativeAd(itrNativeAd);
                }
                isAddedSuccessfully = true;
            }
            nativeAdsListView.setTag(nativeListAdapter);

            nativeListAdapter.rebuild();
        } catch (Exception e) {
        }
    }

    /**
     * Holds the ads fetched by the last delayed load, up to three, and is replaced on each load;
     * populateNativeAd reads it.
     */
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();

    @Override
    public void onNativeLoaded() {
    }

    /**
     * A failed native load schedules another native attempt five seconds later through
     * displayFacebookBannerAds.
     */
    @Override
    public void onNativeFailedToLoad() {
        try {
            displayFacebookBannerAds(1);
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

    Sensor sensor;// face-down sensor
    /**
     * Set on the first face-down reading and never cleared in this class, so each activity
     * instance runs its face-down action at most once.
     */
    boolean actionTriggered;
    /**
     * Saved face-down choice from "selectedPos": 1 launches the saved package, 2 opens the saved
     * URL, and 0 goes home; other values do nothing.
     */
    public int newPosition;
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            try {
                // values[2] is the z axis in m/s²; lying screen up gives about +9.8, and lying
                // screen down gives about -9.8.
                float zaxis = event.values[2];

                // The whole test passes only for z strictly between -10 and -9. For example, -9.6
                // passes, while 9.8 and -8.5 do not; the first clause is then always true.
                if (!((zaxis > 9) && (zaxis < 10))
                        && (zaxis > -10) && (zaxis < -9)) {

                    if (actionTriggered) {
                        return;
                    }

                    // Set before the action runs, so later readings while the device stays face
                    // down return early.
                    actionTriggered = true;

                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }

                    if (newPosition == 2) {
                        redirectUrl = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                        startActivity(intent);
                    }

                    if (newPosition == 0) {
                        // The home intent needs NEW_TASK so the launcher opens as its own task and
                        // this screen is left behind.
                        Intent startMainFacedown = new Intent(Intent.ACTION_MAIN);
                        startMainFacedown.addCategory(Intent.CATEGORY_HOME);
                        startMainFacedown.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMainFacedown);
                    }

                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    SensorManager sensorManager;
    String redirectUrl;

    @Override
    protected void onResume() {
        // Called on every resume, and also once from onCreate, so a first start queues two delayed
        // native loads.
        displayAds();
        try {
            // sensorManager is set only when face-down mode is on, so this re-registers the
            // listener that onStop removed.
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_forceclose_cover_trial);

        // Only a drag from the left edge starts the swipe-back gesture.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
        setSupportActionBar(toolbar);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        Appodeal.getUserSettings(this).setAge(25).setGender(UserSettings.Gender.MALE);

        //-----------------    Native,   Interstial Initialize-------------------------------------------------------------//
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        try {
            // Counts each creation of this screen. If the stored value is 2, it becomes 3; if it
            // is missing, the default from the string resource is parsed and incremented.
            // showInterstitialWithCounter compares this value with the server counter.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            // commit writes synchronously, so the new count is stored before any interstitial
            // check reads it.
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

        imageView = findViewById(R.id.imageView1);
        final Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.move_right_to_left);


        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
            }
        });

        final Button button = findViewById(R.id.button1);
        // Width is 0 until layout has run, so the threshold is computed in a posted runnable. A
        // 400-pixel button gives (400 × 25) / 100 = 100.
        button.post(new Runnable() {
            public void run() {
                swipeThreshold = (button.getWidth() * 25) / 100;
            }
        });

        // A plain tap still fires this click because onTouch returns false and lets the button
        // handle the touch.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),
                        "Swipe from right to left on button.",
                        Toast.LENGTH_SHORT).show();
            }
        });

        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getX();
                        swipeCompleted = false;

                        // Covers a layout pass that has not run yet (0) or a narrow button. For
                        // example, 160 pixels gives 40, which is raised to 80.
                        if (swipeThreshold < 50)
                            swipeThreshold = 80;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        touchX = (int) event.getX();

                        // touchDownX − touchX is positive only for right-to-left movement. With a
                        // threshold of 100, going from x 300 to x 195 (105 pixels) opens the
                        // dialog.
                        if (!swipeCompleted && touchDownX - touchX >= swipeThreshold) {
                            swipeCompleted = true;
                            showSwipeConfirmDialog();
                            // swipeCompleted stays set for the rest of this gesture. This stops
                            // the dialog from opening again on later moves.
                            touchX = 0;
                            // Zeroing both points keeps later moves in this gesture from producing
                            // a large leftward distance.
                            touchDownX = 0;
                        }

                        break;
                    case MotionEvent.ACTION_UP:

                        touchX = (int) event.getX();

                        // A completed swipe or one long enough at release ends silently; the flag
                        // is reset for the next gesture.
                        if (touchDownX - touchX > swipeThreshold || swipeCompleted) {
                            swipeCompleted = false;
                            break;
                        } else {
                            // Shows the hint only when the button is no longer pressed, so a short
                            // drag is not followed by both this toast and the click toast.
                            if (!v.isPressed()) {
                                Toast.makeText(getApplicationContext(),
                                        "Swipe from right to left on button.",
                                        Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                }
                return false;
            }
        });


        try {
            // Face-down mode stays off unless the preference is true; any failure in setup is
            // caught and leaves the mode off.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // If the device lists no accelerometer, get(0) throws, and the catch skips
                // registration.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }


        parentAdsContainer = findViewById(R.id.parentAdsContainer);
        parentAdsContainer.setVisibility(View.VISIBLE);

        facebookAdsLayout = findViewById(R.id.facebookAdsLayout);
        facebookAdsLayout.setVisibility(View.GONE);


        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);

        // Without a network, the whole ad area is hidden instead of waiting for a load.
        if (NetworkUtil.isNetworkAvailable(this)) {
            try {
                displayAds();
            } catch (Exception e) {
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Runs only when no-ads was not bought and KEY_INTERSTIAL_ALLOW is true. It compares the local
     * launch counter with the server counter.
     */
    private void showInterstitialWithCounter() {
        try {
            boolean isShowAds = !RemoveAds.isStatusInAppPurchaseNoAds(this);
            if (isShowAds) {
                boolean status = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (status) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounterMain = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounterMain);
                    int currentCounterServer = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + currentCounterServer);
                    // Equal counters reset the local counter to 0 and show the ad. For example,
                    // local 3 and server 3 show one ad and start counting again. A local counter
                    // above the server value resets without an ad, and a smaller one leaves
                    // everything as it is.
                    if (currentCounterMain == currentCounterServer) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "DisguiseForceCloseTrialActivity");
                    } else if (currentCounterMain > currentCounterServer) {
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
     * Same purchase and allow checks as showInterstitialWithCounter, but it shows the ad without
     * consulting or changing any counter.
     */
    private void showInterstitialIfAllowed() {//interstial from Appodeal without counter
        try {
            boolean isShowAds = !RemoveAds.isStatusInAppPurchaseNoAds(this);
            if (isShowAds) {
                boolean status = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (status) {
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "DisguiseForceCloseTrialActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Adds thirty minutes to the current time and returns epoch milliseconds. For example,
     * 1,000,000 becomes 2,800,000.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 30);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds the confirm dialog opened by a completed swipe; fonts come from the shared Typeface
     * fields in the app's Utils.
     */
    private void showSwipeConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.whitebg_dialog, null);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        tvOk.setTypeface(com.taldera.watch.applock.Utils.tfBold);
        tvCancel.setTypeface(com.taldera.watch.applock.Utils.tfBold);
        TextView tv_dialogText = dialogView.findViewById(R.id.tv_dialogText);
        tv_dialogText.setTypeface(com.taldera.watch.applock.Utils.tf);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK tells whoever started this screen for a result that the user confirmed
                // before it closes.
                setResult(RESULT_OK);
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, so the screen stays open and the user can swipe
                // again.
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed so it gets the same interstitial
        // attempt as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onBackPressed() {

        try {
            // The interstitial attempt comes before super so it is requested while this activity
            // is still running; any failure is ignored so back still works.
            displayInterstialAds();
        } catch (Exception e) {
        }

        super.onBackPressed();
    }


    //-----------------------------------------------------------------Ads Code Start------------------------------------------------------------------------///

    public void displayAds() {

        // A bought no-ads state hides the ad area. Having no network leaves the area as it was and
        // loads nothing.
        boolean isShowAds = !RemoveAds.isStatusInAppPurchaseNoAds(this);
        if (isShowAds) {
            if (NetworkUtil.isNetworkAvailable(this)) {

                String AdPriorityString = AdsUtils.getAdsPriority1SmallBanner(this);
                Log.e("typeAd", "AdPriorityString********************** ------------- " + AdPriorityString);
                // Every branch ends in the delayed native load; "fan" reaches it through
                // displayFacebookBannerAds.
                if (AdPriorityString.equals("fan")) {
                    try {
                        displayFacebookBannerAds(1);
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }

                } else if (AdPriorityString.equals("adClient")) {

                    try {
                        displayNative_APPODEAL_NATIVE_AD();//Native ads Show
                    } catch (Exception e) {

                    }

                } else {

                    try {
                        displayNative_APPODEAL_NATIVE_AD();//Native ads Show

                    } catch (Exception e) {

                    }
                }
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }

    }

    public void displayInterstialAds() {

        // No interstitial is tried when no-ads was bought or KEY_FREMIUM_STATUS is true.
        boolean isShowAds = !RemoveAds.isStatusInAppPurchaseNoAds(this);

        if (isShowAds) {

            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {
                String AdPriorityString = AdsUtils.getAdsPriority1Interstial(this);
                Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);

                // Priorities are tried in order 1, 2, 3, and the first one that is not "disable"
                // is used. If all three are "disable", nothing is shown.
                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableInterstial(AdPriorityString);
                } else {
                    AdPriorityString = AdsUtils.getAdsPriority2Interstial(this);
                    if (!AdPriorityString.equals("disable")) {

                        displayCustomizableInterstial(AdPriorityString);
                    } else {
                        AdPriorityString = AdsUtils.getAdsPriority3Interstial(this);
                        if (!AdPriorityString.equals("disable")) {

                            displayCustomizableInterstial(AdPriorityString);
                        }
                    }
                }
            }
        }


    }

    public void displayCustomizableInterstial(String typeAd) {

        // Without a network nothing happens, not even a counter reset.
        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false));
            // In freemium state, the local counter is reset to 0 instead of showing an ad, so
            // counting restarts if the state later turns off.
            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {

                // "fan" takes the counter path through showFacebookInterstialScreen; any other
                // value, including "adClient", uses showInterstitialWithCounter.
                if (typeAd.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }

                } else if (typeAd.equals("adClient")) {
                    try {
                        showInterstitialWithCounter();
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        showInterstitialWithCounter();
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
     * Same counter rule as showInterstitialWithCounter, but a match hands off to
     * showInterstitialIfAllowed. That method checks the gates again and shows through the same
     * helper.
     */
    public void showFacebookInterstialScreen() {
        try {
            boolean isShowAds = !RemoveAds.isStatusInAppPurchaseNoAds(this);
            if (isShowAds) {
                boolean status = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (status) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounterMain = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounterMain);
                    int currentCounterServer = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + currentCounterServer);
                    if (currentCounterMain == currentCounterServer) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        showInterstitialIfAllowed();
                    } else if (currentCounterMain > currentCounterServer) {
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
     * The type argument is ignored; this only schedules the native load.
     */
    public void displayFacebookBannerAds(int type) {
        displayNative_APPODEAL_NATIVE_AD();//Native ads Show

    }

    /**
     * Waits five seconds on adHandler, then asks the SDK for up to three native ads and shows the
     * first if any came back.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ " );
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    // Both branches do the same work, so the ad fetch runs whatever isLoaded
                    // reports; an empty result leaves the views unchanged.
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        // Callbacks are attached only now, so failure events before the first
                        // delayed load never reach onNativeFailedToLoad.
                        Appodeal.setNativeCallbacks(DisguiseForceCloseTrialActivity.this);
                        if (nativeAds.size() > 0) {
                            populateNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(DisguiseForceCloseTrialActivity.this);
                        if (nativeAds.size() > 0) {
                            populateNativeAd(nativeAds.get(0));
                        }
                    }
                }
            };

            adHandler.postDelayed(runnable, 5000);//5 second delay
        } catch (Exception e) {
        }

    }

    //-----------------------------------------------------------------Ads Code End----------------------------------------------------------------------------///

}
