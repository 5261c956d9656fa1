/*
 * Drives a vault screen that shows two carousels of document previews, one for a cloud folder and
 * one for a local folder, along with a Google Drive sign-in flow and a delayed native ad. When the
 * view is created, two background tasks each scan a root directory's subfolders and take the first
 * document of every non-empty subfolder as a preview. Back on the main thread, each task shows
 * either its pager or an empty layout with a count. Tapping the empty cloud layout opens the Drive
 * documents screen if a saved flag says the cloud is connected; otherwise it runs the permission
 * check, setupUserCloud, connectToDrive and DriveAuthTask, and onActivityResult re-enters
 * connectToDrive after the chooser or Play Services screens return. prefs and edit are set in
 * onCreateView and must exist before any cloud method runs, while the static reference and
 * processRunning fields are shared by every instance.
 */
package com.taldera.watch.applock.vaultFragments;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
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
import com.appodeal.ads.UserSettings;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.taldera.watch.applock.ActivityDriveDocuments;
import com.taldera.watch.applock.ActivityLocalDocumnets;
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

/**
 * Keeps its views as fields found in onViewCreated, and the tasks' onPostExecute reads them. This
 * holds because onPostExecute is posted to the main thread and cannot run until onViewCreated,
 * also on the main thread, has returned. By then the count and empty-layout fields are set, even
 * though they are looked up after the tasks start.
 */
public class OtherFragmentVaultReal extends Fragment {

/**
 * Set in the constructor and again in onCreateView. onDestroy clears it only while it still points
 * at this instance, so destroying an older fragment does not wipe out a newer one's reference.
 */
public static OtherFragmentVaultReal reference = null;
/**
 * mainView and fragmentView both point at the one layout inflated in onCreateView; fragmentView is
 * the view displayFacebookAds hands to the ad code.
 */
public View mainView;

    View fragmentView;
    RelativeLayout noImageCloudLayout,noImageLocalLayout;
    TextView cloudCountView,localCountView;
    HorizontalInfiniteCycleViewPager cloudPager;
    HorizontalInfiniteCycleViewPager localPager;

    /**
     * Request codes that onActivityResult switches on. The account chooser, the Play Services
     * screen and the Drive consent screen each come back under one of these, while the
     * GET_ACCOUNTS request uses the bare code 6.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;
    /**
     * Scope list passed to every credential built in setupUserCloud, whichever branch builds it.
     */
    private static final String[] DRIVE_SCOPES = { DriveScopes.DRIVE_APPDATA,DriveScopes.DRIVE_FILE,DriveScopes.DRIVE};
    /**
     * Static, so it is shared by every instance. It is set true just before the Drive auth task
     * starts and cleared when the task ends and in onCreateView. While it is true, tapping
     * the empty cloud layout does nothing.
     */
    public static boolean processRunning = false;

    /**
     * Null until setupUserCloud builds it. connectToDrive, DriveAuthTask and the chooser branch of
     * onActivityResult all dereference it, so they depend on setupUserCloud having run first.
     */
    public GoogleAccountCredential mCredential;
    /**
     * Both are loaded in onCreateView. The keys in use here are "CloudEmail" for the saved account
     * name, "CloudStatus" for the connected flag, and a key named by CloudUtil.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor edit;
    /**
     * Built on a background thread by DriveAuthTask each time the task runs, replacing any earlier
     * client.
     */
    public Drive mService;

    //=========APPODEAL ADS============
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Placement name passed to registerView when an ad is bound.
     */
    public String mPlacementName = "default";
    /**
     * Replaced wholesale by each poll with the list returned from Appodeal.getNativeAds(3);
     * displayNativeAd reads it again to fill the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();
    /**
     * Bound to the main looper, so the delayed ad runnable touches views on the UI thread.
     */
    private final Handler adsHandler = new Handler(Looper.getMainLooper());

    /**
     * Sets the static reference as soon as the fragment is constructed, before any view exists.
     */
    public OtherFragmentVaultReal() {
        reference = this;
    }

