/*
 * Shows the unlock settings screen, whose two rows open ClockActivity in change mode or
 * FakePasswordActivity, and runs Appodeal native and interstitial ads around it. Each onCreate
 * raises a local interstitial counter in the default shared preferences. The interstitial methods
 * compare that counter with a server counter stored beside it to decide whether to show an ad, and
 * then reset it. Native ads go through displayBigNativeAds, a fetch posted 5000 ms later on
 * nativeAdHandler, and renderNativeAd. The preferences, their single editor, the nativeAds list
 * and the handler are shared by all of these paths.
 */
package com.taldera.watch.applock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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

/**
 * Registered as the Appodeal native callback in displayBigNativeAds and unregistered in onDestroy,
 * so the NativeCallbacks methods below only fire while that registration stands.
 */
public class UnlockSettingActivity extends SwipeBackActivity implements View.OnClickListener, NativeCallbacks {
    // Declare Variables
    SharedPreferences preferences;
    /**
     * One editor is created in onCreate and reused for every write; each write is followed by
     * commit, which saves synchronously before the next line runs.
     */
    SharedPreferences.Editor preferencesEditor;
    View horizonOneView;
    View horizonThreeView;
    RelativeLayout changePinLayout;
    RelativeLayout fakePinLayout;
    /**
     * Made visible in onCreate before any ad exists, and again in renderNativeAd, so it can be
     * visible with no ad in it.
     */
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Replaced by each delayed fetch; renderNativeAd reads it to feed the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Placement under which renderNativeAd registers the ad view with Appodeal.
     */
    public String mPlacementName = "default";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posted fetches may touch views; onDestroy drops whatever is still queued.
     */
    private final Handler nativeAdHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unlock_setting);
        // Swiping back is only tracked from the left edge of the screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        //set title
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Unlock Settings");
        setSupportActionBar(toolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home and so goes through
        // onBackPressed and its interstitial attempt.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init SharedPrefrences
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        // The ad profile is a fixed age and gender and does not depend on any user input.
        UserSettings settings = Appodeal.getUserSettings(this);
        settings
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);
        // Initialized once per ad type; the native type serves the list ad and the interstitial
        // type serves InterstialHelper.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
        // Counts one more visit per activity creation. If nothing is stored yet, the default comes
        // from a string resource parsed as an int; a parse failure is swallowed and nothing is
        // written.
        try {
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            // The pre-increment stores the raised value, so a stored 2 becomes 3 both in
            // preferences and in the log line below.
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, ++currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
        RelativeLayout adsCustomizationView = (RelativeLayout) findViewById(R.id.adsCustomizationView);

        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        // Only the first fetch checks connectivity; onResume, which follows onCreate, calls
        // displayBigNativeAds without that check, so a first launch can queue two delayed fetches.
        if (NetworkUtil.isNetworkAvailable(this)) {
            displayBigNativeAds();
        }
        // init view
        horizonOneView = findViewById(R.id.horizonOne);
        horizonThreeView = findViewById(R.id.horizonThree);
        changePinLayout = (RelativeLayout) findViewById(R.id.frameChangePin);
        // Both rows share this activity as their listener and onClick tells them apart by view id.
        changePinLayout.setOnClickListener(this);
        fakePinLayout = (RelativeLayout) findViewById(R.id.frameFakePin);
        fakePinLayout.setOnClickListener(this);

    }

    /**
     * Reached only from showFacebookInterstialScreen after its counter gate passes; it checks the
     * no-ads purchase and the allow flag again, and any exception is swallowed.
     */
    private void showInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean isMarkedInterstial = preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (isMarkedInterstial) {
                    InterstialHelper.showInterstial(UnlockSettingActivity.this, "appodeal", "INTERSTIAL", "UnlockSettingActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds one ad's title, description, rating, call to action, icon, provider view, age label
     * and media into a freshly inflated include_native_ads view and registers it. The list
     * container is then rebuilt by NativeListAdapter from nativeAds. Any exception falls back to
     * displayFacebookAds, which queues another fetch 5000 ms later.
     */
    private void renderNativeAd(NativeAd nativeAd) {
        try {
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Emptying the container first keeps repeated renders, for example from onCreate and
            // onResume, from stacking ads.
            nativeAdContainer.removeAllViews();
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdContainer, false);

            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);

            TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionView);

            RatingBar ratingView = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 hides the bar; INVISIBLE rather than GONE keeps its space so the
            // layout does not shift.
            if (nativeAd.getRating() == 0) {
                ratingView.setVisibility(View.INVISIBLE);
            } else {
                ratingView.setVisibility(View.VISIBLE);
                // RatingBar defaults to half-star steps; a step of 0.1 lets a rating such as 4.3
                // show as 4.3 instead of snapping to 4.5.
                ratingView.setStepSize(0.1f);
                ratingView.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingView);

            Button button = (Button) nativeAdView.findViewById(R.id.b_cta);
            button.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(button);

            NativeIconView nativeIconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(nativeIconView);

            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // A view can have only one parent and adding one that is still attached throws
                // IllegalStateException, so a provider view reused from an earlier render is
                // detached first.
                if (providerView.getParent() != null &&
                        providerView.getParent() instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                    viewGroup.removeView(providerView);
                }

                final FrameLayout adProviderFrame = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                adProviderFrame.addView(providerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Called even when the provider view is null, so the ad view is told there is none.
            nativeAdView.setProviderView(providerView);

            TextView ageRestriction = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // With no age restriction the label is GONE, so it takes no space.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestriction.setText(nativeAd.getAgeRestrictions());
                ageRestriction.setVisibility(View.VISIBLE);
            } else {
                ageRestriction.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);
            // Registration ties the ad to this view under mPlacementName; it comes after every
            // child view is set so that all of them are known at that point.
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);
            NativeListAdapter nativeListAdapter = new NativeListAdapter(this, nativeAdContainer, 3);
            boolean firstTime = true;
            // only the first loaded ad is added to the list
            for (NativeAd ad : nativeAds) {
                if (firstTime) {
                    nativeListAdapter.addNativeAd(ad);
                    firstTime = false;
                }
            }
            // The adapter is kept as the container's tag so it stays reachable from the view.
            nativeAdContainer.setTag(nativeListAdapter);
            nativeListAdapter.rebuild();
        } catch (Exception e) {
            // The argument 2 is ignored by displayFacebookAds; the effect is another delayed
            // Appodeal fetch.
            displayFacebookAds(2);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any fetch still waiting in the 5000 ms delay so it cannot render into a destroyed
        // activity; the native callback is cleared so Appodeal stops calling this instance.
        nativeAdHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Goes through onBackPressed so leaving by the up arrow also tries an
                // interstitial, then the menu item still passes to super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every onCreate and on each return to the screen, queuing a fresh native fetch
        // each time, with no network check.
        displayBigNativeAds();
    }

    /**
     * Nothing is stopped here, so a queued native fetch can still run and render while the screen
     * is in the background; only onDestroy removes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The interstitial attempt comes before super.onBackPressed finishes the activity.
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frameChangePin:
                OpenClockActivityUserWantChangePassword();
                break;
            case R.id.frameFakePin:
                // The interstitial attempt runs before the fake password screen is started.
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), FakePasswordActivity.class));
                break;
        }
    }

    /**
     * Tries an interstitial, then opens ClockActivity with CHANGE set to true and marks byChange
     * in preferences. startActivity does not run the new activity here, and commit is synchronous,
     * so the flag is saved before ClockActivity is created on this main thread.
     */
    public void OpenClockActivityUserWantChangePassword() {
        displayInterstialAds();
        Intent regPassword = new Intent(getApplicationContext(), ClockActivity.class);
        regPassword.putExtra("CHANGE", true);
        startActivity(regPassword);
        preferencesEditor.putBoolean("byChange", true);
        preferencesEditor.commit();
    }

    /**
     * Does nothing after the no-ads purchase or when the server flag for the large banner is off.
     * Every priority value, whether fan, adClient or anything else, ends in
     * displayNative_APPODEAL_NATIVE_AD; fan only goes there through displayFacebookAds.
     */
    public void displayBigNativeAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            boolean isNativeAdsEnable = AdsUtils.getAdsStatusFromServerLargeBanner(this);
            if (isNativeAdsEnable) {
                Appodeal.setNativeCallbacks(this);
                String typeAd = AdsUtils.getAdsPriority1LargeBanner(this);
                if (typeAd.equals("fan")) {
                    try {
                        displayFacebookAds(1);
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
                    }
                } else if (typeAd.equals("adClient")) {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception iron) {
                    }
                } else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception iron2) {
                    }
                }
            }
        }
    }

    /**
     * Skipped after the no-ads purchase or in freemium status. Priorities 2, 3 and 4 are tried in
     * turn and the first that is not iron is passed on; when all three are iron no interstitial is
     * attempted.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this) && !preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
            String typeAd = AdsUtils.getAdsPriority2Interstial(this);
            if (!typeAd.equals("iron")) {
                displayCustomizableInterstial(typeAd);
            } else {
                typeAd = AdsUtils.getAdsPriority3Interstial(this);
                if (!typeAd.equals("iron")) {
                    displayCustomizableInterstial(typeAd);
                } else {
                    typeAd = AdsUtils.getAdsPriority4Interstial(this);
                    if (!typeAd.equals("iron")) {
                        displayCustomizableInterstial(typeAd);
                    }
                }
            }
        }
    }

    /**
     * Needs a network connection and checks freemium status again; in freemium status it only
     * resets the local counter to 0. fan goes to showFacebookInterstialScreen and every other
     * value goes to showAppodealInterstial.
     */
    public void displayCustomizableInterstial(String typeAd) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            boolean isFremiumStatus = preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false);
            Log.e("interstial", "But Freemium status catalogs-------------- " + isFremiumStatus);
            if (!isFremiumStatus) {
                if (typeAd.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
                    }
                } else if (typeAd.equals("adClient")) {
                    try {
                        showAppodealInterstial();
                    } catch (Exception iron) {
                    }
                } else {
                    try {
                        showAppodealInterstial();
                    } catch (Exception iron2) {
                    }
                }
            } else {
                preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                preferencesEditor.commit();
            }
        }
    }

    /**
     * Gates the ad on the allow flag and the two counters. If local equals server, local is reset
     * to 0 and the ad is shown; if local is above server, it is reset without an ad; if below,
     * nothing changes. With a server value of 3, a reset followed by three visits raises local to
     * 3, and the next attempt shows the ad.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean isMarkedInterstial = preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);

                if (isMarkedInterstial) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    // A missing server value reads as 0, so any positive local count takes the
                    // reset branch below without showing an ad.
                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        showInterstial();
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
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
     * adType is not read; callers passing 1 or 2 get the same delayed Appodeal fetch.
     */
    public void displayFacebookAds(int adType) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Same allow-flag and counter gate as showFacebookInterstialScreen, but it calls
     * InterstialHelper directly instead of going through showInterstial.
     */
    private void showAppodealInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean isMarkedInterstial = preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (isMarkedInterstial) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        InterstialHelper.showInterstial(UnlockSettingActivity.this, "appodeal", "INTERSTIAL", "UnlockSettingActivity");
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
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

    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            // nativeAdHandler is bound to the main thread's looper, so the fetch runs there 5000 ms
            // later. Every call posts its own delayed fetch, and a later fetch replaces nativeAds.
            nativeAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    // Both branches fetch the same way and differ only in their log line, so a
                    // fetch is tried whether or not the SDK reports a loaded native ad.
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        // Asks for up to 3 ads and replaces the previous list wholesale.
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        // An empty result renders nothing and leaves the container as it was.
                        if (nativeAds.size() > 0) {
                            renderNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        if (nativeAds.size() > 0) {
                            renderNativeAd(nativeAds.get(0));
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
}
