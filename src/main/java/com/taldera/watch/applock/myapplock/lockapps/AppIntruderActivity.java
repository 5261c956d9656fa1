/*
 * Shows the stored intruder photo records newest first in a list and manages the ads around them.
 * When the "faceDown" preference is on, an accelerometer listener runs one stored action the first
 * time the phone lies face down: go to the home screen, launch a saved package, or open a saved
 * URL. Native ads are fetched after a 5 second delay and bound into an inflated ad view.
 * Interstitials are decided on back or settings navigation by comparing a local open counter,
 * raised in onCreate, against a server counter in shared preferences. In onStop a one-shot timer
 * checks a second later whether to close the app's screens, and the static act field lets other
 * code reach the live instance.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.content.Context;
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
import android.view.Menu;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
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
import com.taldera.watch.applock.custom.adapters.IntruderAdapter;
import com.taldera.watch.applock.custom.adapters.IntruderClass;
import com.taldera.watch.applock.mysqlite.dbdata.DbSelfiPaths;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * App Intruder class used to show all the intruders took the self
 * Intruder photo the apps from app lock, show the details of every photo
 * and user can delete any intruders
 */
public class AppIntruderActivity extends SwipeBackActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private IntruderAdapter intruderAdapter;
    /**
     * Loaded from DbSelfiPaths and reversed, so the last row returned by getAllPath sits at
     * position 0; removeSelfie and checkListSize read and change this list.
     */
    private ArrayList<IntruderClass> intruderList;
    /**
     * True only for the first creation after the "isNew" preference was set, because onCreate
     * clears that preference at once; it is passed to the adapter and decides whether the header
     * is removed when the list empties.
     */
    boolean isNewUser = false;
    LinearLayout emptyLayout;

    SensorManager sensorManager;
    Sensor accelerometer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Action chosen by the "selectedPos" preference: 0 goes to the home screen, 1 launches the
     * stored package, 2 opens the stored URL; any other value makes a face-down reading do
     * nothing.
     */
    public int newPosition;
    /**
     * Set on the first face-down reading and never cleared in this class, so the chosen action
     * fires at most once per activity instance, even after onResume registers the listener again.
     */
    boolean actionTriggered;
    String urlName;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Replaced wholesale by Appodeal.getNativeAds(3) in the delayed run; showNativeAd hands only
     * its first element to the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity and its delayed runs execute there; destroyAdsClient clears its queue.
     */
    private final Handler nativeAdHandler = new Handler();
    public static String encodedToken = "mvmamumlmtm";

    /**
     * Set to the latest created or resumed instance and cleared when that instance is destroyed.
     */
    public static AppIntruderActivity act;


    /**
     * Set to true just before the settings screen is opened and back to false in every onResume.
     */
    public boolean isStartingActivity;

    /**
     * Hidden when there is no network at creation or when the no-ads purchase is active, which
     * hides every ad view inside it.
     */
    RelativeLayout parentAdsContainer;
    RelativeLayout facebookAdsLayout;
    public RelativeLayout appodealNativeAdsContainer;

    /**
     * Placement passed to registerView when the native ad view is bound.
     */
    public String mPlacementName = "default";

    private SensorEventListener faceDownListener = new SensorEventListener() {

        @Override

        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the z-axis acceleration in m/s²; a phone resting face down reads
                // about -9.8, so the open range (-10, -9) accepts only a still, flat, face-down
                // phone.
                float z = event.values[2];
                // The phone lies face down
                if (z > -10 && z < -9) {
                    // Guards against repeated sensor events, which arrive continuously while the
                    // phone stays face down.
                    if (actionTriggered)
                        return;
                    actionTriggered = true;
                    if (newPosition == 1) {
                        // The stored package may be null if none was saved; it is passed on
                        // unchanged to launchApp.
                        String packageName = prefs.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);

                    }
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        // A failed start, such as no activity handling the URL, throws and is
                        // swallowed by the empty catch below.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urlName));
                        startActivity(intent);
                    }
                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK lets the home screen start as its own task rather than on top
                        // of this activity's task.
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
     * Binds one loaded native ad into a freshly inflated include_native_ads view and builds a
     * NativeListAdapter over the list container. Any exception falls back to
     * displayFacebookBannerAds(2), which queues another native load 5 seconds later, so repeated
     * failures keep retrying while the activity lives.
     */
    private void showNativeAd(NativeAd nativeAd) {
        try {
            boolean adAdded = false;
            // The alternate ad layout is hidden and the native container shown before binding, so
            // only one ad area is visible.
            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);

            LinearLayout nativeAdsListView = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Clears earlier contents so each load, from onCreate and again from onResume, starts
            // from an empty container.
            nativeAdsListView.removeAllViews();
            // The parent is passed only to supply layout parameters; attachToRoot is false, so
            // inflation alone does not add the view to the container.
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.include_native_ads, nativeAdsListView, false);

            // gets the primary texts
            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);
            TextView descView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descView);

            // gets the rating bar
            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 counts as no rating; INVISIBLE rather than GONE keeps the bar's space
            // so the layout does not shift.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                // A 0.1 step lets a rating such as 4.3 show as a partial star instead of being
                // snapped to a coarser step.
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            // Gets the button
            Button button = (Button) nativeAdView.findViewById(R.id.b_cta);
            button.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(button);

            NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);

            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // Check if a provider view already has a parent and remove it from the parent.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) providerView.getParent()).removeView(providerView);
                }
                // The earlier removal matters here, because addView throws if the view still
                // belongs to another parent.
                FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(providerView);


            // Gets age restriction metadata and set it
            TextView ageRestrictionsView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // A null restriction hides the label completely so no empty text takes up space.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionsView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsView.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

            // Adds native media content to view.
            nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));

            // Registration ties the ad object to the bound views so the SDK can track impressions
            // and clicks for this placement.
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);


            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

            // The trailing argument 1 is passed as the code has it.
            NativeListAdapter nativeListAdapter = new NativeListAdapter(AppIntruderActivity.this, nativeAdsListView, 1);
            // Only the first loaded ad goes into the list
            for (NativeAd ad : nativeAds) {
                if (!adAdded) {
                    adAdded = true;
                    nativeListAdapter.addNativeAd(ad);
                }
            }
            // The adapter is kept as the container's tag so it stays reachable from the view.
            nativeAdsListView.setTag(nativeListAdapter);
            nativeListAdapter.rebuild();

        }catch (Exception e){
            displayFacebookBannerAds(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below and before the swipe-back layout is
        // configured.
        setContentView(R.layout.applock_intruder);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Published early so other screens can reach and finish this one as soon as it exists.
        act=this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        try {
            // Each creation of this screen raises the local interstitial counter by one, starting
            // from the interstial_count_default resource when nothing is stored; if that resource
            // does not parse as an int, the catch skips the increment entirely.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;

            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        }catch (Exception e){

        }

        // Read once and cleared with commit so the new-user header appears only on this first
        // visit.
        if (prefs.getBoolean("isNew", false)) {
            isNewUser = true;
            prefsEditor.putBoolean("isNew", false);
            prefsEditor.commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyLayout = (LinearLayout) findViewById(R.id.llDemo);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Reversing puts the last row returned by getAllPath at the top of the list.
        intruderList = DbSelfiPaths.getInstance(getApplicationContext()).getAllPath();
        Collections.reverse(intruderList);

        intruderAdapter = new IntruderAdapter(getApplicationContext(), intruderList, isNewUser);
        recyclerView.setAdapter(intruderAdapter);

        // Runs after the adapter is attached, because it may call removeHeader on it when the list
        // is empty.
        checkListSize();
        try {

            if (prefs.getBoolean("faceDown", false)) {

                //get SELECTED position
                newPosition = prefs.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // An empty sensor list throws here; the catch then skips registration without any
                // message.
                accelerometer = sensorManager.getSensorList(
                        Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

            }
        } catch (Exception e1) {

        }

        // User settings are applied before initialize so the SDK has them when it starts.
        Appodeal.getUserSettings(this)
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);
        // Initialized once per ad type, native and interstitial, with the same app key.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);


        parentAdsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
        parentAdsContainer.setVisibility(View.VISIBLE);

        facebookAdsLayout = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
        facebookAdsLayout.setVisibility(View.GONE);

        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);


        try {
            // Without network the whole ad area is hidden; with network displayAds runs here and
            // again in onResume, so the first start queues two delayed native loads.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                parentAdsContainer.setVisibility(View.GONE);
            } else {
                displayAds();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_intruder, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // Drops pending delayed ad loads so none runs against views of a destroyed activity.
            destroyAdsClient();
        } catch (Exception e) {

        }
        // Cleared only if it still points here, so a newer instance that already set act is not
        // lost.
        if (act == this)
            act = null;
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Settings: the interstitial decision runs first, pending native loads are dropped, then
        // IntruderSettingActivity starts.
        if (item.getItemId() == R.id.action_settings) {
            isStartingActivity = true;
            displayInterstialAds();
            destroyAdsClient();
            startActivity(new Intent(getApplicationContext(), IntruderSettingActivity.class));
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses onBackPressed so it gets the same ad handling, then falls
            // through to the superclass call below.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the intruder photo at the given position from the list
     *
     * @param position
     */
    public void removeSelfie(int position) {
        // position must lie inside the list or remove throws; the adapter is then told about that
        // single removal so it animates just that row.
        intruderList.remove(position);
        intruderAdapter.notifyItemRemoved(position);
        checkListSize();
    }

    /**
     * On an empty list the new-user header is removed and the empty-state layout is shown; any
     * non-empty list hides that layout.
     */
    public void checkListSize() {
        if (intruderList.size() < 1) {
            if (isNewUser) {
                intruderAdapter.removeHeader();
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        try {

            // Stops sensor updates while the screen is hidden; onResume registers the listener
            // again.
            if (sensorManager != null)
                sensorManager.unregisterListener(faceDownListener);
        } catch (Exception e1) {
        }
        // The task runs on the Timer's own thread one second after onStop. The first check closes
        // the screens when a call is ringing or the foreground process is another package, with
        // finishAllActivity given false. The second check runs independently when the screen is
        // off and passes true, so both checks can fire in the same run.
        if (telephonyManager != null) {
            // A second later, close the app's screens if a call rings, another app is in front or the screen is off
            final Timer closeTimer = new Timer();
            TimerTask closeTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (Utils.isRinging(telephonyManager) || !Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            try {
                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();
                                if (ListApplicationActivity.act != null)
                                    ListApplicationActivity.act.finish();
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                            } catch (Exception e) {

                            }
                            Utils.finishAllActivity(AppIntruderActivity.this, false);
                        }
                        if (!Utils.isScreenOn(powerManager)) {
                            try {
                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();
                                if (ListApplicationActivity.act != null)
                                    ListApplicationActivity.act.finish();
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                            } catch (Exception e) {

                            }
                            Utils.finishAllActivity(AppIntruderActivity.this, true);
                        }

                    } catch (Exception ew) {
                    }
                    // Cancelling after the single run ends the Timer's background thread so it
                    // does not linger.
                    closeTimer.cancel();
                }


            };


            closeTimer.schedule(closeTask, 1000);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference, which a different instance may have taken while this one
        // was hidden.
        act = this;

        // Queues another delayed native ad load on every resume, including the first one right
        // after onCreate.
        displayAds();
        isStartingActivity = false;
        try {
            // Re-registration only happens when onCreate set sensorManager, that is, when the
            // face-down option was on at creation.
            if (sensorManager != null)
                sensorManager.registerListener(faceDownListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e1) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Picks the small-banner ad source from AdsUtils: "fan" goes through displayFacebookBannerAds,
     * which delegates to the native loader, and "adClient" or any other value calls the native
     * loader directly, so every path ends in the same delayed native load. With the no-ads
     * purchase active the ad area is hidden; with no network nothing is changed.
     */
    public void displayAds() {

        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            if (NetworkUtil.isNetworkAvailable(this)) {

                String AdPriorityString = AdsUtils.getAdsPriority1SmallBanner(this);
                Log.e("typeAd", "AdPriorityString********************** ------------- " + AdPriorityString);
                if (AdPriorityString.equals("fan")) {
                    try {
                        displayFacebookBannerAds(1);
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (AdPriorityString.equals("adClient")) {

                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception e) {
                    }
                } else {
                    //appodeal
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

    @Override
    public void onBackPressed() {

        // Pending native loads are dropped before the interstitial decision and before the
        // activity finishes.
        destroyAdsClient();
        displayInterstialAds();
        super.onBackPressed();
    }

    /**
     * Runs only when ads are not removed and KEY_INTERSTIAL_ALLOW is set. If the local counter
     * equals the server value it is reset to 0 and an interstitial is shown; if it is greater it
     * is reset without showing; if it is smaller nothing changes. With server 4, local 4 shows an
     * ad, local 6 resets silently and local 2 waits. With no server value stored the comparison
     * uses 0, so any positive local count is reset without showing.
     */
    private void showCounterInterstial() {

            try {

                if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                    if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)){
                        Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " +prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)  );
                        int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                        Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                        Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                        if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                            prefsEditor.commit();
                            InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "AppIntruderActivity");
                        } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                            prefsEditor.commit();
                        }
                    }else {
                        Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " +prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)  );

                    }
                }
            } catch (Exception e) {

            }


    }

    /**
     * Applies the same counter rule as showCounterInterstial, but a match calls
     * showInterstitialAd, which rechecks the purchase and allow flags before calling the same
     * InterstialHelper method with the same arguments.
     */
    public void showFacebookInterstialScreen() {

            try {

                if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                    if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)){
                        Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " +prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)  );
                        int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                        Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                        Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                        if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                            prefsEditor.commit();
                            showInterstitialAd();
                        } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                            prefsEditor.commit();
                        }
                    }else {
                        Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " +prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)  );

                    }
                }
            } catch (Exception e) {

            }

    }

    /**
     * No counter logic here: it shows whenever ads are not removed and the allow flag is set, so
     * callers must do the counting themselves.
     */
    private void showInterstitialAd() {

            try {

                if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                    if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)){
                            InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "AppIntruderActivity");
                    }else {
                        Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " +prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)  );

                    }
                }
            } catch (Exception e) {

            }

    }


    public void destroyAdsClient() {
        // A null token removes every pending callback and message, so any queued 5-second native
        // load is dropped.
        nativeAdHandler.removeCallbacksAndMessages(null);
    }

    public void destroyAdsClientBanner() {
    }

    /**
     * Every call simply starts the delayed native ad load.
     */
    public void displayFacebookBannerAds(int value) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Skipped when ads are removed or the freemium flag is set. Otherwise priorities 1, 2 and 3
     * are tried in that order, and the first one not equal to "disable" is used; if all three are
     * "disable", no interstitial is considered.
     */
    public void displayInterstialAds() {

            if (!RemoveAds.isStatusInAppPurchaseNoAds(this) && !(prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false))) {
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
     * Requires network; without it nothing happens, not even a counter reset. With the freemium
     * flag set, the local counter is reset to 0 instead of showing anything. Otherwise "fan" goes
     * to showFacebookInterstialScreen, and "adClient" or any other value goes to
     * showCounterInterstial.
     */
    public void displayCustomizableInterstial(String AdPriorityString) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- " +prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false));
            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {
                if (AdPriorityString.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + AdPriorityString);

                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (AdPriorityString.equals("adClient")) {

                    try {

                        showCounterInterstial();
                    } catch (Exception e) {
                    }
                } else {
                    //appodeal interstial
                    try {
                        showCounterInterstial();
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
     * The 5 second delay gives the SDK time to load before up to 3 native ads are fetched. Both
     * branches do the same thing, so the isLoaded result only affects the log. Each call posts its
     * own delayed run through nativeAdHandler.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");

            nativeAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));

                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        // Whichever branch runs, the list is replaced with up to 3 ads; an empty
                        // result leaves the ad area as it was.
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());

                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());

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
     * Returns the current time plus 30 minutes in epoch milliseconds; called at 10:00 it returns
     * the instant for 10:30, and Calendar carries the change into the hour and day when needed.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 30);

        return calendar.getTimeInMillis();
    }
}
