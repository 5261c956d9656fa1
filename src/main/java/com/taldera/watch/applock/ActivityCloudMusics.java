/*
 * Shows the app's cloud-audio folders as a two-column grid and keeps them in step with Google
 * Drive. On each resume while the CloudStatus preference is true, setupUserCloud builds a Drive
 * credential from the saved email. connectToDrive then checks Play services, the account and the
 * network before startDriveSync launches a DriveSyncTask. That task lists the Drive files,
 * recomputes the stored size limit through SizeAbstractionProblem and scans the local cloud-audio
 * directory; back on the UI thread it either shows one tile per local folder and starts the upload
 * service, or, when no local file exists, starts the download service for the Drive audio. Around
 * this sit interstitial ad counters kept in SharedPreferences, a face-down accelerometer shortcut,
 * and an onStop timer that closes the app's screens when a call rings, another app is in front or
 * the screen is off.
 */
package com.taldera.watch.applock;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
import com.taldera.watch.applock.CloudServices.SyncServiceMusicsDownload;
import com.taldera.watch.applock.CloudServices.SyncServiceMusicsUpload;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivityCloud;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.vaultFragments.AudioFragmentVaultReal;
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
 * Keeps two static handles to the live instance, act and reference; both are set in onCreate and
 * cleared in onDestroy, but only while they still point to this instance, so a newer instance's
 * handles survive an older one being destroyed.
 */
public class ActivityCloudMusics extends SwipeBackActivity implements CustomItemClickListener {
    /**
     * Set in onCreate after the layout is inflated and used there as the Context for the
     * dp-to-pixel conversions.
     */
    public static ActivityCloudMusics act;
    FastScrollRecyclerView recyclerView;
    AdapterCloudMusics adapter;

    FButton addAudiosButton;
    /**
     * Set as the very first step of onCreate, before the layout exists, so a holder of this handle
     * can see an instance whose views are not set up yet.
     */
    public static ActivityCloudMusics reference;
    private ImageView noFilesImage;
    private LottieAnimationView loadingAnimation;
    TextView titleText;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    Dialog syncDialog;
    View syncView;

    Dialog restrictionDialog;
    View restrictionView;
    int selectedPosition;

    /**
     * The tiles the adapter shows, one per local folder; DriveSyncTask.onPostExecute replaces the
     * whole list with the task's own reversed list, and onItemClicked indexes it with the adapter
     * position.
     */
    ArrayList<MusicClass> cloudMusics = new ArrayList<>();
    ArrayList<MusicClass> downloadMusics = new ArrayList<>();
    // Every local audio file, for the upload; cloudMusics holds one per folder for the tiles.
    ArrayList<MusicClass> uploadMusics = new ArrayList<>();
    /**
     * Default SharedPreferences and one shared editor, both opened in onCreate. Every write in
     * this class goes through prefsEditor followed by commit(), which writes synchronously,
     * including the writes SizeAbstractionProblem makes on DriveSyncTask's background thread.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    String url;
    /**
     * Latch for the face-down action: set true on the first matching reading and not cleared
     * anywhere in this class, so each instance fires the action at most once.
     */
    boolean actionTriggered;
    /**
     * Chooses the face-down action, read from selectedPos in onCreate: 0 goes to the home screen,
     * 1 launches the package saved under Package_Name, and 2 opens the URL saved under URL_Name.
     */
    public int newPosition;
    SensorManager sensorManager;
    Sensor sensor;


    /**
     * Null until setupUserCloud runs. connectToDrive and onActivityResult both read it, and a null
     * credential in connectToDrive ends in that method's empty catch.
     */
    public GoogleAccountCredential mCredential;
    /**
     * Request codes for startActivityForResult: 1001 marks the account picker opened by
     * connectToDrive, and 1003 marks the Drive consent screen raised from DriveSyncTask's catch
     * block.
     */
    public static final int REQUEST_AUTHORIZATION = 1003;
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    /**
     * OAuth scopes for the credential: the app-data folder, per-file access and full Drive access,
     * all passed together in setupUserCloud.
     */
    private static final String[] SCOPES = { DriveScopes.DRIVE_APPDATA , DriveScopes.DRIVE_FILE,DriveScopes.DRIVE};
    /**
     * Rebuilt at the start of every DriveSyncTask run on the background thread, from whatever
     * credential mCredential holds at that moment.
     */
    public Drive mService;
    /**
     * onActivityResult answers this code by passing RESULT_OK and the data back to the caller and
     * finishing the screen.
     */
    int authRequestCode = 900;
    /**
     * The most recent sync task; startDriveSync checks its status so this activity runs at most
     * one at a time.
     */
    private DriveSyncTask driveSyncTask;

