/*
 * Shows the vault's cloud videos as a two-column grid of folder tiles and keeps a local
 * cloud-video directory in step with Google Drive. On resume, when a cloud account is marked
 * active, setupUserCloud builds an OAuth credential and connectToDrive steps through Play
 * Services, account choice and connectivity before startDriveSync launches a background
 * DriveSyncTask. That task lists Drive and the local directory. With local files it builds tiles
 * and an upload list; otherwise it builds a download list of Drive videos. Its onPostExecute fills
 * the grid and, after a size-allowance check, starts the upload or download service. The activity
 * also counts openings to pace interstitial ads, can react to a face-down gesture, and one second
 * after stopping closes the vault's screens if a call rings, another app is in front or the screen
 * is off.
 */
package com.taldera.watch.applock;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.CloudModels.DriveFilesVideos;
import com.taldera.watch.applock.CloudServices.SyncServiceVideoDownload;
import com.taldera.watch.applock.CloudServices.SyncServiceVideosUpload;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenVideosDirectoryWiseActivity;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.vaultFragments.VideoFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements CustomItemClickListener so the adapter can report tile taps to onItemClicked; the
 * swipe-back layout from SwipeBackActivity is limited to the left edge in onCreate.
 */
public class ActivityCloudVideos extends SwipeBackActivity implements CustomItemClickListener {

    /**
     * Both static fields point at the latest instance once onCreate runs. onDestroy clears them
     * while they still point at the destroyed instance.
     */
    public static ActivityCloudVideos reference;
    /**
     * Default shared preferences and one editor reused by every method here; each write is
     * followed by commit, which writes synchronously.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Rebuilt from the current mCredential by each DriveSyncTask run on its background thread.
     */
    public Drive mService;
    /**
     * The tiles the grid shows. onPostExecute swaps in the run's list, and onItemClicked indexes
     * into it by adapter position, so this field and the adapter's list must stay the same object.
     */
    ArrayList<DriveFilesVideos> cloudVideos = new ArrayList<>();
    ArrayList<DriveFilesVideos> downloadList = new ArrayList<>();
    // Every local video, for the upload; cloudVideos holds one per folder for the tiles.
    ArrayList<DriveFilesVideos> uploadVideos = new ArrayList<>();
    ImageView noFilesImage;
    TextView statusText;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    public static ActivityCloudVideos act;

    FastScrollRecyclerView recyclerView;
    AdapterCloudVideo adapter;
    FButton addVideosButton;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Face-down action chosen in settings and read from selectedPos in onCreate: 0 goes to the
     * home screen, 1 launches the stored package, 2 opens the stored URL.
     */
    public int newPosition;
    /**
     * Set on the first face-down reading; nothing in this class clears it, so the action fires at
     * most once per instance.
     */
    boolean actionTriggered;
    View syncRunningView,statusView;
    String urlName;
    Dialog syncRunningDialog,uploadRestrictionDialog;
    /**
     * Scopes requested by the credential in setupUserCloud: the app data folder, files the app
     * created, and full Drive access.
     */
    private static final String[] driveScopes = {DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE,
            DriveScopes.DRIVE};
    public GoogleAccountCredential mCredential;
    /**
     * Last sync started; startDriveSync checks its status so that a second run is not started
     * while one is pending or running.
     */
    private DriveSyncTask syncTask;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;
    /**
     * Looping load animation, started in onCreate and hidden only when a sync reports "done".
     */
    private LottieAnimationView loadingAnimation;
    NotificationManager notificationManager;

