/*
 * Shows the audio part of the vault as two carousels, one for cloud folders and one for local
 * folders, and also runs a Google Drive sign-in flow and a delayed native ad. onViewCreated starts
 * two background tasks that scan a folder list and give the first audio file of each non-empty
 * folder to a pager adapter, or show an empty-state layout when nothing is found. A tap on the
 * empty cloud layout runs the permission check, then setupUserCloud, then connectToDrive, which
 * leads to the account chooser or DriveAuthTask; onActivityResult feeds each returned result back
 * into connectToDrive or the task. The static processRunning flag and the preference keys
 * CloudEmail and CloudStatus carry state between these steps. The ad is checked on a main-thread
 * handler 5 seconds after scheduling, and checked again 5 seconds later for as long as none is
 * available.
 */
package com.taldera.watch.applock.vaultFragments;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.taldera.watch.applock.ActivityCloudMusics;
import com.taldera.watch.applock.ActivityLocalMusics;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.app.Activity.RESULT_OK;
import static android.content.Context.ACCOUNT_SERVICE;

/**
 * Fragment for the audio tab; the constructor and onCreateView both publish the instance through
 * the static reference field, and onDestroy clears it again.
 */
public class AudioFragmentVaultReal extends Fragment {
    /**
     * Replaced wholesale by each Appodeal.getNativeAds(3) call in the delayed check;
     * populateNativeAd reads it afterwards to fill the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed ad check runs on the UI thread and may touch views;
     * onDestroyView drops its pending posts.
     */
    private final Handler adsHandler = new Handler(Looper.getMainLooper());

    /**
     * Placement name passed to NativeAdView.registerView when an ad is shown.
     */
    public String mPlacementName = "default";

