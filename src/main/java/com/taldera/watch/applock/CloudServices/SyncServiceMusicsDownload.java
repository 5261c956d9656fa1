/*
 * Downloads audio files listed in the start intent from Google Drive into a local folder, skipping
 * any whose file name already exists locally. onStartCommand checks the network, reads the list,
 * filters it against the local folders, posts a foreground notification and builds an authorised
 * Drive client. It then hands the remaining items to a MusicDownloadTask on the thread pool. The
 * task downloads files one after another and reports a running count in a notification. When it
 * finishes it posts a result notification, stops the service and clears the shared
 * CloudUtil.ServiceSyncAudiosDownload flag.
 */
package com.taldera.watch.applock.CloudServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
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
import com.google.api.services.drive.DriveScopes;
import com.taldera.watch.applock.ActivityCloudMusics;
import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.UploadDownloadSetupService;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServiceMusicsDownload extends Service {
    public static final int REQUEST_AUTHORIZATION = 1003;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    /**
     * IdNotification carries the progress and result notifications, while IdNotif is the
     * foreground notification, so stopForeground(true) removes only the IdNotif one and the result
     * stays visible.
     */
    public static final int IdNotification = 25232;
    public static final int IdNotif = 25142;


    /**
     * All three scopes are requested together when the credential is built in onStartCommand.
     */
    private static final String[] DRIVE_SCOPES = {
            DriveScopes.DRIVE_APPDATA,
            DriveScopes.DRIVE_FILE,
            DriveScopes.DRIVE
    };
    public GoogleAccountCredential mCredential;
    /**
     * Built in onStartCommand only when at least one file must be downloaded; the background task
     * calls it for every file.
     */
    public com.google.api.services.drive.Drive mService = null;

    public Notification notification;
    SharedPreferences preferences;
    /**
     * The items from cloudMusics whose file name matched nothing local; this list is handed to the
     * download task.
     */
    ArrayList<MusicClass> pendingMusics = new ArrayList<>();
    ArrayList<MusicClass> cloudMusics = new ArrayList<>();
    /**
     * Destination folder for downloads, and also the only parent folder that resolveDownloadTarget
     * accepts.
     */
    String downloadPath;
    /**
     * Counts files written over the service object's lifetime: it starts at 0 when the object is
     * created and is only incremented in doInBackground.
     */
    public int progressAUD = 0;
    /**
     * Stays null if decoding fails, in which case the foreground notification on Android O and
     * later is built without a large icon.
     */
    Bitmap largeIcon = null;
    /**
     * Pre-O builder created in onPreExecute and reused by onProgressUpdate and onPostExecute, so
     * the title and icon set once carry into later updates.
     */
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    /**
     * Lists the top level of the cloud audio directory, creating that directory first if it does
     * not exist; the result is empty when the folder has no entries.
     */
    public ArrayList<File> getExistFilesList() {
        ArrayList<File> mFiles = new ArrayList<>();
        File directory = new File(Utils.getLockerAudioDirectoryCloud(this));
        if (!directory.exists()) {
            new File(directory.getPath()).mkdir();
        }
        // listFiles returns null when the path is not a readable directory, so the null check runs
        // before the length is read.
        if (directory.listFiles() != null && directory.listFiles().length > 0) {
            Collections.addAll(mFiles, directory.listFiles());
        }
        return mFiles;
    }
    /**
     * Same scan as getExistFilesList, but keyed by file name so membership can be tested by name
     * in one lookup.
     */
    public HashMap<String, String> getStringExistFilesList() {
        HashMap<String, String> mFiles = new HashMap<>();
        File directory = new File(Utils.getLockerAudioDirectoryCloud(this));
        if (!directory.exists()) {
            new File(directory.getPath()).mkdir();
        }
        if (directory.listFiles() != null && directory.listFiles().length > 0) {
            File[] filesArray;
            filesArray = directory.listFiles();
            for (int i = 0; i < filesArray.length; i++) {
                // Only the name is used for matching; a file with the same name counts as already
                // present whatever its content.
                mFiles.put(filesArray[i].getName(), filesArray[i].getAbsolutePath());
            }
        }
        return mFiles;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a network nothing is attempted: the service drops foreground state, stops and
        // clears the shared running flag.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            try {
                stopForeground(true);
                SyncServiceMusicsDownload.this.stopSelf();
                CloudUtil.ServiceSyncAudiosDownload = false;
            } catch (Exception e) {
            }
        } else {
            try {
                try {
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                } catch (Exception ignored) {

                }
                // The intent must carry the list of Drive items under "fromCloudFiles"; a missing
                // extra gives null and the service stops without downloading.
                cloudMusics = (ArrayList<MusicClass>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListAudiosMain-------------------" + cloudMusics);


                downloadPath = intent.getStringExtra("downloadPath");
                // With no path supplied, downloads go to a "Cloud Audios" subfolder of the cloud
                // audio directory.
                if (downloadPath == null) {
                    downloadPath = Utils.getLockerAudioDirectoryCloud(this) + "/Cloud Audios";
                }
                File directory = new File(downloadPath);
                if (!directory.exists()) {
                    directory = new File(downloadPath);
                    directory.mkdir();
                }
                if (cloudMusics != null && cloudMusics.size() > 0) {
                    ArrayList<File> ExistFiles = getExistFilesList();
                    HashMap<String, String> existingFiles = getStringExistFilesList();
                    // The directory scans above are not recursive, so they list the default
                    // subfolder itself but not its files; merging this folder's names in makes
                    // earlier downloads count as present.
                    File[] downloadedFiles = directory.listFiles();
                    if (downloadedFiles != null) {
                        for (File downloaded : downloadedFiles) {
                            existingFiles.put(downloaded.getName(), downloaded.getAbsolutePath());
                        }
                    }

                    pendingMusics = new ArrayList<>();
                    // Only audios not already present locally are downloaded
                    for (int i = 0; i < cloudMusics.size(); i++) {
                        // Example: cloud list [a.mp3, b.mp3] with a.mp3 in either folder leaves
                        // pendingMusics = [b.mp3].
                        if (!existingFiles.containsKey(cloudMusics.get(i).getFilename()))
                        {
                            pendingMusics.add(cloudMusics.get(i));
                        }
                    }
                    // The running flag and the Drive client are set up only when at least one
                    // file is missing locally; otherwise the service stops without them.
                    if (pendingMusics != null && pendingMusics.size() > 0) {
                        // Android O and later need a channel-based notification, built in
                        // postForegroundNotification; older versions use the plain builder below.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            Log.e("OREOData","Posting ForegroundNotification-------------| " );
                            postForegroundNotification();
                        }else {
                            Log.e("dataTag", "-------------driveListAudios size-------------------" + pendingMusics.size());

                            notification = new Notification.Builder(this)
                                    .setTicker("Sync Audios")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync Audios from Drive....")
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN)
                                    .build();
                            // Both branches call startForeground with IdNotif before any download
                            // begins.
                            startForeground(IdNotif, notification);
                        }

                        // Set before downloading starts; cleared in onPostExecute, when setup
                        // throws, or when no network is found.
                        CloudUtil.ServiceSyncAudiosDownload = true;
                        preferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // The Drive account comes from the "CloudEmail" preference, and
                        // ExponentialBackOff makes the credential retry token fetches with growing
                        // delays.
                        mCredential = GoogleAccountCredential.usingOAuth2(
                                this, Arrays.asList(DRIVE_SCOPES))
                                .setSelectedAccountName(preferences.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());
                        Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                        // The Drive client combines the Android-compatible HTTP transport, the
                        // Jackson JSON parser and the credential, so every request is authorised
                        // as that account.
                        mService = new com.google.api.services.drive.Drive.Builder(
                                transport, jsonFactory, mCredential)
                                .setApplicationName(getResources().getString(R.string.app_name))
                                .build();
                        // Runs after the flag and mService are set, because the task reads
                        // mService on its worker thread.
                        startDownloading();
                    } else {
                        // Stops only if no earlier download still holds the running flag.
                        stopWithoutDownloads();
                    }

                } else {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                    stopWithoutDownloads();
                }
            } catch (Exception e) {
                // Any setup failure clears the flag first so that stopWithoutDownloads does stop
                // the service.
                Log.e("dataTag", "onStartCommand setup failed", e);
                CloudUtil.ServiceSyncAudiosDownload = false;
                stopWithoutDownloads();
            }
        }

        // START_STICKY is returned on every path, including the ones that have already called
        // stopSelf.
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification(){
        try {
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            Notification notification1;
            if(largeIcon !=null){
                notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync Audios")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync audios from drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();
                // notify shows the notification at once; startForeground then ties it to the
                // service so stopForeground(true) removes it.
                notificationManager.notify(IdNotif, notification1);
                startForeground(IdNotif, notification1);
            }else {
                notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync Audios")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync audios from drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .build();
                notificationManager.notify(IdNotif, notification1);
                startForeground(IdNotif, notification1);
            }
        }catch (Exception ignored){

        }
    }


    /**
     * When the shared flag is already set, a download task is running and will stop the service
     * itself in onPostExecute, so this call leaves the service alive.
     */
    private void stopWithoutDownloads() {
        if (!CloudUtil.ServiceSyncAudiosDownload) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void processDownloadingAudios() {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        MusicDownloadTask downloadTask = new MusicDownloadTask(pendingMusics);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startDownloading() {
        processDownloadingAudios();
    }

    /**
     * Returns a canonical file directly inside downloadPath, or null when the name is null or
     * would land anywhere else.
     */
    private File resolveDownloadTarget(String fileName) throws IOException {
        if (fileName == null) {
            return null;
        }
        // Canonical forms resolve "..", "." and symbolic links so that the parent comparison below
        // checks real locations.
        File base = new File(downloadPath).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        // Example: with base /x/Cloud Audios, "song.mp3" passes; "../song.mp3" resolves to
        // /x/song.mp3 and "sub/song.mp3" has parent /x/Cloud Audios/sub, so both return null.
        if (!base.equals(target.getParentFile())) {
            return null;
        }
        return target;
    }


    /**
     * AsyncTask whose onPreExecute, onProgressUpdate and onPostExecute run on the main thread and
     * drive the notifications, while doInBackground performs the Drive downloads.
     */
    class MusicDownloadTask extends AsyncTask<String, String, String> {
        ArrayList<MusicClass> musics;

        public MusicDownloadTask(ArrayList<MusicClass> musics) {
            this.musics = musics;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                    for (int k = 0; k < musics.size(); k++) {
                        String FILE_ID = musics.get(k).getFileId();
                        Log.e("processVideos", "FILE ID------------ "+FILE_ID);
                        File targetFile = resolveDownloadTarget(musics.get(k).getFilename());
                        // A rejected name is skipped without counting toward progress, so the
                        // final count can be lower than musics.size().
                        if (targetFile == null) {
                            Log.e("processVideos", "FILE name rejected------------ "+musics.get(k).getFilename());
                            continue;
                        }
                        String pathToDownload = targetFile.getPath();

                        Log.e("processVideos", "FILE pathToDownload------------ "+pathToDownload);

                            // Opening the stream creates the file or truncates an existing one of
                            // the same name.
                            FileOutputStream outputStream = new FileOutputStream(pathToDownload);
                            Log.e("processVideos", "FILE outputStream-------------- "+outputStream);
                        try {
                            // Streams the file's media content for FILE_ID into the output stream;
                            // the finally block closes the stream whether or not the download
                            // throws.
                            mService.files().get(FILE_ID).executeMediaAndDownloadTo(outputStream);
                        } finally {
                            outputStream.close();
                        }
                        Log.e("processVideos","--------------  MAY be Done------------------- ");
                        File downloadFile = new File(pathToDownload);

                        Log.e("processVideos"," downloadFile------------------- "+downloadFile.getPath());
                        Log.e("processVideos"," downloadFile------------------- "+downloadFile.length());
                        // Example: after the second file the count is 2 and "2" is published,
                        // which onProgressUpdate shows as 2 of musics.size().
                        progressAUD = progressAUD + 1;
                        Log.e("processVideos", "progressPIC######################| " + progressAUD);
                        publishProgress(String.valueOf(progressAUD));
                    }
                return "success";
            } catch (Exception ex) {

                Log.e("Error: ", String.valueOf(ex.getMessage()));
                Log.e("download", "FILE Exceptions-------------- "+ex.getMessage());
                return "failed";
            }

        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (s.equals("failed")) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_d)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Audios Sync Failed")
                                .setSmallIcon(R.drawable.ic_d)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification1);
                        Log.e("OREOData","OREO      Audios Sync Failed  -------------| " );
                    }else {
                        notificationBuilder.setContentText("Audios Sync Failed")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                    }
                    // stopForeground(true) removes the IdNotif notification, while the result
                    // posted under IdNotification stays.
                    stopForeground(true);
                    SyncServiceMusicsDownload.this.stopSelf();
                    // Clearing the flag lets a later stopWithoutDownloads stop the service again.
                    CloudUtil.ServiceSyncAudiosDownload = false;


                    try {

                        // The static reference is null when that screen is not open; any exception
                        // from processAgain is swallowed.
                        if (ActivityCloudMusics.reference != null) {

                            ActivityCloudMusics.reference.processAgain();
                        }
                    } catch (Exception e) {

                    }

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // A local NotificationManager is fetched here, so cancelling does not depend
                    // on the field.
                    notificationManager.cancel(UploadDownloadSetupService.notificationID);
                } else if (s.equals("success")) {

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_d)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Audios saved in Vault.")
                                .setSmallIcon(R.drawable.ic_d)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification1);
                        Log.e("OREOData","OREO      Audios saved in Phone.  -------------| " );
                    }else {
                        notificationBuilder.setContentText("Audios saved in Vault.")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                        Log.e("processVideos", "SUCCESS######################|  Audios saved in Vault.");
                    }
                    stopForeground(true);
                    SyncServiceMusicsDownload.this.stopSelf();
                    CloudUtil.ServiceSyncAudiosDownload = false;


                    try {

                        if (ActivityCloudMusics.reference != null) {

                            ActivityCloudMusics.reference.processAgain();
                        }
                    } catch (Exception e) {

                    }

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationID);
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                Log.e("processVideos", "progress######################| " + Integer.parseInt(values[0]));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_d)
                            .setTicker("Sync Audios")
                            .setProgress(musics.size(), Integer.parseInt(values[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading Audios (" + Integer.parseInt(values[0]) + "/" + musics.size() + ")")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification1);
                    Log.e("OREOData","OREO publishProgress  -------------| "+ Integer.parseInt(values[0]) + "/" + musics.size());
                }else {
                    // On older versions the shared builder is updated in place, so every earlier
                    // setting stays and only the bar and text change.
                    notificationBuilder.setProgress(musics.size(), Integer.parseInt(values[0]), false)
                            .setContentText("Downloading Audios (" + Integer.parseInt(values[0]) + "/" + musics.size() + ")");
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            } catch (Exception ignored) {

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationBuilder = new Notification.Builder(SyncServiceMusicsDownload.this);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // The first notification shows the text "1/n" while its bar starts at 0.
                    Notification notification1 = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_d)
                            .setTicker("Sync Audios")
                            .setProgress(musics.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading Audios (" + 1 + "/" + musics.size() + ")")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification1);
                    Log.e("OREOData","OREO setProgress  -------------| Downloading Audios (" + 1 + "/" + musics.size() + ")");
                }else {

                    // The second setProgress call overrides the first, so the bar maximum is the
                    // item count.
                    notificationBuilder.setProgress(100, 0, false)
                            .setTicker("Sync Audios")
                            .setProgress(musics.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Downloading Audios (" + 1 + "/" + musics.size() + ")")
                            .setSmallIcon(R.drawable.ic_d)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true);
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            } catch (Exception e) {

            }

        }
    }

}//END//