    /**
     * Registers a fixed-id, minimum-importance channel with sound, lights and vibration turned
     * off. It is called just before the setup service starts on Android O and later. Creating a
     * channel whose id already exists adds no second channel, so repeated calls are harmless. Any
     * failure is swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createOreoChannel() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = getString(R.string.channel_name);
            String channelDescription = getString(R.string.channel_description);
            String id = "test_channel_01";
            NotificationChannel mChannel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription(channelDescription);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
            Log.e("OREOData","Channel Created Successfully--------------| ");
        }catch (Exception ts){
        }
    }

    /**
     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. It returns false when
     * the manager or the array is null, or when every network is in another state.
     */
    private boolean hasInternetConnection(Context context) {
        boolean hasConnect = false;
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo[] netInfo = connManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    Log.w("INTERNET:", String.valueOf(i));
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        hasConnect = true;
                        Log.w("INTERNET:", "connected!");
                        break;
                    }
                }
            }
        }
        return hasConnect;
    }
    /**
     * Shows the paced interstitial, if one is due, before the normal back handling closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        displayInterstialAds();
        super.onBackPressed();
    }

    // Face-down gesture: runs the configured action once the device lies screen down
    private SensorEventListener sensorListener = new SensorEventListener() {
        // Reads the accelerometer's z axis. About +9.8 m/s² means the screen faces up; about -9.8
        // means it faces down.
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // Face-up readings between 9 and 10 are ignored, and only the range (-10, -9)
                // acts. Example: z = -9.6 triggers the action; z = -8.5 from a tilted device does
                // nothing.
                if (z > 9 && z < 10) {

                } else if (z > -10 && z < -9) {
                    // Debounce: once the action has run, later face-down readings return here.
                    if (actionTriggered) {
                        return;
                    }
                    actionTriggered = true;
                    // Each branch reads its target from preferences at the moment of the gesture.
                    // A missing key gives null, and any exception from the launch is swallowed by
                    // the catch below.
                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urlName));
                        startActivity(intent);
                    }
                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            } catch (Exception ts) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Compares the local open counter with the server threshold. Equal resets the counter to 0 and
     * shows the ad; greater only resets it; smaller leaves it to keep growing. Example: server 3
     * and local 3 shows the ad and stores 0; a stored server 0 with local 2 resets without an ad.
     * The method is skipped for no-ads purchasers and when interstitials are not allowed.
     * Exceptions are swallowed.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(ActivityCloudVideos.this)) {
                if(prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal","Updated currentCounter YES ADS--------------- "+ prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    // The default counter comes from a string resource, so a non-numeric value
                    // throws and ends the method silently.
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal","currentCounter LOCAL--------------- "+currentCounter);
                    Log.e("interstialAppoDeal","currentCounter SERVER-------------- "+ prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(ActivityCloudVideos.this, "appodeal", "INTERSTIAL", "ActivityCloudVideos");
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                }else {
                    Log.e("interstialAppoDeal","Updated currentCounter NO ADS--------------- "+ prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz", "--------ActivityCloudVideos.java------------");
        super.onCreate(savedInstanceState);
        reference = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        try {
            // Each creation of this screen bumps the counter by one, e.g. 2 becomes 3.
            // showCounterInterstial later compares it with the server value.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- "+currentCounter);
            int newCounter = currentCounter + 1;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, newCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- "+ newCounter);
        } catch (Exception ts) {

        }
        VideoFragmentVaultReal.processRunning = false;

        getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_cloud_videos);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // The empty-state image stays hidden until a sync finds no tiles.
        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        addVideosButton = (FButton) findViewById(R.id.addVideos);
        // The add button first shows the paced ad, then opens the video picker.
        addVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayInterstialAds();
                Intent intent = new Intent(getApplicationContext(), ActivityCloudVideoPicker.class);
                startActivity(intent);
            }
        });

        act = this;
        getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cloud Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Environment.getExternalStorageDirectory().getAbsolutePath();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two-column grid, with item spacing of 5 dp and 3 dp converted to pixels for this
        // display.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
        int spacings = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
        recyclerView.addItemDecoration(
                new SpacesItemDecoration(spacing, spacings, spacing, spacings));

        statusText = (TextView) findViewById(R.id.textView2);
        statusText.setTypeface(Utils.tf);
        try {
            // The listener is registered only when faceDown is on; otherwise sensorManager stays
            // null and onResume and onStop skip it. get(0) throws on a device without an
            // accelerometer, and the catch absorbs that.
            boolean isOn = prefs.getBoolean("faceDown", false);
            if (isOn) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);

            }
        } catch (Exception e) {

        }

        Log.e("csssss", "status User auth---------- "+prefs.getBoolean("CloudStatus", false));



    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Starts another sync from outside this class, on the shared thread pool, unless one is
     * still running.
     */
    public  void processAgain(){
        startDriveSync();
    }

    /**
     * Returns without action while the previous task is pending or running. A finished or absent
     * task is replaced by a new one, run on the shared thread pool rather than the serial
     * executor.
     */
    private void startDriveSync() {
        if (syncTask != null && syncTask.getStatus() != AsyncTask.Status.FINISHED) return;
        syncTask = new DriveSyncTask();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    protected void onDestroy() {
        // Clears each static field only if it still points here, so a newer instance created
        // before this one's onDestroy keeps its references.
        if (reference == this) reference = null;
        if (act == this) act = null;
        super.onDestroy();
    }


    @Override
    public void onResume() {
        try {
            if (sensorManager != null) sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {

        }

        try{
            if(prefs.getBoolean("CloudStatus", false)){
                setupUserCloud();
            }
        }catch (Exception ts){

        }
        super.onResume();
    }

    /**
     * Runs on the thread pool; startDriveSync starts no new run while one is unfinished. Each run
     * fills its own lists; onPostExecute hands the tiles to the activity on the UI thread.
     */
    private class DriveSyncTask extends AsyncTask<String, String, String> {
        /**
         * Per-run lists, separate from the activity's fields of the same names, so onPostExecute
         * and the started services get lists that no later run touches.
         */
        ArrayList<DriveFilesVideos> cloudVideos = new ArrayList<>();
        ArrayList<DriveFilesVideos> downloadList = new ArrayList<>();
        ArrayList<DriveFilesVideos> uploadVideos = new ArrayList<>();

        protected void onPreExecute() {
            cloudVideos.clear();
            downloadList.clear();
            uploadVideos.clear();
        }

        /**
         * Returns "done" or "error" for onPostExecute; it reads Drive and the local directory but
         * changes no views. Either the local branch fills cloudVideos and uploadVideos, or, when
         * the local directory holds no files, the Drive branch fills downloadList.
         */
        protected String doInBackground(String... urls) {
            try {
                Log.e("cssss", "Exceution Starts-------------- ");
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                // The activity field is reassigned from this background thread on every run.
                mService = new Drive.Builder(transport, jsonFactory, mCredential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();
                // The full Drive listing feeds both the size bookkeeping and the name checks
                // below.
                List<File> driveList = CloudUtil.getDriveFileList(mService);
                ArrayList<String> cloudFoldersList = new ArrayList<String>();

                try {
                    // Failures in the allowance bookkeeping are ignored so that the sync still
                    // lists files.
                    SizeAbstractionProblem(driveList);
                } catch (Exception ys) {

                }
                // Name-to-id map; when two Drive files share a name, the later one in the list
                // wins.
                HashMap<String, String> driveIdHashmap = getDriveIdHash(driveList);

                // Root of the local cloud video folders; each subfolder under it becomes one tile.
                String cloudVideoPath = com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryCloud(ActivityCloudVideos.this);
                Log.e("VIDEO0tsyh","cloudVideoPath------- "+cloudVideoPath);
                com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
                // Recursive list of files under that root; whether it is empty decides which
                // branch runs below.
                ArrayList<java.io.File> existFilesList = com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new java.io.File(cloudVideoPath));
                Log.e("VIDEO0tsyh","existFilesList.size()------- "+existFilesList.size());
                com.taldera.watch.applock.com.helper.Utils.getListFolders(cloudVideoPath);
                getStringExistFilesList();
                // Local files are matched to Drive by file name alone, not by folder or content.
                ArrayList<String> driveFileNames = getDriveFilesNamesList(driveList);
                Log.e("cssss", "existFilesList         22---------/ " + existFilesList.size());

                if (existFilesList != null && existFilesList.size() > 0) {
                    cloudVideos.clear();
                    // one entry per local folder
                    for (int i = 0; i < existFilesList.size(); i++) {
                        // Only the first file listed in each folder becomes that folder's tile;
                        // every file goes into the upload list.
                        boolean firstOfFolder = !cloudFoldersList.contains(existFilesList.get(i).getParent());
                            // Recorded after the firstOfFolder test, so later files from the same
                            // parent see it as known.
                            cloudFoldersList.add(existFilesList.get(i).getParent());

                            DriveFilesVideos driveFilesVideos = new DriveFilesVideos();
                            driveFilesVideos.setFilename(existFilesList.get(i).getName());
                            // The tile label is the parent folder's name, e.g. a file
                            // /videos/Holiday/a.mp4 gives Holiday.
                            driveFilesVideos.setParentFileName(new java.io.File(existFilesList.get(i).getParent()).getName());
                            Log.e("VIDEO0tsyh","name------- "+existFilesList.get(i).getName());
                            driveFilesVideos.setFileId("");
                            // Size in bytes, stored as text. onPostExecute parses it with
                            // Long.parseLong to total the upload.
                            driveFilesVideos.setFileSize(String.valueOf(existFilesList.get(i).length()));
                            driveFilesVideos.setFileType("video/*");
                            driveFilesVideos.setTrashed(false);
                            driveFilesVideos.setExistInStorage(true);
                            driveFilesVideos.setFilePath(existFilesList.get(i).getAbsolutePath());
                            Log.e("VIDEO0tsyh","path------- "+existFilesList.get(i).getAbsolutePath());
                            driveFilesVideos.setParentPath(existFilesList.get(i).getParent());
                            Log.e("VIDEO0tsyh","parentPath- "+existFilesList.get(i).getParent());
                            // Example: a local clip.mp4 with a Drive file of the same name is
                            // marked as in Drive and gets that file's id. Without a match,
                            // existInDrive is false and the id stays empty, so the file counts
                            // toward the upload size.
                            if (driveFileNames.contains(existFilesList.get(i).getName())) {
                                driveFilesVideos.setExistInDrive(true);
                            } else {
                                driveFilesVideos.setExistInDrive(false);
                            }
                            try {
                                if (driveIdHashmap.containsKey(existFilesList.get(i).getName())) {
                                    driveFilesVideos.setFileId(driveIdHashmap.get(existFilesList.get(i).getName()));
                                }
                            } catch (Exception ys) {

                            }
                            driveFilesVideos.setFromDrive(false);

                            Log.e("cssss", "---------++++-------------| " + existFilesList.get(i).getName());
                            uploadVideos.add(driveFilesVideos);
                            if (firstOfFolder) cloudVideos.add(driveFilesVideos);
                    }

                } else {
                    Log.e("cssss", "else 2  ---------/ " + cloudVideos.size());
                    // Runs only when no local file exists. Every Drive file whose MIME type
                    // contains "video" is then queued for download into the Cloud Videos
                    // subfolder.
                    if (driveList != null && driveList.size() > 0) {
                        downloadList.clear();
                        for (int j = 0; j < driveList.size(); j++) {
                            String mimeType = driveList.get(j).getMimeType();
                            if (mimeType.contains("video")) {
                                DriveFilesVideos driveFilesVideos = new DriveFilesVideos();
                                driveFilesVideos.setFilename(driveList.get(j).getName());
                                driveFilesVideos.setFileId(driveList.get(j).getId());
                                // The size comes from the Drive metadata rather than from a local
                                // file.
                                driveFilesVideos.setFileSize(String.valueOf(driveList.get(j).getSize()));
                                driveFilesVideos.setFileType("video/*");
                                driveFilesVideos.setTrashed(false);
                                driveFilesVideos.setExistInStorage(false);
                                driveFilesVideos.setFilePath("");
                                driveFilesVideos.setExistInDrive(true);
                                driveFilesVideos.setFromDrive(true);
                                driveFilesVideos.setParentFileName("Cloud Videos");
                                driveFilesVideos.setParentPath(com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryCloud(ActivityCloudVideos.this)+"/Cloud Videos");
                                downloadList.add(driveFilesVideos);
                            }
                        }
                    }
                }


                Log.e("cssss", "driveList.size() ---------/ " + cloudVideos.size());
                return "done";
            } catch (Throwable t) {
                if (t instanceof GooglePlayServicesAvailabilityIOException) {
                    // Play Services problems show the availability dialog; its outcome returns
                    // through REQUEST_GOOGLE_PLAY_SERVICES.
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(ActivityCloudVideos.this,
                            ((GooglePlayServicesAvailabilityIOException) t)
                                    .getConnectionStatusCode());
                } else if (t instanceof UserRecoverableAuthIOException) {
                    Log.e("cssss", "11C Authorization requesting------ ");
                    // Consent is needed: the intent carried by the exception asks the user, and a
                    // RESULT_OK in onActivityResult starts a new sync.
                    startActivityForResult(((UserRecoverableAuthIOException) t).getIntent(), REQUEST_AUTHORIZATION);
                } else {
                    Log.e("cssss", "22 errorTrace--- " + t);
                    Log.e("cssss", "22 errorTrace--- " + t.getMessage());

                }
                return "error";
            }
        }

        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the UI thread. On "done" it records the account as connected, then either shows
         * the empty state and starts the download, or shows the tiles and starts the upload. Any
         * exception in between is swallowed.
         */
        protected void onPostExecute(String result) {
            if (result.equals("error")) {

            } else if (result.equals("done")) {
                try {
                    prefsEditor.putString("CloudEmail", mCredential.getSelectedAccountName());
                    prefsEditor.putBoolean("CloudStatus", true);
                    // Marking the user as existing in Drive makes SizeAbstractionProblem skip its
                    // recalculation for a non-empty Drive on later runs, while the flag stays
                    // true.
                    prefsEditor.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                    prefsEditor.commit();
                    // No local tiles: the Drive branch in doInBackground may have queued videos to
                    // download.
                    if (cloudVideos.size() <= 0) {
                        statusText.setText("No Hidden Cloud Videos Found!");
                        noFilesImage.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }
                        if (downloadList.size() > 0) {
                            DialogSyncRunning();
                            // On Android O and later the channel and the setup service start
                            // first, and the download service follows 5200 ms later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.e("OREOData", "createchannel()--------------| ");
                                createOreoChannel();
                                final Intent uservice = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                uservice.putExtra("times", 1);
                                startService(uservice);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("cssss", "Some Videos dwonloading from Google drive---------/ ");
                                        Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideoDownload.class);
                                        // downloadList is this run's own list, so a sync starting
                                        // in between does not change it. The list travels as a
                                        // Serializable ArrayList, so DriveFilesVideos must stay
                                        // serializable.
                                        intent.putExtra("fromCloudFiles", downloadList);
                                        intent.putExtra("downloadPath",com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryCloud(ActivityCloudVideos.this)+"/Cloud Videos");
                                        startService(intent);
                                    }
                                }, 5200);
                            } else {
                                Log.e("cssss", "Some Videos dwonloading from Google drive---------/ ");
                                Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideoDownload.class);
                                intent.putExtra("fromCloudFiles", downloadList);
                                intent.putExtra("downloadPath",com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryCloud(ActivityCloudVideos.this)+"/Cloud Videos");
                                startService(intent);
                            }
                        }
                    } else {
                        statusText.setVisibility(View.GONE);
                        noFilesImage.setVisibility(View.GONE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }

                        // Reversed so that the last folder found appears first.
                        Collections.reverse(cloudVideos);
                        // The activity field now points at this run's list, the same list the
                        // adapter holds, so positions in onItemClicked match the tiles.
                        ActivityCloudVideos.this.cloudVideos = cloudVideos;
                        // A new adapter is built each run, with this activity as its click
                        // listener.
                        adapter = new AdapterCloudVideo(ActivityCloudVideos.this, ActivityCloudVideos.this, cloudVideos);
                        adapter.setOnItemClickListener(ActivityCloudVideos.this);
                        recyclerView.setAdapter(adapter);

                        long lenghtOfFile = 0;
                        boolean needDialog = false;
                        try {
                            // No size check and no new upload while the upload service reports
                            // itself as running.
                            if(CloudUtil.ServiceSyncVideosUpload)
                                return;

                            // total size of the videos not yet in Drive
                            for (int i = 0; i < uploadVideos.size(); i++) {
                                if (!uploadVideos.get(i).isExistInDrive()) {
                                    // Sizes are byte counts stored as text; a non-numeric entry
                                    // throws and ends this method before any upload starts.
                                    // Example: 3145728 and 2097152 bytes not yet in Drive total
                                    // 5242880.
                                    lenghtOfFile += Long.parseLong(uploadVideos.get(i).getFileSize());
                                    Log.e("cssss", "--------- + lenghtOfFile--------------| "+lenghtOfFile);
                                    needDialog = true;
                                }
                            }
                            Log.e("cssss", "--------lenghtOfFile Total--------------| "+lenghtOfFile);
                        } catch (Exception e) {
                            Log.e("cssss", "--------ts Exceptions--------------| " + e.getMessage());
                            return;
                        }
                        try {
                            // Converts the byte total to MB by dividing twice by 1024, e.g.
                            // 5242880 bytes → 5120.0 KB → 5.0 MB, and asks CloudUtil whether that
                            // fits the allowance.
                            double lengthOfFileKB = (double) lenghtOfFile / 1024;
                            Log.e("cssss", "--------lengthOfFileKB--------------| "+lengthOfFileKB);
                            double lengthOfFileMB = (double) lengthOfFileKB / 1024;
                            Log.e("cssss", "--------lengthOfFileMB--------------| "+ lengthOfFileMB);
                            if(!CloudUtil.AllowUpload(ActivityCloudVideos.this,lengthOfFileMB)){
                                double sizeAllow = CloudUtil.getDataAllowanceCalculations(ActivityCloudVideos.this);
                                // Over the allowance: the dialog shows the needed MB and the
                                // allowed MB, and no upload starts.
                                DialogUploadRestriction(lengthOfFileMB,sizeAllow);
                                return;
                            }
                        } catch (Exception ys) {
                            Log.e("cssss", "--------ts Exceptions--------------| " + ys.getMessage());
                            return;
                        }


                        try {
                            Log.e("OREOData", "--------SyncServicePicturesUpload start-----------------");
                            Log.e("OREOData", "//--------needDialog--------------| "+needDialog);
                            // The running dialog appears only when at least one video is missing
                            // from Drive; the service starts either way.
                            if (needDialog) {
                                DialogSyncRunning();
                            }

                            // The whole upload list goes to the service, including entries already
                            // marked as in Drive.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.e("OREOData", "createchannel()--------------| ");
                                createOreoChannel();
                                final Intent uservice = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                uservice.putExtra("times", 1);
                                startService(uservice);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("OREOData", "After 5.2 seconds   { SyncServiceVideosUpload called }--------------| ");
                                        Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideosUpload.class);
                                        // Like downloadList, uploadVideos is this run's own list.
                                        intent.putExtra("fromCloudFiles", uploadVideos);
                                        startService(intent);
                                    }
                                }, 5200);
                            } else {
                                // Before Android O the service starts at once, without the channel
                                // or the setup service.
                                Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideosUpload.class);
                                intent.putExtra("fromCloudFiles", uploadVideos);
                                startService(intent);
                            }
                        } catch (Exception ss) {

                        }
                    }
                } catch (Exception ts) {

                }
            }
        }
    }

    /**
     * Returns the current time plus 30 minutes in epoch milliseconds; a call at 10:00 returns the
     * value for 10:30. Calendar handles the roll-over into the next hour or day.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MINUTE, 30);
        return cal.getTimeInMillis();
    }

    /**
     * Derives the remaining cloud allowance in MB from the Drive listing and stores it as text
     * under KEY_TOTAL_SIZE_DEFAULT. A non-empty list is handled only while KEY_USER_EXIST_IN_DRIVE
     * is false. An empty list stores the full size of the stored plan, and a null list writes
     * nothing. Any exception resets the value to the cloud_limit_in_mb resource.
     */
    public void SizeAbstractionProblem(List<File> files) {
        try {
            if (files != null && files.size() > 0) {
                if(!prefs.getBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, false)) {
                    if (files.size() > 0) {
                        // Sums the byte sizes of every listed file, not only the videos.
                        long lenghtBytes = 0;
                        for (int i = 0; i < files.size(); i++) {
                            lenghtBytes += files.get(i).getSize();
                            Log.e("SizeAbstractionProblem", "calculated + lenghtBytes------| " + lenghtBytes);
                        }
                        // Bytes to MB, e.g. 1572864000 bytes → 1536000.0 KB → 1500.0 MB.
                        double lenghtInKB = (double) lenghtBytes / 1024;
                        Log.e("SizeAbstractionProblem", "END with lenghtInKB-----------------| " + lenghtInKB);
                        double lengthInMB = (double) lenghtInKB / 1024;
                        Log.e("SizeAbstractionProblem", "END with lengthInMB-----------------| " + lengthInMB);
                        // Taken when the stored plan ID equals the no-purchase resource. The inner
                        // checks compare that same ID with each plan SKU and, on a match, store
                        // the plan size minus the rounded used MB, e.g. 3072 − 1500 = 1572 for
                        // plan 2.
                        if (prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID, getResources().getString(R.string.no_purchase)).equals
                                (getResources().getString(R.string.no_purchase))) {
                            int roundFigerValue = (int) Math.round(lengthInMB);
                            int roundFigerValue2 = 0;
                            String retrievedID = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID, getResources().getString(R.string.no_purchase));
                            if (retrievedID.equals(getResources().getString(R.string.plan_1_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue2 = 1024 - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue2);
                                prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue2));
                                prefsEditor.commit();
                            } else if (retrievedID.equals(getResources().getString(R.string.plan_2_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue2 = 3072 - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue2);
                                prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue2));
                                prefsEditor.commit();
                            } else if (retrievedID.equals(getResources().getString(R.string.plan_3_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue2 = 5020 - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue2);
                                prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue2));
                                prefsEditor.commit();
                            } else if (retrievedID.equals(getResources().getString(R.string.plan_4_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue2 = 7168 - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue2);
                                prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue2));
                                prefsEditor.commit();
                            } else if (retrievedID.equals(getResources().getString(R.string.plan_5_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue2 = 10240 - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue2);
                                prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue2));
                                prefsEditor.commit();
                            }

                        } else {
                            // With a plan ID stored, the current limit is read and raised only
                            // when usage exceeds it: new limit = rounded used MB +
                            // cloud_limit_in_mb. Example: 1500.4 MB used over a 1024 limit gives
                            // 1500 plus the resource value. A non-numeric stored value throws and
                            // lands in the reset below.
                            int getclodLimitForStore = Integer.parseInt(prefs.getString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT,
                                    getResources().getString(R.string.cloud_limit_in_mb)));
                            Log.e("SizeAbstractionProblem", "But CloudLimitDefault already is-----------------| " + getclodLimitForStore);

                            if (lengthInMB > getclodLimitForStore) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                int roundFigerValue = (int) Math.round(lengthInMB);
                                int roundFigerValue2 = roundFigerValue + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue2);
                                prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue2));
                                prefsEditor.commit();
                                Log.e("SizeAbstractionProblem", "Now default base------| " + String.valueOf(roundFigerValue2));

                            }
                        }
                    }
                }
            } else if (files != null && files.size() == 0) {
                // empty Drive: the limit is the full size of the purchased plan
                String retrievedID = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID, getResources().getString(R.string.no_purchase));
                // Example: plan 3 stores 5020. An ID that matches no SKU leaves the stored value
                // unchanged.
                if (retrievedID.equals(getResources().getString(R.string.plan_1_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 1024);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(1024));
                    prefsEditor.commit();
                } else if (retrievedID.equals(getResources().getString(R.string.plan_2_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 3072);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(3072));
                    prefsEditor.commit();
                } else if (retrievedID.equals(getResources().getString(R.string.plan_3_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 5020);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(5020));
                    prefsEditor.commit();
                } else if (retrievedID.equals(getResources().getString(R.string.plan_4_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 7168);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(7168));
                    prefsEditor.commit();
                } else if (retrievedID.equals(getResources().getString(R.string.plan_5_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 10240);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(10240));
                    prefsEditor.commit();
                }
            }
            // Commits any edit still pending; with none queued, nothing new is written.
            prefsEditor.commit();
        } catch (Exception ys) {
            // Fallback limit after any failure in the calculation above.
            prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, getString(R.string.cloud_limit_in_mb));
            prefsEditor.commit();
            Log.e("SizeAbstractionProblem", "sizeAbstraction Exeptions------| " + ys);
        }
    }

    /**
     * Clears the stored account and the active flag, so onResume stops calling setupUserCloud. The
     * credential and mService are left as they are.
     */
    public void logoutFromDrive() {
        prefsEditor.putString("CloudEmail", "");
        prefsEditor.putBoolean("CloudStatus", false);
        prefsEditor.commit();

    }

    @Override
    public void onItemClicked(final View view, final int position) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    displayInterstialAds();
                    DriveFilesVideos video = cloudVideos.get(position);
                    Intent intent = new Intent(getApplicationContext(), HiddenVideosDirectoryWiseActivity.class);
                    // dirName is the folder's display name; the same parent path goes out as both
                    // directoryPath and parentPath.
                    intent.putExtra("dirName", video.getParentFileName());
                    intent.putExtra("directoryPath", video.getParentPath());
                    intent.putExtra("parentPath", video.getParentPath());
                    startActivity(intent);



                } catch (Exception t) {

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {

        }
        if (telephonyManager != null) {
            // after a second, close the vault if a call rings, another app is in front or the screen is off
            final Timer t = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling first ends the Timer's thread after this single run.
                    t.cancel();
                    try {
                        // A ringing phone, or a foreground process other than this app's package,
                        // finishes the main and vault screens and the rest through
                        // finishAllActivity with false. A screen that is off does the same with
                        // true. Both checks run, so both can fire.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.reference != null) MainActivity.reference.finish();
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityCloudVideos.this, false);
                        }

                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            if (MainActivity.reference != null) MainActivity.reference.finish();
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityCloudVideos.this, true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            t.schedule(task, 1000);
        }
        super.onStop();
    }
    /**
     * Returns names in Drive order with duplicates kept; only contains is used on the result. A
     * null list throws.
     */
    public ArrayList<String>  getDriveFilesNamesList(List<File> files) {
        ArrayList<String> fileNamesList = new ArrayList<>();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                fileNamesList.add(files.get(i).getName());
            }
        }
        return fileNamesList;
    }


    /**
     * Rescans the local cloud directory and maps each file name to its absolute path. Files that
     * share a name in different folders keep only the last one listed.
     */
    public HashMap<String, String> getStringExistFilesList() {
        com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
        HashMap<String, String> map = new HashMap<>();
        ArrayList<java.io.File> existFilesList = com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new java.io.File(com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryCloud(ActivityCloudVideos.this)));
        if (existFilesList != null && existFilesList.size() > 0) {
            for (int i = 0; i < existFilesList.size(); i++) {
                map.put(existFilesList.get(i).getName(), existFilesList.get(i).getAbsolutePath());

            }
        }
        return map;
    }
    /**
     * Name-to-id map over the whole Drive listing, folders and non-video files included. A null
     * list throws.
     */
    public HashMap<String, String>  getDriveIdHash(List<File> files) {

        HashMap<String, String> driveIdHash = new HashMap<>();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                driveIdHash.put(files.get(i).getName(), files.get(i).getId());
            }
        }
        return driveIdHash;
    }


    /**
     * Steps in order: missing Play Services starts the acquire flow; no selected account opens the
     * chooser under REQUEST_CHOOSE_ACCOUNT; no connection shows a toast; otherwise the sync
     * starts. mCredential must already be set, as setupUserCloud does. Each result handler calls
     * back here, so the chain resumes after each step the user takes.
     */
    public void connectToDrive() {
        if (!CloudUtil.isGooglePlayServicesAvailable(ActivityCloudVideos.this)) {
            CloudUtil.acquireGooglePlayServices(ActivityCloudVideos.this);
        } else if (mCredential.getSelectedAccountName() == null) {
            Log.e("csssss", "getSelectedAccountName----------------------| "+prefs.getString("CloudEmail", ""));
            try {
                startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_CHOOSE_ACCOUNT);
            } catch (Exception ts) {
            }
        } else {
            if (!hasInternetConnection(getApplicationContext())) {
                Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
            } else {
                startDriveSync();
            }
        }
    }
    /**
     * Builds a new dialog on each call from layout_status_size, showing the needed and the allowed
     * size in MB, e.g. 5.0 MB and 2.5 MB. Since the dialog is new, isShowing is false and the body
     * always runs. Both buttons and cancel only dismiss; no upload follows.
     */
    public void DialogUploadRestriction(double lengthMB,double sizeAllow){
        try {
            statusView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            uploadRestrictionDialog = new Dialog(ActivityCloudVideos.this,
                    android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!uploadRestrictionDialog.isShowing()) {
                TextView text1 = (TextView) statusView.findViewById(R.id.text1);
                TextView text2 = (TextView) statusView.findViewById(R.id.text2);
                // String.valueOf on a double prints the raw value, such as 5.0 or 1572.34375, with
                // no rounding.
                text1.setText(getString(R.string.restriction_desc2)+" "+ String.valueOf(lengthMB)+" MB");
                text2.setText(getString(R.string.restriction_desc1)+" "+ String.valueOf(sizeAllow)+" MB");
                RelativeLayout ok = (RelativeLayout) statusView.findViewById(R.id.button1);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadRestrictionDialog.dismiss();
                    }
                });
                RelativeLayout cancel = (RelativeLayout) statusView.findViewById(R.id.button2);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadRestrictionDialog.dismiss();
                    }
                });
                uploadRestrictionDialog.setContentView(statusView);
                uploadRestrictionDialog.setCancelable(true);
                uploadRestrictionDialog.show();
                uploadRestrictionDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface arg0) {
                                uploadRestrictionDialog.dismiss();
                            }
                        });
            }
        } catch (Exception e) {

        }
    }
    /**
     * Posts the dialog build to the UI thread, so callers on any thread can use it. Each call
     * replaces syncRunningView and syncRunningDialog with new ones. The button and cancel only
     * dismiss, and the sync goes on regardless.
     */
    public void DialogSyncRunning(){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncRunningView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
                    syncRunningDialog = new Dialog(ActivityCloudVideos.this,
                            android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                    syncRunningDialog.setCancelable(true);
                    if (!syncRunningDialog.isShowing()) {
                        RelativeLayout ok = (RelativeLayout) syncRunningView.findViewById(R.id.button1);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                syncRunningDialog.dismiss();
                            }
                        });
                        syncRunningDialog.setContentView(syncRunningView);
                        syncRunningDialog.setCancelable(true);
                        syncRunningDialog.show();

                        syncRunningDialog
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface arg0) {
                                        syncRunningDialog.dismiss();
                                    }
                                });
                    }
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the OAuth2 credential for the three Drive scopes, with the stored account name and
     * exponential backoff for retries, then hands over to connectToDrive. Called from onResume
     * whenever CloudStatus is true.
     */
    public void setupUserCloud(){
        try{
            mCredential = GoogleAccountCredential.usingOAuth2(
                    this, Arrays.asList(driveScopes))
                    .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                    .setBackOff(new ExponentialBackOff());
            Log.e("csssss", "status User auth email---------- "+prefs.getString("CloudEmail", ""));
            connectToDrive();
        }catch (Exception ts){

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Play Services OK retries the connection, a chosen account is stored and used, and
        // authorization OK starts a new sync. Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                try {
                    // Declined Play Services only shows a toast, and the connection chain stops.
                    if (resultCode != RESULT_OK) {
                        Toast.makeText(ActivityCloudVideos.this, "Please install " +
                                        "Google Play Services on your device and relaunch this app.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        connectToDrive();
                    }
                } catch (Exception ts) {

                }
                break;
            case REQUEST_CHOOSE_ACCOUNT:
                try {
                    // The chosen name is saved and set on the credential before retrying, so the
                    // next resume reuses it.
                    if (resultCode == RESULT_OK && data != null) {
                        String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        if (accountName != null) {
                            prefsEditor.putString("CloudEmail", accountName);
                            prefsEditor.commit();
                            mCredential.setSelectedAccountName(accountName);
                            connectToDrive();
                        }
                    }
                } catch (Exception ts) {

                }
                break;
            case REQUEST_AUTHORIZATION:
                try {
                    // Only granted consent restarts the sync; a refusal is just logged.
                    if (resultCode == RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        startDriveSync();
                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception ts) {

                }
        }
    }
    /**
     * Does nothing while offline. Non-freemium users go through the counter check; freemium users
     * get the counter reset to 0 instead.
     */
    public  void displayCustomizableInterstial(String value) {
        if(NetworkUtil.isNetworkAvailable(ActivityCloudVideos.this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- "+prefs.getBoolean(Utils.KEY_FREMIUM_STATUS,false));
            if(!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS,false)) {
                showCounterInterstial();
            }else {
                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Walks up to three priority lookups and passes on the first that is not "iron". If all three
     * are "iron", no ad logic runs. The whole method is skipped for no-ads purchasers and freemium
     * users.
     */
    public  void displayInterstialAds(){
        if (!RemoveAds.isStatusInAppPurchaseNoAds(ActivityCloudVideos.this)){
            if(!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS,false)) {
                String priority = AdsUtils.getAdsPriority2Interstial(ActivityCloudVideos.this);
                if (!priority.equals("iron")) {
                    displayCustomizableInterstial(priority);
                } else {
                    String priority2 = AdsUtils.getAdsPriority3Interstial(ActivityCloudVideos.this);
                    if (!priority2.equals("iron")) {
                        displayCustomizableInterstial(priority2);
                    } else {
                        String priority3 = AdsUtils.getAdsPriority4Interstial(ActivityCloudVideos.this);
                        if (!priority3.equals("iron")) {
                            displayCustomizableInterstial(priority3);
                        }
                    }
                }
            }
        }
    }

}