    /**
     * Drive client built by DriveAuthTask in the background; it stays null until that task has
     * run.
     */
    public Drive mService;
    /**
     * Default shared preferences and their editor, both assigned in onCreateView; click handlers
     * and the Drive flow read and write CloudEmail and CloudStatus through them.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor edit;
    /**
     * Credential built by setupUserCloud; connectToDrive and DriveAuthTask use it, so they depend
     * on setupUserCloud having run first.
     */
    public GoogleAccountCredential mCredential;
    /**
     * The three OAuth scopes requested for the Drive credential, passed as a list to usingOAuth2.
     */
    private static final String[] driveScopes = { "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file",
            "https://www.googleapis.com/auth/drive"};
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to resume the
     * Drive flow at the right step.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;
    /**
     * Latest instance; onDestroy clears it only if it still points at the instance being
     * destroyed, so a newer fragment's value is kept.
     */
    public static AudioFragmentVaultReal reference;
    /**
     * Static, so it is shared by every instance; it is true while DriveAuthTask started from
     * connectToDrive is in flight, and it blocks new cloud-connect taps.
     */
    public static boolean processRunning = false;
    /**
     * Root view inflated in onCreateView; containerView points at the same view and is the one
     * displayFacebookAds hands to the ad code.
     */
    public View mainView;
    View containerView;
    /**
     * Carousels found in onViewCreated; the refresh methods do nothing while they are still null.
     */
    HorizontalInfiniteCycleViewPager cloudPager,localPager;
    RelativeLayout noCloudLayout,noLocalLayout;
    TextView cloudCountView,localCountView;
    public RelativeLayout appodealNativeAdsContainer;
    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Publishes this instance as soon as it is constructed, before any view exists.
     */
    public AudioFragmentVaultReal() {
        reference = this;



    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer instance's reference if an older fragment is destroyed
        // after the newer one was created.
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the permission is already granted, the cloud setup runs at once. Otherwise it asks for
     * the permission with the given request code; both the rationale branch and the plain branch
     * make the same request.
     */
    private void requestAccountPermission(String permission, Integer requestCode) {
        if (getActivity()==null)
            return;
        if (ContextCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{permission},
                        requestCode);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{permission},
                        requestCode);
            }
        } else {
            // Permission has already been granted
            setupUserCloud();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pending delayed ad check so that it cannot run against a view that has been
        // torn down.
        adsHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cloudPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        // The fetch tasks deliver onPostExecute on the main thread, which is busy running this
        // method, so the empty layouts and count views found below are assigned before any result
        // is shown.
        refreshCloudDatas();

        localPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        refreshLocalDatas();

        noCloudLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageCloud);
        noLocalLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageLocal);
        cloudCountView = (TextView) view.findViewById(R.id.tvCountCloud);
        localCountView = (TextView) view.findViewById(R.id.tvCountLocal);


        noCloudLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CloudStatus becomes true only after DriveAuthTask succeeds; from then on a tap
                // opens the cloud music list directly and skips sign-in.
                if (prefs.getBoolean("CloudStatus",false)){
                    Intent i = new Intent(getActivity(),ActivityCloudMusics.class);
                    startActivity(i);
                }else {
                    // While a Drive authorization is running the tap is only logged; otherwise the
                    // GET_ACCOUNTS permission is requested with request code 6.
                    if(processRunning)
                        Log.e("wooohgh","processRunning--------------| "+processRunning);
                    else
                        requestAccountPermission(Manifest.permission.GET_ACCOUNTS,6);
                }


            }
        });
        noLocalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // The local empty layout has no precondition and always opens the local music
                    // list.
                    Intent i = new Intent(getActivity(),ActivityLocalMusics.class);
                    getActivity().startActivity(i);

            }
        });

        // The ad container is made visible before the delayed ad check, which fills it about 5
        // seconds later.
        appodealNativeAdsContainer = (RelativeLayout) view.findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);

        displayBigNativeAdsForFragments(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        mainView = inflater.inflate(R.layout.fragment_vault_audio, container, false);
        containerView = mainView;
        // Uses the vault activity as context when it exists, otherwise the host activity; either
        // way the app's default preferences are returned.
        if(VaultMainActivityReal.reference!=null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(VaultMainActivityReal.reference);
            edit = prefs.edit();
        }
        else{
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            edit = prefs.edit();
        }

        // Resets the static flag for each new view, so a flag left set by an earlier instance does
        // not block cloud taps.
        processRunning = false;
        reference = this;

        RelativeLayout adsCustomizationView = (RelativeLayout) mainView.findViewById(R.id.adsCustomizationView);

        // Ad SDK setup and orientation lock are skipped when detached; any exception here is
        // swallowed so the view is still returned.
        try {
            if(getActivity()!=null) {

                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);

                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }catch (Exception e){}

      return mainView;
    }

    /**
     * Needs mCredential from setupUserCloud. Each call takes the first check that fails: missing
     * Play Services, then no stored account (CloudEmail shorter than 3 characters, e.g. an empty
     * string), then no network; only when all pass does it start DriveAuthTask. After the account
     * chooser returns, onActivityResult saves the name and calls back here, so the second pass
     * reaches the task.
     */
    public void connectToDrive(){
        if (!CloudUtil.isGooglePlayServicesAvailable(getActivity())) {
            CloudUtil.acquireGooglePlayServices(getActivity());
        } else if (prefs.getString("CloudEmail", "").length()<3) {
            Log.e("migrateError","getSelectedAccountName----------------------| "+prefs.getString("CloudEmail", ""));

            try {
                // The chooser's result comes back as REQUEST_CHOOSE_ACCOUNT in onActivityResult; a
                // failure to launch it is swallowed.
                startActivityForResult(
                        mCredential.newChooseAccountIntent(),
                        REQUEST_CHOOSE_ACCOUNT);
            }catch (Exception e){}
        }else {
            if(!NetworkUtil.isNetworkAvailable(getActivity())){
                Toast.makeText(getActivity(),"Please Check your internet connection",Toast.LENGTH_LONG).show();
            }else {
                // Set before the task starts, so clicks on noCloudLayout only log while
                // authorization runs. It is cleared in onCreateView and when the task finishes.
                processRunning = true;
                new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }


    /**
     * Does nothing unless the vault activity reference is set, because the provider view and the
     * list adapter use it as context. It binds the ad's title, description, rating, call to
     * action, icon, provider view, age label and media view into a freshly inflated NativeAdView
     * and registers it. It then rebuilds the nativeAdsListView contents through a
     * NativeListAdapter. Any exception is swallowed.
     */
    private void populateNativeAd(NativeAd nativeAd, View mainView) {
        try {
            if (VaultMainActivityReal.reference != null) {

                appodealNativeAdsContainer.setVisibility(View.VISIBLE);

                Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);

                LinearLayout nativeAdsListView = (LinearLayout) mainView.findViewById(R.id.nativeAdsListView);
                // Clears earlier ad views so repeated calls do not stack ads.
                nativeAdsListView.removeAllViews();


                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);


                TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
                titleView.setText(nativeAd.getTitle());
                nativeAdView.setTitleView(titleView);

                TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
                descriptionView.setText(nativeAd.getDescription());
                nativeAdView.setDescriptionView(descriptionView);

                RatingBar ratingView = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
                // A rating of exactly 0 hides the bar but keeps its space; for example a rating of
                // 4.3 is shown with a 0.1 step, so the partial star is drawn.
                if (nativeAd.getRating() == 0) {
                    ratingView.setVisibility(View.INVISIBLE);
                } else {
                    ratingView.setVisibility(View.VISIBLE);
                    ratingView.setStepSize(0.1f);
                    ratingView.setRating(nativeAd.getRating());
                }
                nativeAdView.setRatingView(ratingView);

                Button callToActionView = (Button) nativeAdView.findViewById(R.id.b_cta);
                callToActionView.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(callToActionView);

                NativeIconView nativeIconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
                nativeAdView.setNativeIconView(nativeIconView);

                View nativeProviderView = nativeAd.getProviderView(VaultMainActivityReal.reference);
                if (nativeProviderView != null) {
                    // A provider view can be returned already attached; it is detached first,
                    // because adding a view that still has a parent throws.
                    if (nativeProviderView.getParent() != null) {
                        if (nativeProviderView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) nativeProviderView.getParent()).removeView(nativeProviderView);
                        }
                    }
                    FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                    providerViewContainer.addView(nativeProviderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                nativeAdView.setProviderView(nativeProviderView);

                TextView ageRestrictionsView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
                // The age label is removed from the layout entirely when the ad carries no age
                // restriction.
                if (nativeAd.getAgeRestrictions() != null) {
                    ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
                    ageRestrictionsView.setVisibility(View.VISIBLE);
                } else {
                    ageRestrictionsView.setVisibility(View.GONE);
                }


                Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

                NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
                nativeAdView.setNativeMediaView(nativeMediaView);

                nativeAdView.registerView(nativeAd, mPlacementName);
                nativeAdView.setVisibility(View.VISIBLE);

                Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);


                // The adapter writes into nativeAdsListView; the 3 is passed to its constructor.
                NativeListAdapter nativeListAdapter = new NativeListAdapter(VaultMainActivityReal.reference, nativeAdsListView, 3);

                // Only the first loaded ad is added to the list
                boolean bFlagUsed = false;
                for (NativeAd nativeAdRuntime : nativeAds) {
                    if (!bFlagUsed) {
                        nativeListAdapter.addNativeAd(nativeAdRuntime);
                        bFlagUsed = true;
                    }
                }
                // Stores the adapter on the list view as its tag, so it can be looked up from the
                // view later.
                nativeAdsListView.setTag(nativeListAdapter);
                nativeListAdapter.rebuild();

            }

        }catch (Exception e){}
    }

    /**
     * Shows an ad only when the no-ads purchase is absent and the server enables the large banner.
     * Priority type 1 goes through displayFacebookAds, and any other type calls the Appodeal path
     * directly with the given view. Both end in the same delayed Appodeal check, and any exception
     * from them is ignored.
     */
    public void displayBigNativeAdsForFragments(View containerView_FACEBOOK) {
        if(!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityReal.reference)) {

            if (AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityReal.reference)) {
                int typeAd = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityReal.reference));
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);

                    try {
                        displayFacebookAds(1);
                    }catch (Exception e){}

                } else {

                    try {
                        displayNative_APPODEAL_NATIVE_AD(containerView_FACEBOOK);
                    }catch (Exception e){}

                }
            }
        }

    }
    /**
     * Whatever checkNumber is, this calls the Appodeal check with containerView, the fragment's
     * own root view, which closes the retry loop described on displayNative_APPODEAL_NATIVE_AD.
     */
    public void displayFacebookAds(int checkNumber){


        displayNative_APPODEAL_NATIVE_AD(containerView);

    }



    /**
     * After a 5 second delay, shows the first loaded Appodeal native ad. Both branches do the same
     * thing. When no ad is available, displayFacebookAds(2) comes back here and schedules another
     * check 5 seconds later. So the check repeats until an ad arrives, the view is destroyed
     * (onDestroyView removes pending posts) or VaultMainActivityReal.reference is null.
     */
    public void displayNative_APPODEAL_NATIVE_AD(final View rootView_APPODEAL) {
        try {

            if (VaultMainActivityReal.reference != null) {
                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");

                adsHandler.postDelayed(new Runnable() {
                    public void run() {


                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());


                        // isLoaded is only logged; both branches fetch up to 3 ads and show the
                        // first when the list is non-empty.
                        boolean canShowNative = Appodeal.isLoaded(Appodeal.NATIVE);
                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + canShowNative);
                        if (canShowNative) {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                populateNativeAd(nativeAds.get(0), rootView_APPODEAL);

                            } else {
                                displayFacebookAds(2);

                            }
                        } else {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                populateNativeAd(nativeAds.get(0), rootView_APPODEAL);

                            } else {
                                displayFacebookAds(2);

                            }

                        }


                    }
                }, 5000);
            }
        }catch (Exception e){}
    }





    /**
     * Each request code resumes the Drive flow: account chosen, Play Services fixed, or consent
     * granted. Failures and cancellations mostly stop silently, and any exception in the switch is
     * swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            switch (requestCode) {

                case REQUEST_CHOOSE_ACCOUNT:

                    // A cancelled chooser or a result without extras leaves the stored account
                    // unchanged and ends the flow.
                    if (resultCode == RESULT_OK && data != null &&
                            data.getExtras() != null) {
                        String accountName = data.getStringExtra(
                                AccountManager.KEY_ACCOUNT_NAME);
                        Log.e("accounty", "accountName---------/ " + accountName);

                        if (accountName != null) {
                            mCredential.setSelectedAccountName(accountName);
                            Log.e("accounty", "setSelectedAccountName---------/ " + accountName);
                            Log.e("accounty", "mCredential--------------------/ " + mCredential);
                            edit.putString("CloudEmail", accountName);
                            // commit writes synchronously, so the connectToDrive call below reads
                            // the new CloudEmail and moves past the account step.
                            edit.commit();

                            connectToDrive();
                        }
                    }
                    break;
                case REQUEST_GOOGLE_PLAY_SERVICES:
                    // Any result other than OK is treated as Play Services still missing.
                    if (resultCode != RESULT_OK) {
                        Toast.makeText(getActivity(), "Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_LONG).show();
                    } else {
                        connectToDrive();
                    }
                    break;

                case REQUEST_AUTHORIZATION:
                    if (resultCode == RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");

                        // Consent was granted after UserRecoverableAuthIOException, so the
                        // authorization task runs again with the same credential.
                        new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");

                    }
                    break;
                // Request code 6 is the one used for the GET_ACCOUNTS permission request; this
                // branch only logs each account's name with its index.
                case 6:
                AccountManager manager = (AccountManager) getActivity().getSystemService(ACCOUNT_SERVICE);
                Account[] list = manager.getAccounts();

                for (int i = 0; i < list.length; i++){
                    Log.e("Account--------------------------|| "+i, ""+list[i].name);
                }
                break;
            }


        }catch (Exception e){
        }
    }

    /**
     * Scans the cloud audio directory in the background and fills the cloud carousel with the
     * first audio file of each folder that has one.
     */
    public class AsyncFetchFileCloud extends AsyncTask<String, String, String> {
        /**
         * Filled on the worker thread and read in onPostExecute; because a new task is built on
         * each refresh, it starts empty.
         */
        ArrayList<File> cloudFiles = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        /**
         * Count of folders that contain audio. For example, 4 subfolders of which 1 has no audio
         * gives 3, three collected files, and the label "3 D".
         */
        public int directoryCounter = 0;
        public AsyncFetchFileCloud(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String response;
            try {
                String path =Utils.getLockerAudioDirectoryCloud(getActivity());
                Log.e("qqqqqqqq","--------path--------------"+path);

                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("qqqqqqqq","------dataDirecory.length--------"+dataDirecory.size());
                // directoryCounter is set before the loop and lowered for each folder with no
                // audio, which is skipped. Files gathered before an exception are kept and still
                // shown, because onPostExecute ignores the result string.
                directoryCounter = dataDirecory.size();
                for (int i=0;i<dataDirecory.size();i++){
                    Log.d("qqqqqqqq","---------sub FileFolder------"+dataDirecory.get(i));
                    // The audio listing is rebuilt for each use on the same folder: once for the
                    // emptiness test, once for the log and once to take item 0.
                    if (Utils.getListFilesAudiosOnly(getActivity(),dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        directoryCounter--;
                        continue;
                    }

                    Log.d("qqqqqqqq","---------0 index file path------"+String.valueOf(Utils.getListFilesAudiosOnly(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0)));
                    cloudFiles.add(Utils.getListFilesAudiosOnly(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0));
                }

                response = "done";
            } catch (Exception ex) {
                response = "error";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // With no files the count shows "0" and the clickable empty layout replaces the
                // pager, which is the entry point to cloud sign-in.
                if (cloudFiles.size()==0){
                    cloudCountView.setText("0");
                    noCloudLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                }else {
                    // The label shows the count of non-empty folders followed by " D"; the adapter
                    // gets one file per such folder.
                    cloudCountView.setText(String.valueOf(directoryCounter)+" D");
                    noCloudLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    pager.setAdapter(new HorizontalPagerAdapterCloudMusics(getActivity(),getContext(),cloudFiles));
                }
            }catch (Exception e){

            }

        }
    }

    /**
     * Local twin of the cloud task: it reads the local audio directory and fills the local
     * carousel and count.
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {
        ArrayList<File> localFiles = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        public int directoryCounter = 0;

        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the list on the main thread before the worker starts adding to it.
            localFiles.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response;
            try {
                String path = Utils.getLockerAudioDirectory(getActivity());
                Log.e("xyyyx","--------path--------------"+path);
                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("xyyyx","------dataDirecory.length--------"+dataDirecory.size());
                // Same rule as the cloud task: folders with no audio are skipped and not counted,
                // and files found before an exception are kept.
                directoryCounter = dataDirecory.size();
                for (int i=0;i<dataDirecory.size();i++){
                    Log.d("xyyyx","---------sub FileFolder------"+dataDirecory.get(i));
                    if (Utils.getListFilesAudiosOnly(getActivity(),dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        directoryCounter--;
                        continue;
                    }

                    Log.d("xyyyx","---------0 index file path------"+String.valueOf(Utils.getListFilesAudiosOnly(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0)));
                    localFiles.add(Utils.getListFilesAudiosOnly(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0));
                }

                response = "done";
            } catch (Exception ex) {
                response = "error";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // With no files the count shows "0" and the empty layout, which opens the local
                // music screen, replaces the pager.
                if (localFiles.size()==0){
                    localCountView.setText("0");
                   noLocalLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                }else {
                    localCountView.setText(String.valueOf(directoryCounter)+" D");
                    noLocalLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    // Same as the cloud adapter apart from the extra false argument passed to the
                    // local adapter.
                    pager.setAdapter(new HorizontalPagerAdapterLocalMusics(getActivity(),getContext(),localFiles,false));
                }
            }catch (Exception e){

            }

        }
    }
    /**
     * Starts a fresh scan on the shared thread pool so it can run at the same time as the local
     * scan; it does nothing before onViewCreated has found the pager.
     */
    public void refreshCloudDatas() {

        if (cloudPager == null) {

        } else {
            new AsyncFetchFileCloud(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Local counterpart of refreshCloudDatas, with the same null guard and thread pool.
     */
    public void refreshLocalDatas() {

        if (localPager == null) {

        } else {
            new AsyncFetchFileLocal(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * With a stored CloudEmail, the credential preselects it. When CloudEmail is shorter than 3
     * characters no account is selected, and connectToDrive shows the chooser.
     */
    public void setupUserCloud(){
        // Exits when the fragment is detached, because the credential needs an activity context.
        if (getActivity()==null)
            return;


        Log.e("migrateError","setupUserCloud----------------------| 3333333333333333 ");
        if (prefs.getString("CloudEmail", "").length()<3) {
            // Exponential back-off is applied to the credential in both branches; the only
            // difference is whether an account name is set in advance.
            mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(driveScopes))
                    .setBackOff(new ExponentialBackOff());
            Log.e("migrateError","mCredential----------------------11 | "+mCredential);
        } else {
            mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(driveScopes))
                    .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                    .setBackOff(new ExponentialBackOff());
            Log.e("migrateError","mCredential----------------------22 | "+mCredential);
        }
        connectToDrive();
    }

    /**
     * Checks that the credential can reach Drive by building the client and listing files. It
     * returns one of three tags that onPostExecute turns into a saved cloud state, a toast or
     * nothing.
     */
    private class DriveAuthTask extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("migrateError","## 11111111111111111111111111111111111");

                // The Drive client is built here on the worker thread, together with its transport
                // and JSON factory, so the network request below stays off the main thread.
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                Log.e("migrateError","## 22222222222222222222222222222222222");

                mService = new Drive.Builder(
                        transport, jsonFactory, mCredential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                Log.e("migrateError","mService  mService  mService----------------------| "+mService);


                // A non-null file list is taken as proof that the account is authorized; null
                // gives "UnAuthorized" rather than "error".
                if (CloudUtil.getDriveFileList(mService) != null) {
                    return "authorized";
                } else {
                    return "UnAuthorized";
                }
            } catch (Throwable e) {
                Log.e("migrateError","EEEEEEEEEEEEESSS ---------/ "+e.getMessage());
                // Two recoverable cases get a follow-up: a Play Services problem shows the
                // availability dialog for its status code, and a consent problem opens the consent
                // screen, whose result comes back as REQUEST_AUTHORIZATION. Every Throwable still
                // returns "error", so the generic toast also appears.
                if(e instanceof GooglePlayServicesAvailabilityIOException){
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(getActivity(),((GooglePlayServicesAvailabilityIOException)e).getConnectionStatusCode());
                }else if(e instanceof UserRecoverableAuthIOException){
                    startActivityForResult(((UserRecoverableAuthIOException)e).getIntent(),REQUEST_AUTHORIZATION);
                }

                return "error";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {}

        @Override
        protected void onPostExecute(String result) {
            Log.e("migrateError","onPostExecute results ---------/ "+result);
            // Cleared for every result, which lets the empty cloud layout start a new attempt.
            processRunning = false;
            if (result.equals("error")) {
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                } else if (result.equals("authorized")) {
                // The account name is taken from the credential, so the stored CloudEmail matches
                // the account that passed the check; CloudStatus true makes later taps skip
                // sign-in.
                edit.putString("CloudEmail", mCredential.getSelectedAccountName());
                edit.putBoolean("CloudStatus", true);
                edit.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                edit.commit();

                // The preferences are saved before this check, so a success is kept even if the
                // fragment was detached meanwhile.
                if (getActivity() == null)
                    return;
                Intent i = new Intent(getActivity(),ActivityCloudMusics.class);
                getActivity().startActivity(i);

                } else if (result.equals("UnAuthorized")) {

                        Toast.makeText(getActivity(), "Unauthorized User", Toast.LENGTH_SHORT).show();

            }

        }
    }



    /**
     * Lists the plain files directly inside the folder named by the model's path plus "/" plus
     * fileName. For example, path /a and fileName b give /a/b. Subdirectories are skipped and not
     * searched, so the result holds only top-level files, in the order that listFiles returns
     * them.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel imagesFileModel) {
        ArrayList<File> allFiles = new ArrayList<>();
        String rootPath = imagesFileModel.path;
        Log.e("hjhjhjk","rootPath-------------------------------"+rootPath);
        String rootPathWithDirectory = imagesFileModel.path + "/" + imagesFileModel.fileName;
        Log.e("hjhjhjk","rootPath with Directory----------------"+rootPathWithDirectory);
        File directory= new File(rootPathWithDirectory);

        File[] files = directory.listFiles();
        Log.e("hjhjhjk","files-------------------"+files);
        // An empty folder only logs and returns an empty list.
        if (files.length>0){
            Log.e("hjhjhjk","files.length > 0-------------------"+files.length);
            for (int j=0;j<files.length;j++){
                    if (!files[j].isDirectory()){
                        Log.e("hjhjhjk","files[j].getAbsolutePath()-------------------"+files[j].getAbsolutePath());
                        allFiles.add(files[j]);
                    }
            }
        }else {
            Log.e("hjhjhjk","files.length == 0-------------------"+files.length);
        }
        return allFiles;
    }
}
