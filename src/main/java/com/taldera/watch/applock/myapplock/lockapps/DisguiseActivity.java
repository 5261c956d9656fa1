/*
 * Lets the user pick a lock-screen disguise (off, a force-close style cover or a fingerprint style
 * cover) and saves the choice as the "isFakeCover" and "isFakeCoverFinger" preferences, showing a
 * tick on the active option. The two cover options open trial screens for result, and only a
 * successful result in onActivityResult saves the cover. When the "faceDown" preference is set, an
 * accelerometer listener registered in onCreate and onResume reacts to the phone being turned
 * screen-down, and onStop unregisters it. Native and interstitial ads are threaded through the
 * lifecycle: onCreate bumps a local interstitial counter, back and cover clicks may show an
 * interstitial, and native ads load on a five second delay. The preferences and editor set up in
 * onCreate are shared by almost every other method, so they must exist before any ad or sensor
 * path runs.
 */
package com.taldera.watch.applock.myapplock.lockapps;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DisguiseActivity extends SwipeBackActivity implements View.OnClickListener, NativeCallbacks {


    /**
     * Read in onStop's delayed check to tell whether the screen has turned off.
     */
    PowerManager powerManager;
    /**
     * Read in onStop's delayed check to tell whether a call is ringing; that check only runs when
     * this is non-null.
     */
    TelephonyManager telephonyManager;
    /**
     * Face-down action loaded from the "selectedPos" preference: 0 goes to the home screen, 1
     * launches the saved package and 2 opens the saved URL; other values do nothing.
     */
    public int newPosition;
    /**
     * Set on the first face-down reading and never cleared in this class, so the face-down action
     * fires at most once per activity instance even though the sensor keeps reporting.
     */
    boolean sensorTriggered;
    String launchUrl;
    FrameLayout coverOffFrame, forceCloseFrame, fingerprintFrame;
    public RelativeLayout appodealNativeAdsContainer;
    ImageView tickOff, tickForceClose, tickFingerprint;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only if it
     * still points at this instance.
     */
    public static DisguiseActivity act;
    /**
     * Gravity shows up on the z axis as about +9.8 when the phone lies screen up and about -9.8
     * when it lies screen down, which is what the check below relies on.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // phone lying face down
                if (!(z > 9 && z < 10) && z > -10 && z < -9) {

                    if (sensorTriggered)
                        return;
                    sensorTriggered = true;
                    if (DisguiseActivity.this.newPosition == 1) {
                        // A null package name is passed through as is if the preference was never
                        // saved.
                        String packageName = prefs.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (DisguiseActivity.this.newPosition == 2) {
                        launchUrl = prefs.getString("URL_Name", null);
                        // Uri.parse throws on a null URL; the outer catch swallows that, so
                        // nothing opens but sensorTriggered stays true.
                        Intent targetUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
                        startActivity(targetUrl);
                    }
                    if (DisguiseActivity.this.newPosition == 0) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is set because the home intent starts another task rather than
                        // stacking on this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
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
     * Stays null unless the face-down feature was on at creation; onResume and onStop test it to
     * decide whether to touch the listener.
     */
    SensorManager sensorManager;
    Sensor sensor;
    SharedPreferences prefs;
    /**
     * Single editor shared by every method that writes preferences; each write path calls commit
     * so changes persist synchronously.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Filled by the delayed native-ad runnable with up to three ads; only the first is ever
     * rendered.
     */
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();
    public String mPlacementName = "default";
    /**
     * Runs on the main thread's looper, so the delayed native-ad runnable touches views on the UI
     * thread; onDestroy clears it.
     */
    private final Handler adHandler = new Handler();


    /**
     * Binds one native ad into the include_native_ads layout, registers it for the placement, then
     * hands the list container to a NativeListAdapter; any exception just leaves the container as
     * it was.
     */
    private void showNativeAd(NativeAd nativeAd) {


        try {
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);

            final LinearLayout listView = (LinearLayout) findViewById(R.id.nativeAdsListView);

            // Cleared first so repeated loads (from onCreate, onResume and failure retries) do not
            // stack views.
            listView.removeAllViews();
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, listView, false);

            TextView title = (TextView) nativeAdView.findViewById(R.id.tv_title);
            title.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(title);

            TextView description = (TextView) nativeAdView.findViewById(R.id.tv_description);
            description.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(description);

            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A zero rating means the ad has none, so the bar is made INVISIBLE rather than GONE,
            // which keeps the layout's space.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStepSize(0.1F);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            Button callToAction = (Button) nativeAdView.findViewById(R.id.b_cta);
            callToAction.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(callToAction);

            NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);

            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // A View can have only one parent, so the provider view is detached from any
                // earlier container before being added here, otherwise addView would throw.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                    viewGroup.removeView(providerView);
                }
                FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Set even when providerView is null, so the ad view is told explicitly that there is
            // no provider view.
            nativeAdView.setProviderView(providerView);

            TextView age_restriction = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            if (nativeAd.getAgeRestrictions() != null) {
                age_restriction.setText(nativeAd.getAgeRestrictions());
                age_restriction.setVisibility(View.VISIBLE);
            } else {
                age_restriction.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);

            // Registration ties the populated views to the ad under mPlacementName for the ad
            // library's impression and click handling.
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

            NativeListAdapter nativeListAdapter = new NativeListAdapter(this, listView, 3);
            boolean adAdded = false;
            // The adAdded flag stops after the first element, so at most one ad from nativeAds is
            // given to the adapter.
            for (NativeAd ad : nativeAds) {
                if (!adAdded) {
                    nativeListAdapter.addNativeAd(ad);
                    adAdded = true;
                }
            }

            // The adapter is kept as the container's tag so it stays reachable from the view after
            // this method returns.
            listView.setTag(nativeListAdapter);
            nativeListAdapter.rebuild();


        } catch (Exception ex) {

        }
    }

    /**
     * Counter-gated interstitial: onCreate increments the local counter each time this screen is
     * created, and an ad is shown only when it reaches the server value. Example with server value
     * 3: local goes 2 to 3 on creation, the next call here finds 3 == 3, resets to 0 and shows the
     * ad; a local value of 4 (server lowered) resets to 0 with no ad; a local value below 3 leaves
     * everything unchanged.
     */
    private void showCounterInterstial() {
        try {

            // Buyers of the no-ads purchase skip all counting, so their counter is neither reset
            // nor used.
            if (RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                return;
            }

            // The allow flag defaults to false, so no interstitial appears until that preference
            // has been written as true.
            boolean interstitialAllowed = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
            if (interstitialAllowed) {
                Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                // The default counter comes from a string resource parsed as an int; a non-numeric
                // value throws and the catch below skips the whole method.
                int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    // The reset is committed before the ad is requested, so the counter restarts
                    // even if showing the ad fails.
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    prefsEditor.commit();
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "DisguiseActivity");
                } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    prefsEditor.commit();
                }


            } else {
                Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Shows an interstitial with no counter check; used as the last step of
     * showFacebookInterstialScreen after that method has already matched and reset the counter.
     */
    private void showInterstialIfAllowed() {
        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                return;
            }

            boolean interstitialAllowed = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
            if (interstitialAllowed) {

                InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "DisguiseActivity");


            } else {
                Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Chooses how to fill the large native slot from the server settings; every priority value,
     * including "fan" through displayFacebookAds, ends in the same delayed native load.
     */
    public void displayBigNativeAds() {


        if (RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            return;
        }

        // A server-side off switch for the large banner returns before any ad request is queued.
        boolean isAdsAllowed = AdsUtils.getAdsStatusFromServerLargeBanner(this);
        if (!isAdsAllowed) {
            return;
        }

        String AdPriorityString = AdsUtils.getAdsPriority1LargeBanner(this);

        // AdsUtils must return a non-null string here; a null would throw outside any try block.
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


    /**
     * Routes an interstitial request for one priority value: it needs network, stops when the
     * freemium flag is set, and otherwise picks the counter path for that value.
     */
    public void displayCustomizableInterstial(String AdPriorityString) {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false));
        // Freemium users also get their local counter reset to 0, so counting restarts from zero
        // if the flag is later cleared.
        if (prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
            prefsEditor.commit();
            return;
        }

        // "fan" goes through showFacebookInterstialScreen; "adClient" and any other value go
        // through showCounterInterstial, and both apply the same counter rule.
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

            try {
                showCounterInterstial();
            } catch (Exception e) {

            }
        }
    }


    /**
     * The priority argument is not read; the call always falls through to the delayed native load.
     */
    public void displayFacebookAds(int priority) {

        try {

            displayNative_APPODEAL_NATIVE_AD();


        } catch (Exception ex) {

        }
    }

    /**
     * Tries interstitial priorities 1, 2 and 3 in order and uses the first one that is not
     * "disable"; if all three are "disable" nothing is shown. For example priorities "disable",
     * "fan", "adClient" lead to one call with "fan".
     */
    public void displayInterstialAds() {
        if (RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            return;
        }

        if (prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {
            return;
        }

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


    /**
     * Queues a native-ad fetch five seconds out rather than loading now; each call adds its own
     * runnable, and onDestroy removes all pending ones so none run against a destroyed activity.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {

        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            adHandler.postDelayed(new Runnable() {
                public void run() {

                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    // Both branches fetch up to three ads and install this activity as the
                    // callback receiver; the fetched list can be empty, in which case nothing is
                    // shown.
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        // Registering here routes load failures to onNativeFailedToLoad, which
                        // queues another delayed attempt.
                        Appodeal.setNativeCallbacks(DisguiseActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }


                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(DisguiseActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    }

                }
            }, 5000);

        } catch (Exception ex) {

        }
    }


    /**
     * Request codes 131 and 141 come from onClick: 131 is the force-close trial and 141 the
     * fingerprint trial. Only RESULT_OK saves the cover; a cancelled trial shows a hint and leaves
     * the stored cover and ticks unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 131 ||
                requestCode == 141) && resultCode == RESULT_OK) {

            Toast.makeText(getApplicationContext(), "Fake Cover has been set", Toast.LENGTH_SHORT).show();
            // isFakeCover turns the cover on, and isFakeCoverFinger picks which kind; onCreate
            // reads the same pair to restore the ticks.
            prefsEditor.putBoolean("isFakeCover", true);
            prefsEditor.commit();

            tickOff.setVisibility(View.GONE);

            if (requestCode == 131) {
                tickForceClose.setVisibility(View.VISIBLE);
                tickFingerprint.setVisibility(View.GONE);
                prefsEditor.putBoolean("isFakeCoverFinger", false);
            } else {
                tickFingerprint.setVisibility(View.VISIBLE);
                tickForceClose.setVisibility(View.GONE);
                prefsEditor.putBoolean("isFakeCoverFinger", true);
            }
            // A second commit is needed because isFakeCoverFinger is written after the first
            // commit.
            prefsEditor.commit();


        } else if ((requestCode == 131 ||
                requestCode == 141) && resultCode != RESULT_OK) {
            Toast.makeText(getApplicationContext(), "Please complete action to apply cover.", Toast.LENGTH_SHORT).show();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // The interstitial request runs before super so the ad check happens while the activity is
        // still active.
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The off option clears isFakeCover but leaves isFakeCoverFinger as it was; onCreate
            // ignores that second flag while the cover is off.
            case R.id.flIcon0: {
                tickOff.setVisibility(View.VISIBLE);
                tickForceClose.setVisibility(View.GONE);
                tickFingerprint.setVisibility(View.GONE);

                prefsEditor.putBoolean("isFakeCover", false);
                prefsEditor.commit();


                Toast.makeText(getApplicationContext(), "Fake Cover Disabled", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.flIcon1:
                displayInterstialAds();
                // An interstitial request goes out before the trial opens, so the counter check
                // also runs on each cover attempt.
                startActivityForResult(new Intent(getApplicationContext(), DisguiseForceCloseTrialActivity.class), 131);
                break;
            case R.id.flIcon2:
                displayInterstialAds();
                startActivityForResult(new Intent(getApplicationContext(), DisguiseFPTrailActivity.class), 141);
                break;

        }

    }

    /**
     * Setup order matters: preferences and the editor must exist before the counter, ad and sensor
     * code below, and the tick views must be found before their visibility is restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.applock_forceclose_cover);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // swipe back from the left edge
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Published early so other screens can reach this instance while it is alive.
        act = this;

        ActionBar ac = getSupportActionBar();
        // The up button is enabled here and handled in onOptionsItemSelected by routing it to
        // onBackPressed.
        ac.setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        // Fixed age and gender are passed to the ad library as user settings before it is
        // initialized.
        UserSettings settings = Appodeal.getUserSettings(this);
        settings
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);

        // Native and interstitial ad types are initialized separately, one call each, with the
        // same app key.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        try {
            // Each creation of this screen adds one to the local interstitial counter that the
            // counter paths compare with the server value; a non-numeric default string throws and
            // the catch skips the increment.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception ex) {

        }

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);


        RelativeLayout adsCustomizationView = (RelativeLayout) findViewById(R.id.adsCustomizationView);
        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);

        // Without network the first native load is skipped here, but onResume still queues one.
        if (NetworkUtil.isNetworkAvailable(this)) {
            displayBigNativeAds();
        }


        coverOffFrame = (FrameLayout) findViewById(R.id.flIcon0);
        forceCloseFrame = (FrameLayout) findViewById(R.id.flIcon1);
        fingerprintFrame = (FrameLayout) findViewById(R.id.flIcon2);


        coverOffFrame.setOnClickListener(this);
        fingerprintFrame.setOnClickListener(this);
        forceCloseFrame.setOnClickListener(this);

        tickOff = (ImageView) findViewById(R.id.ivTick0);

        tickForceClose = (ImageView) findViewById(R.id.ivTick1);
        tickFingerprint = (ImageView) findViewById(R.id.ivTick2);

        // Ticks are restored from the saved pair: with the cover on, isFakeCoverFinger false shows
        // the force-close tick and true shows the fingerprint tick; with the cover off the
        // layout's default tick visibility is kept.
        if (prefs.getBoolean("isFakeCover", false)) {
            tickOff.setVisibility(View.GONE);
            if (!prefs.getBoolean("isFakeCoverFinger", false)) {
                tickForceClose.setVisibility(View.VISIBLE);
                tickFingerprint.setVisibility(View.GONE);
            } else {
                tickFingerprint.setVisibility(View.VISIBLE);
                tickForceClose.setVisibility(View.GONE);
            }

        }


        try {
            // The listener is only set up when face-down is enabled, which leaves sensorManager
            // null otherwise and makes onResume and onStop skip the sensor.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // get(0) throws when the device reports no accelerometer; the catch then leaves
                // the listener unregistered.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {

        }

        TextView textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setTypeface(com.taldera.watch.applock.Utils.tf);

        TextView textView4 = (TextView) findViewById(R.id.textView4);
        textView4.setTypeface(com.taldera.watch.applock.Utils.tf);

        TextView textView6 = (TextView) findViewById(R.id.textView6);
        textView6.setTypeface(com.taldera.watch.applock.Utils.tf);

    }

    @Override
    protected void onDestroy() {
        // Drops pending native-ad runnables so none touch the views after destruction.
        adHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
        // Clears the static handle only if it still points here, so a newer instance that already
        // replaced it keeps its reference.
        if (act == this) {
            act = null;
        }
        super.onDestroy();

    }

    /**
     * A failed native load schedules a fresh delayed load through displayFacebookAds, so failures
     * keep retrying every five seconds while the activity lives.
     */
    @Override
    public void onNativeFailedToLoad() {

        try {
            displayFacebookAds(1);
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed so it gets the same interstitial check
        // as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {


        super.onPause();
    }

    /**
     * The large native slot is requested on every resume, and the sensor listener is registered
     * again because onStop removes it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        displayBigNativeAds();


        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Stops face-down detection while hidden, then checks one second later whether the app should
     * close its screens.
     */
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);

            }
        } catch (Exception ex) {

        }


        if (telephonyManager != null) {
            // Each onStop creates its own Timer whose task cancels the timer when done, so the
            // timer's background thread ends after this single run.
            final Timer timer = new Timer();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    try {


                        // A ringing call, or a foreground process other than this app's package,
                        // counts as leaving the app; the other screens are finished and
                        // finishAllActivity is called with false.
                        if (Utils.isRinging(telephonyManager) ||
                                !Utils.getInActivityProcess(getApplicationContext()).equals(
                                        getPackageName())) {

                            try {


                                // The static handles of other screens are checked for null because
                                // those screens may not be open.
                                if (ListApplicationActivity.act != null)
                                    ListApplicationActivity.act.finish();

                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();

                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();


                            } catch (Exception ex) {

                            }
                            Utils.finishAllActivity(DisguiseActivity.this, false);
                        }


                        // This check is separate from the one above, so a screen-off state also
                        // calls finishAllActivity, this time with true, and both calls can happen
                        // in one run.
                        if (!Utils.isScreenOn(powerManager)) {
                            try {


                                if (ListApplicationActivity.act != null)
                                    ListApplicationActivity.act.finish();

                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();

                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();


                            } catch (Exception ex) {

                            }
                            Utils.finishAllActivity(DisguiseActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelled in all cases, including after an exception, because the catch
                    // above lets control reach this line.
                    timer.cancel();
                }
            };

            timer.schedule(doAsynchronousTask, 1000);
        }
        super.onStop();
    }

    /**
     * Same counter rule as showCounterInterstial, but a match hands off to
     * showInterstialIfAllowed, which checks the no-ads purchase and the allow flag a second time
     * before showing.
     */
    public void showFacebookInterstialScreen() {

        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                return;
            }

            // With the allow flag false the counter is left untouched, so it keeps growing from
            // onCreate until ads are allowed.
            boolean interstitialAllowed = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
            if (interstitialAllowed) {
                Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                // Example with server value 5: local 5 resets to 0 and shows an ad, local 7 resets
                // to 0 without an ad, local 3 is left alone.
                if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    prefsEditor.commit();
                    showInterstialIfAllowed();

                } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    prefsEditor.commit();
                }


            } else {
                Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
            }

        } catch (Exception ex) {

        }
    }

    /**
     * The remaining native callbacks are required by NativeCallbacks and do nothing; only
     * onNativeFailedToLoad reacts.
     */
    @Override
    public void onNativeLoaded() {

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
}
