/*
 * A picture vault screen that shows two carousels, one with a cover picture for each local vault
 * folder and one for each cloud folder, and lets the user link a Google Drive account.
 * onViewCreated starts one background scan per carousel. Each scan fills its pager, or shows the
 * empty layout and a count of 0. A tap on the empty cloud layout runs permission, then credential,
 * then connectToDrive, then AsyncTaskRunner, and activity results re-enter that chain. Successful
 * links are stored in default SharedPreferences so later taps open the cloud gallery directly. A
 * native ad is loaded after a 5000 ms delay and bound into the ad container.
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
import com.taldera.watch.applock.ActivityCloudPictures;
import com.taldera.watch.applock.ActivityLocalPicture;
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
 * Fragment that holds both carousels, the Drive linking state and the native ad slot. The prefs
 * and edit fields are created in onCreateView and are read by the click handlers and result
 * handlers later on.
 */
public class PictureFragmentVaultReal extends Fragment {


    /**
     * Static pointer to the most recently constructed instance. It is cleared in onDestroy only if
     * it still points at this object.
     */
    public static PictureFragmentVaultReal reference;
    public SharedPreferences.Editor edit;
    public SharedPreferences prefs;
    TextView localCountText,cloudCountText;
    /**
     * Holds the last batch returned by Appodeal.getNativeAds. showNativeAd reads it to feed the
     * list adapter, so it must be filled before that method runs.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Bound to the main looper so the delayed ad check can touch views. onDestroyView clears every
     * pending post.
     */
    private final Handler adsHandler = new Handler(Looper.getMainLooper());
    RelativeLayout noCloudImageLayout, noLocalImageLayout;
    View rootView;
    HorizontalInfiniteCycleViewPager cloudPager,localPager;
    /**
     * Static, so it is shared by every instance. In this class it is set only by connectToDrive
     * and cleared when the Drive check ends and in onCreateView. While it is true, taps on the
     * empty cloud layout do nothing.
     */
    public static boolean processRunning = false;
    public View mainView;
    public Drive mService;
    public GoogleAccountCredential mCredential;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Request codes that onActivityResult switches on. They must stay distinct from each other and
     * from the 6 used for the account permission.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;
    /**
     * Placement name passed to registerView when an ad is bound.
     */
    public String mPlacementName = "default";
    /**
     * Three Drive OAuth scopes requested by every credential this class builds.
     */
    private static final String[] driveScopes = {
            "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file",
            "https://www.googleapis.com/auth/drive",
    };

