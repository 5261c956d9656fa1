/*
 * Asks whether to lock the app named by the "packName" extra, using its label in the question.
 * Lock stores the package in the apps database with state 1, and Cancel just closes. When isAccess
 * is true the package also goes straight into MyAccessibilityService.locked_list; otherwise
 * ACTION_UPDATE is broadcast. Each creation raises a local interstitial counter, which the
 * interstitial methods compare with a server counter to decide whether to show an ad. An Appodeal
 * native ad is fetched 5 seconds after creation and shown in the dialog. onDestroy cancels that
 * pending fetch and clears the native callbacks.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NewAppDialogActivity extends AppCompatActivity implements NativeCallbacks {
    /**
     * Taken once in onCreate and reused by every counter update; each change is committed
     * synchronously.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;


    /**
     * Replaced by the delayed runnable with up to 3 ads from Appodeal; showNativeAd puts only the
     * first of them into the adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();

    RelativeLayout adsParentContainer;
    /**
     * Placement name passed to registerView when the native ad view is bound.
     */
    public String mPlacementName = "default";
    public RelativeLayout appodealNativeAdsContainer;
    RelativeLayout facebookAdsLayout;
    /**
     * Carries the delayed native-ad runnable; onDestroy removes its messages so the fetch does not
     * run on a destroyed activity.
     */
    private final Handler nativeAdHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("NewAppDialogActivity", "NewAppDialogActivity 1------------");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_app_installed_dialog_layout);
        String fontPath = "Roboto-Bold.ttf";//Bold font
        Typeface tf = Typeface.createFromAsset(getAssets(),  fontPath);

        Log.e("NewAppDialogActivity", "NewAppDialogActivity------------");

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        try {
            // The stored counter goes up by one per dialog, or the parsed resource default does
            // when nothing is stored: a stored 2 becomes 3. If the default cannot be parsed as an
            // int, the exception is swallowed and nothing is written.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);

        }catch (Exception er){
        }

        // Fixed age and gender values are put into Appodeal's user settings before either ad type
        // is initialized.
        Appodeal.getUserSettings(this)
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);

        // Native and interstitial types are initialized by separate calls with the same app key.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        final String packName = intent.getStringExtra("packName");
        Log.e("NewAppDialogActivity", "packName77 ------------" + packName);
        PackageManager packManager = getApplicationContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, which leaves appInfo
            // null so the label falls back to "(unknown)".
            appInfo = packManager.getApplicationInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }

        final String applicationName = (String) (appInfo != null ? packManager.getApplicationLabel(appInfo) : "(unknown)");

        TextView desc = (TextView) findViewById(R.id.desc);

        // The label is quoted after the question text, e.g. "<question> 'Maps' ?".
        String setDesc = getResources().getString(R.string.lock_new_app_desc) + " '" + applicationName + "' ?";
        desc.setText(setDesc);
        Log.e("NewAppDialogActivity", "applicationName------------| " + applicationName);

        // A missing view or an error in displayAds is only logged, and the two buttons below are
        // wired either way.
        try {
            adsParentContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
            facebookAdsLayout = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
            facebookAdsLayout.setVisibility(View.GONE);

            appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("NewAppDialogActivity", "dialog testing displayAds----------------------");
            displayAds();
        } catch (Exception firstEx) {
            Log.e("NewAppDialogActivity", "dialog testing first exceptions--------------- " + firstEx.getMessage());

        }
        // Cancel closes the dialog without storing anything.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();

            }
        });

        findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The package is stored with state 1 before the running service is told about it.
                DbAppsHelper.getInstance(NewAppDialogActivity.this.getApplicationContext()).insertApp(packName, 1);
                // With the accessibility service running, the package is added to its shared
                // static list, so the next window event locks it without a database reload.
                if (PreferenceManager.getDefaultSharedPreferences(NewAppDialogActivity.this.getApplicationContext()).getBoolean("isAccess", false)) {
                    if (MyAccessibilityService.locked_list != null) {
                        MyAccessibilityService.locked_list.add(packName);
                    }
                } else {
                    Intent intent = new Intent(Utils.ACTION_UPDATE);
                    NewAppDialogActivity.this.sendBroadcast(intent);
                }
                finish();
            }
        });

    }





    /**
     * Builds one ad view from include_native_ads and binds its title, description, rating, call to
     * action, icon, provider view, age label and media view. It registers the view under
     * mPlacementName, then hands the first ad of nativeAds to a NativeListAdapter on the same
     * container. Any exception stops the binding silently.
     */
    private void showNativeAd(NativeAd nativeAd) {
        try {
            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout nativeAdsListView = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Clears earlier content so a second call, such as one after a retried load, does not
            // stack ads.
            nativeAdsListView.removeAllViews();
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);
            TextView titleLabel = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleLabel.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleLabel);

            TextView descriptionLabel = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionLabel.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionLabel);
            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 hides the bar with INVISIBLE, which keeps its space in the layout;
            // other ratings are shown in steps of 0.1.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);
            Button cta = (Button) nativeAdView.findViewById(R.id.b_cta);
            cta.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(cta);
            nativeAdView.setNativeIconView((NativeIconView) nativeAdView.findViewById(R.id.icon));

            View provider = nativeAd.getProviderView(this);
            if (provider != null) {
                // A view can have only one parent, so the provider view is detached from any
                // earlier container; adding it while still attached would throw.
                if (provider.getParent() != null && provider.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) provider.getParent();
                    viewGroup.removeView(provider);
                }
                FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);

                providerViewContainer.addView(provider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(provider);

            TextView ageRestrictionsLabel = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // The age label shows only when the ad supplies one, and otherwise takes no space.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionsLabel.setText(nativeAd.getAgeRestrictions());
                ageRestrictionsLabel.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsLabel.setVisibility(View.GONE);
            }
            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);
            NativeListAdapter nativeListViewAdapter = new NativeListAdapter(NewAppDialogActivity.this, nativeAdsListView, 1);
            boolean nativeAdAppended = false;
            // Only the first element is added, even when 3 ads are held.
            for (NativeAd nativeAdx : nativeAds) {
                if (!nativeAdAppended) {
                    nativeListViewAdapter.addNativeAd(nativeAdx);
                    nativeAdAppended = true;
                }
            }
            nativeAdsListView.setTag(nativeListViewAdapter);
            nativeListViewAdapter.rebuild();

        } catch (Exception exception) {

        }
    }
    /**
     * Acts only when ads were not removed by purchase and KEY_INTERSTIAL_ALLOW is true. It then
     * compares the local counter with the server one, which defaults to 0. With a server value of
     * 3: local 3 resets to 0 and shows the ad; local 5 resets to 0 without an ad; local 2 is left
     * alone so later dialogs keep counting up.
     */
    private void showInterstialWithCounter() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(NewAppDialogActivity.this)) {

                if ((prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false))) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {

                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(NewAppDialogActivity.this, "appodeal", "INTERSTIAL", "NewAppDialogActivity");

                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                }
            }
        } catch (Exception interException) {
        }
    }

    /**
     * Skips the counter check; only the purchase state and the allow flag decide.
     */
    private void showInterstialDirect() {
        try {


            if (!RemoveAds.isStatusInAppPurchaseNoAds(NewAppDialogActivity.this)) {
                if ((prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false))) {
                    InterstialHelper.showInterstial(NewAppDialogActivity.this, "appodeal", "INTERSTIAL", "NewAppDialogActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception interEx) {
        }
    }


    /**
     * Hides the ad area when ads were removed by purchase, and does nothing without a network
     * connection. Every priority branch ends in displayNative_APPODEAL_NATIVE_AD, because
     * displayFacebookBannerAds delegates to it.
     */
    public void displayAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(NewAppDialogActivity.this)) {
            // Check Network Availability
            if (NetworkUtil.isNetworkAvailable(this)) {
                String AdPriorityString = AdsUtils.getAdsPriority1SmallBanner(this);
                Log.e("typeAd", "AdPriorityString********************** ------------- " + AdPriorityString);

                // 1) Facebook Priority
                if (AdPriorityString.equals("fan")) {
                    try {
                        displayFacebookBannerAds(1);
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());

                    }
                }
                if (AdPriorityString.equals("fan")) {
                    try {
                        displayFacebookBannerAds(1);
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
                    }
                } else if (AdPriorityString.equals("adClient")) {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception adClientException) {
                    }
                } else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD();
                    } catch (Exception defualtException) {
                    }
                }
            }
        } else {
            adsParentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network nothing happens, not even a reset. With KEY_FREMIUM_STATUS true no
     * interstitial is tried and the local counter is reset to 0. Otherwise "fan" goes through
     * showFacebookInterstialScreen, and any other value through showInterstialWithCounter.
     */
    public void displayCustomizableInterstial(String AdPriorityString) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false));
            if ((!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false))) {
                if (AdPriorityString.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + AdPriorityString);
                    try {
                        //Method to show Facebook Interstial.
                        showFacebookInterstialScreen();
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
                    }
                } else if (AdPriorityString.equals("adClient")) {
                    try {
                        //Method to show ADCLIENT Interstial.
                        showInterstialWithCounter();
                    } catch (Exception adClientException) {
                    }
                } else {
                    try {
                        showInterstialWithCounter();
                    } catch (Exception defualtException) {
                    }
                }
            } else {
                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();
            }
        }
    }


    /**
     * The argument is ignored, and the Appodeal native path is used.
     */
    public void displayFacebookBannerAds(int i) {

        displayNative_APPODEAL_NATIVE_AD();


    }
    /**
     * Tries the three interstitial priorities in order and uses the first that is not "disable".
     * For example, priority 1 "disable" and priority 2 "adClient" lead to
     * displayCustomizableInterstial("adClient"). When all three are "disable", ads were removed,
     * or freemium status is set, nothing is shown.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(NewAppDialogActivity.this)) {
            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {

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
    }



    public void displayNative_APPODEAL_NATIVE_AD() {
        try {

            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            // The fetch runs 5000 ms after this call. Whether or not Appodeal reports native ads
            // as loaded, the runnable asks for up to 3 ads and shows the first one if any came
            // back.
            int delayTime = 5000;
            nativeAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                     Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                     Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {


                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());

                        // Registering this activity lets onNativeFailedToLoad start another
                        // delayed attempt.
                        Appodeal.setNativeCallbacks(NewAppDialogActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }

                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(NewAppDialogActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }

                    }
                }
            }, delayTime);

        } catch (Exception e) {
        }
    }

    /**
     * Uses the same counter rule as showInterstialWithCounter. On a match the counter resets
     * first, and showInterstialDirect checks the purchase state and allow flag again before
     * showing the Appodeal interstitial.
     */
    public void showFacebookInterstialScreen() {
        try {

            if (!RemoveAds.isStatusInAppPurchaseNoAds(NewAppDialogActivity.this)) {
                if ((prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false))) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        showInterstialDirect();
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                }
            }
        } catch (Exception interException) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops a scheduled fetch from calling showNativeAd after
        // destruction, and the callback that fetch registered is cleared.
        nativeAdHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onNativeFailedToLoad() {
        try {

            // Each failed load schedules a new fetch 5 s later through displayFacebookBannerAds,
            // so attempts repeat until onDestroy clears the handler and the callbacks.
            displayFacebookBannerAds(1);


        } catch (Exception landingPageAdExceptions) {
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