    /**
     * Registers the minimum-importance channel test_channel_01, with no sound, vibration or
     * lights, before the setup service is started on API 26 and up. Calling
     * createNotificationChannel again with the same id does not add a second channel, because
     * Android keeps the existing one. Any exception is swallowed and logging is skipped.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createchannel() {
        try {
            // Create channel to show notifications.
            String channelId  = "test_channel_01";
            String channelName = getString(R.string.channel_name);
            String channelDescription = getString(R.string.channel_description);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null,null);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(false);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
            Log.e("OREOData", "Channel Created Successfully--------------| ");
        }catch (Exception e){}
    }

    /**
     * Builds a new cancelable dialog from layout_sync_running on every call and shows it; button1
     * and cancelling both only dismiss it. Because the dialog was just created, isShowing() is
     * false and the block always runs, and syncDialog is pointed at the new dialog. Exceptions,
     * such as showing after the window is gone, are swallowed.
     */
    public void DialogSyncRunning() {
        try {
            syncView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
            syncDialog = new Dialog(ActivityCloudMusics.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            syncDialog.setCancelable(true);
            if (!syncDialog.isShowing()) {
                RelativeLayout button1 = (RelativeLayout) syncView.findViewById(R.id.button1);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        syncDialog.dismiss();
                    }
                });
                syncDialog.setContentView(syncView);
                syncDialog.setCancelable(true);
                syncDialog.show();
                syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        syncDialog.dismiss();
                    }
                });


            }

        } catch (Exception thw) {
        }
    }

    /**
     * Tells the user an upload was blocked. value1 is the MB waiting to upload and goes into text1
     * after restriction_desc2; value2 is the allowance and goes into text2 after
     * restriction_desc1. Both go through String.valueOf, so 4.0 prints as "4.0 MB". Both buttons
     * and cancel only dismiss the dialog.
     */
    public void DialogUploadRestriction(double value1, double value2) {
        try {
            restrictionView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            restrictionDialog = new Dialog(ActivityCloudMusics.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!restrictionDialog.isShowing()) {
                TextView textView1 = (TextView) restrictionView.findViewById(R.id.text1);
                TextView textView2 = (TextView) restrictionView.findViewById(R.id.text2);

                textView1.setText(getString(R.string.restriction_desc2) + " " + String.valueOf(value1) + " MB");
                textView2.setText(getString(R.string.restriction_desc1) + " " + String.valueOf(value2) + " MB");
                RelativeLayout button1 = (RelativeLayout) restrictionView.findViewById(R.id.button1);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        restrictionDialog.dismiss();
                    }
                });
                RelativeLayout button2 = (RelativeLayout) restrictionView.findViewById(R.id.button2);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        restrictionDialog.dismiss();
                    }
                });
                restrictionDialog.setContentView(restrictionView);
                restrictionDialog.setCancelable(true);
                restrictionDialog.show();
                restrictionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        restrictionDialog.dismiss();
                    }
                });
            }
        } catch (Exception throwable) {

        }
    }

    /**
     * Rewrites the KEY_TOTAL_SIZE_DEFAULT preference, a whole number of MB kept as a string, from
     * the sizes of the Drive files, and runs on DriveSyncTask's background thread. A non-empty
     * list is summed only while KEY_USER_EXIST_IN_DRIVE is false, and onPostExecute sets that flag
     * true after a successful sync. An empty list sets the value for the stored plan in every
     * case, and a null list changes nothing. Any exception resets the value to cloud_limit_in_mb.
     */
    public void SizeAbstractionProblem(List<com.google.api.services.drive.model.File> driveList) {
        try {
            if (driveList != null && driveList.size() > 0) {
                if (!prefs.getBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE , false)){
                long lenghtBytes = 0;
                for (int i = 0; i < driveList.size(); i++) {
                    // Sums getSize() over every entry, audio or not; for example, files of
                    // 52,428,800 and 10,485,760 bytes give 62,914,560 bytes.
                    lenghtBytes = lenghtBytes + driveList.get(i).getSize();
                    Log.e("SizeAbstractionProblem","calculated + lenghtBytes------| "+lenghtBytes);
                }
                //setup limit on base of existence
                double lenghtKB = (double) lenghtBytes / (double)1024;
                Log.e("SizeAbstractionProblem","END with lenghtInKB-----------------| "+lenghtKB);
                // Converts bytes to MB by dividing by 1024 twice: 62,914,560 / 1024 = 61,440 KB,
                // and 61,440 / 1024 = 60.0 MB.
                double lengthInMB = (double)lenghtKB  / (double)1024;
                Log.e("SizeAbstractionProblem","END with lengthInMB-----------------| "+lengthInMB);

                String planUserID = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID,getResources().getString(R.string.no_purchase));
                // Taken when a plan id other than the no_purchase string is stored. A new value is
                // written only when usage exceeds the stored limit, and a stored limit that is not
                // a number throws in parseInt, which lands in the catch and resets the limit.
                if (!planUserID.equals(getResources().getString(R.string.no_purchase))) {
                    int existCloudLimit = Integer.parseInt(prefs.getString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT,getResources().getString(R.string.cloud_limit_in_mb)));
                    Log.e("SizeAbstractionProblem","But CloudLimitDefault already is-----------------| "+existCloudLimit);
                    if (lengthInMB > existCloudLimit) {
                        //start adding calculation to default size
                        Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                        // Math.round rounds half up, so 2500.5 MB becomes 2501, and the
                        // cloud_limit_in_mb value is added to that before it is stored.
                        int roundFigerValue = (int) Math.round(lengthInMB);
                        roundFigerValue = roundFigerValue + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                        Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                        prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                        prefsEditor.commit();
                        Log.e("SizeAbstractionProblem","Now default base------| "+String.valueOf(roundFigerValue));
                    }
                } else {
                    // Taken when the stored plan id equals the no_purchase string. Each arm below
                    // compares that same id against one plan SKU and stores that plan's constant
                    // minus the rounded usage; when no SKU matches, nothing is written.
                    int roundFigerValue = (int) Math.round(lengthInMB);
                    String planIDNow = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID,getResources().getString(R.string.no_purchase));
                    if (planIDNow.equals(getResources().getString(R.string.plan_1_sku))) {
                        Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                        // For example, 300.6 MB in use rounds to 301 and is stored as 1024 - 301 =
                        // 723; usage above 1024 MB would store a negative number.
                        roundFigerValue = 1024 - roundFigerValue;
                        Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                        prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                        prefsEditor.commit();

                    } else if (planIDNow.equals(getResources().getString(R.string.plan_2_sku))) {
                        Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                        roundFigerValue = 3072 - roundFigerValue;
                        Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                        prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                        prefsEditor.commit();

                    } else if (planIDNow.equals(getResources().getString(R.string.plan_3_sku))) {
                        Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                        roundFigerValue = 5020 - roundFigerValue;
                        Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                        prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                        prefsEditor.commit();

                    } else if (planIDNow.equals(getResources().getString(R.string.plan_4_sku))) {
                        Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                        roundFigerValue = 7168 - roundFigerValue;
                        Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                        prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                        prefsEditor.commit();

                    } else if (planIDNow.equals(getResources().getString(R.string.plan_5_sku))) {
                        Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                        roundFigerValue = 10240 - roundFigerValue;
                        Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                        prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                        prefsEditor.commit();
                    }
                }
            }
            } else if (driveList != null && driveList.size() == 0) {
                // With no Drive files the usage is zero, so each plan arm stores its constant
                // unchanged, whatever KEY_USER_EXIST_IN_DRIVE says.
                double lengthInMB =0.00;
                String planUserIDD = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID,getResources().getString(R.string.no_purchase));
                if (planUserIDD.equals(getResources().getString(R.string.plan_1_sku))) {
                    Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                    int roundFigerValue = 1024;
                    Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                    prefsEditor.commit();

                } else if (planUserIDD.equals(getResources().getString(R.string.plan_2_sku))) {
                    Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                    int roundFigerValue = 3072;
                    Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                    prefsEditor.commit();

                } else if (planUserIDD.equals(getResources().getString(R.string.plan_3_sku))) {
                    Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                    int roundFigerValue = 5020;
                    Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                    prefsEditor.commit();

                } else if (planUserIDD.equals(getResources().getString(R.string.plan_4_sku))) {
                    Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                    int roundFigerValue = 7168;
                    Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                    prefsEditor.commit();

                } else if (planUserIDD.equals(getResources().getString(R.string.plan_5_sku))) {
                    Log.e("SizeAbstractionProblem","lengthInMB================  "+lengthInMB);
                    int roundFigerValue = 10240;
                    Log.e("SizeAbstractionProblem","roundFigerValue===========  "+roundFigerValue);
                    prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                    prefsEditor.commit();
                }
            }
            // Flushes the shared editor even when no branch wrote anything, as happens for a null
            // list.
            prefsEditor.commit();
        } catch (Exception e) {
            // Fallback for any failure inside the method, such as a Drive entry whose getSize() is
            // null or a stored limit that cannot be parsed: the limit goes back to the
            // cloud_limit_in_mb resource.
            prefsEditor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT,getString(R.string.cloud_limit_in_mb));
            prefsEditor.commit();
            Log.e("SizeAbstractionProblem","sizeAbstraction Exeptions------| "+e);
        }
    }

    /**
     * Checks the preconditions in order and stops at the first one that is unmet. Missing Play
     * services start CloudUtil's recovery flow. An account name of null opens the account picker,
     * whose result comes back here through onActivityResult. No network shows a toast. Otherwise a
     * sync starts. A saved email that matches no device account leaves the credential's name null,
     * so the picker opens.
     */
    public void connectToDrive() {
        try {
            if (!CloudUtil.isGooglePlayServicesAvailable(ActivityCloudMusics.this)) {
                CloudUtil.acquireGooglePlayServices(ActivityCloudMusics.this);
            } else if (mCredential.getSelectedAccountName() == null) {
                Log.e("csssss", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail",""));
                startActivityForResult(
                        mCredential.newChooseAccountIntent(),
                        REQUEST_CHOOSE_ACCOUNT);
            } else {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                } else {
                     startDriveSync();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Returns the names in the order Drive returned them, keeping duplicates. DriveSyncTask uses
     * the list to mark a local file as present in Drive when any Drive entry has the same name. A
     * null list throws.
     */
    public ArrayList<String> getDriveFilesNamesList(List<com.google.api.services.drive.model.File> driveFiles) {
        ArrayList<String> namesList = new ArrayList<>();
        if (driveFiles.size() > 0) {
            for (int t = 0; t < driveFiles.size(); t++) {
                namesList.add(driveFiles.get(t).getName());
            }
        }
        return namesList;
    }

    /**
     * Maps each Drive name to its id. When two entries share a name, the one later in the list
     * wins, so a local file of that name gets only that id.
     */
    public HashMap<String, String> getDriveIdHash(List<com.google.api.services.drive.model.File> driveFiles) {
        HashMap<String, String> driveIdHash = new HashMap<>();
        if (driveFiles.size() > 0) {
            for (int t = 0; t < driveFiles.size(); t++) {
                driveIdHash.put(driveFiles.get(t).getName(), driveFiles.get(t).getId());
            }
        }
        return driveIdHash;
    }

    /**
     * Walks the cloud-audio directory and its subfolders and maps each file name to its absolute
     * path. When two folders hold files of the same name, only the path seen last is kept.
     * Utils.dataAllFiles is cleared before this walk, as it is before the walk in DriveSyncTask.
     */
    public HashMap<String, String> getStringExistFilesList() {
        //get existFiles from device
        com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
        HashMap<String, String> mapOfFilesPath = new HashMap<>();
        ArrayList<java.io.File> existFilesList = com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new java.io.File(com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryCloud(ActivityCloudMusics.this)));
        if (existFilesList!= null && existFilesList.size()>0) {
            for (int i = 0; i < existFilesList.size(); i++) {
                mapOfFilesPath.put(existFilesList.get(i).getName() , existFilesList.get(i).getAbsolutePath());
            }
        }
        return mapOfFilesPath;
    }

    /**
     * Sets up the screen only; no Drive work starts here, because the sync is driven from onResume
     * once CloudStatus is on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz","--------ActivityCloudMusics.java------------");
        super.onCreate(savedInstanceState);
        reference = ActivityCloudMusics.this;
        AudioFragmentVaultReal.processRunning = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        try {
            // Counts visits for the interstitial rule: each creation adds one to the local
            // counter, starting from interstial_count_default when it is unset. For example, with
            // the server value 3 and the counter at 2, this visit makes it 3 and the next ad check
            // shows an ad.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial"," ****** Now currentCounter------------------- "+currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial","****** Updated currentCounter--------------- "+currentCounter);
        }catch (Exception e){}

        setContentView(R.layout.activity_cloud_musics);
        // Swipe-to-close is tracked from the left edge only.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        // The empty-state image stays hidden and the looping load.json animation plays until
        // onPostExecute chooses a view. An "error" result changes neither, so the animation keeps
        // running.
        noFilesImage.setVisibility(View.GONE);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        addAudiosButton = (FButton) findViewById(R.id.addAudios);
        // Runs the ad check before opening the picker, so this tap can produce an interstitial
        // under the counter rule.
        addAudiosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayInterstialAds();
                Intent a = new Intent(getApplicationContext(),ActivityCloudMusicsPicker.class);
                startActivity(a);
            }
        });
        act = ActivityCloudMusics.this;
        Intent i = getIntent();
        boolean fromAlbum = i.getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cloud Audios");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String root_sd = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int spacingInPixels = Utils.dpToPx(act, 5);
        int spacingInPixels1 = Utils.dpToPx(act, 3);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns; each tile is one folder taken from cloudMusics.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingInPixels1, spacingInPixels, spacingInPixels1));
        titleText = (TextView) findViewById(R.id.textView2);
        titleText.setTypeface(Utils.tf);
        try {
            // Arms the face-down shortcut only when the faceDown preference is on. sensorManager
            // then stays non-null, which is what lets onResume re-register and onStop unregister
            // the listener. The first accelerometer is used; on a device without one, get(0)
            // throws and the feature stays off.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Decides on an interstitial from two counters. Nothing happens for buyers of the no-ads
     * purchase or when KEY_INTERSTIAL_ALLOW is false. With the server value 4, a local count of 4
     * shows an ad and becomes 0, a local count of 6 becomes 0 with no ad, and a local count of 2
     * is left alone. When no server value is stored it reads 0, so any positive local count is
     * only reset.
     */
    void maybeShowInterstitial() {
        try {
            if (RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            } else {
                //Ads Calculations
                //Appodeal
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal","Updated currentCounter YES ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal","currentCounter LOCAL--------------- "+currentCounter);
                    Log.e("interstialAppoDeal","currentCounter SERVER-------------- "+prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER,0));
                    if (currentCounter == (prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER,0)) ) {

                        //reset local counter
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                        InterstialHelper.showInterstial(ActivityCloudMusics.this, "appodeal", "INTERSTIAL", "ActivityCloudMusics");
                    } else if (currentCounter > (prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER,0))){
                        //reset local counter
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal","Updated currentCounter NO ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        }catch (Exception e){}
    }

    /**
     * Acts only with a network connection. For freemium users the local counter is set to zero and
     * no ad is shown; for everyone else the counter rule in maybeShowInterstitial applies.
     */
    public void displayCustomizableInterstial(String provider) {
        try {
            if (NetworkUtil.isNetworkAvailable(ActivityCloudMusics.this)) {
                Log.e("interstial","But Freemium status catalogs-------------- "+prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false));
                if (prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    prefsEditor.commit();
                } else {
                    maybeShowInterstitial();
                }

            }
        }catch ( Exception e){}
    }

    /**
     * Skipped for buyers of the no-ads purchase and for freemium users. Otherwise it asks AdsUtils
     * for the priority 2, 3 and 4 interstitial providers in turn and goes on with the first that
     * is not "iron". If all three are "iron", no ad check happens at all.
     */
    public void displayInterstialAds() {
        boolean toCheckStatus = RemoveAds.isStatusInAppPurchaseNoAds(ActivityCloudMusics.this);
        if (!toCheckStatus&&!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

            final String provider1 = AdsUtils.getAdsPriority2Interstial(ActivityCloudMusics.this);
            if (!provider1.equals("iron")) {
                displayCustomizableInterstial(provider1);
            } else {
                final String provider2 = AdsUtils.getAdsPriority3Interstial(ActivityCloudMusics.this);
                if (!provider2.equals("iron")) {
                    displayCustomizableInterstial(provider2);
                } else {
                    final String provider3 = AdsUtils.getAdsPriority4Interstial(ActivityCloudMusics.this);
                    if (!provider3.equals("iron")) {
                        displayCustomizableInterstial(provider3);
                    }
                }
            }
        }
    }

    /**
     * Clears the saved email and turns CloudStatus off, so onResume stops rebuilding the
     * credential and starting syncs. mCredential and any task already running are not touched.
     */
    public void logoutFromDrive() {
        prefsEditor.putString("CloudEmail","");
        prefsEditor.putBoolean("CloudStatus", false);
        prefsEditor.commit();
    }

    /**
     * Reads the z axis of the accelerometer and treats a value strictly between -10 and -9 m/s² as
     * lying face down, since gravity is about 9.81. Exceptions, such as Uri.parse on a missing
     * URL_Name, are swallowed after the latch is already set.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // device lying face down
                if (z > -10 && z < -9) {
                    if (actionTriggered)
                        return;
                    actionTriggered = true;

                    // These are three separate checks, but any one value of newPosition matches at
                    // most one of them; any other value only sets the latch.
                    if (newPosition == 1) {
                        String pName = prefs.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(), pName);
                    }
                    if (newPosition == 2) {
                        url = prefs.getString("URL_Name", null);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }

                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Returns the current time plus 30 minutes in epoch milliseconds. Calendar.add carries across
     * hour and day boundaries, so 23:45 gives 00:15 on the next day.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.add(Calendar.MINUTE, 30);
        return now.getTimeInMillis();
    }

    /**
     * Does the Drive listing and the local scan off the UI thread and returns "done" or "error";
     * onPostExecute acts only on "done". Its three lists shadow the activity fields of the same
     * names, so inside the task those names always mean the task's own copies.
     */
    private class DriveSyncTask extends AsyncTask<String, String, String> {
        // This run's own lists; onPostExecute hands the tiles to the activity on the UI thread.
        ArrayList<MusicClass> cloudMusics = new ArrayList<>();
        ArrayList<MusicClass> downloadMusics = new ArrayList<>();
        ArrayList<MusicClass> uploadMusics = new ArrayList<>();

        public DriveSyncTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("cssss","Exceution Starts-------------- ");
                // Builds a new transport and client on every run. The credential is read at this
                // point, so an account chosen after the run started is used only from the next
                // run.
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                    mService = new com.google.api.services.drive.Drive.Builder(
                            transport, jsonFactory, mCredential)
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();

                // Lists the Drive files through CloudUtil. Any failure here, including an
                // authorization problem, jumps to the catch at the end and ends the run as
                // "error".
                List<com.google.api.services.drive.model.File> driveList = CloudUtil.getDriveFileList(mService);// all files list fetch
                    ArrayList<String> dirPaths = new ArrayList<>();//not to admit duplicates
                    try {
                        // Recomputes the stored size limit from this same listing before the local
                        // scan starts.
                        SizeAbstractionProblem(driveList);
                    }catch (Exception e){}
                    HashMap<String,String> driveIdHash = getDriveIdHash(driveList);
                    String dirPathLib = com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryCloud(ActivityCloudMusics.this);
                    com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
                    ArrayList<java.io.File> existFilesList = com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new java.io.File(dirPathLib));
                    com.taldera.watch.applock.com.helper.Utils.getListFolders(dirPathLib);
                    HashMap<String, String> mapOfFilesPath = getStringExistFilesList();
                    ArrayList<String> namesList = getDriveFilesNamesList(driveList);
                    Log.e("cssss","existFilesList.size()---------/ "+existFilesList.size());
                    // Local files take priority. When any exist, only the upload lists are built
                    // and files found only in Drive are not downloaded in this run. Drive audio is
                    // queued for download only when the directory is empty.
                    if (existFilesList!= null && existFilesList.size()>0) {
                        cloudMusics.clear();
                        for (int i = 0; i < existFilesList.size(); i++) {
                            // dirPaths records every parent folder seen, and the first file of
                            // each folder becomes that folder's tile. For a/1.mp3, a/2.mp3 and
                            // b/3.mp3, all three files go to uploadMusics but only 1.mp3 and 3.mp3
                            // go to cloudMusics.
                            boolean firstOfFolder = !dirPaths.contains(existFilesList.get(i).getParent());
                                dirPaths.add(existFilesList.get(i).getParent());

                                MusicClass music = new MusicClass();
                                music.setFilename(existFilesList.get(i).getName());
                                music.setParentFileName(new java.io.File(existFilesList.get(i).getParent()).getName());
                                Log.e("0tsyh","name------- "+existFilesList.get(i).getName());
                                // The id starts empty and is filled in only when a Drive entry has
                                // the same name.
                                music.setFileId("");
                                music.setFileSize(String.valueOf(existFilesList.get(i).length()));
                                music.setFileType("audio/*");
                                music.setTrashed(false);
                                music.setExistInStorage(true);
                                music.setFilePath(existFilesList.get(i).getAbsolutePath());
                                Log.e("0tsyh","path------- "+existFilesList.get(i).getAbsolutePath());
                                music.setParentPath(existFilesList.get(i).getParent());
                                Log.e("0tsyh","parentPath- "+existFilesList.get(i).getParent());
                                // Presence in Drive is decided by file name alone. A file of the
                                // same name anywhere in the listing counts as uploaded and is then
                                // left out of the upload size and the progress dialog.
                                if (namesList.contains(existFilesList.get(i).getName())){
                                    music.setExistInDrive(true);
                                }else {
                                    music.setExistInDrive(false);
                                }
                                try {
                                    //if exist in drive on basis of name
                                    if (driveIdHash.containsKey(existFilesList.get(i).getName())){
                                        music.setFileId(driveIdHash.get(existFilesList.get(i).getName()));
                                    }
                                }catch (Exception e){}
                                music.setFromDrive(false);
                                Log.e("cssss","---------++++-------------| "+existFilesList.get(i).getName());
                                uploadMusics.add(music);
                                if (firstOfFolder) cloudMusics.add(music);
                        }
                    }else {
                        Log.e("cssss","else 2  ---------/ "+cloudMusics.size());
                        if (driveList!= null && driveList.size()>0) {
                            downloadMusics.clear();
                            for (int i = 0; i < driveList.size(); i++) {
                            // Only entries whose MIME type contains "audio" are queued for
                            // download; other Drive files are skipped.
                            if (driveList.get(i).getMimeType().contains("audio")) {
                                MusicClass music = new MusicClass();
                                music.setFilename(driveList.get(i).getName());
                                music.setFileId(driveList.get(i).getId());
                                music.setFileSize(String.valueOf(driveList.get(i).getSize()));
                                music.setFileType("audio/*");
                                music.setTrashed(false);
                                music.setExistInStorage(false);
                                music.setFilePath("");

                                music.setExistInDrive(true);
                                music.setFromDrive(true);
                                music.setParentFileName("Cloud Audios");
                                // Every download targets one folder named Cloud Audios under the
                                // cloud-audio directory, the same path onPostExecute passes as
                                // downloadPath.
                                music.setParentPath(com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryCloud(ActivityCloudMusics.this)+"/"+ "Cloud Audios");//if we download from drive
                                downloadMusics.add(music);
                            }
                        }
                    }}

                Log.e("cssss","driveList.size() ---------/ "+cloudMusics.size());
            } catch (Throwable throwable) {
                // A Play services problem opens CloudUtil's availability dialog, and a consent
                // problem starts the consent screen with REQUEST_AUTHORIZATION. Any other
                // throwable is only logged. Every failure returns "error".
                if (throwable instanceof GooglePlayServicesAvailabilityIOException) {
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(ActivityCloudMusics.this,
                            ((GooglePlayServicesAvailabilityIOException) throwable)
                                    .getConnectionStatusCode());
                } else if (throwable instanceof UserRecoverableAuthIOException) {
                    Log.e("cssss","11C Authorization requesting------ ");
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) throwable).getIntent(),
                            REQUEST_AUTHORIZATION);
                }else {
                    Log.e("cssss","22 errorTrace--- "+throwable.getMessage());
                }
                return "error";
            }
            return "done";
        }

        @Override
        protected void onPreExecute() {
            cloudMusics.clear();
            downloadMusics.clear();
            uploadMusics.clear();
        }


        @Override
        protected void onPostExecute(String status) {
            // An "error" result is ignored, so the screen keeps whatever it was showing.
            if (status.equals("error")) {
            } else if (status.equals("done")) {
                // On success the account is remembered and CloudStatus is turned on, so later
                // resumes sync again. KEY_USER_EXIST_IN_DRIVE makes later SizeAbstractionProblem
                // calls skip summing a non-empty list.
                prefsEditor.putString("CloudEmail", mCredential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                prefsEditor.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                prefsEditor.commit();

                //Upload Files
                if (cloudMusics.size() > 0) {
                    titleText.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    //set adapter
                    Collections.reverse(cloudMusics);
                    // The list was reversed just above, so the folder found last in the scan shows
                    // first. The activity field then holds the same list as the adapter, which
                    // keeps onItemClicked's positions in step with the tiles.
                    ActivityCloudMusics.this.cloudMusics = cloudMusics;
                    adapter = new AdapterCloudMusics(ActivityCloudMusics.this, ActivityCloudMusics.this, cloudMusics);
                    adapter.setOnItemClickListener(ActivityCloudMusics.this);
                    recyclerView.setAdapter(adapter);
                    try {
                        // Skipped while CloudUtil.ServiceSyncAudiosUpload is true: no second
                        // upload is started and no limit check runs until that flag clears.
                        if (!CloudUtil.ServiceSyncAudiosUpload) {
                            boolean checkFlag = false;
                            long lenghtOfFile = 0;
                            // Only files not already in Drive count toward the size. For example,
                            // 3,145,728 + 1,048,576 bytes = 4,194,304 bytes = 4096 KB = 4.0 MB.
                            for (int i = 0; i < uploadMusics.size(); i++) {
                                if (!uploadMusics.get(i).isExistInDrive()) {
                                    checkFlag = true;
                                    lenghtOfFile = lenghtOfFile + Long.parseLong(uploadMusics.get(i).getFileSize());//length counting of files adding
                                    Log.e("cssss","--------- + lenghtOfFile--------------| "+lenghtOfFile);
                                }
                            }
                            Log.e("cssss","--------lenghtOfFile Total--------------| "+lenghtOfFile);
                            double lengthOfFileKB = (double) lenghtOfFile / (double)1024;//KB Calculated
                            Log.e("cssss","--------lengthOfFileKB--------------| "+lengthOfFileKB);
                            double lengthOfFileMB = (double)lengthOfFileKB / (double)1024;//MB Calculated
                            Log.e("cssss","--------lengthOfFileMB--------------| "+lengthOfFileMB);

                            //match with pre calculation allowance here
                            if (!CloudUtil.AllowUpload(ActivityCloudMusics.this,lengthOfFileMB)) {
                                // When CloudUtil.AllowUpload rejects the MB total, the restriction
                                // dialog shows that total against the current allowance and
                                // neither service is started.
                                DialogUploadRestriction(lengthOfFileMB,CloudUtil.getDataAllowanceCalculations(ActivityCloudMusics.this));
                                return;
                            }
                            try {
                            // The progress dialog appears only when something is missing from
                            // Drive, but the upload service is started either way with the whole
                            // uploadMusics list.
                            if (checkFlag) {
                                DialogSyncRunning();
                            }
                            // On API 26 and up, the channel and the setup service come first, and
                            // the upload service starts 5200 ms later. The delayed runnable sends
                            // this run's own uploadMusics, which a sync started in between does
                            // not change.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // OREO
                                Log.e("OREOData","createchannel()--------------| ");
                                createchannel();
                                Intent i = new Intent(getBaseContext(),UploadDownloadSetupService.class);
                                i.putExtra("times",1);
                                startService(i);
                                // The Handler is created here on the UI thread, so the delayed
                                // start of the upload service also runs on the main looper.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("OREOData","After 5.2 seconds   { SyncServiceMusicsUpload called }--------------| ");
                                        Intent i = new Intent(ActivityCloudMusics.this , SyncServiceMusicsUpload.class);
                                        i.putExtra("fromCloudFiles",uploadMusics);
                                        startService(i);
                                    }
                                }, 5200);
                            } else {
                                Intent i = new Intent(ActivityCloudMusics.this , SyncServiceMusicsUpload.class);
                                i.putExtra("fromCloudFiles",uploadMusics);
                                startService(i);
                            }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception coca) {
                        Log.e("cssss","--------ts Exceptions--------------| "+coca.getMessage());
                    }
                } else {
                    // Empty state: no local file exists, whether or not Drive listed any audio.
                    titleText.setText("No Hidden Cloud Audios Found!");
                    noFilesImage.setVisibility(View.VISIBLE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // A download starts only when Drive listed audio. The progress dialog shows
                    // first, and on API 26 and up the setup service runs 5200 ms ahead of
                    // SyncServiceMusicsDownload, as in the upload path.
                    if (downloadMusics.size()>0) {
                        DialogSyncRunning();
                        try{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // OREO
                            Log.e("OREOData","createchannel()--------------| ");
                            createchannel();
                            Intent i = new Intent(getBaseContext(),UploadDownloadSetupService.class);
                            i.putExtra("times",1);
                            startService(i);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.e("OREOData","After 5.2 seconds   { SyncServiceMusicsDownload called }--------------| ");
                                        Intent i = new Intent(ActivityCloudMusics.this, SyncServiceMusicsDownload.class);
                                        i.putExtra("fromCloudFiles", downloadMusics);
                                        // downloadPath matches the parentPath set on each queued
                                        // item in doInBackground.
                                        i.putExtra("downloadPath", com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryCloud(ActivityCloudMusics.this) + "/" + "Cloud Audios");
                                        startService(i);
                                    }catch (Exception e){}
                                }
                            }, 5200);
                        } else {
                            Log.e("cssss","Some Musics dwonloading from Google drive---------/ ");
                            Intent i = new Intent(ActivityCloudMusics.this , SyncServiceMusicsDownload.class);
                            i.putExtra("fromCloudFiles",downloadMusics);
                            i.putExtra("downloadPath", com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryCloud(ActivityCloudMusics.this) + "/"+ "Cloud Audios");
                            startService(i);
                        }
                        }catch (Exception e){}
                    }
                }
            }
        }
    }

    public void processAgain() {
        // Starts a fresh sync with lists of its own; the screen takes them when it ends.
        startDriveSync();
    }

    private void startDriveSync() {
        // A call made while a task is pending or running is dropped, not queued; a finished task
        // is replaced. THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks in the
        // app instead of waiting behind them on the serial executor.
        if (driveSyncTask == null || driveSyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            driveSyncTask = new DriveSyncTask();
            driveSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Plays the scale animation on the tapped tile, and only when it ends runs the ad check and
     * opens the folder screen. The item is read from cloudMusics at that moment, so a list swapped
     * in by a sync meanwhile is the one indexed. An index out of range is swallowed.
     */
    @Override
    public void onItemClicked(View view, final int i) {
        Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    displayInterstialAds();
                    selectedPosition = i;
                    Intent a = new Intent(getApplicationContext(), HiddenMusicsDirectoryWiseActivityCloud.class);
                    MusicClass music = cloudMusics.get(i);
                    // directoryPath and parentPath both carry the folder's path, and dirName
                    // carries the folder's own name.
                    a.putExtra("dirName", music.getParentFileName());
                    a.putExtra("directoryPath", music.getParentPath());
                    a.putExtra("parentPath", music.getParentPath());
                    startActivity(a);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(a);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For authRequestCode, on RESULT_OK the result is passed back to the caller and this
        // screen closes. A chosen account is saved and applied, then the sync is attempted.
        if (requestCode == REQUEST_CHOOSE_ACCOUNT) {
            // The result is ignored when it has no data or no account name, or when setupUserCloud
            // has not yet created mCredential.
            if (resultCode == RESULT_OK && data != null) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                if (accountName != null && mCredential != null) {
                    prefsEditor.putString("CloudEmail", accountName);
                    prefsEditor.commit();
                    // Saving and then applying the account lets connectToDrive get past the
                    // account check and go on to the network check and the sync.
                    mCredential.setSelectedAccountName(accountName);
                    connectToDrive();
                }
            }
        }
        if (requestCode == authRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed, so the ad check also runs on this way out.
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Runs the ad check before the activity closes.
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears each static handle only while it still points at this instance.
        if (reference == this) reference = null;
        if (act == this) act = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {

        // to stop the listener and save battery
        try {
            // The listener is unregistered on every stop and registered again in onResume, but
            // only when onCreate armed the face-down feature.
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception cd) {

        }

        // After a 1000 ms delay, on the Timer's own thread, the app's screens are closed if a call
        // is ringing or another package is in front. They are closed again, with true passed to
        // finishAllActivity, if the screen is off. Both checks can fire in the same run.
        if (telephonyManager != null) {

            final Timer t = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling first ends the Timer's thread after this single run.
                    t.cancel();
                    try {
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess( getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.reference != null) {
                                MainActivity.reference.finish();
                            }
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityCloudMusics.this, false);
                        }
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            if (MainActivity.reference != null) {
                                MainActivity.reference.finish();
                            }
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityCloudMusics.this, true);
                        }
                    } catch (Exception eg) {
                        eg.printStackTrace();
                    }
                }
            };
            // A new Timer is created on every stop. Its single run cancels it.
            t.schedule(task, 1000);
        }

        super.onStop();
    }

    /**
     * Builds a new OAuth2 credential for SCOPES, with the saved CloudEmail as the account and
     * exponential back-off between retries, replacing any earlier credential, and then goes
     * straight to connectToDrive. Exceptions are swallowed, which leaves the previous mCredential
     * in place.
     */
    public void setupUserCloud() {
        try {
            mCredential = GoogleAccountCredential.usingOAuth2(
                    ActivityCloudMusics.this, Arrays.asList(SCOPES))
                    .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                    .setBackOff(new ExponentialBackOff());
            Log.e("csssss","status User auth email---------- "+prefs.getString("CloudEmail",""));
            connectToDrive();
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        Log.e("popopopopopopopop","------------onResume()-----------");
        try {
            // Every resume while CloudStatus is on rebuilds the credential and tries a sync;
            // startDriveSync drops the request if a task is still running.
            if (prefs.getBoolean("CloudStatus", false)) {
                setupUserCloud();
            }
        }catch (Exception e){}
        try{
        // sensorManager is set only when onCreate armed the face-down feature, so otherwise this
        // does nothing.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        }catch (Exception u){}
        super.onResume();
    }

}