    /**
     * Goes straight to setupUserCloud when the permission is already granted. Otherwise both
     * branches make the same permission request with the given code, and setup does not continue
     * from this method. It does nothing at all while the fragment has no activity.
     */
    private void requestPermissionAndSetup(String permission,Integer requestCode) {
        if(getActivity() != null) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {

                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{permission},
                            requestCode);

                } else {

                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{permission},
                            requestCode);
                }
            } else {
                setupUserCloud();
            }
        }
    }

    /**
     * Inflates the ad layout and binds the given ad's title, description, rating, call-to-action,
     * icon, provider view, age label and media view, then registers it under mPlacementName. Next
     * it builds a NativeListAdapter over nativeAdsListView, adds only the first entry of
     * nativeAds, and rebuilds the adapter. It runs only while VaultMainActivityReal.reference is
     * set, and any exception is swallowed, leaving whatever was already on screen.
     */
    private void displayNativeAd(NativeAd nativeAd, View view) {
        try {
            if (VaultMainActivityReal.reference != null) {
                appodealNativeAdsContainer.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
                LinearLayout nativeAdsListView = view.findViewById(R.id.nativeAdsListView);
                // Clears the previous ad before binding a new one, so repeated polls do not stack
                // ads in the list.
                nativeAdsListView.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.include_native_ads, nativeAdsListView, false);

                TextView tvTitle = nativeAdView.findViewById(R.id.tv_title);
                tvTitle.setText(nativeAd.getTitle());
                nativeAdView.setTitleView(tvTitle);

                TextView tvDescription = nativeAdView.findViewById(R.id.tv_description);
                tvDescription.setText(nativeAd.getDescription());
                nativeAdView.setDescriptionView(tvDescription);

                RatingBar ratingBar = nativeAdView.findViewById(R.id.rb_rating);
                // A rating of exactly 0.0 counts as no rating. The bar is made INVISIBLE rather
                // than GONE, so it still takes up its space and the layout height stays the same.
                if (nativeAd.getRating() == 0.0F) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    // A step of 0.1 lets a rating such as 4.3 show as 4.3 stars instead of
                    // snapping to the RatingBar's default half-star step.
                    ratingBar.setStepSize(0.1F);
                    ratingBar.setRating(nativeAd.getRating());
                }
                nativeAdView.setRatingView(ratingBar);

                Button ctaButton = nativeAdView.findViewById(R.id.b_cta);
                ctaButton.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(ctaButton);

                nativeAdView.setNativeIconView((NativeIconView) nativeAdView.findViewById(R.id.icon));

                // The provider view is created against the main activity rather than this
                // fragment's context.
                View providerView = nativeAd.getProviderView(VaultMainActivityReal.reference);
                if (providerView != null) {
                    // detach from a previous parent before adding it again
                    if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) providerView.getParent()).removeView(providerView);
                    }
                    FrameLayout providerViewContainer = nativeAdView.findViewById(R.id.provider_view);
                    providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Passed to the ad view even when null, so an ad without a provider view is still
                // registered.
                nativeAdView.setProviderView(providerView);

                TextView tvAgeRestriction = nativeAdView.findViewById(R.id.tv_age_restriction);
                // The label is shown for any non-null value, including an empty string, and is
                // removed from the layout only when the value is null.
                if (nativeAd.getAgeRestrictions() != null) {
                    tvAgeRestriction.setText(nativeAd.getAgeRestrictions());
                    tvAgeRestriction.setVisibility(View.VISIBLE);
                } else {
                    tvAgeRestriction.setVisibility(View.GONE);
                }
                Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

                nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));
                nativeAdView.registerView(nativeAd, mPlacementName);
                nativeAdView.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

                NativeListAdapter nativeListAdapter = new NativeListAdapter(VaultMainActivityReal.reference, nativeAdsListView, 3);
                // only the first loaded ad goes into the list
                int addedCount = 0;
                for (NativeAd loadedAd : nativeAds) {
                    if (addedCount == 0) {
                        nativeListAdapter.addNativeAd(loadedAd);
                        addedCount = 1;
                    }
                }
                // Storing the adapter as the view's tag keeps it reachable from the list view
                // after this method returns.
                nativeAdsListView.setTag(nativeListAdapter);
                nativeListAdapter.rebuild();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the connection steps in a fixed order and stops at the first one that needs the user:
     * Play Services, then a saved account email, then the network, then the auth task. An email
     * shorter than three characters counts as missing and opens the account chooser. The chooser's
     * result returns to onActivityResult, which saves the name and calls this method again. Needs
     * mCredential from setupUserCloud and prefs from onCreateView.
     */
    public void connectToDrive() {
        if (!CloudUtil.isGooglePlayServicesAvailable(getActivity())) {
            // Hands off to CloudUtil and returns without starting the auth task; a
            // REQUEST_GOOGLE_PLAY_SERVICES result that comes back OK calls this method again.
            CloudUtil.acquireGooglePlayServices(getActivity());
        } else if (prefs.getString("CloudEmail", "").length() < 3) {
            Log.e("migrateError", "getSelectedAccountName----------------------| "+ prefs.getString("CloudEmail", ""));
            try {
                startActivityForResult(
                        mCredential.newChooseAccountIntent(),
                        REQUEST_CHOOSE_ACCOUNT);

            } catch (Exception e) {}
        } else if (! NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_LONG).show();
        } else {

            processRunning=true;

            // THREAD_POOL_EXECUTOR lets the network probe run alongside the file scans instead of
            // queuing behind them on AsyncTask's default serial executor.
            new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Shows an ad only when no-ads has not been bought and the server flag for large banners is
     * on. A priority type of 1 goes through displayFacebookAds, which falls back to the Appodeal
     * path, so both branches end in displayNative_APPODEAL_NATIVE_AD. The view passed here is the
     * one onCreateView returned, the same object as fragmentView.
     */
    public void displayBigNativeAdsForFragments(View view) {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityReal.reference)
                && AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityReal.reference)) {
            int adType = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityReal.reference));
            if (adType == 1) {
                Log.e("checkup", "========typeAd   FACEBOOK-------------- " + adType);
                try {
                    displayFacebookAds(1);
                } catch (Exception e) {
                }
            } else {
                try {
                    displayNative_APPODEAL_NATIVE_AD(view);
                } catch (Exception e) {
                }
            }
        }
    }

    public void displayFacebookAds(int adType) {
        // falls back to the Appodeal native ad
        displayNative_APPODEAL_NATIVE_AD(fragmentView);
    }

    /**
     * Schedules a single check five seconds out. Whether or not the SDK reports NATIVE as loaded,
     * the runnable asks for up to three ads and shows the first, so the isLoaded result changes
     * only what is logged. Exceptions thrown while scheduling are swallowed.
     */
    public void displayNative_APPODEAL_NATIVE_AD(final View view) {
        try {
            if (VaultMainActivityReal.reference != null) {
                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
                // The Handler posts to the main thread's looper and waits 5000 ms before asking
                // for ads. Pending posts are removed in onDestroyView.
                adsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                        if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                            // The first ad is the one bound to the view; displayNativeAd reads the
                            // whole list again for the adapter.
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                displayNativeAd(nativeAds.get(0), view);
                            } else {
                                // With no ad this goes through displayFacebookAds back into this
                                // method. That schedules another 5 s check, so polling repeats
                                // until an ad arrives or the view is destroyed.
                                displayFacebookAds(2);
                            }
                        } else {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                displayNativeAd(nativeAds.get(0), view);
                            } else {
                                displayFacebookAds(2);
                            }
                        }
                    }
                }, 5000L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a Drive client from mCredential off the main thread and probes it by listing files.
     * It reports one of three strings: "authorized", "UnAuthorized" or "error". onPostExecute maps
     * "authorized" to saving the account and opening the Drive screen, and the other two to
     * toasts.
     */
    private class DriveAuthTask extends AsyncTask<String, String, String> {

        String results="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("migrateError", "## 11111111111111111111111111111111111");
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                Log.e("migrateError", "## 22222222222222222222222222222222222");
                mService = new com.google.api.services.drive.Drive.Builder(
                        transport, jsonFactory, mCredential)
                        .setApplicationName(getActivity().getResources().getString(R.string.app_name))
                        .build();

                Log.e("migrateError", "mService  mService  mService----------------------| " +mService);

                // This listing is the first real network call, so token or permission problems
                // surface here as exceptions. A non-null list means the credential works, while
                // null is reported as UnAuthorized.
                if (CloudUtil.getDriveFileList(mService) != null) {
                    results = "authorized";
                } else {
                    //Unable To Connect Try Again
                    results = "UnAuthorized";
                }

            } catch (Throwable e) {
                Log.e("migrateError", "EEEEEEEEEEEEESSS ---------/ " +e.getMessage());
                // A Play Services failure shows the availability dialog, and a recoverable auth
                // failure opens the consent screen, whose OK result reruns this task through
                // REQUEST_AUTHORIZATION. Every caught case still returns "error", so onPostExecute
                // shows its toast as well.
                if (e instanceof GooglePlayServicesAvailabilityIOException) {
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(getActivity(),
                            ((GooglePlayServicesAvailabilityIOException) e)
                                    .getConnectionStatusCode());
                } else if (e instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) e).getIntent(),
                            REQUEST_AUTHORIZATION);
                }
                results="error";
            }
            return results;
        }

        @Override
        protected void onProgressUpdate(String... values) {}

        @Override
        protected void onPostExecute(String result) {
            // Cleared before the try block, so a failure in the branches below cannot leave cloud
            // taps blocked.
            processRunning=false;
            try{
                Log.e("migrateError", "onPostExecute results ---------/ " +result);
                if(result.equals("error")){
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
                else if(result.equals("authorized")){
                    // Setting CloudStatus makes later taps on the empty cloud layout open
                    // ActivityDriveDocuments directly. commit() writes synchronously, so these
                    // values are stored before the new screen is started.
                    edit.putString("CloudEmail", mCredential.getSelectedAccountName());
                    edit.putBoolean("CloudStatus", true);
                    edit.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                    edit.commit();
                    Intent intent = new Intent(getActivity(),
                            ActivityDriveDocuments.class);
                    getActivity().startActivity(intent); }
                else if(result.equals("UnAuthorized")){
                    Toast.makeText(getActivity(), "Unauthorized User", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){}
        }
    }

    /**
     * Inflates the layout and resets the shared state: processRunning is static, so a true value
     * left by an earlier instance would otherwise block cloud taps. It then loads prefs, sets the
     * ad SDK's user settings, initialises it for NATIVE and INTERSTITIAL, and fixes the
     * orientation. Failures in the ad setup are swallowed and the view is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentView = mainView = inflater.inflate(R.layout.fragment_vault_other, container, false);
        processRunning=false;
        reference=this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();

        RelativeLayout adsCustomizationView=mainView.findViewById(R.id.adsCustomizationView);
        try {
            if(getActivity() != null) {
                int age = 25;
                UserSettings settings = Appodeal.getUserSettings(getActivity());
                settings.setAge(age).setGender(UserSettings.Gender.MALE);

                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);

                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
                // NOSENSOR is set on the host activity, so the sensor no longer rotates the whole
                // screen, not just this fragment.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

            }
        } catch (Exception e) {
        }

        return mainView;
    }

    @Override
    public void onDestroy() {
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending runnable and message on this handler, which ends the
        // repeating ad check.
        adsHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cloudPager = view.findViewById(R.id.hicvp);
        refreshCloudDatas();

        localPager = view.findViewById(R.id.hicvp1);
        refreshLocalDatas();

        noImageCloudLayout = view.findViewById(R.id.layoutNoImageCloud);
        noImageLocalLayout = view.findViewById(R.id.layoutNoImageLocal);
        cloudCountView = view.findViewById(R.id.tvCountCloud);
        localCountView = view.findViewById(R.id.tvCountLocal);

        noImageCloudLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("wooohgh", "CloudStatus--------------| "+prefs.getBoolean("CloudStatus", false));

                // A saved connected flag skips authentication and opens the Drive documents
                // screen.
                if (prefs.getBoolean("CloudStatus", false) ){

                    Intent intent = new Intent(getActivity(),
                            ActivityDriveDocuments.class);
                    startActivity(intent);}
                else  {
                    // True while an auth task is in flight; the tap is only logged.
                    if (processRunning){
                        Log.e("wooohgh", "processRunning--------------| "+processRunning);
                    }
                    else {
                        // Code 6 matches the case 6 branch in onActivityResult.
                        requestPermissionAndSetup(Manifest.permission.GET_ACCOUNTS,6);
                    }
                }
            }
        });

        noImageLocalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        ActivityLocalDocumnets.class);
                getActivity().startActivity(intent);
            }
        });

        //=======ADS WORK========
        appodealNativeAdsContainer=view.findViewById(R.id.appodealNativeAdsContainer);
        // The container is made visible before any ad has arrived.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAdsForFragments(view);
    }


    /**
     * Creates a new task with its own preview list on each call. Before onViewCreated has found
     * the pager, the field is null and the call does nothing.
     */
    public void refreshCloudDatas() {
        if (null != cloudPager) {
            AsyncFetchFileCloud driveTask = new AsyncFetchFileCloud(cloudPager);
            driveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    public void refreshLocalDatas() {
        if (null != localPager) {
            AsyncFetchFileLocal fetchLocalFiles = new AsyncFetchFileLocal(localPager);

            fetchLocalFiles.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultReal-------- ");
        super.onResume();
    }
    /**
     * Scans the cloud documents root on a background thread and keeps the first document of each
     * subfolder that has any documents. files is filled in doInBackground and read in
     * onPostExecute, which AsyncTask runs after doInBackground finishes.
     */
    public class AsyncFetchFileCloud extends AsyncTask<String, String, String> {
        ArrayList<File> files = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        public int directoryCounter=0;
        public AsyncFetchFileCloud(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String rootPath = Utils.getLockerDocumentsDirectoryCloud(getActivity());
                Log.e("xyyyx", "--------path--------------" + rootPath);
                ArrayList<File> dataDirecory = Utils.getListFolders(rootPath);
                Log.e("xyyyx", "------dataDirecory.length--------" + dataDirecory.size());

                directoryCounter=dataDirecory.size();

                // If a folder lookup throws partway through, files keeps the previews added so far
                // and onPostExecute shows them. For example, a failure on the third of five
                // folders leaves two previews.
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("xyyyx", "---------sub FileFolder------" + dataDirecory.get(i));
                    // A folder with no documents has no preview and is skipped.
                    List<File> folderDocs = Utils.getListFilesDocumentsOnly(getActivity(), dataDirecory.get(i).getAbsolutePath());
                    if (folderDocs.isEmpty()) {
                        continue;
                    }
                    Log.d("xyyyx", "---------0 index file path------" + folderDocs.get(0));
                    files.add(folderDocs.get(0));

                }
                return "done";
            } catch (Exception e) {
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {

                // No previews shows "0" and the empty layout and hides the pager. Otherwise the
                // count is the number of previews: for example, 6 subfolders with 2 empty show
                // "4".
                if (files.size() == 0) {
                    cloudCountView.setText("0");
                    noImageCloudLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);

                } else {
                    cloudCountView.setText(String.valueOf(files.size()));
                    noImageCloudLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    //================================================
                    HorizontalPagerAdapterCloudDocuments mAdapter = new HorizontalPagerAdapterCloudDocuments(getActivity(), getContext(), files);

                    pager.setAdapter(mAdapter);

                }

            } catch (Exception e) {
            }
        }

    }//End of AsyncTask Class

    /**
     * Same scan as the cloud task, but over the local documents root. It also decrements
     * directoryCounter for each empty folder, so a completed loop leaves the counter equal to the
     * number of folders with documents.
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {
        ArrayList<File> files = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        public int directoryCounter=0;
        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            files.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String rootPath = Utils.getLockerDocumentsDirectory(getActivity());
                Log.e("xyyyx", "--------path--------------" + rootPath);
                ArrayList<File> dataDirecory = Utils.getListFolders(rootPath);
                Log.e("xyyyx", "------dataDirecory.length--------" + dataDirecory.size());

                directoryCounter=dataDirecory.size();

                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("xyyyx", "---------sub FileFolder------" + dataDirecory.get(i));
                    List<File> folderDocs = Utils.getListFilesDocumentsOnly(getActivity(), dataDirecory.get(i).getAbsolutePath());
                    if (folderDocs.isEmpty()) {
                        // Example: 5 subfolders with 2 empty start the counter at 5 and end it at
                        // 3, the same as the number of previews.
                        directoryCounter--;
                        continue;
                    }
                    Log.d("xyyyx", "---------0 index file path------" + folderDocs.get(0));
                    files.add(folderDocs.get(0));
                }
                return "done";
            } catch (Exception e) {
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {

                if (files.size() == 0) {
                    localCountView.setText("0");
                    noImageLocalLayout.setVisibility(View.VISIBLE);
                    //=======
                    pager.setVisibility(View.GONE);

                } else {
                    // Shows the number of subfolders with documents with a " D" suffix. This can exceed the
                    // number of previews if the loop stopped early.
                    localCountView.setText(String.valueOf(directoryCounter) +" D");
                    noImageLocalLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    //================================================

                    HorizontalPagerAdapterLocalDocuments mAdapter = new HorizontalPagerAdapterLocalDocuments(getActivity(), getContext(), files,false);
                    pager.setAdapter(mAdapter);

                }

            } catch (Exception e) {
            }
        }

    }//End of AsyncTask Class


    /**
     * Lists the direct children of model.path + "/" + model.fileName and keeps only those that are
     * not directories; subfolders are not searched. The order is whatever File.listFiles returns,
     * which is not sorted.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel model) {
        Log.e("hjhjhjk", "rootPath-------------------------------" + model.path);
        Log.e("hjhjhjk", "rootPath with Directory----------------" + model.path + "/" + model.fileName);
        File[] files = new File(model.path + "/" + model.fileName).listFiles();
        Log.e("hjhjhjk", "files-------------------" + files);
        ArrayList<File> myFilesArray = new ArrayList<>();

        if (files.length > 0) {
            Log.e("hjhjhjk", "files.length > 0-------------------" + files.length);
            for (int j = 0; j < files.length; j++) {
                if (!files[j].isDirectory()) {
                    Log.e("hjhjhjk", "files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                    myFilesArray.add(files[j]);
                }
            }
        } else {
            Log.e("hjhjhjk", "files.length == 0-------------------" + files.length);
        }

        return myFilesArray;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch swallows its own exceptions, so one failing result never affects the others.
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                try {
                    // OK restarts the whole connectToDrive sequence from the Play Services check.
                    if (resultCode == Activity.RESULT_OK) {
                        connectToDrive();
                    } else {
                        Toast.
                                makeText(getActivity(),
                                        "Please install Google Play Services on"
                                                + " your device and relaunch this app.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;

            case REQUEST_CHOOSE_ACCOUNT:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null
                            && data.getExtras() != null) {
                        // "authAccount" is the AccountManager key for the chosen account name. A
                        // null name leaves everything unchanged.
                        String accountName = data.getStringExtra("authAccount");
                        Log.e("accounty", "accountName---------/ " +accountName);
                        if (accountName != null) {
                            mCredential.setSelectedAccountName(accountName);
                            Log.e("accounty", "setSelectedAccountName---------/ " +accountName);
                            Log.e("accounty", "mCredential--------------------/ " +mCredential);
                            // Saving the name before calling connectToDrive lets its email check
                            // pass, so the call moves on to the network check and the auth task.
                            edit.putString("CloudEmail", accountName);
                            edit.commit();
                            connectToDrive();
                        }
                    }
                } catch (Exception e) {
                }
                break;

            case REQUEST_AUTHORIZATION:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        // Consent granted reruns the auth task directly, skipping the checks in
                        // connectToDrive.
                        new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception e) {
                }
                break;

            case 6:
                try {
                    Account[] listAccount;
                    AccountManager accountManager = (AccountManager) getActivity().getSystemService(Context.ACCOUNT_SERVICE);
                    listAccount = accountManager.getAccounts();
                    // Logs each account name, using the account's index in the log tag.
                    for (int x =0; x <listAccount.length; x++){
                        Log.e("Account--------------------------|| "+x, ""+listAccount[x].name);

                    }
                } catch (Exception e) {
                }
                break;
        }
    }//End of onActivityResult
    /**
     * Rebuilds the credential on every call. A saved email is preselected; without one,
     * connectToDrive shows the chooser.
     */
    public void setupUserCloud() {
       if(getActivity() != null) {
           Log.e("migrateError", "setupUserCloud----------------------| 3333333333333333 ");
           if (prefs.getString("CloudEmail", "").length() < 3) {
               // The three-character threshold matches connectToDrive's check, so both methods
               // agree on when an email counts as saved; both credentials carry the same scopes
               // and backoff.
               mCredential = GoogleAccountCredential.usingOAuth2(
                       getActivity(), Arrays.asList(DRIVE_SCOPES))
                       .setBackOff(new ExponentialBackOff());
               Log.e("migrateError", "mCredential----------------------11 | " + mCredential);

           } else {
               mCredential = GoogleAccountCredential.usingOAuth2(
                       getActivity(), Arrays.asList(DRIVE_SCOPES))
                       .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                       .setBackOff(new ExponentialBackOff());
               Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
           }
           connectToDrive();
       }
    }
}