    /**
     * Publishes the instance as soon as it is constructed, before any view exists.
     */
    public PictureFragmentVaultReal() {
        reference = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same view is kept in both rootView and mainView. rootView is what displayFacebookAds
        // later hands to the ad code.
        rootView = mainView = inflater.inflate(R.layout.fragment_picture_vault, container, false);
        // Resets the static flag, because a Drive check started by an earlier instance may have
        // left it true.
        processRunning = false;
        // Must be set here, before onViewCreated wires the click listeners that read prefs and
        // write through edit.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();
        RelativeLayout llAdsCustomizationView = mainView.findViewById(R.id.adsCustomizationView);

        // Any failure in the ad setup or the orientation call is swallowed so the view is still
        // returned.
        try {
            if (getActivity() != null) {
                Appodeal.getUserSettings(getActivity())
                        .setAge(25)
                        .setGender(UserSettings.Gender.MALE);
                // The NATIVE and INTERSTITIAL types are set up by two separate calls with the same
                // key.
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
                // Fixes the activity's orientation for as long as it shows this screen.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception e) {
        }

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending Runnable, including the 5000 ms ad check, so it
        // cannot run against a destroyed view.
        adsHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The check keeps a newer instance's reference intact when an older instance is destroyed
        // later.
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cloudPager = view.findViewById(R.id.hicvp);
        // Both scans start before the empty layouts and count views are looked up below. This is
        // harmless: onPostExecute is posted to the main thread and runs only after this method
        // returns, so those fields are assigned by then.
        refreshCloudDatas();

        localPager = view.findViewById(R.id.hicvp1);
        refreshLocalDatas();

        noCloudImageLayout = view.findViewById(R.id.layoutNoImageCloud);
        noLocalImageLayout = view.findViewById(R.id.layoutNoImageLocal);
        cloudCountText = view.findViewById(R.id.tvCountCloud);
        localCountText = view.findViewById(R.id.tvCountLocal);


        // Chooses between opening the cloud gallery and starting the Drive link flow.
        noCloudImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("wooohgh","CloudStatus--------------| "+prefs.getBoolean("CloudStatus", false));
                // CloudStatus is written as true only after a successful Drive check in
                // AsyncTaskRunner.onPostExecute. Once it is set, taps skip the link flow.
                if (prefs.getBoolean("CloudStatus", false)) {
                    Intent intent = new Intent(getActivity(), ActivityCloudPictures.class);
                    startActivity(intent);
                } else {

                    // Blocks a second link attempt while the first is still in flight.
                    if (processRunning) {

                        Log.e("wooohgh","processRunning--------------| "+processRunning);

                    } else {
                        // Request code 6 is the value that onActivityResult's first case matches.
                        requestAccountPermission(Manifest.permission.GET_ACCOUNTS, 6);
                    }
                }
            }
        });

        // Always opens the local picture activity, whatever the local count is.
        noLocalImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityLocalPicture.class);
                getActivity().startActivity(intent);
            }
        });
        // Shows the ad container before any ad is ready. The delayed check then decides what goes
        // into it.
        appodealNativeAdsContainer = view.findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAdsForFragments(view);
    }

    /**
     * Does nothing if called before onViewCreated has found the pager. Otherwise each call starts
     * a fresh scan, and the scans may overlap.
     */
    public void refreshCloudDatas() {
        if (cloudPager != null) {
            new AsyncFetchFileCloud(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Same guard as refreshCloudDatas. THREAD_POOL_EXECUTOR lets this scan run in parallel with
     * the cloud scan instead of waiting behind it on AsyncTask's serial executor.
     */
    public void refreshLocalDatas() {
        Log.e("refreshing","refreshLocalDatas()---------| ");
        if (localPager != null) {
            Log.e("refreshing","refreshLocalDatas() 1---------| "+localPager);
            new AsyncFetchFileLocal(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Scans the local vault folder and collects the first picture of each subfolder as its cover.
     * The result is then shown in the given pager.
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {

        ArrayList<File> localFiles = new ArrayList<>();
        HorizontalInfiniteCycleViewPager viewPager;
        /**
         * Starts at the number of subfolders and is lowered once for each empty one. It ends equal
         * to localFiles.size() when the loop completes.
         */
        public int directoryCounter = 0;

        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            viewPager = pager;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            localFiles.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // getActivity() can be null if the fragment has been detached. Any exception here
                // makes the task return "error", and the files gathered so far are still shown.
                String path = Utils.getLockerPictureDirectory(getActivity());
                Log.e("refreshing","--------path--------------"+path);
                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("refreshing","------dataDirecory.length--------"+dataDirecory.size());
                // Example: 4 subfolders, one with no pictures. The counter starts at 4 and ends at
                // 3, which matches the 3 covers added.
                directoryCounter = dataDirecory.size();
                for (int i = 0 ; i < dataDirecory.size(); i++){
                    Log.e("refreshing","@@@@@@@@@--------"+new File(dataDirecory.get(i).getAbsolutePath()).getName());
                    // The DownloadPhotos folder is read with the Fast variant of the picture
                    // lister. Every other folder uses the regular one.
                    if(!new File(dataDirecory.get(i).getAbsolutePath()).getName().equals("DownloadPhotos")){
                        // A folder with no pictures has no cover; it is skipped and not counted.
                        if (Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                            directoryCounter--;
                            continue;
                        }
                        // The list is fetched again to take its first entry. Index 0 is safe
                        // because the emptiness check above already passed.
                        localFiles.add((Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0)));
                    } else {
                        Log.e("refreshing","---------sub FileFolder------"+dataDirecory.get(i));
                        // Same rule as the regular branch: an empty DownloadPhotos folder is
                        // skipped and lowers the counter.
                        if (Utils.getListFilesPicturesOnlyFast(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                            directoryCounter--;
                            continue;
                        }
                        Log.e("refreshing","---------0 index file path------"+Utils.getListFilesPicturesOnlyFast(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                        localFiles.add(Utils.getListFilesPicturesOnlyFast(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                    }
                }

                // The returned string is not read by onPostExecute. Success and failure are
                // displayed the same way.
                return "done";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("refreshing","------list.size()------------"+localFiles.size());
            try {
                // An empty result hides the pager and shows the tappable empty layout with the
                // text 0.
                if (localFiles.size() == 0) {
                    localCountText.setText("0");
                    noLocalImageLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                } else {
                    // Shows the folder count with a " D" suffix, for example "3 D".
                    localCountText.setText(String.valueOf(directoryCounter)+" D");
                    noLocalImageLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setAdapter(new HorizontalPagerAdapterLocalPictures(getActivity(), getActivity(), localFiles,false));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Cloud counterpart of the local scan. It reads the cloud picture directory and takes the
     * first picture of each non-empty subfolder.
     */
    public class AsyncFetchFileCloud extends AsyncTask<String, String, String> {

        ArrayList<File> cloudFiles = new ArrayList<>();
        HorizontalInfiniteCycleViewPager viewPager;
        public int directoryCounter = 0;

        public AsyncFetchFileCloud(HorizontalInfiniteCycleViewPager pager) {
            viewPager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String path = Utils.getLockerPictureDirectoryCloud(getActivity());
                Log.e("ooooo","--------path--------------"+path);
                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("ooooo","------dataDirecory.length--------"+dataDirecory.size());
                // Set to the raw number of subfolders and never lowered. The displayed count comes
                // from cloudFiles instead.
                directoryCounter = dataDirecory.size();
                for (int i = 0 ; i < dataDirecory.size(); i++){
                    Log.d("ooooo","---------sub FileFolder------"+dataDirecory.get(i));
                    // Empty subfolders are skipped. For example, 5 subfolders with 2 of them empty
                    // give 3 covers and the text "3".
                    if (Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("ooooo","---------0 index file path------"+Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                    cloudFiles.add((Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0)));
                }
                return "done";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                if (cloudFiles.size() == 0) {
                    cloudCountText.setText("0");
                    noCloudImageLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                } else {
                    // The count shown is the number of covers, which is the number of non-empty
                    // subfolders.
                    cloudCountText.setText(String.valueOf(cloudFiles.size()));
                    noCloudImageLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setAdapter(new HorizontalPagerAdapterCloudPictures(getActivity(), getActivity(), cloudFiles));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Goes straight to setupUserCloud when the permission is already granted. Otherwise it asks
     * for it, and both branches send the same request.
     */
    private void requestAccountPermission(String permission, Integer requestCode) {
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                }
            } else {
                setupUserCloud();
            }
        }
    }

    /**
     * Builds the Drive credential with the three scopes and exponential back-off, then hands over
     * to connectToDrive, which needs mCredential to be non-null.
     */
    public void setupUserCloud() {
        if (getActivity() != null) {
            Log.e("migrateError","setupUserCloud----------------------| 3333333333333333 ");
            // With no stored name, the credential has no account, and connectToDrive shows the
            // chooser. Once a name is stored (even by a link that failed offline), it is
            // preselected.
            if (prefs.getString("CloudEmail", "").length() < 3) {
                // An empty or two-character stored name counts as missing. For example, "" has
                // length 0 and leads to the account chooser.
                mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(driveScopes)).setBackOff(new ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------11 | " + mCredential);
            } else {
                mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(driveScopes)).setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
            }
            connectToDrive();
        }
    }

    /**
     * Handles the results of the account chooser, the Play Services prompt and the Drive consent
     * screen, and resumes the link chain where it paused.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {
            // Uses the same number as the account permission request. This case only logs the
            // names of the device's accounts.
            case 6:
                try {
                    AccountManager manager = (AccountManager) getActivity().getSystemService(Context.ACCOUNT_SERVICE);
                    Account[] accounts = manager.getAccounts();

                    for (int i = 0; i < accounts.length; i++) {
                        Log.e("Account--------------------------|| " + i, "" + accounts[i].name);
                    }
                } catch (Exception e) {

                }
                break;

            // A picked account is set on the existing credential and saved as CloudEmail before
            // the chain restarts. With a name of three or more characters, connectToDrive moves
            // past its chooser branch.
            case REQUEST_CHOOSE_ACCOUNT:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                        String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        Log.e("accounty","accountName---------/ "+accountName);
                        if (accountName != null) {
                            mCredential.setSelectedAccountName(accountName);
                            Log.e("accounty","setSelectedAccountName---------/ "+accountName);
                            Log.e("accounty","mCredential--------------------/ "+mCredential);
                            edit.putString("CloudEmail", accountName);
                            edit.commit();
                            connectToDrive();
                        }
                    }
                } catch (Exception e) {
                }
                break;


            // If Play Services is now available, the chain continues. Otherwise a long toast asks
            // the user to install it.
            case REQUEST_GOOGLE_PLAY_SERVICES:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        connectToDrive();
                    } else {
                        Toast.makeText(getActivity(), "Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;

            // After the user grants Drive access, the check is run again directly, without going
            // back through connectToDrive.
            case REQUEST_AUTHORIZATION:
                try{
                    if (resultCode == Activity.RESULT_OK) {
                        Log.e("accounty","RESULT_OK 1111111--------/ ");
                        new AsyncTaskRunner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Log.e("accounty","RESULT_OK 2222222--------/ ");
                    }
                }catch (Exception e){
                }
                break;
        }
    }

    /**
     * Checks the preconditions in a fixed order: Play Services, then a stored account name, then
     * the network. Only when all three pass does it start the Drive check.
     */
    public void connectToDrive() {

        // If Play Services is unavailable, the helper is asked to acquire it and this call ends.
        // The result returns under REQUEST_GOOGLE_PLAY_SERVICES.
        if (!CloudUtil.isGooglePlayServicesAvailable(getActivity())) {
            CloudUtil.acquireGooglePlayServices(getActivity());
        } else if (prefs.getString("CloudEmail", "").length() < 3) {
            Log.e("migrateError", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
            try {
                startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_CHOOSE_ACCOUNT);
            } catch (Exception e) {
            }
        } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // Without a network, only a toast is shown, and processRunning stays false so the user
            // can tap again.
            Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_LONG).show();
        } else {
            // Raised just before the task starts. AsyncTaskRunner.onPostExecute lowers it again.
            processRunning = true;
            new AsyncTaskRunner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Background Drive check that builds the Drive client from mCredential and reports
     * "authorized", "UnAuthorized" or "error" to onPostExecute.
     */
    public class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                Log.e("migrateError", "## 11111111111111111111111111111111111");
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                Log.e("migrateError", "## 22222222222222222222222222222222222");
                // The client is stored in mService, and its application name comes from the
                // app_name string resource.
                mService = new Drive.Builder(transport, jsonFactory, mCredential).setApplicationName(getResources().getString(R.string.app_name)).build();
                Log.e("migrateError", "mService  mService  mService----------------------| "+mService);
                // A non-null list from CloudUtil.getDriveFileList is taken as proof that the
                // account can reach Drive.
                if (CloudUtil.getDriveFileList(mService) != null) {
                    return "authorized";
                }
                else {
                    return "UnAuthorized";
                }
            } catch (Throwable e) {
                Log.e("migrateError","EEEEEEEEEEEEESSS ---------/ "+e.getMessage());
                // A Play Services problem is handed to CloudUtil with its status code so the
                // matching dialog can be shown.
                if (e instanceof GooglePlayServicesAvailabilityIOException) {
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(getActivity(), ((GooglePlayServicesAvailabilityIOException) e).getConnectionStatusCode());
                } else if (e instanceof UserRecoverableAuthIOException) {
                    try {
                        startActivityForResult(((UserRecoverableAuthIOException) e).getIntent(), REQUEST_AUTHORIZATION);
                    }catch (Exception eee){
                    }
                }
                // Every caught failure, including the two recoverable ones handled above, ends as
                // "error" and shows the generic toast.
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String results) {
            // Cleared first, whatever the outcome, so the empty cloud layout accepts taps again.
            processRunning = false;
            try {
                Log.e("migrateError","onPostExecute results ---------/ "+results);
                if (results.equals("error")) {

                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                } else if (results.equals("authorized")) {
                    // Saves the linked account along with both flags in one commit. After this,
                    // taps on the empty cloud layout open ActivityCloudPictures directly.
                    edit.putString("CloudEmail", mCredential.getSelectedAccountName());
                    edit.putBoolean("CloudStatus", true);
                    edit.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                    edit.commit();
                    Intent intent = new Intent(getActivity(), ActivityCloudPictures.class);
                    startActivity(intent);
                } else if (results.equals("UnAuthorized")) {
                    Toast.makeText(getActivity(), "Unauthorized User", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * The argument is not read. Every call goes to the native ad path using rootView.
     */
    public void displayFacebookAds(int value) {
        displayNative_APPODEAL_NATIVE_AD(rootView);
    }

    /**
     * If VaultMainActivityReal.reference is null, nothing is scheduled.
     */
    public void displayNative_APPODEAL_NATIVE_AD(final View view) {
        try {
            if (VaultMainActivityReal.reference != null) {
                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
                // Ads are looked at 5000 ms after the call, on the main thread. Pending posts are
                // removed in onDestroyView.
                adsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                        // Both branches run the same steps. The isLoaded value is only logged.
                        if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                            NativeAd nativeAd;
                            // Requests up to 3 ads. Only the first is bound, by showNativeAd.
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                nativeAd = nativeAds.get(0);
                                showNativeAd(nativeAd, view);
                            } else {
                                // When no ad is available, this schedules another check 5000 ms
                                // later through displayFacebookAds. The checks repeat until an ad
                                // is returned or onDestroyView clears the handler.
                                displayFacebookAds(2);
                            }
                        } else {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                NativeAd nativeAd = nativeAds.get(0);
                                showNativeAd(nativeAd, view);
                            } else {
                                displayFacebookAds(2);
                            }
                        }
                    }
                }, 5000);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the ad layout, binds each part of the given ad to its view, registers the ad, and
     * then rebuilds the list adapter from nativeAds.
     */
    private void showNativeAd(NativeAd nativeAd, View v) {
        try {
            if (VaultMainActivityReal.reference != null) {
                appodealNativeAdsContainer.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
                LinearLayout nativeAdsListView = v.findViewById(R.id.nativeAdsListView);
                // Removes whatever an earlier call put into the list.
                nativeAdsListView.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);
                TextView tvTitle = nativeAdView.findViewById(R.id.tv_title);
                tvTitle.setText(nativeAd.getTitle());
                nativeAdView.setTitleView(tvTitle);
                TextView tvDescription = nativeAdView.findViewById(R.id.tv_description);
                tvDescription.setText(nativeAd.getDescription());
                nativeAdView.setDescriptionView(tvDescription);
                RatingBar rbRating = nativeAdView.findViewById(R.id.rb_rating);
                float rating = nativeAd.getRating();
                // A rating of 0 hides the bar with INVISIBLE, so its space is kept. Any other
                // value is shown in steps of 0.1.
                if (rating == 0) {
                    rbRating.setVisibility(View.INVISIBLE);
                } else {
                    rbRating.setVisibility(View.VISIBLE);
                    rbRating.setStepSize(0.1f);
                    rbRating.setRating(nativeAd.getRating());
                }
                nativeAdView.setRatingView(rbRating);
                Button btnCallToAction = nativeAdView.findViewById(R.id.b_cta);
                btnCallToAction.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(btnCallToAction);
                NativeIconView nativeIconView = nativeAdView.findViewById(R.id.icon);
                nativeAdView.setNativeIconView(nativeIconView);
                View providerView = nativeAd.getProviderView(VaultMainActivityReal.reference);
                if (providerView != null) {
                    // A View can have only one parent. The provider view is detached from any
                    // earlier parent before being added here, which avoids an
                    // IllegalStateException.
                    if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                        ViewGroup vgp = (ViewGroup) providerView.getParent();
                        vgp.removeView(providerView);
                    }
                    FrameLayout vPView = nativeAdView.findViewById(R.id.provider_view);
                    vPView.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Set even when providerView is null.
                nativeAdView.setProviderView(providerView);
                TextView tvAgeRestrictions = nativeAdView.findViewById(R.id.tv_age_restriction);
                if (nativeAd.getAgeRestrictions() != null) {
                    tvAgeRestrictions.setText(nativeAd.getAgeRestrictions());
                    tvAgeRestrictions.setVisibility(View.VISIBLE);
                } else {
                    tvAgeRestrictions.setVisibility(View.GONE);
                }
                Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
                NativeMediaView nativeMediaView = nativeAdView.findViewById(R.id.appodeal_media_view_content);
                nativeAdView.setNativeMediaView(nativeMediaView);
                // Registers the filled view with the ad under the "default" placement.
                nativeAdView.registerView(nativeAd,mPlacementName);
                nativeAdView.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);
                // The adapter is built with the list view and the value 3.
                NativeListAdapter adapter = new NativeListAdapter(VaultMainActivityReal.reference, nativeAdsListView, 3);
                boolean adAdded = false;
                // The flag lets only the first element through. For example, 3 fetched ads still
                // give one adAdded call.
                for (NativeAd nativeAdd : nativeAds) {
                    if (!adAdded) {
                        adapter.addNativeAd(nativeAdd);
                        adAdded = true;
                    }
                }
                // The adapter is stored as the list view's tag and rebuilt after its single ad has
                // been added.
                nativeAdsListView.setTag(adapter);
                adapter.rebuild();


            }
        } catch (Exception e) {
        }

    }

    /**
     * Decides whether and how the large native slot is filled. Both ad types end in
     * displayNative_APPODEAL_NATIVE_AD.
     */
    public void displayBigNativeAdsForFragments(final View v5) {
        // Nothing is shown when RemoveAds reports the no-ads purchase.
        if (!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityReal.reference)) {
            // The server-side switch for the large banner must also be on.
            if (AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityReal.reference)) {
                String adPriority1 = AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityReal.reference);
                int typeAd1 = AdsUtils.getAdTypeFromPriorityString(adPriority1);
                // Type 1 goes through displayFacebookAds, which passes rootView. Every other type
                // passes v5 directly, and v5 is the same view during onViewCreated.
                if (typeAd1 == 1) { // 1 = FACEBOOK
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd1);
                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD(v5);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Returns the plain files, not subfolders, directly inside the folder named by model.path and
     * model.fileName.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel model) {
        Log.e("hjhjhjk","rootPath-------------------------------"+model.path );
        Log.e("hjhjhjk","rootPath with Directory----------------"+model.path+"/"+model.fileName );
        // The path is built by joining the two parts with a single slash.
        File rootFile = new File(model.path+"/"+model.fileName);
        // File.listFiles returns null when the path is not a readable directory. The length check
        // below would then throw, so callers must pass an existing folder.
        File[] files = rootFile.listFiles();
        Log.e("hjhjhjk","files-------------------"+files );
        ArrayList<File> intermediateArrayList = new ArrayList<File>();
        // An empty folder skips the loop and returns an empty list.
        if(files.length > 0){
            Log.e("hjhjhjk","files.length > 0-------------------"+files.length );
            for (int j = 0; j < files.length; j++) {
                // Subfolders are left out. Files keep the order in which listFiles returns them,
                // which the platform does not guarantee.
                if(!files[j].isDirectory()){
                    Log.e("hjhjhjk","files[j].getAbsolutePath()-------------------"+files[j].getAbsolutePath() );
                    intermediateArrayList.add(files[j]);
                }
            }
        } else {
            Log.e("hjhjhjk","files.length == 0-------------------"+files.length );
        }
        return intermediateArrayList;
    }

}
