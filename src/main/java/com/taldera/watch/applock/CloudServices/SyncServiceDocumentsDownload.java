/*
 * Downloads into a local folder the Drive documents listed in the start intent, skipping any whose
 * file name already exists there. onStartCommand reads the document list and target folder from
 * the intent and keeps only the missing documents. It then posts a foreground notification, builds
 * a Drive client for the account stored under "CloudEmail", and starts a background AsyncTask. The
 * task fetches each queued document by file id, checks that its target path stays inside the
 * folder, and publishes a running count that becomes a progress notification. When the task ends,
 * it posts a result notification, stops the service, clears CloudUtil.ServiceSyncDocumentsDownload
 * and calls ActivityDriveDocuments.reference.processAgain when that reference is set.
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
import com.taldera.watch.applock.ActivityDriveDocuments;
import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.UploadDownloadSetupService;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServiceDocumentsDownload extends Service {

    /**
     * The documents from driveDocumentList whose file names are absent from the download folder.
     * It is rebuilt on each start that has documents, and the task receives this same list object.
     */
    ArrayList<DocumentModel> pendingDocuments = new ArrayList<>();
    /**
     * Read from the "fromCloudFiles" intent extra in onStartCommand, and null if that extra is
     * missing.
     */
    ArrayList<DocumentModel> driveDocumentList = new ArrayList<>();

    /**
     * Set in onStartCommand before the task starts, and read by getStringExistFilesList,
     * isInsideDownloadPath and the task's path building.
     */
    String downloadPath;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Incremented by the task after each completed download and sent as the progress value, so it
     * counts finished documents, not the index being worked on.
     */
    public int progressDOC = 0;
    public Notification notification;


    /**
     * Decoded from the launcher icon in onStartCommand. It stays null if decoding throws, and
     * postForegroundNotification checks for that.
     */
    Bitmap largeIcon = null;
    /**
     * Progress and result notifications use this id, while the foreground notification uses
     * IdNotif. Because of that, stopForeground(true) removes only the foreground one, and the
     * result notification stays visible.
     */
    public static final int IdNotification = 2622;

    public static final int REQUEST_AUTHORIZATION = 1003;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;

    /**
     * Requested scopes for the OAuth2 credential built in onStartCommand, passed as a list through
     * Arrays.asList.
     */
    private static final String[] driveScopes = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};
    /**
     * mCredential and mService are built in onStartCommand just before startDownloading, and the
     * task calls mService from its background thread.
     */
    public GoogleAccountCredential mCredential;
    public Drive mService;

    public static final int IdNotif = 2613;
    SharedPreferences preferences;

    /**
     * Lists the entries of the base cloud documents directory, which is not downloadPath. mkdir
     * creates only the last path level. If listFiles returns null, because the path is not a
     * directory or an I/O error occurs, the result is an empty list.
     */
    public ArrayList<File> getExistFilesList() {
        ArrayList<File> files = new ArrayList<File>();

        File directory = new File(Utils.getLockerDocumentsDirectoryCloud(this));

        if (!directory.exists())
            directory.mkdir();

        if (directory.listFiles() != null)
            if (directory.listFiles().length > 0)
                Collections.addAll(files, directory.listFiles());

        return files;
    }

    /**
     * Maps each entry name in the download folder to its absolute path. For example, a folder
     * holding "a.pdf" gives "a.pdf" mapped to ".../Cloud Documents/a.pdf". Subdirectories are
     * included because listFiles returns them too. If downloadPath has not been set yet, the base
     * cloud documents directory is used.
     */
    public HashMap<String, String> getStringExistFilesList() {
        HashMap<String, String> files = new HashMap<String, String>();

        File directory = new File(downloadPath != null ? downloadPath : Utils.getLockerDocumentsDirectoryCloud(this));

        if (!directory.exists())
            directory.mkdir();

        if (directory.listFiles() != null)
            if (directory.listFiles().length > 0) {
                File[] templistFile = directory.listFiles();
                for (int i = 0; i < templistFile.length; i++) {
                    files.put(templistFile[i].getName(), templistFile[i].getAbsolutePath());
                }
            }

        return files;
    }


    /**
     * Android creates services through a public no-argument constructor, so this one must stay.
     */
    public SyncServiceDocumentsDownload() {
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

        // With no network the service stops right away and clears the shared flag, but the method
        // still returns START_STICKY below.
        if (!NetworkUtil.isNetworkAvailable(SyncServiceDocumentsDownload.this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncDocumentsDownload = false;
            } catch (Exception e) {
            }
        } else {
            try {
                largeIcon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher);
            } catch (Exception e) {
            }
            try {
                // An unchecked cast of the serializable extra. When the system restarts this
                // sticky service, it passes a null intent. The call here then throws, and the
                // outer catch clears the flag so the service stops.
                driveDocumentList = (ArrayList<DocumentModel>) intent.getSerializableExtra("fromCloudFiles");

                Log.e("dataTag", "-------------driveListDocumentsMain-------------------" + driveDocumentList);
                downloadPath = intent.getStringExtra("downloadPath");
                if (downloadPath == null) {
                    // Example: if the base directory is "/x/Docs", files go to "/x/Docs/Cloud
                    // Documents".
                    downloadPath = Utils.getLockerDocumentsDirectoryCloud(this) + "/Cloud Documents";
                }
                File localDrive = new File(downloadPath);
                if (!localDrive.exists()) {
                    // mkdir creates only the final folder and returns false instead of throwing
                    // when the parent is missing. A missing folder then shows up later, when
                    // FileOutputStream fails inside the task.
                    localDrive.mkdir();
                }

                // With a null or empty list nothing is queued, no client is built and no
                // notification is posted.
                if (driveDocumentList != null && driveDocumentList.size() > 0) {

                    getExistFilesList();
                    // Keys are bare file names taken from the download folder, and lookup is
                    // exact and case-sensitive. Only the name is compared, not the size or
                    // content.
                    HashMap<String, String> existingFiles = getStringExistFilesList();
                    pendingDocuments = new ArrayList<>();

                    // Queue only documents not already present locally
                    for (int i = 0; i < driveDocumentList.size(); i++) {
                        if (!existingFiles.containsKey(driveDocumentList.get(i).getFilename())) {
                            pendingDocuments.add(driveDocumentList.get(i));
                        }
                    }
                    // If every document already exists locally, the method returns without a
                    // notification, a client or a task.
                    if (pendingDocuments.size() > 0) {

                        // From Android O onward, notifications need a channel, so that path goes
                        // through postForegroundNotification, which uses ClockActivity.channel_id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.e("OREOData", "Posting ForegroundNotification-------------| ");

                            postForegroundNotification();

                        } else {

                            Log.e("dataTag", "-------------driveListDocuments size-------------------" + pendingDocuments.size());

                            notification = new Notification.Builder(this)
                                    .setTicker("Sync files")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync files from Drive....")
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN)
                                    .build();
                            startForeground(IdNotif, notification);

                        }
                        // The flag is set before the task starts, so the check after the try block
                        // does not stop the service while the download runs.
                        CloudUtil.ServiceSyncDocumentsDownload = true;

                        preferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // The account name comes from default shared preferences under
                        // "CloudEmail". The ExponentialBackOff governs retries when the credential
                        // fetches a token.
                        mCredential = GoogleAccountCredential.usingOAuth2(
                                this, Arrays.asList(driveScopes))
                                .setSelectedAccountName(preferences.getString(
                                        "CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());

                        Log.e("migrateError", "mCredential----------------------22 | " + mCredential);

                        // AndroidHttp picks an HTTP transport for the device's API level, and
                        // Jackson parses Drive JSON responses.
                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                        mService = new com.google.api.services.drive.Drive.Builder(
                                transport, jsonFactory, mCredential)
                                .setApplicationName(getResources().getString(R.string.app_name))
                                .build();
                        // Returns at once; the downloads run on a pool thread, and completion is
                        // handled in onPostExecute.
                        startDownloading();
                    }
                } else {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                }
            } catch (Exception e) {
                // Any failure while reading the intent or building the client clears the flag, so
                // the check below stops the service.
                CloudUtil.ServiceSyncDocumentsDownload = false;
            }

            if (!CloudUtil.ServiceSyncDocumentsDownload) {
                stopSelf();
            }
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    /**
     * The service is only started, never bound, so binding returns null.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Both branches build the same channel notification, and only the first adds largeIcon. The
     * notification is posted and then promoted with startForeground under IdNotif. Exceptions are
     * swallowed, so a failure here leaves the service running without foreground status.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (largeIcon != null) {
                Notification notification =
                        new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.yy)
                                .setTicker("Sync files")
                                .setChannelId(ClockActivity.channel_id)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Sync files from drive....")
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_MIN)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                notificationManager.notify(IdNotif, notification);
                startForeground(IdNotif, notification);
            } else {
                Notification notification =
                        new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.yy)
                                .setTicker("Sync files")
                                .setChannelId(ClockActivity.channel_id)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Sync files from drive....")
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_MIN)
                                .setNumber(1)
                                .build();
                notificationManager.notify(IdNotif, notification);
                startForeground(IdNotif, notification);
            }
        } catch (Exception e) {
        }
    }

    /**
     * THREAD_POOL_EXECUTOR runs this task in parallel with other AsyncTasks instead of on the
     * default serial executor. The task receives pendingDocuments by reference.
     */
    public void processDownloadingDocuments() {
        DocumentDownloadTask documentDownloadTask = new DocumentDownloadTask(pendingDocuments);
        documentDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startDownloading() {
        processDownloadingDocuments();
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the prefix test. Example: with
     * downloadPath "/d/Cloud Documents", the name "../x" resolves to "/d/x" and is rejected, while
     * "a.pdf" gives "/d/Cloud Documents/a.pdf" and passes. The trailing separator makes a sibling
     * such as "/d/Cloud Documents2/x" fail the check.
     */
    private boolean isInsideDownloadPath(File file) throws IOException {
        String base = new File(downloadPath).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }


    /**
     * Downloads the given documents one by one on a background thread. Progress and the final
     * result go to the main thread through onProgressUpdate and onPostExecute, and the service's
     * notificationManager and notificationBuilder fields carry the notifications.
     */
    class DocumentDownloadTask extends AsyncTask<String, String, String> {

        ArrayList<DocumentModel> documents;

        public DocumentDownloadTask(ArrayList<DocumentModel> documents) {
            this.documents = documents;
        }

        /**
         * Downloads run strictly in list order. The first exception, including an IOException from
         * isInsideDownloadPath, ends the loop with "failed". Files written before it stay on disk,
         * and later documents are not attempted.
         */
        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                String pathToDownload;
                FileOutputStream outputStream;
                for (int i = 0; i < documents.size(); i++) {
                    String fid = documents.get(i).getFileId();
                    Log.e("processPictures", "FILE ID------------ " + fid);
                    // The file name is appended to downloadPath as is, so a name holding
                    // separators or ".." can point outside the folder. The check below catches
                    // that.
                    pathToDownload = downloadPath + "/" + documents.get(i).getFilename();
                    // A rejected name is logged and skipped. It does not count as a failure, does
                    // not advance progressDOC and does not stop the remaining documents.
                    if (!isInsideDownloadPath(new File(pathToDownload))) {
                        Log.e("processPictures", "FILE skipped, invalid name------------ " + documents.get(i).getFilename());
                        continue;
                    }
                    Log.e("processPictures", "FILE pathToDownload------------ " + pathToDownload);
                    // Creates the file or truncates an existing one at that path before any
                    // content arrives.
                    outputStream = new FileOutputStream(pathToDownload);
                    Log.e("processPictures", "FILE outputStream-------------- " + outputStream);
                    try {
                        // Fetches the file's content by id and streams it into the open file. The
                        // finally block closes the stream even if the download throws, and a
                        // partly written file is left behind.
                        mService.files().get(fid).executeMediaAndDownloadTo(outputStream);
                    } finally {
                        outputStream.close();
                    }
                    Log.e("processPictures", "--------------  MAY be Done------------------- ");
                    File downloadFile = new File(pathToDownload);
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.getPath());
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.length());
                    // Counted only after a download finishes without an exception.
                    progressDOC++;
                    Log.e("processPictures", "progressDOC######################| " + progressDOC);
                    // publishProgress hands the count as a string to onProgressUpdate on the main
                    // thread.
                    publishProgress(String.valueOf(progressDOC));
                }

                result = "success";
            } catch (Exception e) {

                result = "failed";
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
            }

            return result;
        }

        /**
         * Runs on the main thread after doInBackground. The two branches differ only in the
         * notification text. Each one stops the service, clears the shared flag, lets
         * ActivityDriveDocuments process again and cancels the notification identified by
         * UploadDownloadSetupService.notificationID.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if (result.equals("failed")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                        Notification notification =
                                new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                        .setSmallIcon(R.drawable.ic_d)
                                        .setProgress(0, 0, false)
                                        .setContentTitle(getResources().getString(R.string.header_cloud))
                                        .setContentText("Files sync failed.")
                                        .setSmallIcon(R.drawable.ic_d)
                                        .setAutoCancel(true)
                                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                        .setOngoing(false)
                                        .setAutoCancel(true)
                                        .setNumber(1)
                                        .setLargeIcon(largeIcon)
                                        .build();


                        // Posted under IdNotification, so stopForeground(true) below does not
                        // remove it.
                        notificationManager.notify(IdNotification, notification);
                        Log.e("OREOData", "OREO      Files Sync Failed  -------------| ");

                    } else {
                        notificationBuilder.setContentText("Files sync failed.").setProgress(0, 0, false);

                        notificationManager.notify(IdNotification, notificationBuilder.build());


                    }
                    // Removes the IdNotif foreground notification and ends the service. The result
                    // notification posted above stays.
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncDocumentsDownload = false;
                    try {
                        // The static reference is null-checked, and any exception from
                        // processAgain is ignored so the teardown steps below still run.
                        if (ActivityDriveDocuments.reference != null) {
                            ActivityDriveDocuments.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager notificationManager =
                            (NotificationManager) SyncServiceDocumentsDownload.this.getSystemService(Service.NOTIFICATION_SERVICE);
                    // This local manager shadows the field. It cancels a notification posted under
                    // another service's id.
                    notificationManager.cancel(UploadDownloadSetupService.notificationID);
                } else if (result.equals("success")) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                        // Same layout as the failure notification, but the text reports that the
                        // files were saved.
                        Notification notification =
                                new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                        .setSmallIcon(R.drawable.ic_d)
                                        .setProgress(0, 0, false)
                                        .setContentTitle(getResources().getString(R.string.header_cloud))
                                        .setContentText("Files saved in Vault.")
                                        .setSmallIcon(R.drawable.ic_d)
                                        .setAutoCancel(true)
                                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                        .setOngoing(false)
                                        .setAutoCancel(true)
                                        .setNumber(1)
                                        .setLargeIcon(largeIcon)
                                        .build();


                        notificationManager.notify(IdNotification, notification);
                        Log.e("OREOData", "OREO      Files saved in Phone.  -------------| ");

                    } else {
                        notificationBuilder.setContentText("Files saved in Vault.").setProgress(0, 0, false);

                        notificationManager.notify(IdNotification, notificationBuilder.build());

                        Log.e("processPictures", "SUCCESS######################|  Files saved in Vault.");

                    }
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncDocumentsDownload = false;
                    try {
                        if (ActivityDriveDocuments.reference != null) {
                            ActivityDriveDocuments.reference.processAgain();
                        }
                    } catch (Exception e) {
                    }
                    NotificationManager notificationManager =
                            (NotificationManager) SyncServiceDocumentsDownload.this.getSystemService(Service.NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationID);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Example: with 5 documents and values[0] equal to "3", the bar shows 3 of 5 and the text
         * reads "Downloading files (3/5)". The total is documents.size(), which counts every
         * queued document.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                // values[0] is the decimal string made from progressDOC in doInBackground. A value
                // that does not parse is swallowed by the catch, and that update is dropped.
                Log.e("processPictures", "progress######################| " + Integer.parseInt(values[0]));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    Notification notification =
                            new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setTicker("Sync files...")
                                    .setProgress(documents.size(), Integer.parseInt(values[0]), false)
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Downloading files (" + Integer.parseInt(values[0]) + "/" + documents.size() + ")")
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setAutoCancel(true)
                                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                    .setOngoing(false)
                                    .setNumber(1)
                                    .setLargeIcon(largeIcon)
                                    .build();


                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + documents.size());

                } else {
                    notificationBuilder.setProgress(documents.size(), Integer.parseInt(values[0]), false)
                            .setContentText("Downloading files (" + Integer.parseInt(values[0]) + "/" + documents.size() + ")");
                    notificationManager
                            .notify(IdNotification, notificationBuilder.build());

                }
            } catch (Exception e) {
            }
        }

        /**
         * Runs on the main thread before doInBackground. It creates the notificationManager and
         * notificationBuilder that onProgressUpdate and onPostExecute use, and shows a progress
         * bar at 0 of documents.size().
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            try {


                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // A builder without a channel, used only on the pre-O paths of this task.
                notificationBuilder = new Notification.Builder(SyncServiceDocumentsDownload.this);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    Notification notification =
                            new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setTicker("Sync files...")
                                    .setProgress(documents.size(), 0, false)
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Downloading files (1/" + documents.size() + ")")
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setAutoCancel(true)
                                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setNumber(1)
                                    .setLargeIcon(largeIcon)
                                    .build();


                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData", "OREO setProgress  -------------| Downloading Files (1/" + documents.size() + ")");

                } else {
                    notificationBuilder.setTicker("Sync files...").setProgress(documents.size(), 0, false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Downloading Files (1/" + documents.size() + ")")
                            .setSmallIcon(R.drawable.ic_d).setPriority(Notification.PRIORITY_MAX).setAutoCancel(true);
                    notificationManager.notify(IdNotification, notificationBuilder.build());


                }
            } catch (Exception e) {
            }
        }
    }


}
