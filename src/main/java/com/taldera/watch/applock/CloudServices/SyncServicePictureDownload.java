/*
 * Downloads Google Drive pictures into a local folder as a foreground service. It takes a list of
 * Drive entries from its start intent, drops any whose file name already exists in the download
 * folder, and streams the rest through a Drive client on a background AsyncTask. onStartCommand
 * builds the account credential and Drive client and posts the foreground notification before the
 * task starts. The task shows per-file progress, then posts a final status, stops the service and
 * asks ActivityCloudPictures to refresh. The static flag CloudUtil.ServiceSyncPicturesDownload is
 * shared state: it is set true when downloading starts and cleared when the task ends or the start
 * fails.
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.taldera.watch.applock.ActivityCloudPictures;
import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.CloudModels.DriveFilesPictures;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.UploadDownloadSetupService;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServicePictureDownload extends Service {

    /**
     * OAuth scopes passed to the credential: the app data folder, files the app opened or created,
     * and full Drive access.
     */
    private static final String[] SCOPES = {
            DriveScopes.DRIVE_APPDATA
            , DriveScopes.DRIVE_FILE
            , DriveScopes.DRIVE
    };
    /**
     * Id for the progress and result notifications posted by DownloadTask. IdNotif below is the id
     * of the foreground notification, so the two are posted as separate notifications.
     */
    public static final int IdNotification = 2622;
    public static final int IdNotif = 2613;
    /**
     * pendingFiles holds only the entries of cloudFiles whose names are not yet in the download
     * folder, and it is the list DownloadTask downloads. cloudFiles is the full list read from the
     * intent.
     */
    ArrayList<DriveFilesPictures> pendingFiles = new ArrayList<>();
    ArrayList<DriveFilesPictures> cloudFiles = new ArrayList<>();
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;
    /**
     * Starts at 1 and rises once per finished download. It is a service field, not a task field,
     * so a second task run by the same service instance keeps counting from where the first one
     * stopped.
     */
    public int progressPIC = 1;
    public Drive mService;
    public Notification notification;
    /**
     * Set in onStartCommand from the "downloadPath" extra, or a default folder. Both
     * getStringExistFilesList and DownloadTask read it, so it must be set before either of them
     * runs.
     */
    String downloadPath;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    Bitmap largeIcon = null;
    public GoogleAccountCredential mCredential;
    SharedPreferences preferences;

    public SyncServicePictureDownload() {
    }

    /**
     * Lists the default cloud image folder under internal storage and always ignores downloadPath.
     * mkdir creates only the last folder level, so a missing parent leaves the folder absent and
     * the list empty.
     */
    public ArrayList<File> getExistFilesList() {
        ArrayList<File> exitFilesList = new ArrayList<>();
        File dirFiles = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory)
                + File.separator + getString(R.string.image_directory_cloud));
        if (!dirFiles.exists()) {
            dirFiles.mkdir();
        }
        // listFiles returns null when the path is not a readable directory, so the null check
        // comes before the length test.
        if (dirFiles.listFiles() != null && dirFiles.listFiles().length > 0) {
            Collections.addAll(exitFilesList, dirFiles.listFiles());
        }
        return exitFilesList;
    }

    /**
     * Maps each file name in the download folder to its absolute path, and falls back to the
     * default folder when downloadPath is null. onStartCommand uses the keys for duplicate checks.
     * Example: a folder holding a.jpg gives {"a.jpg" -> ".../a.jpg"}. An empty or unreadable
     * folder gives an empty map.
     */
    public HashMap<String, String> getStringExistFilesList() {
        HashMap<String, String> stringList = new HashMap<>();
        File dirFiles = new File(downloadPath != null ? downloadPath : getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory)
                + File.separator + getString(R.string.image_directory_cloud));
        if (!dirFiles.exists()) {
            dirFiles.mkdir();
        }
        if (dirFiles.listFiles() != null && dirFiles.listFiles().length > 0) {
            File[] files = dirFiles.listFiles();
            for (int i = 0; i < files.length; i++) {
                stringList.put(files[i].getName(), files[i].getAbsolutePath());
            }
        }
        return stringList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides whether there is work and prepares the Drive client. On every path it returns
     * START_STICKY, including when the service has already stopped itself.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no network the service stops at once and clears the shared flag, so no foreground
        // notification is posted.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncPicturesDownload = false;
            } catch (Exception e) {
            }
            return START_STICKY;
        }
        // A failed decode leaves largeIcon null. postForegroundNotification then builds its
        // notification without a large icon.
        try {
            largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        } catch (Exception e) {
        }
        try {
            // When the system restarts this sticky service, the intent is null. The exception that
            // follows is handled below, the service stops, and nothing is downloaded.
            cloudFiles = (ArrayList<DriveFilesPictures>) intent.getSerializableExtra("fromCloudFiles");
            Log.e("dataTag", "-------------driveListPictures-------------------" + pendingFiles);
            // A missing extra falls back to a "Cloud Pictures" folder under the path from
            // Utils.getLockerPictureDirectoryCloud.
            downloadPath = intent.getStringExtra("downloadPath");
            if (downloadPath == null) {
                downloadPath = Utils.getLockerPictureDirectoryCloud(this) + "/" + "Cloud Pictures";
            }
            File dirFiles = new File(downloadPath);
            // Only the last folder level is created. If it cannot be created, the files fail later
            // in DownloadTask when the output streams are opened.
            if (!dirFiles.exists()) {
                dirFiles.mkdir();
            }
            if (cloudFiles != null && cloudFiles.size() > 0) {
                getExistFilesList();
                // Duplicates are matched by file name only, against the download folder. A Drive
                // file whose name matches any file there is not downloaded, whatever its content.
                HashMap<String, String> alreadyExistFiles = getStringExistFilesList();
                // Example: cloud list [a.jpg, b.jpg] and a folder already holding a.jpg give
                // pendingFiles [b.jpg]. Both lists are empty or full in the same way when every
                // name matches or none does.
                pendingFiles = new ArrayList<>();
                for (int i = 0; i < cloudFiles.size(); i++) {
                    if (!alreadyExistFiles.containsKey(cloudFiles.get(i).getFilename())) {
                        pendingFiles.add(cloudFiles.get(i));
                    }
                }
                if (pendingFiles.size() > 0) {

                    // From Android O a notification must carry a channel, so that path goes
                    // through postForegroundNotification. Older versions use a builder without a
                    // channel. Both call startForeground with IdNotif.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                        postForegroundNotification();
                    } else {
                        Log.e("dataTag", "-------------driveListPictures size-------------------" + pendingFiles.size());
                        notification = new Notification.Builder(this)
                                .setTicker("Sync pictures")
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Sync Pictures from Drive....")
                                .setSmallIcon(R.drawable.ic_d)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_MIN)
                                .build();
                        startForeground(IdNotif, notification);
                    }

                    // The flag is set before the credential and client are built. If either
                    // throws, the catch below clears it again so that stopWithoutWork can stop the
                    // service.
                    CloudUtil.ServiceSyncPicturesDownload = true;
                    preferences = PreferenceManager.getDefaultSharedPreferences(SyncServicePictureDownload.this);
                    // The account name comes from the "CloudEmail" default preference. The
                    // back-off policy spaces out retries when the credential fetches a token.
                    mCredential = GoogleAccountCredential.usingOAuth2(SyncServicePictureDownload.this, Arrays.asList(SCOPES))
                            .setSelectedAccountName(preferences.getString("CloudEmail", ""))
                            .setBackOff(new ExponentialBackOff());
                    Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
                    HttpTransport transport = AndroidHttp.newCompatibleTransport();
                    JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                    // mService is read on the task's background thread, so it has to be assigned
                    // here, before startDownloading launches the task.
                    mService = new Drive.Builder(transport, jsonFactory, mCredential)
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();
                    startDownloading();
                } else {
                    stopWithoutWork();
                }
            } else {
                Log.e("dataTag", "-------------No need to sync user drive-------------------");
                stopWithoutWork();
            }
        } catch (Exception e) {
            Log.e("dataTag", "-------------Sync could not start-------------------", e);
            CloudUtil.ServiceSyncPicturesDownload = false;
            stopWithoutWork();
        }

        return START_STICKY;
    }

    /**
     * Stops the service only while the shared flag is false. A start command with nothing to do
     * therefore does not stop a download already marked as running.
     */
    private void stopWithoutWork() {
        if (!CloudUtil.ServiceSyncPicturesDownload) {
            stopSelf();
        }
    }

    /**
     * Both branches build the same channel notification and differ only in whether largeIcon is
     * set. Each posts the notification under IdNotif and then promotes the service to the
     * foreground with it. Any exception is swallowed, so a failure to go foreground goes
     * unreported.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {
        try {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (largeIcon != null) {
                Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync pictures")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync pictures from drive....")
                        .setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false)
                        .setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).setNumber(1).setLargeIcon(largeIcon)
                        .build();
                notificationManager.notify(IdNotif, notification);
                startForeground(IdNotif, notification);
            } else {
                Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync pictures")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync pictures from drive....")
                        .setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false)
                        .setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).setNumber(1)
                        .build();
                notificationManager.notify(IdNotif, notification);
                startForeground(IdNotif, notification);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the shared thread pool instead of AsyncTask's default serial executor, so the
     * download is not queued behind other AsyncTasks. The task receives the pendingFiles list
     * itself.
     */
    public void processDownloadingPictures() {
        new DownloadTask(pendingFiles).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startDownloading() {
        processDownloadingPictures();
    }

    /**
     * The String parameters are unused. doInBackground returns "success" or "failed", and
     * onPostExecute branches on that result.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        ArrayList<DriveFilesPictures> files;

        public DownloadTask(ArrayList<DriveFilesPictures> fileList) {
            this.files = fileList;
        }

        /**
         * Downloads the files one by one. The first exception ends the loop and returns "failed",
         * and files finished before it stay on disk. A clean pass returns "success" even if some
         * entries were skipped.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                for (int i = 0; i < files.size(); i++) {
                    String fileId = files.get(i).getFileId();
                    Log.e("processPictures", "FILE ID------------ " + fileId);
                    // The Drive file name is joined onto the folder, and a null name becomes the
                    // literal "null". The containment check rejects names such as "../x.jpg" whose
                    // canonical path leaves the download folder.
                    File baseDir = new File(downloadPath);
                    File targetFile = new File(baseDir, String.valueOf(files.get(i).getFilename()));
                    // A skipped file does not advance progressPIC, so the final count can stay
                    // below the list size.
                    if (!isInsideDirectory(baseDir, targetFile)) {
                        Log.e("processPictures", "FILE skipped------------ " + files.get(i).getFilename());
                        continue;
                    }
                    String pathToDownload = targetFile.getPath();
                    Log.e("processPictures", "FILE pathToDownload------------ " + pathToDownload);
                    // Creates or truncates the target file. The finally block closes the stream
                    // even when the download throws.
                    OutputStream outputStream = new FileOutputStream(pathToDownload);
                    Log.e("processPictures", "FILE outputStream-------------- " + outputStream);
                    try {
                        // Streams the media content of the Drive file id straight into the open
                        // file stream.
                        mService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
                    } finally {
                        outputStream.close();
                    }
                    Log.e("processPictures", "--------------  MAY be Done------------------- ");
                    File downloadFile = new File(pathToDownload);
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.getPath());
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.length());
                    // The progress is published before the counter increments, so the first
                    // finished file reports 1 and the third reports 3.
                    publishProgress(String.valueOf(progressPIC));
                    progressPIC++;
                    Log.e("processPictures", "progressPIC######################| " + progressPIC);
                }
                return "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
            }
            return "failed";
        }

        /**
         * Canonical paths resolve ".." and symbolic links before the comparison. Appending a
         * separator stops a sibling folder from matching: with base "/a/pics", the path
         * "/a/pics2/x" does not start with "/a/pics/". An IOException from either call reaches
         * doInBackground's catch and yields "failed".
         */
        private boolean isInsideDirectory(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        }

        /**
         * Runs on the main thread. Both outcomes post a final status under IdNotification, remove
         * the foreground notification, stop the service, clear the shared flag, ask
         * ActivityCloudPictures to refresh, and cancel the notification id of
         * UploadDownloadSetupService. An unknown result does nothing.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // setProgress(0, 0, false) removes the progress bar. Before O the branch reuses
                // notificationBuilder, which onPreExecute created before this task started.
                if (s.equals("failed")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_d).setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Picture Sync Failed").setSmallIcon(R.drawable.ic_d)
                                .setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false).setAutoCancel(true).setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification);
                        Log.e("OREOData", "OREO      Videos Sync Failed  -------------| ");
                    } else {
                        notificationBuilder.setContentText("Pictures sync failed.").setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                    }
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncPicturesDownload = false;
                    try {
                        // reference is a static handle that may be null when the screen is not
                        // open. Errors from the refresh are ignored so they cannot stop the
                        // cleanup below.
                        if (ActivityCloudPictures.reference != null) {
                            ActivityCloudPictures.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancel(UploadDownloadSetupService.notificationID);
                } else if (s.equals("success")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_d).setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Pictures saved in Vault.")
                                .setSmallIcon(R.drawable.ic_d)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification);
                        Log.e("OREOData", "OREO      Pictures saved in Vault.  -------------| ");
                    } else {
                        notificationBuilder.setContentText("Pictures saved in Vault.").setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                        Log.e("processPictures", "SUCCESS######################|  Pictures saved in Vault.");
                    }

                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncPicturesDownload = false;
                    try {
                        if (ActivityCloudPictures.reference != null) {
                            ActivityCloudPictures.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancel(UploadDownloadSetupService.notificationID);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                // values[0] is the progressPIC counter as text, shown against files.size() as the
                // maximum. Example: 3 files, after the first download values[0] is 1, giving
                // "Downloading Pictures (1/3)".
                Log.e("processPictures", "progress######################| " + Integer.parseInt(values[0]));
                // On O and later a fresh channel notification replaces the earlier one under the
                // same id. Older versions update the shared builder created in onPreExecute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_d).setTicker("Sync Pictures")
                            .setProgress(files.size(), Integer.parseInt(values[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading Pictures (" + Integer.parseInt(values[0]) + "/" + files.size() + ")")
                            .setSmallIcon(R.drawable.ic_d).setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false).setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + files.size());
                } else {
                    notificationBuilder.setProgress(files.size(), Integer.parseInt(values[0]), false)
                            .setContentText("Downloading Pictures (" + Integer.parseInt(values[0]) + "/" + files.size() + ")");
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            } catch (Exception e) {
            }
        }

        /**
         * Runs on the main thread before doInBackground. It creates notificationManager and
         * notificationBuilder, which onProgressUpdate and onPostExecute both rely on. The first
         * notification shows "1/n" with the bar at 0, before any file has finished.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The builder is created on every version but is used only on the pre-O paths.
                notificationBuilder = new Notification.Builder(SyncServicePictureDownload.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_d).setTicker("Sync Pictures")
                            .setProgress(files.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading Pictures (1/" + files.size() + ")")
                            .setSmallIcon(R.drawable.ic_d).setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData", "OREO setProgress  -------------| Downloading Pictures (1/" + files.size() + ")");
                } else {
                    // On older versions the progress notification is given maximum priority, while
                    // the foreground notification used the minimum.
                    notificationBuilder.setTicker("Sync Pictures").setProgress(files.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading Pictures (1/" + files.size() + ")")
                            .setSmallIcon(R.drawable.ic_d).setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true);
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returning null makes the service start-only: callers cannot bind to it and drive it only
     * through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
