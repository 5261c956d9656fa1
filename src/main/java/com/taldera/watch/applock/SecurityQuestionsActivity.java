/*
 * Lets the user either record a security question with its answer, or check a typed answer against
 * the stored one; the "confirm" intent extra read in onCreate picks the mode and the layout. In
 * setup mode a spinner of seven preset questions fills a free-text question field, and NextProcess
 * writes the trimmed, lowercased answer, the question text and security flags into default
 * SharedPreferences before openLockerMain closes the screen. In confirm mode the stored question
 * is shown, and a matching answer opens ClockActivity with change extras. Each onCreate also bumps
 * a local interstitial counter, which later calls compare with a server counter to decide when an
 * interstitial is due. Native ads are fetched on a five-second delay to fill the ad container.
 */
package com.taldera.watch.applock;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.myapplock.lockapps.update.HomeWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements NativeCallbacks so the instance can be registered through
 * Appodeal.setNativeCallbacks; of those callbacks only onNativeFailedToLoad does any work.
 */
public class SecurityQuestionsActivity extends AppCompatActivity implements NativeCallbacks {
    /**
     * Created only on API 23 and below, so it stays null on newer devices; every use is either
     * null-checked or wrapped in a try.
     */
    public HomeWatcher mHomeWatcher;
    /**
     * Both static fields point at the same instance from onCreate. onDestroy clears each one only
     * if it still points at the instance being destroyed, so a newer instance's reference is not
     * wiped out.
     */
    public static SecurityQuestionsActivity reference_security_activity;
    public static SecurityQuestionsActivity security_question_activity_reference;
    /**
     * Preference key that every onCreate resets to false; only a correct answer in confirm mode
     * sets it back to true.
     */
    public static String KEY_BY_CHANGE = "byChange";
    SharedPreferences prefs;
    /**
     * One editor is shared by all methods, and each put is followed by commit(), which writes
     * synchronously, so later reads in the same flow see the new value.
     */
    SharedPreferences.Editor prefsEditor;
    Button loginButton;
    TextView questionText, titleView, orTitleView;
    EditText answerInput, customQuestionInput;
    RelativeLayout parentAdsContainer, facebookAdsLayout;
    public RelativeLayout appodealNativeAdsContainer;
    ImageButton closeButton;
    Spinner questionSpinner;
    CustomSpinnerAdapter spinnerAdapter;
    /**
     * Index of the spinner item that was last selected. It starts at 0, and NextProcess stores it
     * as "question_position" in both branches, even when the question text came from the custom
     * field.
     */
    int selectedPosition;
    /**
     * Replaced by the list from Appodeal.getNativeAds(3) in the delayed task; showNativeAd is
     * given its first element, and its adapter loop reads this list.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Created during field initialisation on the main thread, so its delayed ad task runs on the
     * UI thread; onDestroy drops any task still pending.
     */
    private final Handler adsHandler = new Handler();
    public String mPlacementName = "default";


    /**
     * Swaps the ad containers, inflates the native ad layout, binds title, description, rating,
     * call-to-action, icon, provider view, age label and media view, and then registers the view
     * under mPlacementName. listView is then given to a NativeListAdapter holding the first ad of
     * nativeAds. Any exception is swallowed, so a missing view id leaves the ad area partly built
     * without a crash.
     */
    private void showNativeAd(NativeAd nativeAd) {

        try {
            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);

            LinearLayout listView = findViewById(R.id.nativeAdsListView);
            // Clears earlier ads, because onCreate and every onResume queue a fresh load that ends
            // here.
            listView.removeAllViews();

            // attachToRoot is false, so listView only supplies layout params; this call does not
            // add the inflated view to listView.
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, listView, false);

