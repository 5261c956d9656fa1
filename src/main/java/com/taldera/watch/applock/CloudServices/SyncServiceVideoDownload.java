/*
 * Downloads Drive video files, whose list arrives in the start intent, into a local folder, and
 * skips any file whose name is already present there. onStartCommand checks the network and reads
 * the list and target path. It then filters out existing names, goes to the foreground, builds a
 * Drive client for the account saved in default preferences, and hands the remaining files to
 * VideoDownloadTask on the thread pool. The task writes the files one by one and updates a
 * progress notification. When it finishes it posts a success or failure notice, stops the service,
 * clears CloudUtil.ServiceSyncVideosDownload and asks ActivityCloudVideos.reference to reload.
 * downloadPath, pendingVideos, mService, largeIcon and notificationManager are set on the main
 * thread and read later by the task.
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
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServiceVideoDownload extends Service {
    /**
     * IdNotification carries the task's progress and result notices, and IdNotif carries the
     * foreground notification, so the final notice survives when stopForeground removes the
     * foreground one.
     */
    public static final int IdNotification = 25232;
    public static final int IdNotif = 25142;
    public GoogleAccountCredential mCredential;
    public Drive mService;
    /**
     * Counts the files finished by the task; doInBackground increments it, and it reaches
     * onProgressUpdate as a decimal string.
     */
    public int progressVID = 0;
    public Notification notification;
    public static final int REQUEST_AUTHORIZATION = 1003;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    /**
     * Scopes requested when the OAuth2 credential is built in onStartCommand.
     */
    private static final String[] DRIVE_SCOPES =
            {"https://www.googleapis.com/auth/drive.appdata", "https://www.googleapis.com/auth/drive.file",
                    "https://www.googleapis.com/auth/drive"};
    /**
     * Holds driveVideos minus every entry whose filename already exists in downloadPath; this list
     * is handed to the task.
     */
    ArrayList<DriveFilesVideos> pendingVideos = new ArrayList<>();
    ArrayList<DriveFilesVideos> driveVideos = new ArrayList<>();
    SharedPreferences prefs;
    Bitmap largeIcon = null;
    /**
     * Comes from the "downloadPath" extra, or a default under the cloud video directory; each
     * downloaded filename is resolved against it.
     */
    String downloadPath;
    private NotificationManager notificationManager;
    /**
     * Created in onPreExecute and reused for progress and result updates below API 26; from API 26
     * on, each update builds a new channel notification instead.
     */
    private Notification.Builder notificationBuilder;

    /**
     * Lists the fixed cloud video folder under the app's internal files directory, and creates its
     * last level with mkdir if it is missing. Returns an empty list when listFiles gives null or
     * no entries.
     */
    public ArrayList<File> getExistFilesList() {
        ArrayList<File> fileArrayList = new ArrayList<>();
        File file = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + getString(R.string.video_directory_cloud));
        if (!file.exists())
            file.mkdir();
        if (file.listFiles() != null && file.listFiles().length > 0)
            Collections.addAll(fileArrayList, file.listFiles());
        return fileArrayList;
    }

    /**
     * Canonicalizes both the base and base/name, which resolves ".." and symbolic links, and
     * accepts only a target strictly inside base. Example: base "/data/v" and name "../x.mp4"
     * resolve to "/data/x.mp4", which lacks the prefix "/data/v/", so null is returned. A name of
     * "." resolves to the base itself and is rejected the same way. A null name gives null.
     * getCanonicalFile can throw IOException, which the task's catch turns into "failed".
     */
    private static File resolveInDirectory(String base, String name) throws IOException {
        if (name == null) {
            return null;
        }
        File dir = new File(base).getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        // Adding the separator keeps a sibling such as "/data/v2" from passing as being inside
        // "/data/v".
        if (!target.getPath().startsWith(dir.getPath() + File.separator)) {
            return null;
        }
        return target;
    }

    /**
     * Maps each entry name in downloadPath (or in the default folder when downloadPath is null) to
     * its absolute path. Subfolder names count too, and names cannot repeat within one directory.
     * onStartCommand uses the keys for its filename-only duplicate check.
     */
    public HashMap<String, String> getStringExistFilesList() {

        HashMap<String, String> map = new HashMap<>();

        // By the time onStartCommand calls this, downloadPath is already non-null, so the
        // default-folder fallback does not apply on that path.
        File dir = new File(downloadPath != null ? downloadPath : getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + getString(R.string.video_directory_cloud));
        if (!dir.exists())
            dir.mkdir();

        if (dir.listFiles() != null && dir.listFiles().length > 0) {
            File[] mainList = dir.listFiles();
            for (int i = 0; i < mainList.length; i++) {

                map.put(mainList[i].getName(), mainList[i].getAbsolutePath());

            }
        }
        return map;
    }

    /**
     * Returns null, so the service works only through startService and offers no binding.
     */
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


    /**
     * Returns START_STICKY on every path. If the system restarts the service with a null intent
     * while the network is up, intent.getSerializableExtra throws. The catch then stops the
     * service and clears the flag.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without a network the service stops itself and clears the sync flag before it reads any
        // extras.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncVideosDownload = false;
            } catch (Exception ignored) {
            }
            return START_STICKY;
        }

        try {
            // A failed decode leaves largeIcon null, and postForegroundNotification then builds
            // its notification without a large icon.
            largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        } catch (Exception ignored) {
        }

        try {
            // Unchecked cast of the serialized extra. Any other type throws ClassCastException,
            // which the catch below turns into a stop.
            driveVideos = (ArrayList<DriveFilesVideos>) intent.getSerializableExtra("fromCloudFiles");
            Log.e("dataTag", "-------------driveListVideos-------------------" + driveVideos);


            downloadPath = intent.getStringExtra("downloadPath");
            if (downloadPath == null) {
                downloadPath = Utils.getLockerVideoDirectoryCloud(this) + "/" + "Cloud Videos";
            }

            File directory = new File(downloadPath);
            // mkdir creates only the last level. If it fails, the task's FileOutputStream throws
            // later and the task reports failure.
            if (!directory.exists())
                directory.mkdir();


            if (driveVideos != null && driveVideos.size() > 0) {

                getExistFilesList();


                // Only download videos that are not already in the vault
                HashMap<String, String> existingFiles = getStringExistFilesList();
                // Duplicates are detected by filename only, against downloadPath. Size and
                // content are not compared.
                pendingVideos = new ArrayList<>();
                // Example: the Drive list holds a.mp4 and b.mp4 and the folder already holds
                // a.mp4, so pendingVideos becomes just b.mp4.
                for (int j = 0; j < driveVideos.size(); j++) {
                    if (!existingFiles.containsKey(driveVideos.get(j).getFilename())) {
                        pendingVideos.add(driveVideos.get(j));
                    }
                }


                // When nothing is pending, no notification is posted and no task starts. The flag
                // check at the end then decides whether to stop.
                if (pendingVideos.size() > 0) {

                    // From API 26 on, notifications need a channel, so postForegroundNotification
                    // builds one on ClockActivity.channel_id. Older versions use the channel-less
                    // builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                        postForegroundNotification();
                    } else {
                        Log.e("dataTag", "-------------driveListPictures size-------------------" + pendingVideos.size());
                        notification = new Notification.Builder(this)
                                .setTicker("Sync videos")
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Sync videos from Drive....")
                                .setSmallIcon(R.drawable.ic_d)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_MIN).build();

                        startForeground(IdNotif, notification);
                    }
                    // Marks a video download sync as running. onPostExecute or the failure catch
                    // clears it.
                    CloudUtil.ServiceSyncVideosDownload = true;

                    prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    // The account name comes from the "CloudEmail" preference. ExponentialBackOff
                    // lets the credential retry token requests with growing delays.
                    mCredential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(DRIVE_SCOPES)).setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());
                    Log.e("migrateError", "mCredential----------------------22 | " + mCredential);

                    HttpTransport transport = AndroidHttp.newCompatibleTransport();
                    JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                    // A fresh Drive client over the Android HTTP transport and Jackson JSON,
                    // authorized by mCredential. The task must not start before this assignment,
                    // because it reads mService.
                    mService = new com.google.api.services.drive.Drive.Builder(
                            transport, jsonFactory, mCredential).setApplicationName(getResources().getString(R.string.app_name)).build();


                    startDownloading();
                }
            } else {
                Log.e("dataTag", "-------------No need to sync user drive-------------------");
            }
        } catch (Exception ignored) {
            stopForeground(true);
            stopSelf();
            CloudUtil.ServiceSyncVideosDownload = false;
        }
        // The flag is false after the no-list branch or the catch, so the service stops at once.
        // After a download starts, the task stops the service itself.
        if (!CloudUtil.ServiceSyncVideosDownload) {
            stopSelf();
        }
        return Service.START_STICKY;
    }


    /**
     * Posts the sync notification under IdNotif and promotes the service to the foreground with
     * it. The two branches differ only in setting largeIcon. Any exception is swallowed, so the
     * service can stay in the background if building or posting fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {
        int NOTIFICATION_ID = IdNotif;
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notify = null;

            if (largeIcon != null) {
                notify = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync videos")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync videos from drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();


                notificationManager.notify(NOTIFICATION_ID, notify);
                startForeground(NOTIFICATION_ID, notify);
            } else {
                notify = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync videos")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync videos from drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .build();

                notificationManager.notify(NOTIFICATION_ID, notify);
                startForeground(NOTIFICATION_ID, notify);
            }


        } catch (Exception e) {
        }

    }


    public void processDownloadingVideos() {

        // The task keeps a reference to the same pendingVideos list and receives no copy.
        VideoDownloadTask driveVideoDownload = new VideoDownloadTask(pendingVideos);

        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks, not on the default
        // serial executor.
        driveVideoDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    public void startDownloading() {
        processDownloadingVideos();
    }


    /**
     * onPreExecute runs on the calling main thread before doInBackground. doInBackground downloads
     * on a pool thread. onProgressUpdate and onPostExecute run back on the main thread. The String
     * params are not read.
     */
    class VideoDownloadTask extends AsyncTask<String, String, String> {

        ArrayList<DriveFilesVideos> videos;

        public VideoDownloadTask(ArrayList<DriveFilesVideos> videos) {
            this.videos = videos;
        }

        @Override
        protected String doInBackground(String... params) {
            try {


                // Files download strictly in order. The first exception ends the loop and makes
                // the result "failed", and files written before it stay on disk.
                for (int i = 0; i < videos.size(); i++) {

                    String fileId = videos.get(i).getFileId();

                    Log.e("processVideos", "FILE ID------------ " + fileId);
                    // A name that is null or escapes downloadPath is skipped without a progress
                    // step, so the last count shown can end below videos.size().
                    File targetFile = resolveInDirectory(downloadPath, videos.get(i).getFilename());
                    if (targetFile == null) {
                        Log.e("processVideos", "FILE skipped, name outside download directory------------ " + fileId);
                        continue;
                    }
                    String pathToDownload = targetFile.getPath();
                    Log.e("processVideos", "FILE pathToDownload------------ " + pathToDownload);
                    // Opening the stream creates the file or truncates an existing one at that
                    // path. Because of the filename filter, this happens only to names that
                    // appeared after the check.
                    FileOutputStream outputStream = new FileOutputStream(pathToDownload);
                    try {
                        Log.e("processVideos", "FILE outputStream-------------- " + outputStream);
                        // Streams the file's media content into outputStream. The finally closes
                        // the stream even when the download throws, which leaves any partial file
                        // in place.
                        mService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
                    } finally {
                        outputStream.close();
                    }
                    Log.e("processVideos", "--------------  MAY be Done------------------- ");
                    // Reopened only to log the written size. Nothing checks that size against an
                    // expected one.
                    File downloadFile = new File(pathToDownload);

                    Log.e("processVideos", " downloadFile------------------- " + downloadFile.getPath());
                    Log.e("processVideos", " downloadFile------------------- " + downloadFile.length());


                    // The counter starts at 0 and is incremented before publishing. With 3 videos,
                    // the first finished file publishes "1", shown as "Downloading videos (1/3)".
                    progressVID++;
                    Log.e("processVideos", "progressPIC######################| " + progressVID);

                    publishProgress(String.valueOf(progressVID));
                }

                return "success";

            } catch (Exception exception) {
                Log.e("Error: ", String.valueOf(exception.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + exception.getMessage());
            }

            // Reached only through the catch above.
            return "failed";
        }

        @Override
        protected void onPostExecute(final String message) {
            super.onPostExecute(message);

            try {
                if (message.equals("failed")) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_d)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Videos sync failed.")
                                .setSmallIcon(R.drawable.ic_d)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();

                        notificationManager.notify(IdNotification, notification1);
                        Log.e("OREOData", "OREO      Videos Sync Failed  -------------| ");

                    } else {
                        // Below API 26 the builder from onPreExecute is reused, so it keeps its
                        // title and icon. setProgress(0, 0, false) removes the bar.
                        notificationBuilder.setContentText("Videos sync failed.")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());

                    }


                    // stopForeground(true) removes only the IdNotif notification. The notice just
                    // posted under IdNotification stays visible.
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncVideosDownload = false;
                    try {
                        // The static reference is checked for null first, so the reload is skipped
                        // when no activity reference is set. Its exceptions are ignored.
                        ActivityCloudVideos reference = ActivityCloudVideos.reference;
                        if (reference != null) {
                            reference.processAgain();
                        }
                    } catch (Exception ignored) {
                    }

                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(UploadDownloadSetupService.notificationID);

                } else if (message.equals("success")) {


                    // Same sequence as the failure branch, with a success text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_d)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Videos saved in vault.")
                                .setSmallIcon(R.drawable.ic_d)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();

                        notificationManager.notify(IdNotification, notification1);
                        Log.e("OREOData", "OREO      Videos saved in Vault.  -------------| ");
                    } else {
                        notificationBuilder.setContentText("Videos saved in vault.")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                        Log.e("processVideos", "SUCCESS######################|  Videos saved in vault.");

                    }


                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncVideosDownload = false;
                    try {
                        // Asking the activity to reload lets it show the newly saved files.
                        if (ActivityCloudVideos.reference != null) {
                            Log.e("errorTrace", "PhoneVideosFragment.reference.processAgain starts--------------");
                            ActivityCloudVideos.reference.processAgain();
                        }
                    } catch (Exception ignored) {
                    }

                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(UploadDownloadSetupService.notificationID);

                }

            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                Log.e("processVideos", "progress######################| " + Integer.parseInt(values[0]));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_d)
                            .setTicker("Sync videos")
                            .setProgress(videos.size(), Integer.parseInt(values[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading videos (" + Integer.parseInt(values[0]) + "/" + videos.size() + ")")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();

                    notificationManager.notify(IdNotification, notification1);
                    Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + videos.size());


                } else {
                    // Below API 26 the shared builder is updated in place and reposted under the
                    // same ID.
                    notificationBuilder.setProgress(videos.size(), Integer.parseInt(values[0]), false)
                            .setContentText("Downloading videos (" + Integer.parseInt(values[0]) + "/" + videos.size() + ")");
                    notificationManager.notify(IdNotification, notificationBuilder.build());

                }

            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new Notification.Builder(SyncServiceVideoDownload.this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_d)
                            .setTicker("Sync Videos")
                            .setProgress(videos.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading videos (1/" + videos.size() + ")")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();


                    notificationManager.notify(IdNotification, notification1);
                    Log.e("OREOData", "OREO setProgress  -------------| Downloading Videos (1/" + videos.size() + ")");


                } else {
                    // The later setProgress call replaces this one, so the bar's maximum is
                    // videos.size(), not 100.
                    notificationBuilder.setProgress(100, 0, false)
                            .setTicker("Sync Videos")
                            .setProgress(videos.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading videos (1/" + videos.size() + ")")
                            .setSmallIcon(R.drawable.ic_d)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true);

                    notificationManager.notify(IdNotification, notificationBuilder.build());

                }

            } catch (Exception ignored) {
            }
        }
    }

}
