/*
 * Uploads local audio files to the app's hidden Drive app-data folder from a started service.
 * onStartCommand reads a list from the "fromCloudFiles" extra and keeps the entries not marked as
 * already in Drive. It then goes to the foreground, builds a Drive client from an OAuth2
 * credential for the account stored under "CloudEmail", and starts an UploadTask on the thread
 * pool. The task uploads the files one after another and reports a running count in a progress
 * notification. When it finishes, it posts a result notification, stops the service, resets the
 * static CloudUtil upload flag and asks ActivityCloudMusics to refresh.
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
import com.google.api.client.http.FileContent;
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
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SyncServiceMusicsUpload extends Service {
    SharedPreferences preferences;
    public GoogleAccountCredential mCredential;
    /**
     * Scopes handed to the credential at each start; the Drive client built from that credential
     * works within these three scopes.
     */
    private static final String[] SCOPES = {DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE, DriveScopes.DRIVE};
    /**
     * Null until onStartCommand builds it. If it is still null, the upload loop skips the create
     * call, so that file is counted without being sent and does not mark the run as failed.
     */
    public Drive mService;
    /**
     * Filled anew on each start that has work, so a task already running keeps the list it was
     * given.
     */
    ArrayList<MusicClass> musicsToUpload=new ArrayList<>();

    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    /**
     * Replaced by the intent extra on each start; it is null when the extra is absent, and the
     * size check below then skips all work.
     */
    ArrayList<MusicClass> cloudFiles=new ArrayList<>();
    /**
     * Built and used only on releases before O, as the foreground notification.
     */
    public Notification notification;
    /**
     * Assigned in postForegroundNotification (O and later) and again in onPreExecute; the progress
     * and result callbacks depend on it being set by then.
     */
    private NotificationManager notificationManager;
    /**
     * Created in onPreExecute with the pre-channel constructor; before O, the same builder is
     * changed in place and re-posted for every progress and result update.
     */
    private Notification.Builder notificationBuilder;
    /**
     * Shared by every upload task this service starts; each task resets it to 0 before uploading.
     * It grows by one after each file attempt, whether or not that upload succeeded.
     */
    public int progressAUD=1;
    /**
     * Stays null if decoding fails; the O-and-later foreground notification is then built without
     * a large icon.
     */
    Bitmap largeIcon=null;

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


        // With no network, the service stops at once and resets the shared flag and running-name
        // set. START_STICKY is still returned below.
        if (!NetworkUtil.isNetworkAvailable(SyncServiceMusicsUpload.this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncAudiosUpload = false;
                CloudUtil.runningUploadAudios.clear();
            } catch (Exception e) {
            }
        } else {
            try {
                // Failure is ignored: the icon is optional, and every builder that uses it accepts
                // null.
                largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            } catch (Exception e) {
            }
            try {
                // An unchecked cast of the serialized list. A null intent, as the system can pass
                // on a sticky restart, throws here. The catch below swallows it, and the flag
                // check then decides whether to stop.
                cloudFiles = (ArrayList<MusicClass>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListAudiosMain-------------------" + cloudFiles);
                if (cloudFiles != null && cloudFiles.size() > 0) {
                    musicsToUpload = new ArrayList<>();
                    for (int i = 0; i < cloudFiles.size(); i++) {
                        // Only entries not already in Drive are queued. Each start fills a new
                        // musicsToUpload, so a task already running keeps its own list.
                        if (!cloudFiles.get(i).isExistInDrive()) {
                            musicsToUpload.add(cloudFiles.get(i));
                        }
                    }
                    // When every entry is already in Drive, nothing is posted and the flag is left
                    // as it was. The check after the try may then stop the service.
                    if (musicsToUpload.size() > 0) {
                        // From O onward, a foreground notification must name a channel, so that
                        // path goes through postForegroundNotification.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                            postForegroundNotification();
                        } else {
                            Log.e("dataTag", "-------------driveListAudios size-------------------" + musicsToUpload.size());
                            notification = new Notification.Builder(SyncServiceMusicsUpload.this)
                                    .setTicker("Sync Audios")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync Audios to drive....")
                                    .setSmallIcon(R.drawable.ic_u)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN)
                                    .build();
                            // The foreground notification uses IdNotif (241), while progress and
                            // result notifications use IdNotification (242). The two are separate
                            // entries, so updating progress does not replace the foreground one.
                            startForeground(IdNotif, notification);
                        }

                        // Setting the flag here keeps the service alive past the stop check below
                        // while the upload task runs.
                        CloudUtil.ServiceSyncAudiosUpload = true;
                        preferences = PreferenceManager.getDefaultSharedPreferences(SyncServiceMusicsUpload.this);
                        // The account name comes from default preferences; an empty default is
                        // used when no "CloudEmail" value is stored.
                        mCredential = GoogleAccountCredential.usingOAuth2(
                                SyncServiceMusicsUpload.this, Arrays.asList(SCOPES))
                                .setSelectedAccountName(preferences.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());
                        Log.e("migrateError", "mCredential----------------------22 | " + mCredential);
                        // Get a Google Drive service object from the credential
                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                        // The client must exist before startUploading, because the background loop
                        // reads mService.
                        mService = new Drive.Builder(transport, jsonFactory, mCredential)
                                .setApplicationName(getResources().getString(R.string.app_name))
                                .build();
                        startUploading();
                    }
                } else {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                }
            } catch (Exception e) {
            }

            // Reached after a normal setup or after an exception swallowed above. If an earlier
            // run left the flag true, the service is not stopped here.
            if (!CloudUtil.ServiceSyncAudiosUpload) {
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. It may then
        // call onStartCommand with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {
        try {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification=null;
            if(largeIcon!=null) {
                notification = new Notification.Builder(getApplicationContext(),
                        ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync Audios")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync Audios to drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();
            }
            else{
                notification = new Notification.Builder(getApplicationContext(),
                        ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync Audios")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync Audios to drive....")
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setNumber(1)
                        .build();
            }
            notificationManager.notify(IdNotif,notification);
            startForeground(IdNotif,notification);
        } catch (Exception e) {
        }
    }

    public void processUploadingAudios() {
        // Each call starts a new task on the shared thread pool rather than the serial default, so
        // tasks from separate starts can run at the same time.
        new UploadTask(musicsToUpload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Id for the progress and result notifications, kept apart from IdNotif so the foreground
     * notification is not replaced.
     */
    public static final int IdNotification = 242;

    public void startUploading() {
        processUploadingAudios();
    }
    /**
     * Id for the foreground notification that keeps the service running.
     */
    public static final int IdNotif = 241;

    /**
     * Ignores its String parameters and returns "success" or "failed" to onPostExecute. Progress
     * values pass through as decimal strings.
     */
    class UploadTask extends AsyncTask<String, String, String> {
        ArrayList<MusicClass> musics;

        public UploadTask(ArrayList<MusicClass> musics) {
            this.musics = musics;
        }

        protected String doInBackground(String... params) {
            try {
                // Runs on a worker thread; the count restarts for this task's list.
                progressAUD = 0;
                boolean uploadFailed = false;
                File file;
                // Files upload one at a time in list order; a failed upload does not stop the
                // rest.
                for (int i = 0; i < musics.size(); i++) {
                    file = new File(musics.get(i).getFilePath());
                    Log.e("testingImage", "NAME------------------ " + file.getName());
                    Log.e("testingImage", "--------------------------------------------------------------");
                    // The name stays in the shared set for the duration of this file's upload. It
                    // is removed after the attempt, whether or not the upload worked.
                    CloudUtil.runningUploadAudios.add(musics.get(i).getFilename());
                    com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
                    body.setName(file.getName());
                    body.setMimeType("audio/*");
                    String path = file.getAbsolutePath();
                    file = new File(path);
                    FileContent mediaContent = new FileContent("audio/*", file);
                    // "appDataFolder" is Drive's hidden per-application folder, which this app can
                    // read and the user's Drive view does not list.
                    body.setParents(Collections.singletonList("appDataFolder"));
                    com.google.api.services.drive.model.File uploadedFile = null;
                    try {
                        if (mService != null) {
                            // Only the id field is requested in the response, to keep it small;
                            // the returned file is not read afterwards.
                            uploadedFile = mService.files().create(body, mediaContent)
                                    .setFields("id")
                                    .execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFailed = true;
                    }
                    // With three files the published values are 1, 2 and 3, so the last update
                    // shows 3/3.
                    progressAUD = progressAUD + 1;
                    Log.e("processPictures", "progressAUD######################| " + progressAUD);
                    publishProgress(String.valueOf(progressAUD));
                    CloudUtil.runningUploadAudios.remove(musics.get(i).getFilename());
                    Log.e("UploadingResult", "file Uploaded as file--------| " + file.getName());

                    Log.e("UploadingResult", "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||");
                }
                // A single failed file makes the whole run report "failed", even if later files
                // uploaded.
                return uploadFailed ? "failed" : "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
            }
            return "failed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Runs on the main thread. The result is never null, since doInBackground returns
                // only the two literals.
                if (result.equals("failed")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification1 = new Notification.Builder(getApplicationContext(),
                                ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Audios Sync Failed")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification1);
                        Log.e("OREOData", "OREO      Audios Sync Failed  -------------| ");

                    } else {
                        // Before O there is no channel, so the builder from onPreExecute is
                        // reused. The progress bar is set to 0/0 so that it is hidden.
                        notificationBuilder.setContentText("Audios Sync Failed")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                    }
                    // The service stops before the shared state is reset. A start arriving in
                    // between could still see the flag as true.
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncAudiosUpload = false;
                    // Clears every name, including any left behind when the loop was abandoned by
                    // an exception.
                    CloudUtil.runningUploadAudios.clear();
                    try {
                        if (ActivityCloudMusics.reference != null) {
                            // The activity's static reference is set only while it exists, so the
                            // refresh is skipped when the screen is closed.
                            ActivityCloudMusics.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Also removes the notification posted by UploadDownloadSetupService under its
                    // own id.
                    notifManager.cancel(UploadDownloadSetupService.notificationID);
                } else if (result.equals("success")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification notification1 = new Notification.Builder(getApplicationContext(),
                                ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0, 0, false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Audios saved in Drive.")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification1);
                        Log.e("OREOData", "OREO      Audio(s) saved in Drive.  -------------| ");

                    } else {
                        // The success path leaves runningUploadAudios as is; each file's name was
                        // already removed inside the loop.
                        notificationBuilder.setContentText("Audio saved in Drive.")
                                .setProgress(0, 0, false);
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                        Log.e("processPictures", "SUCCESS######################|  Audios saved in Drive.");
                        Log.e("whatHappen", "SUCCESS######################|  Audios saved in Drive.");
                    }
                    stopForeground(true);
                    stopSelf();
                    // Cleared so that the next start can launch a new sync.
                    CloudUtil.ServiceSyncAudiosUpload = false;
                    try {
                        if (ActivityCloudMusics.reference != null) {
                            ActivityCloudMusics.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notifManager.cancel(UploadDownloadSetupService.notificationID);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                // The count arrives as a string and is parsed for the log, the bar and the text;
                // any parse error is swallowed.
                Log.e("processPictures", "progress######################| " + Integer.parseInt(values[0]));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification1 = new Notification.Builder(getApplicationContext(),
                            ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync Audios")
                            .setProgress(musics.size(), Integer.parseInt(values[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading Audios (" + Integer.parseInt(values[0]) + "/" + musics.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification1);
                    Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + musics.size());
                } else {
                    // Before O, changing and re-posting the same builder updates the notification
                    // in place under IdNotification.
                    notificationBuilder.setProgress(musics.size(), Integer.parseInt(values[0]), false)
                            .setContentText("Uploading Audios (" + Integer.parseInt(values[0]) + "/" + musics.size() + ")");
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the main thread before doInBackground. It creates the manager and the
                // builder that the later callbacks depend on. The first text says 1/n while the
                // bar starts at 0.
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationBuilder = new Notification.Builder(SyncServiceMusicsUpload.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification notification1 = new Notification.Builder(getApplicationContext(),
                            ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync Audios")
                            .setProgress(musics.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading Audios (" + 1 + "/" + musics.size() + ")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification1);
                    Log.e("OREOData", "OREO setProgress  -------------| Uploading Audios (" + 1 + "/" + musics.size() + ")");

                } else {
                    // Before O, the progress notification uses maximum priority, while the
                    // foreground notification uses minimum priority.
                    notificationBuilder
                            .setTicker("Sync Audios")
                            .setProgress(musics.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading Audios (" + 1 + "/" + musics.size() + ")")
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
