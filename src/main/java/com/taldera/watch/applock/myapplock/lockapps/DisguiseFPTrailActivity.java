/*
 * Drives a practice screen for a fake fingerprint cover. A simulated sensor image reacts to a
 * tap-then-hold gesture that opens a confirm dialog, and a separate button replays a fade hint on
 * a demo image. When the stored faceDown setting is on, an accelerometer listener runs one stored
 * action (home screen, an app, or a web address) the first time the device lies screen down.
 * onCreate bumps a stored interstitial counter that the ad methods later compare with a server
 * value. onStop schedules a delayed check that can close this and other app screens.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.SettingActivity;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are shared between the listeners set up in onCreate, the sensor listener and the
 * lifecycle methods; only the onStop timer task runs off the main thread.
 */
public class DisguiseFPTrailActivity extends SwipeBackActivity {
    SensorManager sensorManager;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    ImageView fingerDemoView;

    PowerManager powerManager;

    TelephonyManager telephonyManager;
    /**
     * Holds the address read for face-down mode 2, written just before it is opened.
     */
    String url;
    /**
     * Face-down action read from selectedPos: 0 opens the home screen, 1 launches the stored
     * package, 2 opens the stored URL, and any other value does nothing.
     */
    public int newPosition;
    Sensor sensor;
    /**
     * Latch that makes the face-down action run at most once; onSensorChanged sets it and nothing
     * in this class clears it, so turning the device over again does nothing until a new instance
     * is created.
     */
    boolean handlingSensorEvent;
    Animation scanAnimation;
    long lastTouchDownTimeCopy;
    /**
     * True after a first tap was released, so that the next press within 500 ms of that release
     * counts as the second half of the gesture.
     */
    boolean tapPending = false;
    long lastTouchDownTime = 0;
    /**
     * Its default of 0 means the very first press always finds more than 500 ms since a release
     * and starts a fresh gesture.
     */
    long lastTouchUpTime;
    /**
     * Set when the second press of a gesture is held 1000 ms or more; cleared when a new first tap
     * is released.
     */
    boolean longPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.applock_fingprint_cover_trial);
        // track swipes from the left edge
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
        setSupportActionBar(toolbar);
        // The system-bar background flag is what lets setStatusBarColor take effect on API 21 and
        // later; older versions keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
        }
        //interstial counter
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        try {
            // The default counter is parsed from a string resource, so a non-numeric value throws
            // and the empty catch leaves the stored counter unchanged. Otherwise each creation of
            // this screen adds one, e.g. a stored 2 becomes 3.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            // commit writes synchronously, so the new count is already stored when the ad methods
            // read it.
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
        // Relies on setSupportActionBar above having installed the toolbar; the up arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        fingerDemoView = (ImageView) findViewById(R.id.ivFingerDemo);

        // Fade-in from 0 to 1 over 400 ms, then a fade-out that starts at 400 ms and lasts 400 ms,
        // so the set plays one 800 ms pulse.
        final AlphaAnimation alphaAnimationIn = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimationIn.setDuration(400);
        final AlphaAnimation alphaAnimationOut = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationOut.setStartOffset(400);
        alphaAnimationOut.setDuration(400);

        // false lets each child keep its own interpolator instead of sharing one from the set.
        final AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(alphaAnimationIn);
        animationSet.addAnimation(alphaAnimationOut);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the pulse the view animation no longer applies, so the view shows the
                // property alpha of 1 set in the click. This animator holds 1 for 500 ms, then the
                // end action waits 500 ms and fades to 0 over 1000 ms: the hint is gone about 2800
                // ms after the tap.
                fingerDemoView.animate().alpha(1.0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        fingerDemoView.animate().alpha(0.0f).setDuration(1000).setStartDelay(500).start();
                    }
                }).start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility and alpha are reset on each click because the previous run left the
                // view at alpha 0 through the property animator.
                fingerDemoView.setVisibility(View.VISIBLE);
                fingerDemoView.setAlpha(1f);
                fingerDemoView.startAnimation(animationSet);
            }
        });
        //get faceDown mode status
        try {
            // faceDown is read only here, so changing it takes effect on a new creation of this
            // screen. Any exception, such as an empty accelerometer list making get(0) throw,
            // skips the rest of this block silently.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {}
        //fingerprint animation
        ImageView fingerSimulatorView = (ImageView) findViewById(R.id.ivFingerSimulator);
        ImageView scanLineView = (ImageView) findViewById(R.id.iv_scan_line);
        scanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fingerscanning_line);
        scanLineView.startAnimation(scanAnimation);
        fingerSimulatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Recognises a tap followed by a press-and-hold. Example: release at 1000, press
                // again at 1300, still down at 1800, and the confirm dialog opens; a press at 1600
                // instead is 600 ms after the release and starts over as a first tap.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchDownTime = System.currentTimeMillis();
                    lastTouchDownTimeCopy = lastTouchDownTime;
                    // A press more than 500 ms after the last release drops any pending tap, so
                    // this press becomes the first tap of a new gesture.
                    if (lastTouchDownTime - lastTouchUpTime > 500) {
                        tapPending = false;
                    }
                    // Only a second press schedules the check; a first press just records its
                    // time.
                    if (tapPending) {
                        // new Handler() binds to the calling thread's looper, the main thread for
                        // touch callbacks, so the dialog is built on the UI thread.
                        Handler handler = new Handler();
                        // The press time is copied into a final local because lastTouchDownTime
                        // can change before the check runs.
                        final long downTime = lastTouchDownTime;

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // This checks 500 ms after the press whether the finger is still
                                // down, so the dialog opens only if no release followed that press.
                                if (lastTouchUpTime < downTime) {
                                    showConfirmDialog();
                                }
                            }
                        }, 500);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The release time is stored before the branches so the delayed check can
                    // compare it with its press time.
                    lastTouchUpTime = System.currentTimeMillis();
                    if (tapPending) {
                        // A second press held 1000 ms or more ends the gesture with longPressed
                        // set; the dialog check at 500 ms has already run by then.
                        if (System.currentTimeMillis() - lastTouchDownTime >= 1000) {
                            longPressed = true;
                            tapPending = false;
                            return true;
                        }
                        // A shorter second press also ends the gesture, so another attempt needs a
                        // new first tap.
                        tapPending = false;
                    } else {
                        // A release with no tap pending marks this press as the first tap.
                        longPressed = false;
                        tapPending = true;
                    }
                }
                // Returning true consumes every event, so the view keeps receiving the rest of
                // each gesture after ACTION_DOWN.
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as the back button; the call still goes on to the
        // superclass.
        if (id == android.R.id.home) {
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
        try {
            // sensorManager is set only when face-down mode was on in onCreate; this registers the
            // listener again each time the screen resumes, pairing with the unregister in onStop.
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {}
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        // The check runs once on the Timer's own background thread, 1000 ms after the screen
        // stops, not on the UI thread.
        if (telephonyManager != null) {
            final Timer t = new Timer();
            TimerTask scanTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // When a call is ringing or Utils.getInActivityProcess reports a package
                        // other than this app's, this screen, the screens held in static fields
                        // and the rest through finishAllActivity with false are closed.
                        if (Utils.isRinging(telephonyManager)
                                || !Utils
                                .getInActivityProcess(
                                        getApplicationContext())
                                .equals(getPackageName())) {
                            finish();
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
                            Utils.finishAllActivity(
                                    DisguiseFPTrailActivity.this,
                                    false);
                        }
                        // This test is separate from the one above, so both closing paths can run
                        // in one pass; here finishAllActivity gets true.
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

                            Utils.finishAllActivity(
                                    DisguiseFPTrailActivity.this,
                                    true);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling after the work and outside the try ends the Timer thread in every
                    // case, including after an exception.
                    t.cancel();
                }
            };
            t.schedule(scanTask, 1000);
        }
        super.onStop();
    }

    /**
     * Same listener object for the register calls in onCreate and onResume and the unregister in
     * onStop.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {
                // values[2] is acceleration along the axis out of the screen in m/s²; lying face
                // down, gravity reads about -9.8 there.
                float z = sensorEvent.values[2];
                // device lies face down
                if (z > -10 && z < -9) {
                    // The window is strict: -9.5 triggers, while exactly -9.0 or -8.5 from a
                    // tilted device does not. The latch is set before the action, so later
                    // readings are ignored even if the action throws.
                    if (!handlingSensorEvent) {
                        handlingSensorEvent = true;
                        if (newPosition == 1) {
                            // A missing Package_Name yields null, which is passed on as it is.
                            String packageName = prefs.getString("Package_Name", null);
                            com.taldera.watch.applock.Utils.launchApp(DisguiseFPTrailActivity.this.getApplicationContext(), DisguiseFPTrailActivity.this.getPackageManager(), packageName);

                        }
                        if (newPosition == 2) {
                            url = prefs.getString("URL_Name", null);
                            // If URL_Name is missing or the intent cannot start, the catch below
                            // swallows the exception and the latch stays set.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        if (newPosition == 0) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Runs only without the no-ads purchase and with KEY_INTERSTIAL_ALLOW true. The local count is
     * compared with the server target: equal resets it to 0 and shows an ad, greater resets it
     * without an ad, smaller leaves it. With a target of 3, openings counted 1, 2, 3 show the ad
     * at 3.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    // With the server default of 0, a local count of 1 or more takes the greater
                    // branch and resets without an ad.
                    if (currentCounter == (prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "DisguiseFPTrailActivity");
                    } else if (currentCounter > (prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {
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
     * Shows the ad whenever the purchase and allow checks pass, without touching the counter;
     * showFacebookInterstialScreen calls it once its counter matched.
     */
    private void showAllowedInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "DisguiseFPTrailActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * OK closes this screen with RESULT_OK for the caller; Cancel only dismisses, so the gesture
     * can be tried again.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(DisguiseFPTrailActivity.this, R.style.CustomDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent means the root's layout attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.whitebg_dialog, null);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvOk.setTypeface(com.taldera.watch.applock.Utils.tfBold);
        tvCancel.setTypeface(com.taldera.watch.applock.Utils.tfBold);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result is set before finish so it is delivered to the starting activity.
                setResult(RESULT_OK);
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Does nothing offline. With the freemium flag set, the local counter is reset to 0 and no ad
     * is shown; otherwise "fan" goes to showFacebookInterstialScreen and every other value,
     * "adClient" included, to showCounterInterstial.
     */
    public void displayCustomizableInterstial(final String typeAd) {
        boolean isOnline = NetworkUtil.isNetworkAvailable(DisguiseFPTrailActivity.this);
        if (isOnline) {
            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false));
            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {
                if (typeAd.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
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
            } else {
                // The count therefore restarts from 0 if the freemium flag is later cleared.
                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Passes on the first of the three priority values, in order 1, 2, 3, that is not "disable".
     * If all three are "disable", or a no-ads purchase or the freemium flag is set, no ad is
     * tried.
     */
    public void displayInterstialAds() {
        if (!(RemoveAds.isStatusInAppPurchaseNoAds(this) || prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false))) {
            String AdPriorityString = AdsUtils.getAdsPriority1Interstial(this);

            Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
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

    /**
     * Same counter comparison as showCounterInterstial, but on a match it calls
     * showAllowedInterstial, which repeats the purchase and allow checks before showing.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == (prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        showAllowedInterstial();
                    } else if (currentCounter > (prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {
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
}
