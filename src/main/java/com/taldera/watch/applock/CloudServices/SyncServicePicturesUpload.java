/*
 * Uploads to Google Drive's app data folder the pictures passed to this service that are not yet
 * in Drive, running as a foreground service with a progress notification. onStartCommand filters
 * the "fromCloudFiles" extra, posts the foreground notification, builds a Drive client for the
 * account stored under "CloudEmail", and starts a PictureUploadTask on the thread pool. The task
 * uploads the files one at a time and updates a progress notification after each. When it finishes
 * it posts a result notification, stops the service and clears the
 * CloudUtil.ServiceSyncPicturesUpload flag. That static flag marks a sync in progress, so a later
 * start with nothing to upload does not stop a running one.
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
import com.google.api.services.drive.DriveScopes;
import com.taldera.watch.applock.ActivityCloudPictures;
import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.CloudModels.DriveFilesPictures;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.UploadDownloadSetupService;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SyncServicePicturesUpload extends Service {
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * OAuth2 scopes passed to GoogleAccountCredential.usingOAuth2. They cover the app data folder,
     * files the app creates, and full Drive access.
     */
    private static final String[] SCOPES = {
            DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE, DriveScopes.DRIVE

    };
    /**
     * Rebuilt on every networked start that has pictures to upload, for the account name saved
     * under "CloudEmail". ExponentialBackOff makes token requests retry with growing delays.
     */
    public GoogleAccountCredential mCredential;
    /**
     * Stays null until the credential setup in onStartCommand succeeds. While it is null, the task
     * skips the create call for each file and still counts that file toward progress.
     */
    public com.google.api.services.drive.Drive mService = null;
    public Notification notification;
    /**
     * IdNotif identifies the foreground notification, which stopForeground(true) removes at the
     * end. IdNotification identifies the progress and result notifications, so each update
     * replaces the previous one in place.
     */
    public final static int IdNotif = 241;
    public final static int IdNotification = 242;
    /**
     * Filled only from entries of the "fromCloudFiles" extra that are not yet in Drive. A new list
     * is created on each start, so a task already running keeps its own list.
     */
    ArrayList<DriveFilesPictures> picturesToUpload = new ArrayList<>();
    /**
     * Holds the raw "fromCloudFiles" extra through an unchecked cast. It is replaced on each
     * start.
     */
    ArrayList<DriveFilesPictures> cloudFiles = new ArrayList<>();
    SharedPreferences preferences;
    public final static int REQUEST_AUTHORIZATION = 1003;
    public final static int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public final static int REQUEST_CHOOSE_ACCOUNT = 1001;
    /**
     * Reset to 0 when a task starts and incremented before each publish, so the progress values
     * shown run from 1 to the number of pictures.
     */
    public int progressPIC = 1;
    /**
     * Decoded from the launcher icon on each networked start and left null if decoding throws.
     * postForegroundNotification picks its branch on this value, and the result and progress
     * notifications pass it to setLargeIcon.
     */
    Bitmap largeIcon = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a network nothing is uploaded. The service leaves foreground, stops, and clears
        // both the shared sync flag and the list of names currently being uploaded.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            try {
                Log.e("dataTag", "onStartCommand   11 -------------");
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncPicturesUpload = false;
                CloudUtil.runningUploadPictures.clear();
            } catch (Exception ee) {

            }
        } else {
            try {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            } catch (Exception ee) {
            }

            try {
                // After a START_STICKY restart Android may pass a null intent. The call then
                // throws, the catch below stops this start, and nothing is uploaded.
                cloudFiles = (ArrayList<DriveFilesPictures>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListPictures-------------------" + picturesToUpload);

                // Example: with three entries of which one reports isExistInDrive() true,
                // picturesToUpload ends with the other two, in their original order.
                if (cloudFiles != null) {
                    if (cloudFiles.size() > 0) {
                        picturesToUpload = new ArrayList<>();
                        // Only pictures not yet present in Drive are uploaded
                        for (int i = 0; i < cloudFiles.size(); i++) {
                            if (cloudFiles.get(i).isExistInDrive() == false) {
                                picturesToUpload.add(cloudFiles.get(i));
                            }
                        }
                    } else {
                        Log.e("dataTag", "-------------No need to sync user drive-------------------");
                        // Returning here skips startForeground, the credential setup and the
                        // upload.
                        if (!CloudUtil.ServiceSyncPicturesUpload) {
                            // stopSelf(startId) stops the service only if startId is its latest
                            // start. It is skipped entirely while the flag shows a sync in
                            // progress, so an upload already running keeps its service.
                            stopSelf(startId);
                        }
                        return START_STICKY;
                    }
                } else {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                    if (!CloudUtil.ServiceSyncPicturesUpload) {
                        stopSelf(startId);
                    }
                    return START_STICKY;
                }
                // Reached when every entry is already in Drive. This is handled like an empty
                // extra: no notification and no task.
                if (picturesToUpload.size() > 0) {

                } else {
                    if (!CloudUtil.ServiceSyncPicturesUpload) {
                        stopSelf(startId);
                    }
                    return START_STICKY;
                }
                // From Android O onward the notification needs a channel, so
                // postForegroundNotification builds it with ClockActivity.channel_id. Older
                // versions build it here without a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                    postForegroundNotification();
                } else {
                    Log.e("dataTag", "-------------driveListPictures size-------------------" + picturesToUpload.size());

                    notification = new Notification.Builder(this)
                            .setTicker("Sync pictures")
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Sync Pictures to drive....")
                            .setSmallIcon(R.drawable.ic_u)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MIN).build();

                    Log.e("dataTag", "notification 666-------------" + notification);
                    startForeground(IdNotif, notification);
                }
                Log.e("dataTag", "notification 777-------------" + notification);
                // The flag is set only after the service is in the foreground. Later starts that
                // have nothing to upload then leave this service running.
                CloudUtil.ServiceSyncPicturesUpload = true;

            } catch (Exception e) {
                // Any exception while reading the extra or posting the notification stops this
                // start before the Drive client is built, so no upload begins.
                Log.e("dataTag", "sssssssssssssssss------------------" + e.getMessage());
                stopSelf(startId);
                return START_STICKY;
            }

            try {
                // An account name missing from preferences falls back to an empty string for
                // setSelectedAccountName.
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                mCredential = GoogleAccountCredential.usingOAuth2(
                        this, Arrays.asList(SCOPES))
                        .setSelectedAccountName(preferences.getString("CloudEmail", ""))
                        .setBackOff(new ExponentialBackOff());

                Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                // The Drive client combines the Android-compatible HTTP transport, the Jackson
                // JSON factory and the credential. Every request it makes is authorized for the
                // selected account.
                mService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, mCredential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                // startUploading only launches the asynchronous task and returns at once.
                // onStartCommand then returns START_STICKY while the upload continues in the
                // background.
                startUploading();


            } catch (Exception e) {

            }


        }
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            if (largeIcon != null) {
                notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync pictures")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync pictures to drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1).setLargeIcon(largeIcon).build();
                notificationManager.notify(IdNotif, notification);
                startForeground(IdNotif, notification);

            } else {
                notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync pictures")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync pictures to drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1).build();

                notificationManager.notify(IdNotif, notification);
                startForeground(IdNotif, notification);
            }
        } catch (Exception e) {
        }
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in parallel with other
     * AsyncTasks instead of waiting on the default serial executor.
     */
    public void processUploadingPictures() {
        new PictureUploadTask(picturesToUpload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startUploading() {
        processUploadingPictures();
    }

    /**
     * onPreExecute runs on the main thread and posts the first progress notification.
     * doInBackground uploads on a worker thread and publishes a count after each file.
     * onProgressUpdate and onPostExecute then update the notifications and shut the service down
     * on the main thread.
     */
    class PictureUploadTask extends AsyncTask<String, String, String> {
        ArrayList<DriveFilesPictures> files;

        public PictureUploadTask(ArrayList<DriveFilesPictures> files) {

            this.files = files;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                com.google.api.services.drive.model.File fileMetadata;
                String Path = null;
                boolean uploadFailed = false;
                // progressPIC is a field of the service, not of the task, so any task that starts
                // resets the same counter.
                progressPIC = 0;
                for (int i = 0; i < files.size(); i++) {
                    File file = new File(files.get(i).getFilePath());
                    Log.e("testingImage", "NAME------------------ " + file.getName());
                    Log.e("testingImage", "--------------------------------------------------------------");
                    // The filename is added before the upload and removed after it, whether the
                    // upload succeeded or threw an IOException.
                    CloudUtil.runningUploadPictures.add(files.get(i).getFilename());
                    fileMetadata = new com.google.api.services.drive.model.File();
                    fileMetadata.setName(file.getName());
                    fileMetadata.setMimeType("image/jpeg");
                    Path = file.getAbsolutePath();
                    java.io.File mediaFile = new java.io.File(Path);
                    FileContent mediaContent = new FileContent("image/jpeg", mediaFile);
                    // Setting "appDataFolder" as the parent stores the file in the app's hidden
                    // Drive folder, which is not visible in the user's normal file list.
                    fileMetadata.setParents(Collections.singletonList("appDataFolder"));

                    com.google.api.services.drive.model.File uploadedFile = null;
                    try {
                        if (mService != null) {
                            // setFields("id") limits the response to the new file's id. The
                            // returned object is not read afterwards.
                            uploadedFile = mService.files().create(fileMetadata, mediaContent)
                                    .setFields("id")
                                    .execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFailed = true;
                    }

                    progressPIC++;
                    Log.e("processPictures", "progressPIC######################| " + progressPIC);

                    publishProgress(String.valueOf(progressPIC));
                    CloudUtil.runningUploadPictures.remove(files.get(i).getFilename());
                    Log.e("UploadingResult", "file Uploaded as file--------| " + file.getName());
                    Log.e("UploadingResult", "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||");
                }
                // The result strings are the two values that onPostExecute compares against.
                return uploadFailed ? "failed" : "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());

                return "failed";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // doInBackground returns only "failed" or "success", so exactly one branch runs.
                if (result.equals("failed")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Picture sync failed.")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1).setLargeIcon(largeIcon).build();
                        // Reusing IdNotification replaces the progress notification with the
                        // result. setProgress(0, 0, false) removes the progress bar.
                        notificationManager.notify(IdNotification, notification);

                        Log.e("OREOData", "OREO      Pictures Sync Failed  -------------| ");
                    } else {
                        // Before O the builder created in onPreExecute is reused, so it keeps the
                        // title, icon and priority set there and changes only the text and
                        // progress bar.
                        notificationBuilder
                                .setContentText("Pictures sync failed.")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                    }

                    // stopForeground(true) removes the IdNotif notification, and stopSelf() stops
                    // the service regardless of the start ids still pending.
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncPicturesUpload = false;
                    // Only the failure path clears the whole list. On success each name has
                    // already been removed inside the loop.
                    CloudUtil.runningUploadPictures.clear();
                    try {
                        if (ActivityCloudPictures.reference != null) {
                            // When ActivityCloudPictures.reference is set, processAgain is called
                            // on it after the sync ends. Exceptions from that call are ignored.
                            ActivityCloudPictures.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Cancels the notification whose id is
                    // UploadDownloadSetupService.notificationID, once the sync has finished.
                    notificationManager.cancel(UploadDownloadSetupService.notificationID);

                } else if (result.equals("success")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Pictures saved in Drive.")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1).setLargeIcon(largeIcon).build();
                        notificationManager.notify(IdNotification, notification);

                        Log.e("OREOData", "OREO     Pictures saved in Drive.    -------------| ");
                    } else {
                        notificationBuilder
                                .setContentText("Pictures saved in Drive.")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                        Log.e("processPictures", "SUCCESS######################|  Pictures saved in Drive.");
                        Log.e("whatHappen", "SUCCESS######################|  Pictures saved in Drive.");
                    }

                    stopForeground(true);
                    stopSelf();
                    // Unlike the failure path, the name list is not cleared here, because each
                    // filename was removed as its upload finished.
                    CloudUtil.ServiceSyncPicturesUpload = false;
                    try {
                        if (ActivityCloudPictures.reference != null) {
                            Log.e("whatHappen", "processAgain Called from Service--------------- ");
                            ActivityCloudPictures.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationID);
                }
            } catch (Exception ee) {

            }
        }

        @Override
        protected void onProgressUpdate(String... value) {
            super.onProgressUpdate(value);
            try {
                Log.e("processPictures", "progress######################| " + Integer.parseInt(value[0]));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync Pictures")
                            .setProgress(files.size(), Integer.parseInt(value[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading pictures (" + Integer.parseInt(value[0]) + "/" + files.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setNumber(1).setLargeIcon(largeIcon).build();
                    notificationManager.notify(IdNotification, notification);

                    Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(value[0]) + "/" + files.size());
                } else {
                    // Before O the builder from onPreExecute is reused, so only the progress bar
                    // and text change between updates.
                    notificationBuilder

                            .setProgress(files.size(), Integer.parseInt(value[0]), false)
                            .setContentText("Uploading pictures (" + Integer.parseInt(value[0]) + "/" + files.size() + ")");
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            } catch (Exception ee) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new Notification.Builder(SyncServicePicturesUpload.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync Pictures")
                            .setProgress(files.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading pictures (1/" + files.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1).setLargeIcon(largeIcon).build();
                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData", "OREO setProgress  -------------| Uploading pictures (1/" + files.size() + ")");

                } else {
                    // Before O the priority comes from setPriority on the builder; PRIORITY_MAX
                    // here contrasts with the PRIORITY_MIN used for the foreground notification.
                    notificationBuilder.setTicker("Sync Pictures").setProgress(files.size(), 0, false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Uploading pictures (1/" + files.size() + ")").setSmallIcon(R.drawable.ic_u).setPriority(Notification.PRIORITY_MAX).setAutoCancel(true);
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }

            } catch (Exception ee) {
            }
        }
    }

}
