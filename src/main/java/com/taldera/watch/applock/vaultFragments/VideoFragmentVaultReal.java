/*
 * Shows two carousels of vaulted videos, each filled by a background scan that takes the first
 * video from every subfolder of a directory. One scan uses Utils.getLockerVideoDirectoryCloud and
 * the other Utils.getLockerVideoDirectory; when a scan finds nothing, a tappable empty layout is
 * shown instead of the carousel. Tapping the empty cloud layout either opens ActivityCloudVideos
 * or runs a chain: ensurePermission, then setupUserCloud, then connectToDrive, then DriveAuthTask.
 * The chooser, Play Services and authorization screens report back through onActivityResult, which
 * re-enters connectToDrive or reruns DriveAuthTask. Along the way the steps share the default
 * SharedPreferences (CloudEmail, CloudStatus), mCredential, mService and the static processRunning
 * and reference fields. After the view is built, an Appodeal native ad is rendered after a
 * five-second delay, subject to the RemoveAds and AdsUtils checks.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.taldera.watch.applock.ActivityCloudVideos;
import com.taldera.watch.applock.ActivityLocalVideo;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VaultMainActivityReal;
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

public class VideoFragmentVaultReal extends Fragment{

    /**
     * Both fields hold the same inflated layout, assigned together in onCreateView.
     */
    View rootView;
    /**
     * Assigned in onViewCreated. Until then both are null, and refreshCloudDatas and
     * refreshLocalDatas start no task.
     */
    HorizontalInfiniteCycleViewPager cloudPager, localPager;

    /**
     * Passed to startActivityForResult and matched in onActivityResult. They differ from the
     * literal 6 used for the GET_ACCOUNTS permission request, so the switch cases cannot overlap.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;

    /**
     * The same scope list is used in both branches of setupUserCloud, so a credential built for a
     * stored account and one built for the chooser ask for identical access.
     */
    private static final String[] DRIVE_SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * Null until setupUserCloud runs. The REQUEST_CHOOSE_ACCOUNT branch and DriveAuthTask both
     * dereference it, so they depend on setupUserCloud having run earlier in the same fragment
     * instance.
     */
    public GoogleAccountCredential mCredential;
    /**
     * Built on the background thread in DriveAuthTask.doInBackground and used there to list Drive
     * files.
     */
    public Drive mService;

    /**
     * Assigned in onCreateView. Every later reader, from the click handlers to the tasks, runs
     * after that. Writes go through edit.commit, which stores them synchronously, so a read
     * straight after sees the new value.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor edit;

    /**
     * These are assigned in onViewCreated after the refresh tasks are started. Their onPostExecute
     * still sees them set, because that callback is posted to the main thread and cannot run until
     * onViewCreated returns.
     */
    RelativeLayout layoutNoVideoLocal, layoutNoVideoCloud;
    TextView countCloudText, countLocalText;

    /**
     * Static handle to the live instance. It is set in the constructor and in onCreateView, and
     * cleared in onDestroy only if it still points at the instance being destroyed. A newer
     * instance is therefore not wiped when an older one dies.
     */
    public static VideoFragmentVaultReal reference;
    public View mainView;

    /**
     * This is static, so it is shared by every instance. It is set true just before DriveAuthTask
     * starts and cleared when the task ends and in onCreateView. While it is true, tapping the
     * empty cloud layout does nothing.
     */
    public static boolean processRunning;

    /**
     * Setting reference here makes the instance reachable before onCreateView has run.
     */
    public VideoFragmentVaultReal() {
        reference = this;
    }

    /**
     * No-op while the fragment is detached. When the permission is already held, the method goes
     * straight on to setupUserCloud. When it is not held, it only files a request with
     * requestCode, and both branches make the same request, so setupUserCloud does not run from
     * here in that case.
     */
    private void ensurePermission(String permission, Integer requestCode) {
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManagerGranted.GRANTED) {

                // Permission is missing and must be requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    ActivityCompat.requestPermissions(getActivity() , new String[]{permission}, requestCode);

                } else {
                    ActivityCompat.requestPermissions(getActivity() , new String[]{permission}, requestCode);
                }
            } else {
                setupUserCloud();
            }
        }
    }

    /**
     * Holds an alias of PackageManager.PERMISSION_GRANTED for the comparison in ensurePermission.
     */
    private static final class PackageManagerGranted {
        static final int GRANTED = android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The length-below-3 test treats an empty or very short stored name as no account. For
     * example, the default "" has length 0 and takes the chooser path. The credential is rebuilt
     * on every call, which drops any account chosen earlier on the old object.
     */
    public void setupUserCloud() {
        if (getActivity() != null) {
            Log.e("migrateError", "setupUserCloud----------------------| 3333333333333333 ");
            // With no stored account, the credential has none, and connectToDrive will show the
            // chooser. Otherwise it is preset from the saved CloudEmail.
            if (prefs.getString("CloudEmail","").length() < 3) {
                // With setBackOff, token fetches made through this credential are retried with
                // exponential back-off.
                mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(DRIVE_SCOPES)).setBackOff(new ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------11 | " + mCredential);
            } else {
                mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(DRIVE_SCOPES))
                        .setSelectedAccountName(prefs.getString("CloudEmail",""))
                        .setBackOff(new ExponentialBackOff());

                Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
            }
            connectToDrive();
        }
    }

    /**
     * Only one branch runs per call, and the checks run in this order: Play Services first, then a
     * stored account, then network, and only then the task. This keeps the chooser from appearing
     * without Play Services. onActivityResult calls back in after the chooser and after the Play
     * Services screen, so the chain moves one step further each time until it reaches
     * DriveAuthTask or stops.
     */
    public void connectToDrive() {
        if (!CloudUtil.isGooglePlayServicesAvailable(getActivity())) {
            CloudUtil.acquireGooglePlayServices(getActivity());

        } else if (prefs.getString("CloudEmail","").length() < 3) {
            Log.e("migrateError", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail",""));
            try {
                // If launching the chooser throws, the exception is dropped and the user gets no
                // message.
                startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_CHOOSE_ACCOUNT);
            } catch (Exception e) {}

        } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_LONG).show();

        } else {
            // The flag is raised before the task starts, so taps on the empty cloud layout are
            // ignored until onPostExecute clears it.
            processRunning = true;
            new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // processRunning is static, so a newly created view always starts with cloud taps enabled,
        // even if a task from an earlier instance is still running.
        processRunning = false;
        rootView = mainView = inflater.inflate(R.layout.fragment_video_vault, container, false);

        // Later click handlers and tasks read through prefs and write through edit, so both must
        // exist before any of them can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();

        reference = this;

        RelativeLayout adsCustomization = (RelativeLayout) mainView.findViewById(R.id.adsCustomizationView);

        try {
            if (getActivity() != null) {
                // The Appodeal setup calls and the orientation lock run in one try block. If any
                // of them throws, the rest are skipped silently, and the view is still returned.
                Appodeal.getUserSettings(getActivity())
                        .setAge(25)
                        .setGender(UserSettings.Gender.MALE);
                // The native ad type is initialized here; displayNative_APPODEAL_NATIVE_AD later
                // checks Appodeal.isLoaded for that type.
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
                // SCREEN_ORIENTATION_NOSENSOR makes the host activity ignore the rotation sensor.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception e) {

        }

        return mainView;
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer instance's reference from being cleared by an older
        // instance's onDestroy.
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultReal-------- ");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cloudPager = view.findViewById(R.id.hicvp);
        // This call runs right after cloudPager is looked up, because the refresh does nothing
        // while the pager is null.
        refreshCloudDatas();

        localPager = view.findViewById(R.id.hicvp1);
        refreshLocalDatas();

        layoutNoVideoCloud = view.findViewById(R.id.layoutNoVideoCloud);
        layoutNoVideoLocal = view.findViewById(R.id.layoutNoVideoLocal);

        countCloudText = view.findViewById(R.id.tvCountCloud);
        countLocalText = view.findViewById(R.id.tvCountLocal);

        // The handler branches three ways. If CloudStatus is true, which DriveAuthTask sets on
        // success, it opens the cloud screen. If processRunning is true, it only logs. Otherwise
        // it starts the permission and sign-in chain.
        layoutNoVideoCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("wooohgh", "CloudStatus--------------| " + prefs.getBoolean("CloudStatus", false));

                if (prefs.getBoolean("CloudStatus", false)) {
                    Intent intent = new Intent(getActivity(), ActivityCloudVideos.class);
                    startActivity(intent);
                }

                else if (processRunning){
                    Log.e("wooohgh", "processRunning--------------| " + processRunning);
                }

                else {
                    // Request code 6 goes to requestPermissions; onActivityResult also has a case
                    // for 6.
                    ensurePermission(Manifest.permission.GET_ACCOUNTS ,  6);
                }
            }
        });

        layoutNoVideoLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local layout opens ActivityLocalVideo unconditionally, with no account or
                // permission step.
                Intent intent = new Intent(getActivity(), ActivityLocalVideo.class);
                getActivity().startActivity(intent);
            }
        });

        // Appodeal native ads
        appodealNativeAdsContainer  = (RelativeLayout) view.findViewById(R.id.appodealNativeAdsContainer);
        // The container is made visible before the ad decision, so it stays visible even when no
        // ad is rendered.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAdsForFragments(view);

    }

    /**
     * Each case has its own try block, and any exception is dropped without feedback, so a failure
     * leaves the flow stopped at that step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 6:
                try {
                    // Only logs the names of the device's accounts; nothing is stored.
                    Account[] accounts = ((AccountManager) getActivity().getSystemService(Context.ACCOUNT_SERVICE)).getAccounts();
                    for (int i = 0; i < accounts.length; i++) {
                        Log.e("Account--------------------------|| " + i, "" + accounts[i].name);
                    }
                } catch (Exception e) {

                }
                break;

            case REQUEST_CHOOSE_ACCOUNT:
                try {
                    // A cancelled chooser returns a code other than RESULT_OK, so nothing is saved
                    // and the chain simply stops.
                    if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                        String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        Log.e("accounty" , "accountName---------/ " + accountName);
                        if (accountName != null) {
                            mCredential.setSelectedAccountName(accountName);
                            Log.e("accounty" , "setSelectedAccountName---------/ " + accountName);
                            Log.e("accounty" , "mCredential--------------------/ " + mCredential);

                            // The name is stored in both mCredential and CloudEmail before
                            // connectToDrive is called. The committed value now passes the
                            // length-below-3 test, so the next pass moves on to the network check
                            // instead of reopening the chooser.
                            edit.putString("CloudEmail", accountName);
                            edit.commit();
                            connectToDrive();
                        }
                    }
                } catch (Exception e) {

                }
                break;

            case REQUEST_GOOGLE_PLAY_SERVICES:
                try {
                    // Any result other than RESULT_OK shows the install message. Success runs
                    // connectToDrive again, which checks Play Services once more first.
                    if (resultCode != Activity.RESULT_OK) {
                        Toast.makeText(getActivity(), "Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_LONG).show();
                    } else {
                        connectToDrive();
                    }
                } catch (Exception e) {

                }
                break;

            case REQUEST_AUTHORIZATION:
                try {
                    // After consent is granted, the task runs again. This rerun does not change
                    // processRunning.
                    if (resultCode == Activity.RESULT_OK) {
                        Log.e("accounty" , "RESULT_OK 1111111--------/ ");
                        new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Log.e("accounty" , "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Checks authorization by building a Drive client from mCredential and listing files. The
     * outcome is reduced to "authorized", "UnAuthorized" or "error", and onPostExecute acts on
     * that string on the main thread.
     */
    private class DriveAuthTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("migrateError", "## 11111111111111111111111111111111111");
                HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                Log.e("migrateError", "## 22222222222222222222222222222222222");
                mService = new com.google.api.services.drive.Drive.Builder(httpTransport, jsonFactory, mCredential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                Log.e("migrateError", "mService  mService  mService----------------------| " + mService);

                // A non-null file list counts as proof that the credential works. A null list
                // means UnAuthorized without any exception.
                if (CloudUtil.getDriveFileList(mService) != null) {
                    return "authorized";

                } else {
                    return "UnAuthorized";
                }

            } catch (final Throwable t) {
                Log.e("migrateError", "EEEEEEEEEEEEESSS ---------/ " + t.getMessage());
                if (t instanceof GooglePlayServicesAvailabilityIOException) {
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(
                            getActivity(),
                            ((GooglePlayServicesAvailabilityIOException) t).getConnectionStatusCode());

                } else if (t instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(((UserRecoverableAuthIOException) t).getIntent(), REQUEST_AUTHORIZATION);
                }

                return "error";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, before the try block, so a throw below cannot leave cloud taps
            // disabled.
            processRunning = false;
            try {
                Log.e("migrateError", "onPostExecute results ---------/ " + result);
                if (result.equals("error")) {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                } else if (result.equals("authorized")) {

                    // Saving the selected account name and setting CloudStatus means later taps on
                    // the cloud layout go straight to ActivityCloudVideos and skip the whole
                    // chain.
                    edit.putString("CloudEmail", mCredential.getSelectedAccountName());
                    edit.putBoolean("CloudStatus", true);
                    edit.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                    edit.commit();

                    Intent intent = new Intent(getActivity(), ActivityCloudVideos.class);
                    getActivity().startActivity(intent);

                } else if (result.equals("UnAuthorized")) {
                    Toast.makeText(getActivity(), "Unauthorized User", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Each call starts a new task with its own list, so repeated calls never share or append to an
     * earlier result.
     */
    public void refreshCloudDatas(){
        if(cloudPager != null) {
            new AsyncFetchFileCloud(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    public void refreshLocalDatas(){
        Log.e("catalogs", "refreshLocalDatas()--------------------------");
        Log.e("catalogs", "horizontalInfiniteCycleViewPager2 1---------------- " + localPager);
        if(localPager != null) {
            new AsyncFetchFileLocal(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Collects one cover file per subfolder that contains videos. directoryCounter is set to the
     * number of subfolders, including empty ones.
     */
    public class AsyncFetchFileCloud extends AsyncTask<String, String, String> {
        HorizontalInfiniteCycleViewPager pager;
        ArrayList<File> videoFiles = new ArrayList<File>();
        public int directoryCounter = 0;

        public AsyncFetchFileCloud(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // getActivity() is read from the background thread. Any exception, including one
                // from path lookup or listing, ends the scan here.
                String path = Utils.getLockerVideoDirectoryCloud(getActivity());
                Log.e("tttt", "--------path--------------" + path);

                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("tttt", "------dataDirecory.length--------" + dataDirecory.size());
                this.directoryCounter = dataDirecory.size();

                // Each folder with videos adds only its first video, as a cover, and the video list is built
                // twice per folder because of the log line. Any exception ends the scan with
                // "error". The files gathered before it are still shown, because onPostExecute
                // ignores the result string.
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("tttt", "---------sub FileFolder------" + dataDirecory.get(i));
                    if (Utils.getListFilesVideosOnly(getActivity(),
                            dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("tttt", "---------0 index file path------" + Utils.getListFilesVideosOnly(getActivity(),
                            dataDirecory.get(i).getAbsolutePath()).get(0));

                    videoFiles.add(Utils.getListFilesVideosOnly(getActivity(),
                            dataDirecory.get(i).getAbsolutePath()).get(0));
                }

                return "done";

            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The count shown is videoFiles.size(), which is the number of non-empty
                // subfolders. For example, 3 subfolders with 1 empty show "2".
                if(videoFiles.size()== 0) {
                    countCloudText.setText("0");
                    layoutNoVideoCloud.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);

                } else {
                    countCloudText.setText(String.valueOf(videoFiles.size()));
                    layoutNoVideoCloud.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    // The adapter gets the cover list, and the carousel is shown only when that
                    // list is non-empty.
                    pager.setAdapter(new HorizontalPagerAdapterCloudVideos(getActivity(), getContext(), videoFiles));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Local counterpart of AsyncFetchFileCloud, reading Utils.getLockerVideoDirectory. It keeps
     * directoryCounter in step with the folders that gave a cover.
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {
        HorizontalInfiniteCycleViewPager pager;
        ArrayList<File> videoFiles = new ArrayList<File>();
        public int directoryCounter = 0;

        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                String path = Utils.getLockerVideoDirectory(getActivity());
                Log.e("catalogs", "--------path--------------" + path);

                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("catalogs", "------dataDirecory.length--------" + dataDirecory.size());
                // This starts at the folder count; each folder with no video is skipped below
                // and taken off, so it matches videoFiles.size().
                directoryCounter = dataDirecory.size();

                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("catalogs", "---------sub FileFolder------" + dataDirecory.get(i));
                    if (Utils.getListFilesVideosOnly(getActivity(),
                            dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        directoryCounter--;
                        continue;
                    }
                    Log.d("catalogs", "---------0 index file path------" + Utils.getListFilesVideosOnly(getActivity(),
                            dataDirecory.get(i).getAbsolutePath()).get(0));

                    videoFiles.add(Utils.getListFilesVideosOnly(getActivity(),
                            dataDirecory.get(i).getAbsolutePath()).get(0));
                }

                return "done";

            } catch(Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("catalogs", "-------list.size()--------------" + videoFiles.size());
            try {
                // The empty state shows "0" with no suffix, while a non-empty result appends " D".
                if(videoFiles.size()== 0) {
                    countLocalText.setText("0");
                    layoutNoVideoLocal.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);

                } else {
                    // For example, 4 subfolders with 1 empty give directoryCounter 3 and
                    // videoFiles of size 3, so the text reads "3 D".
                    countLocalText.setText(String.valueOf(directoryCounter) + " D");
                    layoutNoVideoLocal.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    // The last argument is false, while the other arguments match the cloud
                    // adapter's call.
                    pager.setAdapter(new HorizontalPagerAdapterLocalVideos(getActivity(), getContext(), videoFiles, false));
                }
            } catch(Exception e){

            }
        }
    }

    /**
     * nativeAds keeps the most recent fetch; renderNativeAd iterates it when filling the list
     * adapter. mPlacementName is the placement passed to registerView.
     */
    public RelativeLayout appodealNativeAdsContainer;
    private List<NativeAd> nativeAds = new ArrayList<>();
    public String mPlacementName = "default";

    /**
     * Nothing is shown if RemoveAds.isStatusInAppPurchaseNoAds returns true or
     * AdsUtils.getAdsStatusFromServerLargeBanner returns false. Otherwise a type of 1 goes to
     * displayFacebookAds(1), and any other type goes to the Appodeal path. Exceptions from either
     * path are dropped.
     */
    public void displayBigNativeAdsForFragments(View view){
        if (!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityReal.reference)) {
            if (AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityReal.reference)) {
                int  typeAd = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityReal.reference));

                // 1 = Facebook ad type
                if(typeAd == 1){
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {

                    }
                }
                else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD(view);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Has an empty body, so every call here, including the fallbacks with 2, does nothing.
     */
    public void displayFacebookAds(int whichFacebookAd) {

    }

    /**
     * The Handler is bound to the calling thread's looper, which is the main thread when called
     * from onViewCreated, so the runnable runs there 5000 ms later. Both branches of the isLoaded
     * check then do the same thing: fetch up to three ads, render the first, or fall back when
     * none came back.
     */
    public void displayNative_APPODEAL_NATIVE_AD(View view) {

        try {
            if (null != VaultMainActivityReal.reference) {
                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));

                        if(Appodeal.isLoaded(Appodeal.NATIVE)){

                            // getNativeAds(3) returns at most three ads, and it may return an
                            // empty list, which leads to the fallback.
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());

                            if (nativeAds.size() > 0) {
                                renderNativeAd(nativeAds.get(0), view);
                            } else {
                                displayFacebookAds(2);
                            }
                        }

                        else {

                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());

                            if (nativeAds.size() > 0) {
                                renderNativeAd(nativeAds.get(0), view);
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
     * Clears nativeAdsListView, then inflates an ad view and binds each asset to its matching
     * setter, such as title, description, rating, call to action, icon, provider view and media
     * view. It registers the view under mPlacementName, then builds a NativeListAdapter with a
     * limit of 3 over the list view and stores it as that view's tag. Any exception falls back to
     * displayFacebookAds(2).
     */
    private void renderNativeAd(NativeAd nativeAd, View rootView) {
        try {
            if (null != VaultMainActivityReal.reference) {

                appodealNativeAdsContainer.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
                LinearLayout nativeAdsListView = (LinearLayout) rootView.findViewById(R.id.nativeAdsListView);
                nativeAdsListView.removeAllViews();

                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);

                TextView tvTitle = nativeAdView.findViewById(R.id.tv_title);
                tvTitle.setText(nativeAd.getTitle());
                nativeAdView.setTitleView(tvTitle);

                TextView tvDescription = nativeAdView.findViewById(R.id.tv_description);
                tvDescription.setText(nativeAd.getDescription());
                nativeAdView.setDescriptionView(tvDescription);

                RatingBar ratingBar = nativeAdView.findViewById(R.id.rb_rating);
                // A rating of 0 hides the bar with INVISIBLE rather than GONE, so the layout keeps
                // its space.
                if (nativeAd.getRating() == 0) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    // The 0.1 step lets a rating such as 4.3 be drawn as a partial star instead of
                    // being snapped to 4 or 4.5.
                    ratingBar.setStepSize(0.1f);
                    ratingBar.setRating(nativeAd.getRating());
                }
                nativeAdView.setRatingView(ratingBar);

                Button btnCta = nativeAdView.findViewById(R.id.b_cta);
                btnCta.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(btnCta);

                NativeIconView iconView = nativeAdView.findViewById(R.id.icon);
                nativeAdView.setNativeIconView(iconView);

                View providerView =  nativeAd.getProviderView(VaultMainActivityReal.reference);
                if (providerView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise. A provider view reused from an earlier render is therefore
                    // detached from its old parent first.
                    if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) providerView.getParent();
                        parent.removeView(providerView);
                    }
                    FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                    providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                nativeAdView.setProviderView(providerView);

                TextView tvAgeRestrictions = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
                // A null age restriction hides the label with GONE; any other value is shown as
                // text.
                if (nativeAd.getAgeRestrictions() != null) {
                    tvAgeRestrictions.setText(nativeAd.getAgeRestrictions());
                    tvAgeRestrictions.setVisibility(View.VISIBLE);
                } else {
                    tvAgeRestrictions.setVisibility(View.GONE);
                }


                Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
                NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
                nativeAdView.setNativeMediaView(nativeMediaView);
                // Registration ties the ad to this view under mPlacementName, and it comes after
                // all the asset views have been set.
                nativeAdView.registerView(nativeAd,mPlacementName);
                nativeAdView.setVisibility(View.VISIBLE);

                Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);

                NativeListAdapter nativeListAdapter ;
                nativeListAdapter = new NativeListAdapter(VaultMainActivityReal.reference, nativeAdsListView, 3);

                // Only the first native ad is added to the list
                boolean adAdded = false;
                for (NativeAd nativeAdItem : nativeAds) {
                    if (!adAdded) {
                        nativeListAdapter.addNativeAd(nativeAdItem);
                        adAdded = true;
                    }
                }

                // Storing the adapter as the list view's tag keeps it reachable from that view
                // after this method returns.
                nativeAdsListView.setTag(nativeListAdapter);
                nativeListAdapter.rebuild();
            }

        } catch (Exception e) {
            displayFacebookAds(2);
        }
    }

}
