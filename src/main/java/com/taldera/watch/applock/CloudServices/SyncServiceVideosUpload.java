/*
 * Uploads locally stored videos to the Google Drive app data folder as a started, foreground
 * Android service. onStartCommand reads a serialized list of video records from the intent and
 * keeps those not yet marked as present in Drive. It then goes foreground and builds a Drive
 * client from an OAuth credential for the account saved under "CloudEmail". Finally it runs
 * VideoUploadTask, which uploads each file in turn and reports progress and the final result as
 * notifications. The shared flags in CloudUtil (ServiceSyncVideosUpload and runningUploadVideos)
 * tell other code whether an upload is active and which file is in flight.
 */
package com.taldera.watch.applock.CloudServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.taldera.watch.applock.ActivityCloudVideos;
import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.CloudModels.DriveFilesVideos;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.UploadDownloadSetupService;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SyncServiceVideosUpload extends Service {

    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;

    /**
     * ID of the foreground "Sync videos" notification. It differs from IdNotification (252), which
     * carries progress and result, so the progress updates never overwrite the foreground
     * notification.
     */
    public static final int IdNotif = 251;
    public GoogleAccountCredential mCredential;
    public Notification notification;
    SharedPreferences preferences;
    /**
     * Count of files the task has attempted so far. doInBackground resets it to 0 and adds 1 after
     * each file, whether or not that file uploaded.
     */
    public int progressVID = 1;
    public Drive mService;
    public static final int IdNotification = 252;
    /**
     * Decoded from the launcher drawable on each start that has network. It stays null if decoding
     * fails, and the notifications then show no large icon.
     */
    Bitmap largeIcon = null;
    /**
     * Assigned in postForegroundNotification on Android O and later, and again in onPreExecute, so
     * it is always set before the task posts progress.
     */
    private NotificationManager notificationManager;
    /**
     * Created only in onPreExecute and used only on the pre-O paths of the task callbacks.
     */
    private Notification.Builder notificationBuilder;
    /**
     * The subset of cloudVideos whose isExistInDrive() is false. It is rebuilt on every start and
     * handed to the task by reference.
     */
    ArrayList<DriveFilesVideos> pendingVideos = new ArrayList<>();


    ArrayList<DriveFilesVideos> cloudVideos = new ArrayList<>();

    /**
     * Three OAuth scopes for Drive: app data, per-file access and full Drive. The uploads target
     * appDataFolder, which needs the app data scope.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without network nothing is attempted. The shared flags are reset so other code does not
        // see a stale running upload.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncVideosUpload = false;
                CloudUtil.runningUploadVideos.clear();
            } catch (Exception e) {

            }

        } else {

            try {
                largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            } catch (Exception e) {

            }

            try {

                // The list arrives as a Serializable extra. If the system restarts this sticky
                // service with a null intent, this call throws a NullPointerException, which the
                // catch below absorbs.
                this.cloudVideos = (ArrayList<DriveFilesVideos>) intent.getSerializableExtra("fromCloudFiles");

                Log.e("dataTag", "-------------driveListVideos-------------------" + cloudVideos);

                // A null or empty list means there is nothing to sync, and the service stops
                // itself unless an upload is already running.
                if (cloudVideos != null && cloudVideos.size() > 0) {

                    // Example: five records, two of which report isExistInDrive() true, leave
                    // three entries here for upload.
                    pendingVideos = new ArrayList<>();
                    for (int i = 0; i < cloudVideos.size(); i++) {

                        if (!cloudVideos.get(i).isExistInDrive()) {

                            pendingVideos.add(cloudVideos.get(i));
                        }
                    }

                    // When every record is already in Drive, the service does not go foreground or
                    // start a task. The check at the end then stops the service, unless an earlier
                    // run still holds the flag.
                    if (pendingVideos.size() > 0) {


                        // Android O and later require a notification channel, which
                        // postForegroundNotification supplies. Older versions build a channel-less
                        // notification here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            Log.e("OREOData", "Posting ForegroundNotification-------------| ");

                            postForegroundNotification();

                        } else {

                            notification = new Notification.Builder(this)
                                    .setTicker("Sync videos")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync videos to drive....")
                                    .setSmallIcon(R.drawable.ic_u)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN)
                                    .build();

                            startForeground(IdNotif, notification);
                        }

                        // Set before the task starts. The check below reads it to keep the service
                        // alive, and onPostExecute clears it.
                        CloudUtil.ServiceSyncVideosUpload = true;

                        // Initialize credentials and service object
                        preferences = PreferenceManager.getDefaultSharedPreferences(SyncServiceVideosUpload.this);

                        // The account name comes from default shared preferences, with an empty
                        // string if it is absent. The ExponentialBackOff lets the credential retry
                        // token requests with growing delays.
                        this.mCredential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(SCOPES)).setSelectedAccountName(preferences.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());

                        Log.e("migrateError", "mCredential----------------------22 | " + this.mCredential);

                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();

                        this.mService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, this.mCredential).setApplicationName(getResources().getString(R.string.app_name)).build();

                        // Must run after mService is built. The task skips the Drive call for
                        // every file when mService is null and would still report success.
                        startUploading();
                    }

                } else {

                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                }
            } catch (Exception e) {

            }

            // The service stops when no upload was started in this call and none is flagged as
            // running.
            if (!CloudUtil.ServiceSyncVideosUpload) {
                stopSelf();
            }
        }

        // START_STICKY: the service is restarted if its process is killed
        return START_STICKY;
    }

    /**
     * Posts the "Sync videos" notification on the app channel, then promotes the service to
     * foreground under the same ID. The two branches differ only in whether largeIcon is attached.
     * If building fails, the exception is swallowed and startForeground is not reached.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {

        try {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            if (largeIcon != null) {

                Notification notification2 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync videos")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync videos to drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();

                notificationManager.notify(IdNotif, notification2);
                startForeground(IdNotif, notification2);

            } else {

                Notification notification2 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync videos")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync videos to drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .build();

                notificationManager.notify(IdNotif, notification2);
                startForeground(IdNotif, notification2);

            }

        } catch (Exception e) {

        }
    }

    /**
     * Runs on the thread pool so that several AsyncTasks do not serialize on the default executor.
     * The task keeps the list it receives even if a later start replaces pendingVideos.
     */
    public void processUploadingVideos() {

        new VideoUploadTask(pendingVideos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startUploading() {

        processUploadingVideos();
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread and post
     * notifications. doInBackground runs on a pool thread and performs the uploads. The result
     * string "success" or "failed" selects the final notification.
     */
    class VideoUploadTask extends AsyncTask<String, String, String> {

        ArrayList<DriveFilesVideos> videos = new ArrayList<>();

        public VideoUploadTask(ArrayList<DriveFilesVideos> videos) {
            this.videos = videos;
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                boolean uploadFailed = false;
                progressVID = 0;

                for (int i = 0; i < videos.size(); i++) {

                    File file = new File(videos.get(i).getFilePath());

                    Log.e("testingImage", "NAME------------------ " + file.getName());
                    Log.e("testingImage", "--------------------------------------------------------------");


                    CloudUtil.runningUploadVideos.add(videos.get(i).getFilename());

                    com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
                    body.setName(file.getName());
                    // The same generic video MIME type is used for the metadata and the
                    // FileContent, so Drive does not receive a more specific type.
                    body.setMimeType("video/*");


                    java.io.File fileContent = new java.io.File(file.getAbsolutePath());
                    FileContent mediaContent = new FileContent("video/*", fileContent);

                    // appDataFolder is Drive's hidden per-app folder, so the uploaded files do not
                    // appear in the user's normal Drive listing.
                    body.setParents(Collections.singletonList("appDataFolder"));

                    try {

                        com.google.api.services.drive.model.File uploadedFile = null;

                        if (mService != null) {

                            // setFields("id") limits the response to the new file's id. When
                            // mService is null, no call is made and the file still counts as
                            // processed without failure.
                            uploadedFile = mService.files().create(body, mediaContent).setFields("id").execute();
                        }

                    } catch (IOException e) {

                        // Example: with three files and an IOException on the second, progress
                        // still reaches 3 and the method returns "failed".
                        uploadFailed = true;
                        e.printStackTrace();
                    }

                    progressVID++;

                    Log.e("processPictures", "progressPIC######################| " + progressVID);
                    // The count is sent as a string and parsed back to an int in onProgressUpdate.
                    publishProgress("" + progressVID);

                    CloudUtil.runningUploadVideos.remove(videos.get(i).getFilename());

                    Log.e("UploadingResult", "file Uploaded as file--------| " + file.getName());





                    Log.e("UploadingResult", "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||");
                }

                // "failed" if any single upload threw an IOException, otherwise "success".
                return uploadFailed ? "failed" : "success";

            } catch (Exception e) {

                Log.e("Error: ", "" + e.getMessage());
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }


        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            try {


                if (s.equals("failed")) {

                    // Android O and later get a fresh channel notification. Older versions reuse
                    // the builder from onPreExecute, so the title and icon set there carry over.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                        Notification notification2 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Videos sync failed.")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();

                        notificationManager.notify(IdNotification, notification2);

                        Log.e("OREOData", "OREO      Videos Sync Failed  -------------| ");


                    } else {

                        notificationBuilder.setContentText("Videos sync failed.").setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                    }

                    // stopForeground(true) removes the foreground notification. The result
                    // notification under IdNotification stays visible.
                    stopForeground(true);
                    stopSelf();

                    CloudUtil.ServiceSyncVideosUpload = false;
                    CloudUtil.runningUploadVideos.clear();

                    try {

                        // reference is a static pointer to the activity, which may be null when
                        // that screen is not open. processAgain is only called when it exists.
                        if (ActivityCloudVideos.reference != null) {

                            ActivityCloudVideos.reference.processAgain();
                        }

                    } catch (Exception e) {


                    }

                    NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager1.cancel(UploadDownloadSetupService.notificationID);

                } else if (s.equals("success")) {

                    // Same sequence as the failure branch, with a "saved" message.
                    // runningUploadVideos is left as it is, since each file already removed itself
                    // after its attempt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                        Notification notification2 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Videos saved in Drive.")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();

                        notificationManager.notify(IdNotification, notification2);

                        Log.e("OREOData", "OREO     Videos saved in Drive.    -------------| ");

                    } else {

                        notificationBuilder.setContentText("Videos saved in Drive.").setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());

                        Log.e("processVideos", "SUCCESS######################| " + " Videos saved in Drive.");
                    }

                    stopForeground(true);
                    stopSelf();

                    CloudUtil.ServiceSyncVideosUpload = false;

                    try {

                        if (ActivityCloudVideos.reference != null) {

                            ActivityCloudVideos.reference.processAgain();
                        }

                    } catch (Exception e) {


                    }

                    NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager1.cancel(UploadDownloadSetupService.notificationID);

                }

            } catch (Exception e) {


            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

            try {

                Log.e("processVideos", "progress######################| " + Integer.parseInt(values[0]));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification notification2 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync videos")
                            .setProgress(videos.size(), Integer.parseInt(values[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading videos (" + Integer.parseInt(values[0]) + "/" + videos.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();

                    notificationManager.notify(IdNotification, notification2);

                    Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + videos.size());

                } else {

                    notificationBuilder.setProgress(videos.size(), Integer.parseInt(values[0]), false)
                            .setContentText("Uploading videos (" + Integer.parseInt(values[0]) + "/" + videos.size() + ")");

                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }

            } catch (Exception e) {


            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            try {

                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationBuilder = new Notification.Builder(SyncServiceVideosUpload.this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification notification2 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync Videos")
                            .setProgress(videos.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading videos (1/" + videos.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();

                    notificationManager.notify(IdNotification, notification2);

                    Log.e("OREOData", "OREO setProgress  -------------| " + "Uploading Videos (1/" + videos.size() + ")");

                } else {

                    // The second setProgress call overrides the first, so the bar's maximum is the
                    // video count, not 100.
                    notificationBuilder.setProgress(100, 0, false)
                            .setTicker("Sync Videos")
                            .setProgress(videos.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading videos (1/" + videos.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true);

                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }

            } catch (Exception e) {

            }
        }
    }


}
