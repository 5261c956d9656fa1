/*
 * A security settings screen that shows the saved recovery e-mail and security question, opens the
 * screens that edit them, and places Appodeal native and interstitial ads around that flow.
 * onCreate adds one to a persisted local counter, starts the SDK and, when online, schedules a
 * native ad fetch that renders the first returned ad. Back presses, the toolbar up arrow and both
 * settings rows go through displayInterstialAds. That method picks an ad network by priority and
 * shows a full-screen ad only when the local counter reaches a server-supplied value. The shared
 * preferences, their editor, the nativeAds list and one Handler are the state all these paths
 * share, and destroyAdsClient cancels pending ad work.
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
import android.view.WindowManager;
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
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SecuritySetupActivity extends SwipeBackActivity implements View.OnClickListener , NativeCallbacks {

    /**
     * Default shared preferences, read in onCreate and onResume and by every ad gate; they hold
     * the local and server interstitial counters and the recovery data shown on screen.
     */
    SharedPreferences preferences;
    /**
     * Editor shared by every counter update; each write calls commit, so the new counter is stored
     * before the next read.
     */
    SharedPreferences.Editor preferencesEditor;

    TextView userEmailView;
    TextView securityQuestionView;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Replaced on each delayed fetch with the list returned by Appodeal.getNativeAds(3);
     * renderNativeAd reads it again to fill the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Placement name passed to registerView when a native ad is bound.
     */
    public String mPlacementName = "default";
    /**
     * Runs the delayed native fetch; destroyAdsClient clears every pending message on it, so a
     * scheduled render cannot run after the screen is left.
     */
    private final Handler nativeAdsHandler = new Handler();

    //----------------- DISPLAY ALL TYPE OF APPODEAL ADS ----------------//
    private void renderNativeAd( NativeAd nativeAd) {

        // Any exception while binding falls through to displayFacebookAds(2), which schedules a
        // fresh fetch 5 seconds later instead of leaving the slot blank.
        try {
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout nativeAdsListView = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Clears earlier content so a repeated render replaces the ad instead of stacking a
            // second one.
            nativeAdsListView.removeAllViews();

            // Get an NativeAdView object
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);

            // Collect views from NativeAd to NativeAdView for click interaction:
            // title
            TextView titleTextView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleTextView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleTextView);

            // description
            TextView descriptionTextView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionTextView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionTextView);

            // rating
            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 means none was supplied; INVISIBLE hides the stars but keeps their
            // space, so the layout does not shift between ads.
            if (nativeAd.getRating() == 0) {
                // hide rating view if you no need
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                // A step of 0.1 lets fractional ratings such as 4.3 show as partial stars instead
                // of rounding to a half or whole star.
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);

            // call to action
            Button callToActionButton = (Button) nativeAdView.findViewById(R.id.b_cta);
            callToActionButton.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(callToActionButton);

            // icon
            NativeIconView nativeIconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);

            nativeAdView.setNativeIconView(nativeIconView);

            View view = nativeAd.getProviderView(this); // use getProviderView(Context) if it called not from activity
            if (view != null) {
                // Android does not let a view have two parents, so the provider view is first
                // detached from any earlier container, for example from a previous render.
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                }
                FrameLayout providerFrame = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                providerFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(view);

            // age restriction
            TextView ageRestrictionTextView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // A null age restriction removes the label with GONE, so it takes no space.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionTextView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionTextView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionTextView.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

            // Collect Main view
            NativeMediaView mainImage = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(mainImage);


            // Registering NativeAd in NativeAdView (nativeIconView, nativeMediaView, titleTextView, descriptionTextView, ratingBar, callToActionButton  MUST BE NOT NULL):
            nativeAdView.registerView(nativeAd, mPlacementName);

            // Show the native ad view
            nativeAdView.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

            // Attach Native AdView to your feeds:
            NativeListAdapter nativeListAdapter = new NativeListAdapter(SecuritySetupActivity.this, nativeAdsListView, 3);

            // The flag stops after the first element, so for a list of 3 ads only index 0 is added
            // to the adapter.
            boolean isFirstNativeAdAdded = false;
            // Add only the first NativeAd to the feed:
            for (NativeAd ad : nativeAds) {
                if (!isFirstNativeAdAdded) {
                    isFirstNativeAdAdded = true;
                    nativeListAdapter.addNativeAd(ad);
                }
            }
            // The adapter is kept as the list view's tag so it stays reachable from that view
            // after this method returns.
            nativeAdsListView.setTag(nativeListAdapter);
            nativeListAdapter.rebuild();
        }
        catch (Exception e){

            displayFacebookAds(2);
        }

    }

    /**
     * Counter gate: with server value S and local counter L, L == S resets L to 0 and shows the
     * ad, L > S resets L to 0 without an ad, and L < S does nothing. Example: S = 3 and L = 3
     * shows an ad, while S = 3 and L = 5 only resets. A missing server value reads as 0.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(SecuritySetupActivity.this)) {
                // Ads are off unless the interstitial-allowed flag has been stored as true, since
                // the default here is false.
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    // SHOW INTERSTIAL ADS SCREEN
                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //------------ STORE LOCAL COUNTER
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                        //----------------- CALL INTERSTIAL ADS SCREEN
                        InterstialHelper.showInterstial(SecuritySetupActivity.this, "appodeal", "INTERSTIAL", "SecuritySetupActivity");
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        //------------ STORE LOCAL COUNTER
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                    }

                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows an interstitial with no counter check; it only repeats the purchase and allowed-flag
     * gates. It is reached from showFacebookInterstialScreen after that method's counter check
     * passes.
     */
    private void showInterstialAd() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(SecuritySetupActivity.this)) {

                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(SecuritySetupActivity.this, "appodeal", "INTERSTIAL", "SecuritySetupActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * Chooses the native ad source after two gates: no ad-free purchase, and the server flag for
     * the large banner. Every branch ends in displayNative_APPODEAL_NATIVE_AD, the "fan" branch
     * through displayFacebookAds.
     */
    public void displayBigNativeAds() {

        if (!RemoveAds.isStatusInAppPurchaseNoAds(SecuritySetupActivity.this)) {
            if (AdsUtils.getAdsStatusFromServerLargeBanner(SecuritySetupActivity.this)) {
                // Registered only here, past both checks, so a failed load retries only for users
                // who get ads.
                Appodeal.setNativeCallbacks(this);
                String mypriority = AdsUtils.getAdsPriority1LargeBanner(SecuritySetupActivity.this);

                switch (mypriority) {

                    case "fan":

                        try {

                            displayFacebookAds(1);
                        } catch (Exception e) {

                            Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                        }
                        break;
                    case "adClient":
                        try {
                            displayNative_APPODEAL_NATIVE_AD();
                        } catch (Exception e) {

                        }
                        break;

                    default:
                        try {
                            displayNative_APPODEAL_NATIVE_AD();
                        } catch (Exception e) {

                        }
                        break;

                }
            }
        }

    }

    /**
     * Without a network connection nothing is shown and the counter is left as it is. With one,
     * "fan" takes the counter gate in showFacebookInterstialScreen and any other value takes the
     * same gate in showCounterInterstial.
     */
    public void displayCustomizableInterstial(String typeAd) {
        if(NetworkUtil.isNetworkAvailable(SecuritySetupActivity.this)){

            try {
                switch(typeAd){

                    case "fan":

                        Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                        try {
                            showFacebookInterstialScreen();
                        } catch (Exception e) {
                        }
                        break;


                    case "adClient":
                        try {
                            showCounterInterstial();
                        } catch (Exception e) {
                        }

                        break;

                    default:
                        try {
                            showCounterInterstial();
                        } catch (Exception e) {
                        }

                        break;

                }
            } catch (Exception e) {


            }
        }

    }

    /**
     * Delegates straight to the Appodeal native fetch, so the "fan" branches and the failure paths
     * also end in the same delayed Appodeal render.
     */
    public void displayFacebookAds(int id){

        displayNative_APPODEAL_NATIVE_AD();



    }

    /**
     * Walks up to three interstitial priority settings in order and uses the first one that is not
     * "iron". If all three are "iron", nothing is shown. It first requires that no ad-free
     * purchase exists and that the premium status flag is false.
     */
    public void displayInterstialAds() {

     if (!RemoveAds.isStatusInAppPurchaseNoAds(SecuritySetupActivity.this)) {

     if (!preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

                String mypriority1 = AdsUtils.getAdsPriority2Interstial(SecuritySetupActivity.this);


                if(!mypriority1.equals("iron")) {

                    displayCustomizableInterstial(mypriority1);
                }else{

                    String mypriority2 = AdsUtils.getAdsPriority3Interstial(SecuritySetupActivity.this);

                    if(!mypriority2.equals("iron")){

                        displayCustomizableInterstial(mypriority2);
                    }else{

                        String mypriority3 = AdsUtils.getAdsPriority4Interstial(SecuritySetupActivity.this);

                        if(!mypriority3.equals("iron")){
                            displayCustomizableInterstial(mypriority3);
                        }
                    }
                }

            }
     }
    }

    /**
     * Waits 5000 ms before asking the SDK for up to 3 native ads, giving the initialize call in
     * onCreate time to load. Both branches do the same thing: render the first ad if the list is
     * not empty, otherwise do nothing.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {

            try {
                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");

                // The runnable runs on the Handler's looper, which is the thread that created the
                // activity, so the view changes in renderNativeAd happen there.
                nativeAdsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                        if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                            // Get list of NativeAd objects
                            nativeAds = Appodeal.getNativeAds(3);

                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                //---------RENDER NORMAL NATIVE ADS
                                renderNativeAd(nativeAds.get(0));
                            }

                        } else {

                            // Get list of NativeAd objects
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                            if(nativeAds.size() > 0) {
                                //---------RENDER NORMAL NATIVE ADS
                                renderNativeAd(nativeAds.get(0));
                            }
                        }

                    }
                }, 5000);

            } catch (Exception e) {

            }



    }
    //----------------- DISPLAY ALL TYPE OF APPODEAL ADS ----------------//

    @Override
    public void onBackPressed() {

        // Callbacks and the pending fetch are cleared before the interstitial and the finish, so a
        // delayed native render cannot run against a screen that is closing.
        destroyAdsClient();
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both rows first run the interstitial gate, then open their editing screen with fromReset
        // and fromSetting set to true.
        switch (view.getId()) {

            case R.id.rl_recovery:
                displayInterstialAds();
                Intent mIntent = new Intent(getApplicationContext(), SetEmailActivity.class);
                mIntent.putExtra("fromReset", true);
                mIntent.putExtra("fromSetting", true);
                startActivity(mIntent);

                break;
            case R.id.rl_recovery_:
                displayInterstialAds();
                Intent mIntent_ = new Intent(getApplicationContext(), SecurityQuestionsActivity.class);
                mIntent_.putExtra("fromReset", true);
                mIntent_.putExtra("fromSetting", true);
                startActivity(mIntent_);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_security_setup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Security Settings");

        setSupportActionBar(toolbar);
        // Shows the up arrow; its press is sent to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();


        // Set user data

        Appodeal.getUserSettings(this)
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);

      // Native and interstitial types are initialized with two separate calls using the same app
      // key and the same boolean flag.
      Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
      Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        try {
            // Every creation of this screen adds 1 to the local counter, starting from the integer
            // in the interstial_count_default string resource when no value is stored. The
            // interstitial gates later compare this count with the server value. If that string
            // does not parse as an int, the catch skips the update.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;

            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter).commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {

        }

        findViewById(R.id.rl_recovery).setOnClickListener(this);
        findViewById(R.id.rl_recovery_).setOnClickListener(this);

        userEmailView= (TextView) findViewById(R.id.tvUserEmail);
        securityQuestionView = (TextView) findViewById(R.id.tvSecurityQuestion);

        RelativeLayout projectBannerAdsLayout = (RelativeLayout) findViewById(R.id.adsCustomizationView);
        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        // The container is shown before any ad loads, and renderNativeAd sets it visible again
        // once it binds one.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);

        // Without a network connection no native fetch is scheduled at all, and the native
        // callbacks are not registered.
        if(NetworkUtil.isNetworkAvailable(SecuritySetupActivity.this)) {
            displayBigNativeAds();
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Clears the callback and pending fetch even when the screen ends without a back
            // press; the try keeps an error there from stopping super.onDestroy.
            destroyAdsClient();
        }catch (Exception e){}
        super.onDestroy();

    }

    @Override
    public void onNativeFailedToLoad() {
        try {
            displayFacebookAds(1);

        }catch (Exception e){}

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back button, including the interstitial, before
        // the superclass also handles the item.
        if(item.getItemId()==android.R.id.home){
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
        try {

            // Reloaded on every resume, so values changed in the e-mail or question screens show
            // on return; defaults cover a missing e-mail or question.
            userEmailView.setText(preferences.getString("regEmail", "you did not set any e-mailId to recover password"));
            userEmailView.setTypeface(Utils.tf);

            securityQuestionView.setText(preferences.getString("question", "----"));
            securityQuestionView.setTypeface(Utils.tf);
        }
        catch (Exception e){

        }

    }

    /**
     * Despite its name it uses no separate network. It applies the same counter gate as
     * showCounterInterstial, and on a match it resets the counter and calls showInterstialAd,
     * which checks the purchase and allowed flag again.
     */
    public void showFacebookInterstialScreen() {
        try {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(SecuritySetupActivity.this)) {
            if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialFacebook", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                // SHOW INTERSTIAL ADS SCREEN
                if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    //------------ STORE LOCAL COUNTER
                    preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                    //----------------- CALL INTERSTIAL ADS SCREEN
                    showInterstialAd();
                } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    //------------ STORE LOCAL COUNTER
                    preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                }

            } else {
                Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
            }
        }
        }catch (Exception e){}
    }

    /**
     * Clears the native callback and every message on the handler, including the 5-second fetch;
     * it is called from onBackPressed and from onDestroy.
     */
    public void destroyAdsClient(){
        Appodeal.setNativeCallbacks(null);
        nativeAdsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The remaining callbacks need no action here; rendering is driven by the delayed fetch, not
     * by load events.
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
