/*
 * Lets the user choose or type an email address, checks it with a regex and saves it in default
 * shared preferences under "regEmail". After saving it either just closes (the settings flow) or
 * marks security as set up, creates the starting folders and opens MainActivity. On Android N and
 * later, when no email is stored yet, onCreate opens the Google account chooser and
 * onActivityResult copies the picked name into the field. On older versions it lists device
 * accounts whose names look like email addresses. Alongside this, onCreate bumps an interstitial
 * counter, initializes Appodeal and, unless ads were removed by purchase or there is no network,
 * schedules a native ad render through adHandler, which onDestroy clears.
 */
package com.taldera.watch.applock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.UserSettings;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetEmailActivity extends AppCompatActivity implements NativeCallbacks {

    /**
     * Holds the address that the save menu item trims, validates and stores; setEmails and
     * onActivityResult fill it.
     */
    EditText emailEditText;
    ListView emailsList;
    /**
     * Replaced on each delayed ad fetch with at most three ads; renderNativeAd shows element 0 and
     * passes the first entry of this list again to the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Created once in onCreate from preferences and reused; every write in this class is followed
     * by commit, so each value is saved synchronously.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    /**
     * Read from the launching intent; in setEmails it makes the already stored email win over the
     * first found account.
     */
    boolean fromReset;
    /**
     * OAuth scopes given to GoogleAccountCredential; here they only shape the account chooser
     * intent.
     */
    private static final String[] driveScopes = {"https://www.googleapis.com/auth/drive.appdata", "https://www.googleapis.com/auth/drive", "https://www.googleapis.com/auth/drive.file"};
    public GoogleAccountCredential mCredential;
    /**
     * Request code that onActivityResult matches to recognise the account chooser result.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public Drive mService;
    RelativeLayout parentAdsContainer;
    /**
     * When true, openLockerMain only shows a toast and finishes instead of running first-setup
     * steps.
     */
    boolean fromSetting = false;

    public RelativeLayout appodealNativeAdsContainer;
    RelativeLayout facebookAdsLayout;
    // Placement used when registering the native ad view
    public String mPlacementName = "default";
    /**
     * Built on the thread that constructs the activity, so the delayed ad runnable runs there;
     * onDestroy removes anything still pending so it cannot touch destroyed views.
     */
    private final Handler adHandler = new Handler();

    /**
     * Hides the alternate ad layout, then inflates include_native_ads and binds the ad's title,
     * description, rating, call to action, icon, provider view, age label and media view before
     * registering it. It finally builds a NativeListAdapter over the container. Any exception is
     * swallowed, which can leave the views partly filled.
     */
    private void renderNativeAd(final NativeAd nativeAd) {
        try {

            facebookAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);

            LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Clears views from an earlier render, so repeated calls do not stack ads.
            nativeAdContainer.removeAllViews();

            // Inflated with attachToRoot false, so this call does not add the view to
            // nativeAdContainer.
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.include_native_ads, nativeAdContainer, false);
            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);

            TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionView);

            RatingBar ratingView = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of 0 counts as "no rating"; INVISIBLE keeps its space so the layout does
            // not shift. A rating of 4.3 shows as 4.3 because the step is 0.1 instead of the
            // RatingBar default of 0.5.
            if (nativeAd.getRating() == 0) {
                ratingView.setVisibility(View.INVISIBLE);
            } else {
                ratingView.setVisibility(View.VISIBLE);
                ratingView.setStepSize(0.1f);
                ratingView.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingView);

            Button ctaButton = (Button) nativeAdView.findViewById(R.id.b_cta);
            ctaButton.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(ctaButton);

            NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);

            View providerView = nativeAd.getProviderView(SetEmailActivity.this);
            if (providerView != null) {
                // A provider view can still sit in an earlier parent; Android throws when adding a
                // view that already has a parent, so it is detached first.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) providerView.getParent()).removeView(providerView);
                }
                ((FrameLayout) nativeAdView.findViewById(R.id.provider_view)).addView(providerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
            nativeAdView.setProviderView(providerView);

            TextView ageRestrictionsView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            // A null age restriction hides the label completely with GONE.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionsView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsView.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);

            // Registered only after every child view has been set on nativeAdView.
            nativeAdView.registerView(nativeAd, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

            // The flag lets the loop add just the first ad. With three fetched ads, only
            // nativeAds.get(0) reaches the adapter, which is the same ad rendered above.
            boolean isFirst = false;
            // SETTING THEM TO OUR LIST
            NativeListAdapter nativeListAdapter = new NativeListAdapter(SetEmailActivity.this, nativeAdContainer, 1);
            for (NativeAd nativeAdSecond : nativeAds) {

                if (!isFirst) {
                    nativeListAdapter.addNativeAd(nativeAdSecond);
                    isFirst = true;
                }
            }

            // Storing the adapter as the container's tag keeps it reachable from the view.
            nativeAdContainer.setTag(nativeListAdapter);
            nativeListAdapter.rebuild();

        } catch (Exception e) {
        }
    }

    // Validates an email address with a custom pattern
    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        // matches() requires the whole string to fit, not just a prefix.
        return matcher.matches();
    }

    /**
     * A no-ads purchase hides the whole ad area; without network nothing changes here. Every
     * typeAd value, "fan" included, ends in displayNative_APPODEAL_NATIVE_AD.
     */
    public void displayAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(SetEmailActivity.this)) {
            if (NetworkUtil.isNetworkAvailable(SetEmailActivity.this)) {

                String typeAd = AdsUtils.getAdsPriority1SmallBanner(SetEmailActivity.this);
                Log.e("typeAd", "EMAIL Activity ------------- " + typeAd);
                if (typeAd.equals("fan")) {

                    try {

                        displayFacebookBannerAds(1);

                    } catch (Exception exception) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + exception.getMessage());
                    }

                } else {

                    if (typeAd.equals("adClient")) {
                        try {
                            displayNative_APPODEAL_NATIVE_AD();
                        } catch (Exception exception) {
                        }

                    } else {
                        try {
                            displayNative_APPODEAL_NATIVE_AD();
                        } catch (Exception exception) {
                        }

                    }
                }
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * sizeValue is not read; the call only hands over to the Appodeal native path.
     */
    public void displayFacebookBannerAds(int sizeValue) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Each call posts a new runnable with a 5000 ms delay, so retries from onNativeFailedToLoad
     * also wait five seconds. Both branches of the isLoaded check do the same thing: fetch up to
     * three ads, register this activity for native callbacks after the fetch, and render the first
     * ad if the list is not empty.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {

        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");

            // Render the first native ad after a delay
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));

                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);

                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(SetEmailActivity.this);

                        if (nativeAds.size() > 0)
                            renderNativeAd(nativeAds.get(0));

                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(SetEmailActivity.this);

                        if (nativeAds.size() > 0)
                            renderNativeAd(nativeAds.get(0));

                    }
                }
            }, 5000);

        } catch (Exception e) {
        }
    }

    // FETCHING ALL AVAILABLE EMAILS AND SHOWING THEM IN LISTVIEW
    public void fetchingMailsAndSet() {

        // Android's EMAIL_ADDRESS pattern filters account names, so accounts named by something
        // else, such as a phone number, are skipped. The list goes to setEmails even when empty,
        // which then hides the list.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(SetEmailActivity.this.getApplicationContext()).getAccounts();
        Log.e("ticktick", "accounts------------" + accounts);
        ArrayList<String> listEmails = new ArrayList<>();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                listEmails.add(possibleEmail);
                Log.e("ticktick", "------------" + possibleEmail);
            }
        }
        Log.e("ticktick", "listEmails.size()------------" + listEmails.size());
        setEmails(listEmails);

    }

    /**
     * Adds 30 minutes to the current time and returns epoch milliseconds; called at 10:00 it
     * returns the millis for 10:30.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 30);
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the account chooser with RESULT_OK is handled; a cancelled chooser leaves the field
        // as it was.
        switch (requestCode) {
            case REQUEST_CHOOSE_ACCOUNT:
                switch (resultCode) {
                    case RESULT_OK:

                        // Null data leaves the inner switch without touching the field.
                        if (data == null) {
                            break;
                        }
                        try {
                            if (data.getExtras() != null) {

                                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                                Log.e("ticktick", "accountName7                 " + accountName);
                                // The picked name is set here and then passed to setEmails as a
                                // one-item list. With fromReset and a stored email longer than two
                                // characters, setEmails overwrites the field with the stored
                                // email.
                                emailEditText.setText(accountName);
                                ArrayList<String> listEmails = new ArrayList<>();
                                listEmails.add(accountName);
                                setEmails(listEmails);

                            }
                        } catch (Exception exception) {
                        }

                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fromReset = getIntent().getBooleanExtra("fromReset", false);
        setContentView(R.layout.layout_setmail);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        fromSetting = getIntent().getBooleanExtra("fromSetting", false);

        try {

            // Reads the counter, using the string resource as the default, then increments and
            // commits it. For example, a stored 3 becomes 4. If the resource is not an integer,
            // the NumberFormatException is swallowed and the counter stays unchanged.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            editor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);

        } catch (Exception exception) {
        }


        // optional: provide information about your user
        UserSettings settings = Appodeal.getUserSettings(this);
        // Sends fixed age and gender values to the ad SDK.
        settings.setAge(25).setGender(UserSettings.Gender.MALE);

        // Initialized once per ad type, native and then interstitial, with the same app key.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

        ((TextView) findViewById(R.id.textView2)).setTypeface(Utils.tf);
        ((TextView) findViewById(R.id.textView3)).setTypeface(Utils.tf);
        ((TextView) findViewById(R.id.textView4)).setTypeface(Utils.tf);

        emailEditText = (EditText) findViewById(R.id.editText1);
        emailsList = (ListView) findViewById(R.id.emailsList);
        // On N and later the chooser opens only while the stored email is shorter than two
        // characters, so the default "" and a single character both count as unset. Otherwise
        // onCreate fills neither the field nor the list. Before N, device accounts are read
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String oldEmail = preferences.getString("regEmail", "");
            if (oldEmail.length() < 2) {
                //yet not set.
                try {
                    // The credential is used here only to build the chooser intent; the result
                    // comes back through onActivityResult.
                    mCredential =
                            GoogleAccountCredential.usingOAuth2(SetEmailActivity.this, Arrays.asList(driveScopes))
                                    .setBackOff(new ExponentialBackOff());

                    startActivityForResult(
                            mCredential.newChooseAccountIntent(),
                            REQUEST_CHOOSE_ACCOUNT);
                } catch (Exception exception) {
                }
            }
        } else {
            fetchingMailsAndSet();
        }

        // FOR CHECKING AD EITHER DISPLAY OR NOT
        parentAdsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
        // Resets ad container visibility before displayAds, so later hides from displayAds or
        // renderNativeAd take effect.
        parentAdsContainer.setVisibility(View.VISIBLE);

        facebookAdsLayout = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
        facebookAdsLayout.setVisibility(View.GONE);

        appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);

        try {
            // Without a network the whole ad area is hidden; displayAds checks the network again
            // on its own.
            if (NetworkUtil.isNetworkAvailable(SetEmailActivity.this)) {
                displayAds();
            } else {
                parentAdsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies item_save, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_set_email, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable on this handler. Clearing the callbacks
        // stops the ad SDK from calling this destroyed activity.
        adHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each selection counts as handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_save) {
            String email = emailEditText.getText().toString().trim();
            // The trimmed text must be non-empty and pass isValidEmail before it is stored; only
            // then does openLockerMain run.
            if (email.length() >= 1 && isValidEmail(email)) {
                editor.putString("regEmail", email);
                editor.commit();
                openLockerMain();
            } else {
                Toast.makeText(getApplicationContext(), "Please enter valid mail address", Toast.LENGTH_LONG).show();
            }

        }
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the current grant for permissions[0] instead of reading grantResults. Only
        // request code 6 acts: on N and later with no stored email it asks the user to type the
        // email, and on older versions it re-reads accounts.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SetEmailActivity.this, permissions[0])) {//granted
            switch (requestCode) {
                case 6:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String oldEmail = preferences.getString("regEmail", "");
                        if (oldEmail.length() < 2) {
                            //yet not set.
                            Toast.makeText(getApplicationContext(), "Set email manually", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        fetchingMailsAndSet();
                    }

                    break;
            }
        } else {
            // Shown for any request code when the first permission is not granted.
            Toast.makeText(this, "Please enter email manually", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    public void openLockerMain() {

        // The settings flow stops here after a toast; the first-setup steps below run only when
        // fromSetting is false.
        if (fromSetting) {
            Toast.makeText(getApplicationContext(), "Successfully Change Question & Answer", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Marks the security setup as done under two keys before MainActivity starts,
            // committing each write.
            editor.putBoolean(KeyData.KEY_SECURITY, true);
            editor.commit();
            editor.putBoolean("security_exist", true);
            editor.commit();
            Log.e("itsFirstOpen", " 111  MainActivity opening first time");

            DialogUtils.createInitialFolders(SetEmailActivity.this);
            DialogUtils.createInitialFoldersInDecoy(SetEmailActivity.this);

            // The extras "value" and "firstVisit" tell MainActivity it is opened right after
            // setup.
            Intent in = new Intent(getApplicationContext(), MainActivity.class);
            in.putExtra("value", true);
            in.putExtra("firstVisit", true);
            startActivity(in);

            // "welcome" is read before it is set below, so the greeting toast appears only on the
            // first completed setup across launches.
            if (!preferences.getBoolean("welcome", false)) {
                Toast.makeText(getApplicationContext(), "Welcome!", Toast.LENGTH_SHORT).show();
            }

            editor.putBoolean("byIntro", true);
            editor.commit();

            editor.putBoolean("welcome", true);
            editor.commit();


            finish();
        }
    }

    /**
     * With emails, the field takes the first one unless fromReset is set. When fromReset is set,
     * the stored email is used if it is longer than two characters; otherwise the field keeps its
     * text. A tapped row copies emails.get(i) into the field. With an empty list, the stored email
     * is used under the same length rule, and the list and its textView4 label are hidden.
     */
    public void setEmails(final ArrayList<String> emails) {
        if (!emails.isEmpty()) {

            if (!fromReset) {
                emailEditText.setText(emails.get(0));
            } else {
                if (preferences.getString("regEmail", "").length() > 2) {
                    emailEditText.setText("" + preferences.getString("regEmail", ""));
                }
            }
            emailsList.setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.tv_email_raw_item, emails));
            emailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    emailEditText.setText(emails.get(i));
                }
            });
        } else {
            if (preferences.getString("regEmail", "").length() > 2) {
                emailEditText.setText("" + preferences.getString("regEmail", ""));
            }
            emailsList.setVisibility(View.GONE);
            findViewById(R.id.textView4).setVisibility(View.GONE);
        }
    }


    @Override
    public void onNativeLoaded() {
    }

    @Override
    public void onNativeFailedToLoad() {
        // Try to display a native ad again
        try {
            // Schedules another delayed fetch; repeated failures keep retrying every five seconds
            // until onDestroy clears the handler and callbacks.
            displayFacebookBannerAds(1);
        } catch (Exception exception) {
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