            TextView titleTextView = nativeAdView.findViewById(R.id.tv_title);
            titleTextView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleTextView);
            TextView descriptionTextView = nativeAdView.findViewById(R.id.tv_description);
            descriptionTextView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionTextView);
            RatingBar ratingBar = nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 is treated as no rating. INVISIBLE keeps the bar's space, so the
            // layout does not shift between ads with and without ratings.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                // The default RatingBar step is 0.5; at 0.1 a rating such as 4.3 draws as 4.3
                // stars instead of snapping to a half star.
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingBar);
            Button button = nativeAdView.findViewById(R.id.b_cta);
            button.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(button);
            nativeAdView.setNativeIconView((NativeIconView) nativeAdView.findViewById(R.id.icon));
            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // The SDK can return a provider view that still sits in an earlier ad's layout,
                // and addView throws IllegalStateException for a view that already has a parent,
                // so it is detached first.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                    viewGroup.removeView(providerView);
                }
                FrameLayout providerViewContainer = nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Called even when providerView is null, so the ad view never keeps a provider from an
            // earlier binding.
            nativeAdView.setProviderView(providerView);
            TextView ageRestrictionsTextView = nativeAdView.findViewById(R.id.tv_age_restriction);
            // The age label is shown only when the ad supplies one; GONE removes its space
            // entirely.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionsTextView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionsTextView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsTextView.setVisibility(View.GONE);
            }
            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));
            // Registration comes after every setXxxView call, so all bindings are in place when
            // the ad is registered.
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

            boolean populated = false;
            Iterator iterator = nativeAds.iterator();
            NativeListAdapter adapterNew = new NativeListAdapter(this, listView, 1);

            // Only the first native ad goes into the list
            while (iterator.hasNext()) {
                NativeAd aNativeAd = (NativeAd) iterator.next();
                if (!populated) {
                    adapterNew.addNativeAd(aNativeAd);
                    populated = true;
                }
            }

            // The adapter is stored as the view's tag, so code holding only listView can get it
            // back later.
            listView.setTag(adapterNew);
            adapterNew.rebuild();

        } catch (Exception e) {

        }
    }

    /**
     * Fills the spinner with seven question string resources. The selection listener copies the
     * chosen text into customQuestionInput. Spinner fires onItemSelected for its first selection
     * once laid out, so the custom field already holds question1 before the user touches it.
     * NextProcess therefore stores that field's text unless the user clears it.
     */
    private void setupQuestionSpinner() {

        questionSpinner = findViewById(R.id.spinnerCustom);

        ArrayList<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.question1));
        items.add(getResources().getString(R.string.question2));
        items.add(getResources().getString(R.string.question3));
        items.add(getResources().getString(R.string.question4));
        items.add(getResources().getString(R.string.question5));
        items.add(getResources().getString(R.string.question6));
        items.add(getResources().getString(R.string.question7));
        spinnerAdapter = new CustomSpinnerAdapter(this, items);
        questionSpinner.setAdapter(spinnerAdapter);

        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // Kept separately from the copied text, so if the user edits the custom field
                // afterwards, the stored position still names the spinner item.
                selectedPosition = position;
                customQuestionInput.setText(item);
                // Moves the cursor to the answer field once a question is picked, so the user can
                // type the answer next.
                answerInput.requestFocus();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    /**
     * An inner (non-static) class, because its views are built with the outer activity as their
     * context rather than the constructor's context argument.
     */
    public class CustomSpinnerAdapter extends BaseAdapter {
        private ArrayList<String> items;

        public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
            // Holds the caller's list by reference, so the spinner reads whatever that ArrayList
            // contains at draw time.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change if the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(SecurityQuestionsActivity.this);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(16, 16, 16, 16);
            textView.setTextSize(16);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            textView.setText(items.get(position));
            textView.setTextColor(Color.parseColor("#000000"));

            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(SecurityQuestionsActivity.this);
            textView.setPadding(16, 16, 16, 16);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(items.get(position));
            textView.setTextColor(Color.parseColor("#000000"));

            // setSingleLine(false) is posted, so it runs on the view's next message-queue turn,
            // after this method has returned the view. It lets long questions wrap onto several
            // lines.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setSingleLine(false);
                }
            });

            return textView;
        }
    }

    /**
     * Walks the installed apps and skips system apps and this app's own package. It calls
     * killBackgroundProcesses only for the package whose name equals the argument exactly. That
     * call needs the KILL_BACKGROUND_PROCESSES permission.
     */
    private void killBackgroundApps(String name) {
        final PackageManager pm = getPackageManager();
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String myPackage = getApplicationContext().getPackageName();

        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is bit value 1, so masking with it and comparing to 1 tests whether the
            // system flag is set.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
            if (packageInfo.packageName.equals(myPackage)) continue;
            if (packageInfo.packageName.equals(name)) {
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }

        }
    }

    /**
     * Returns the static reference set in onCreate; it is null before any instance is created and
     * after that instance's onDestroy.
     */
    public static SecurityQuestionsActivity getReference() {
        return security_question_activity_reference;
    }

    /**
     * Decides from two counters whether an interstitial is due; onCreate increments the local
     * counter on every open. If local equals server, the local counter is reset to 0 and an ad is
     * shown. If local is greater, it is reset without an ad; if smaller, nothing changes. Example
     * with server 3: opens push local to 3, an ad appears and local returns to 0. If the server
     * value drops to 2 while local is 3, local is reset silently.
     */
    private void showCounterInterstial() {
        try {
            // The whole method does nothing once the no-ads purchase status holds.
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                // KEY_INTERSTIAL_ALLOW defaults to false, so no interstitial is considered until
                // that flag has been stored as true.
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    // If the local key is missing, the value parsed from interstial_count_default
                    // is used; a NumberFormatException there lands in the outer catch and nothing
                    // happens.
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "SecurityQuestionsActivity");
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
     * Shows an interstitial with only the purchase and allow checks and no counter;
     * showFacebookInterstialScreen calls it after its own counter matches.
     */
    private void showInterstialIfAllowed() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "SecurityQuestionsActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stream limit for the builder-based pool only; the constructor path sets its own limit of 10.
     */
    private static final int MAX_STREAMS = 6;
    SoundPool soundPool;
    /**
     * Set by the load-complete listener registered in onCreate, so it turns true only after a
     * sample finishes loading into soundPool.
     */
    boolean soundLoaded;
    boolean confirmMode;

    /**
     * With confirm set, the typed answer is trimmed and lowercased before it is compared with the
     * stored one. For example, a stored "blue" matches "  Blue ". Without confirm, the answer and
     * question are validated and saved. The login button in each layout calls this with the
     * activity's confirmMode.
     */
    public void NextProcess(boolean confirm) {

        if (confirm) {
            String securityAnswer = answerInput.getText().toString().trim();
            securityAnswer = securityAnswer.toLowerCase();
            // The fallback has an uppercase letter and the input is always lowercased, so when no
            // answer is stored, no typed text can match.
            if (prefs.getString(KeyData.KEY_SECURITY_ANSWER, "Hello").equals(securityAnswer)) {
                // The interstitial attempt comes before ClockActivity is started. The change flag
                // is committed synchronously before finish(), so it is on disk by the time this
                // screen closes.
                displayInterstialAds();
                Intent i = new Intent(getApplicationContext(), ClockActivity.class);
                i.putExtra("CHANGE", true);
                i.putExtra("FromSecurityWay", true);
                startActivity(i);
                prefsEditor.putBoolean(KEY_BY_CHANGE, true);
                prefsEditor.commit();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Incorrect Answer", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (validate()) {

                // An empty custom field means the question text is taken from the spinner item at
                // selectedPosition. Otherwise the custom field is stored exactly as typed, without
                // trimming. Both branches store the same answer and flags.
                if (customQuestionInput.getText().toString().isEmpty()) {
                    Log.e("uhjnkjmhg", " #1------------/ " + customQuestionInput.getText());
                    prefsEditor.putString(KeyData.KEY_SECURITY_ANSWER, answerInput.getText().toString().trim().toLowerCase());
                    prefsEditor.commit();
                    prefsEditor.putBoolean(KeyData.KEY_SECURITY, true);
                    prefsEditor.commit();
                    prefsEditor.putBoolean("security_exist", true);
                    prefsEditor.commit();
                    String spinnerText = spinnerAdapter.getItem(selectedPosition).toString();
                    prefsEditor.putString("question", spinnerText);
                    prefsEditor.commit();
                    prefsEditor.putInt("question_position", selectedPosition);
                    prefsEditor.commit();
                    // openLockerMain decides what follows the save: either just closing, or
                    // creating the initial folders first.
                    openLockerMain();
                } else {
                    Log.e("uhjnkjmhg", " #2------------/ " + customQuestionInput.getText());
                    prefsEditor.putString(KeyData.KEY_SECURITY_ANSWER, answerInput.getText().toString().trim().toLowerCase());
                    prefsEditor.commit();
                    prefsEditor.putBoolean(KeyData.KEY_SECURITY, true);
                    prefsEditor.commit();
                    prefsEditor.putBoolean("security_exist", true);
                    prefsEditor.commit();
                    String spinnerText = customQuestionInput.getText().toString();
                    prefsEditor.putString("question", spinnerText);
                    prefsEditor.commit();
                    prefsEditor.putInt("question_position", selectedPosition);
                    prefsEditor.commit();
                    openLockerMain();
                }
            } else {
                // validate() has already put an error on the answer field; this toast is shown in
                // addition to it.
                Toast.makeText(getApplicationContext(), "Invalid answer!", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createSoundPoolWithBuilder() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most MAX_STREAMS (6) sounds can play at once; the attributes mark them as game
        // sonification sounds.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(MAX_STREAMS)
                .build();
    }

    protected void createSoundPoolWithConstructor() {
        // Used below Lollipop, where SoundPool.Builder does not exist: 10 streams on the music
        // stream with srcQuality 0.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Shows nothing after the no-ads purchase, and nothing without a network. Every priority value
     * ends in displayNative_APPODEAL_NATIVE_AD, since "fan" goes through displayFacebookBannerAds,
     * which delegates to it. onCreate and the onResume after it both call this, so a fresh start
     * queues two delayed loads.
     */
    public void displayAds() {

        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

            String adPriority = "";

            // Without a network this method leaves parentAdsContainer as onCreate set it.
            if (NetworkUtil.isNetworkAvailable(this)) {

                adPriority = AdsUtils.getAdsPriority1SmallBanner(this);

                Log.e("typeAd", "AdPriorityString********************** ------------- " + adPriority);

                if (adPriority.equals("fan")) {
                    try {

                        displayFacebookBannerAds(1);


                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (adPriority.equals("adClient")) {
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
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing offline. While KEY_FREMIUM_STATUS is true, it only resets the local counter to
     * 0. Otherwise "fan" goes to showFacebookInterstialScreen and any other value goes to
     * showCounterInterstial; both paths gate the ad on the same counter rule.
     */
    public void displayCustomizableInterstial(String adPriority) {


        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false));
            if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

                if (adPriority.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + adPriority);
                    try {


                        showFacebookInterstialScreen();


                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (adPriority.equals("adClient")) {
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
                // Holding the counter at zero while freemium status is set means counting starts
                // fresh once it clears.
                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();
            }
        }
    }

    /**
     * The flag argument is not read; the call goes straight to the native ad load.
     */
    public void displayFacebookBannerAds(int fb_platform_flag) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Tries up to three priority sources in order and passes on the first value that is not
     * "iron". For example, priority 2 "iron" and priority 3 "adClient" give
     * displayCustomizableInterstial("adClient"), which ends in showCounterInterstial. If all three
     * are "iron", no interstitial is attempted.
     */
    public void displayInterstialAds() {


        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

            if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

                String adPriority = "";

                adPriority = AdsUtils.getAdsPriority2Interstial(this);
                if (!adPriority.equals("iron")) {
                    displayCustomizableInterstial(adPriority);
                } else {
                    adPriority = AdsUtils.getAdsPriority3Interstial(this);
                    if (!adPriority.equals("iron")) {
                        displayCustomizableInterstial(adPriority);
                    } else {
                        adPriority = AdsUtils.getAdsPriority4Interstial(this);
                        if (!adPriority.equals("iron")) {
                            displayCustomizableInterstial(adPriority);
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the ad fetch on adsHandler to run 5000 ms later. The surrounding try only covers the
     * postDelayed call, not the later run. onDestroy removes the pending task, so it cannot touch
     * a destroyed activity.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {
        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");


            adsHandler.postDelayed(new Runnable() {
                public void run() {

                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));

                    // isLoaded only changes which log line is written; both branches fetch up to
                    // three ads, register callbacks and show the first ad if any arrived.
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);

                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        // Registering here lets onNativeFailedToLoad run, and that queues another
                        // delayed load through displayFacebookBannerAds. Repeated failures
                        // therefore retry every five seconds while this activity stays registered.
                        Appodeal.setNativeCallbacks(SecurityQuestionsActivity.this);

                        if (nativeAds.size() > 0) {
                            //Code to execute after 5 sec
                            showNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);

                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(SecurityQuestionsActivity.this);

                        if (nativeAds.size() > 0) {
                            //Code to execute after 5 sec
                            showNativeAd(nativeAds.get(0));
                        }
                    }
                }
            }, 5000);

        } catch (Exception e) {

        }
    }

    /**
     * Returns the epoch milliseconds 30 minutes from now. For example, a call at 12:00:00 returns
     * the epoch time of 12:30:00 that day; epoch values do not depend on the time zone.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 30);

        // Returning time
        return calendar.getTimeInMillis();
    }

    /**
     * Taken from the "fromSetting" extra; when true, openLockerMain just confirms the change and
     * closes instead of creating folders.
     */
    boolean fromSetting = false;
    /**
     * Counts back presses in the double-press exit path; each press also schedules its own reset
     * to 0 two seconds later.
     */
    int backPressCount = 0;

    /**
     * super.onBackPressed() is never called, so the screen closes only through the paths below.
     * fromReset is checked first, then confirm mode, then the "welcome" flag, then the
     * double-press exit.
     */
    @Override
    public void onBackPressed() {

        if (fromReset) {
            finish();
        } else {
            if (confirmMode) {

                // Matches the close button's behaviour, and also stops the home watcher before
                // finishing.
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), ManageSpaceActivity.class));
                try {
                    mHomeWatcher.stopWatch();
                } catch (Exception e) {

                }
                finish();
            } else if (prefs.getBoolean("welcome", false)) {
                // Opened after the setup (from the permissions list): back returns there.
                finish();
            } else {
                // Example: the first press makes the count 1 and shows the toast; a second press
                // within two seconds reaches 2 and exits. If the second press comes after 2.1 s,
                // the first press's reset has already set the count back to 0, so that press only
                // counts as 1.
                backPressCount = backPressCount + 1;
                Toast.makeText(SecurityQuestionsActivity.this, "click back again to exit", Toast.LENGTH_SHORT).show();
                if (backPressCount == 2) {
                    prefsEditor.putBoolean("byIntro", false);
                    prefsEditor.commit();
                    Intent byeIntent = new Intent();
                    // Sent as a plain broadcast with only an action, for any receiver registered
                    // for "CLEAR_STACK".
                    byeIntent.setAction("CLEAR_STACK");
                    sendBroadcast(byeIntent);
                    finish();
                    System.exit(0);
                    try {
                        mHomeWatcher.stopWatch();
                    } catch (Exception e) {

                    }
                }

                Handler handlerTimer = new Handler();
                handlerTimer.postDelayed(new Runnable() {
                    public void run() {
                        backPressCount = 0;
                    }
                }, 2000);
            }


        }
    }

    /**
     * Taken from the "fromReset" extra; it makes back simply finish and changes the setup button's
     * label to "Change".
     */
    boolean fromReset = false;

    /**
     * Order matters: the preferences and editor must exist before the counter update and before
     * any mode branch uses them. setContentView must run before the ad container lookups at the
     * end, and those lookups must run before displayAds touches parentAdsContainer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reference_security_activity = this;
        security_question_activity_reference = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        try {
            // A missing key starts from the resource default, and the stored value is that plus
            // one. If the resource parses to n, the first open stores n + 1. A parse failure skips
            // the update.
            int currentCount = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(SecurityQuestionsActivity.this.getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCount);
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, ++currentCount);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCount);
        } catch (Exception e) {

        }


        // User settings are set before initialize, so both ad types start with the same age and
        // gender values.
        UserSettings settings = Appodeal.getUserSettings(this);
        settings.setAge(25)
                .setGender(UserSettings.Gender.MALE);

        // Initialised once per ad type; the native and interstitial calls in the other methods
        // rely on both of these.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Current volume index of the ring stream.
        int currentVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        // Maximum allowed volume index of the ring stream.
        int maximumVolumeIndex = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

        // SoundPool.Builder exists only from Lollipop, so older devices fall back to the
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolWithBuilder();
        } else {
            createSoundPoolWithConstructor();
        }

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                soundLoaded = true;
            }
        });

        boolean isAlarmSound = false;

        isAlarmSound = prefs.getBoolean("sound_flag", true);

        // All three extras default to false, so an intent without them opens setup mode without
        // the reset or settings behaviour.
        confirmMode = getIntent().getBooleanExtra("confirm", false);
        fromSetting = getIntent().getBooleanExtra("fromSetting", false);

        try {
            fromReset = getIntent().getBooleanExtra("fromReset", false);
        } catch (Exception e) {

        }

        // Reset on every creation, so a true value can only come from a successful confirm in this
        // instance.
        prefsEditor.putBoolean(KEY_BY_CHANGE, false);
        prefsEditor.commit();
        if (confirmMode) {
            setContentView(R.layout.activity_security_confirm);

            loginButton = findViewById(R.id.btn_login);
            questionText = findViewById(R.id.questionSel);
            titleView = findViewById(R.id.TITLE);
            answerInput = findViewById(R.id.answer);
            closeButton = findViewById(R.id.close);

            questionText.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);

            // Reads the stored question and answer and writes them straight back, along with both
            // security flags, so these keys always exist afterwards. If no question was saved, the
            // placeholder "----/" is written back and shown.
            String question = prefs.getString("question", "----/");
            String answer = prefs.getString(KeyData.KEY_SECURITY_ANSWER, "----//");
            prefsEditor.putString("question", question);
            prefsEditor.commit();
            prefsEditor.putString(KeyData.KEY_SECURITY_ANSWER, answer);
            prefsEditor.commit();
            prefsEditor.putBoolean(KeyData.KEY_SECURITY, true);
            prefsEditor.commit();
            prefsEditor.putBoolean("security_exist", true);
            prefsEditor.commit();
            questionText.setText(question);

            // Focus is requested before the listener is attached, so this first focus does not
            // trigger the keyboard code below.
            answerInput.requestFocus();
            answerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            InputMethodManager imm = (InputMethodManager) SecurityQuestionsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the keyboard's state, so each later focus gain
                            // shows or hides it depending on whether it was already open.
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                    0);
                        } catch (Exception e) {

                        }
                    }
                }
            });
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NextProcess(confirmMode);


                }
            });

            // Same route as back in confirm mode (interstitial, ManageSpaceActivity, finish),
            // except the home watcher is not stopped here.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayInterstialAds();
                    Intent i = new Intent(getApplicationContext(), ManageSpaceActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_security_go);

            loginButton = findViewById(R.id.btn_login);
            titleView = findViewById(R.id.TITLE);
            answerInput = findViewById(R.id.answer);
            customQuestionInput = findViewById(R.id.custom_question);
            orTitleView = findViewById(R.id.or_title);

            try {
                // Only the label changes; the click still goes to NextProcess in setup mode.
                if (fromReset) {
                    loginButton.setText("Change");
                }
            } catch (Exception e) {

            }

            setupQuestionSpinner();

            questionSpinner.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            customQuestionInput.setVisibility(View.VISIBLE);
            answerInput.setFocusable(true);
            orTitleView.setVisibility(View.VISIBLE);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NextProcess(confirmMode);


                }
            });

            try {
                // Focus goes to the answer field unless the custom question field already has it.
                if (customQuestionInput.hasFocus() == true) {

                } else {
                    answerInput.requestFocus();
                }
            } catch (Exception e) {
            }


            // On focus the whole prefilled question is selected, so typing replaces the spinner's
            // copied text instead of adding to it.
            customQuestionInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (hasfocus) {
                        Log.e("onFocus", "get focus");
                        customQuestionInput.requestFocus();
                        ((EditText) view).selectAll();
                        try {
                            InputMethodManager imm = (InputMethodManager) SecurityQuestionsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(customQuestionInput, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }

        try {
            // The home-key watcher runs only on API 23 and below; on newer versions mHomeWatcher
            // stays null.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                mHomeWatcher = new HomeWatcher(this);
                mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                    @Override
                    public void onHomePressed() {
                        // Pressing home stops watching and closes the screen. If the "welcome"
                        // flag is not set, it also clears "byIntro" and calls killBackgroundApps
                        // with this app's own package name.
                        try {
                            mHomeWatcher.stopWatch();

                            finish();
                            if (prefs.getBoolean("welcome", false) == false) {
                                prefsEditor.putBoolean("byIntro", false);
                                prefsEditor.commit();
                                String currentActivityPackage = SecurityQuestionsActivity.this.getApplicationContext().getPackageName();
                                killBackgroundApps(currentActivityPackage);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onHomeLongPressed() {
                        Log.e("rowan", "# onHomeLongPressed----------------#");
                    }
                });
                mHomeWatcher.startWatch();
            }
        } catch (Exception e) {

        }

        // Both mode layouts must contain these ids: a null result makes the setVisibility calls
        // below throw, and they are outside any try.
        parentAdsContainer = findViewById(R.id.parentAdsContainer);
        facebookAdsLayout = findViewById(R.id.facebookAdsLayout);
        parentAdsContainer = findViewById(R.id.parentAdsContainer);

        facebookAdsLayout.setVisibility(View.GONE);
        appodealNativeAdsContainer = findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);


        try {

            // The container appears only with a network; displayAds then starts the delayed native
            // load.
            if (NetworkUtil.isNetworkAvailable(this)) {
                parentAdsContainer.setVisibility(View.VISIBLE);
                displayAds();
            } else {
                parentAdsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Undoes what onCreate set up: stops the watcher, releases the sound pool, clears the static
     * references if they still point here, drops the pending ad task and unregisters the native
     * callbacks.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
            }
        } catch (Exception e) {

        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (reference_security_activity == this) {
            reference_security_activity = null;
        }
        if (security_question_activity_reference == this) {
            security_question_activity_reference = null;
        }
        // A null token removes every callback and message on adsHandler, including the five-second
        // ad task.
        adsHandler.removeCallbacksAndMessages(null);
        // The callbacks are registered globally with the SDK, so passing null stops further ad
        // events from reaching this activity.
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so each return to
        // the screen queues another delayed ad load.
        displayAds();

    }

    /**
     * When opened from settings, it confirms the change and closes. Otherwise it creates the
     * initial folders, normal and decoy, and closes. This method starts no other screen.
     */
    public void openLockerMain() {
        if (fromSetting) {
            Toast.makeText(getApplicationContext(), "Successfully Change Question & Answer", Toast.LENGTH_SHORT).show();
            finish();
        } else {

            DialogUtils.createInitialFolders(SecurityQuestionsActivity.this);
            DialogUtils.createInitialFoldersInDecoy(SecurityQuestionsActivity.this);
            finish();
        }

    }

    /**
     * Uses the same counter rule as showCounterInterstial. On a match it resets the local counter
     * and calls showInterstialIfAllowed, which checks the purchase and allow flags again before
     * showing.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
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
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rejects an empty answer or one that is exactly a single space, and marks the field with an
     * error. A valid answer clears any earlier error by passing null.
     */
    public boolean validate() {
        boolean valid = true;

        String answer = answerInput.getText().toString();

        if (answer.isEmpty() || answer.equals(" ")) {
            answerInput.setError("Invalid answer !");
            valid = false;
        } else {
            answerInput.setError(null);
        }


        return valid;
    }

    /**
     * Nothing happens here; ads are picked up by the delayed task in
     * displayNative_APPODEAL_NATIVE_AD polling the SDK.
     */
    @Override
    public void onNativeLoaded() {

    }

    /**
     * A failed load queues another five-second delayed native load.
     */
    @Override
    public void onNativeFailedToLoad() {
        try {
            displayFacebookBannerAds(1);
        } catch (Exception e) {
        }
    }

    /**
     * Shown, show-failed, clicked and expired events are received here and the three callbacks
     * after it without any action.
     */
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
