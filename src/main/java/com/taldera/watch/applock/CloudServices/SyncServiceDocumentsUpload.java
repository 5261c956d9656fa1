/*
 * Uploads local documents that are not yet in Google Drive to the Drive app-data folder from a
 * started Android service, reporting progress through notifications. onStartCommand reads a
 * serialized DocumentModel list from the "fromCloudFiles" extra and keeps the entries whose
 * isExistInDrive is false. It then goes foreground, builds an OAuth2 Drive client for the account
 * saved under "CloudEmail", and runs an AsyncTask on the thread pool. The task uploads the files
 * one by one and publishes a running count that redraws the progress notification. When it
 * finishes, it posts a result notification, stops the service, resets the static CloudUtil flags
 * shared with other code, and asks the current ActivityDriveDocuments instance, if any, to process
 * again.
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
import com.taldera.watch.applock.ActivityDriveDocuments;
import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.UploadDownloadSetupService;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Started service only: onBind returns null, so callers drive it solely through intents delivered
 * to onStartCommand.
 */
public class SyncServiceDocumentsUpload extends Service {

    /**
     * Passed to GoogleAccountCredential.usingOAuth2. The upload targets the "appDataFolder"
     * parent, which needs the drive.appdata scope.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * Created in onPreExecute and reused below API 26 for the progress and result updates. On API
     * 26 and above a fresh channel-aware builder is made for every update instead.
     */
    private Notification.Builder notificationBuilder;
    /**
     * Assigned in postForegroundNotification on API 26 and above, and again in onPreExecute.
     * onProgressUpdate and onPostExecute both post through it.
     */
    private NotificationManager notificationManager;
    public GoogleAccountCredential mCredential;
    public Drive mService;
    public Notification notification;
    SharedPreferences prefs;
    /**
     * Subset of cloudDocuments whose isExistInDrive is false. It is handed by reference to the
     * upload task.
     */
    ArrayList<DocumentModel> pendingDocuments = new ArrayList<>();
    ArrayList<DocumentModel> cloudDocuments = new ArrayList<>();
    /**
     * Running count of processed files. It lives on the service and reaches the UI thread only as
     * the string passed to publishProgress.
     */
    public int progressDOC = 1;
    /**
     * Id of the foreground "Sync files to drive" notification. stopForeground(true) removes it
     * when the task ends.
     */
    public static final int IdNotif = 241;
    /**
     * Separate id for progress and result notifications. Because it differs from IdNotif, the
     * final "saved"/"failed" message stays visible after stopForeground(true) removes the
     * foreground one.
     */
    public static final int IdNotification = 242;
    /**
     * Stays null if decoding the launcher icon fails. postForegroundNotification then takes its
     * branch without a large icon.
     */
    Bitmap largeIcon = null;
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;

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
        // With no network, nothing is uploaded. The shared flag and running list are reset so
        // other code does not treat an upload as in progress. Any exception while stopping is
        // swallowed.
        if(!NetworkUtil.isNetworkAvailable(SyncServiceDocumentsUpload.this)){
            try{
                stopForeground(true);
                stopSelf();
                CloudUtil.ServiceSyncDocumentsUpload = false;
                CloudUtil.runningUploadDocuments.clear();
            }catch (Exception e){

            }
        }else{
            try {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            } catch (Exception rr) {

            }
            try{
                // On a sticky restart the system may deliver a null intent. The call then throws,
                // and the outer catch stops the service. A missing extra gives null and takes the
                // "No need to sync" branch.
                cloudDocuments = (ArrayList<DocumentModel>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("DocumentService","-------------driveListDocumentsMain-------------------"+cloudDocuments);
                if(cloudDocuments != null && cloudDocuments.size()>0){
                    // A fresh list is made per start, so a task launched by an earlier start keeps
                    // iterating its own list.
                    pendingDocuments = new ArrayList<>();
                    // Example: five documents of which two already exist in Drive leave three
                    // pending uploads.
                    for(int i=0;i<cloudDocuments.size();i++){
                        if(!cloudDocuments.get(i).isExistInDrive()){
                            pendingDocuments.add(cloudDocuments.get(i));
                        }
                    }
                    if(pendingDocuments.size()>0){
                        // Foreground notifications need a channel from API 26, so that path goes
                        // through postForegroundNotification. Older versions build a channel-less
                        // notification inline.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                            Log.e("OREOData","Posting ForegroundNotification-------------| ");
                            postForegroundNotification();
                        }else{
                            Log.e("DocumentService","-------------driveListDocuments size-------------------"+pendingDocuments.size());
                            notification = new Notification.Builder(SyncServiceDocumentsUpload.this)
                                    .setTicker("Sync Files")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync files to drive....")
                                    .setSmallIcon(R.drawable.ic_u)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN).build();
                            startForeground(IdNotif, notification);
                        }
                        // Set before the task starts. A later start with nothing pending checks
                        // this to avoid stopping a running upload.
                        CloudUtil.ServiceSyncDocumentsUpload = true;
                        prefs = PreferenceManager.getDefaultSharedPreferences(SyncServiceDocumentsUpload.this);
                        // An empty account name is used when the preference is absent. The
                        // exponential back-off applies to token retrieval retries.
                        mCredential = GoogleAccountCredential.usingOAuth2(SyncServiceDocumentsUpload.this, Arrays.asList(SCOPES))
                                .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());
                        Log.e("DocumentService","mCredential----------------------22 | "+mCredential);
                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                        // The Drive client is kept in mService for the background task to use.
                        mService = new com.google.api.services.drive.Drive.Builder(
                                transport, jsonFactory, mCredential)
                                .setApplicationName(getResources().getString(R.string.app_name))
                                .build();
                        startUploading();
                    }else if(!CloudUtil.ServiceSyncDocumentsUpload){
                        stopSelf();
                    }
                }else{
                    Log.e("DocumentService","-------------No need to sync user drive-------------------");
                    stopSelf();
                }
            }catch (Exception y){
                stopSelf();
            }
        }
        // Sticky, so the system may recreate the service after it is killed. That restart is what
        // can bring the null intent handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Posts the same notification both through notify and startForeground under IdNotif. The two
     * branches differ only in whether largeIcon is attached. Failures are swallowed, so the
     * service may keep running without being in the foreground.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postForegroundNotification() {
        try{
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if(largeIcon!=null){
                Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync Files")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync files to drive....")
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
            }else{
                Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                        .setSmallIcon(R.drawable.yy)
                        .setTicker("Sync Files")
                        .setChannelId(ClockActivity.channel_id)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Sync files to drive....")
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
        }catch (Exception y){

        }
    }

    /**
     * The thread-pool executor lets this task run alongside other AsyncTasks instead of waiting in
     * the default serial queue.
     */
    public void processUploadingDocuments(){
        UploadDocumentsTask docuTask = new UploadDocumentsTask(pendingDocuments);
        docuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startUploading(){
        processUploadingDocuments();
    }

    /**
     * Input and progress types are Strings. Only the progress value (a count) and the result
     * ("success" or "failed") are used. The task holds an implicit reference to the enclosing
     * service.
     */
    class UploadDocumentsTask extends AsyncTask<String, String, String> {
        ArrayList<DocumentModel> documents;
        public UploadDocumentsTask(ArrayList<DocumentModel> fileList){
             documents = fileList;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Stays false unless some Drive create call throws IOException. This lets one bad
                // file mark the run failed without stopping the rest.
                boolean uploadFailed = false;
                progressDOC = 0;
                for(int ik=0;ik<documents.size();ik++) {
                    // Fallback MIME type, kept only when both lookups below throw.
                    String type = "*/*";
                    File fileMedia = new File(documents.get(ik).getFilePath());
                    Log.e("docyyy", "NAME------------------ " + fileMedia.getName());
                    // The name is listed as uploading for the duration of this file. It is removed
                    // after progress is published, so other code can see which document is in
                    // flight.
                    CloudUtil.runningUploadDocuments.add(documents.get(ik).getFilename());

                    // Only the file name is sent as metadata. The file is read from its stored
                    // path.
                    com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
                    fileMetadata.setName(fileMedia.getName());
                    try {
                        String mimeType = Utils.getMimeType(SyncServiceDocumentsUpload.this,fileMedia);
                        Log.e("docyyy", "MimeType 11111111=================| " + mimeType);
                        type = mimeType;
                        if(mimeType==null){
                            type = Utils.getTypeOfFile(fileMedia.getName());
                            Log.e("docyyy", "MimeType 7777777777777 =================| " + type);
                        }
                    }catch (Exception ee){
                        Log.e("docyyy", "MimeType Exceptions 111 =================| " + ee.getMessage());
                        try{
                            type = Utils.getTypeOfFile(fileMedia.getName());
                            Log.e("docyyy","MimeType 444444444444=================| "+type);
                        }catch (Exception e2){
                            Log.e("docyyy", "MimeType Exceptions 222 =================| " + e2.getMessage());
                            Log.e("docyyy","MimeType 555555555555555555=================| */*");
                        }
                    }
                    String file_path = fileMedia.getAbsolutePath();
                    java.io.File filePath = new java.io.File(file_path);
                    // FileContent streams the file from disk when the create request executes, so
                    // the file must still exist at that point.
                    FileContent content = new FileContent(type, filePath);
                    // Placing the file under "appDataFolder" stores it in the app's hidden Drive
                    // folder rather than the user's visible files.
                    fileMetadata.setParents(Collections.singletonList("appDataFolder"));
                    try {
                        if (mService != null) {
                            // An IOException here is caught per file, so the loop goes on to the
                            // next document and still counts this one, but the task ends with
                            // "failed". Exceptions outside this inner try end the loop at once.
                            com.google.api.services.drive.model.File file = mService.files().create(fileMetadata, content).setFields("id").execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFailed = true;
                    }
                    // progressDOC is reset to 0 when the task starts and incremented before each
                    // publish, so the first finished file reports 1.
                    progressDOC++;
                    Log.e("DocumentService","progressDOC######################| "+progressDOC);
                    // publishProgress hands the count to onProgressUpdate on the main thread. The
                    // notification is redrawn there, not from this worker thread.
                    publishProgress(String.valueOf(progressDOC));
                    CloudUtil.runningUploadDocuments.remove(documents.get(ik).getFilename());
                    Log.e("DocumentService","file Uploaded as file--------| "+fileMedia.getName());
                }
                // Example: three files where the second upload throws IOException still processes
                // all three and returns "failed".
                return uploadFailed ? "failed" : "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("DocumentService","FILE Exceptions-------------- "+e.getMessage());
                return "failed";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                // Failure path: posts "Files Sync Failed" with the progress bar cleared through
                // setProgress(0, 0, false), then tears the service down.
                if(s.equals("failed")){
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0,0,false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Files Sync Failed")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification);
                        Log.e("OREOData","OREO      Audios Sync Failed  -------------| ");
                    }else{
                        // Below API 26 the builder from onPreExecute is reused, so the title and
                        // icon it was given carry over.
                        notificationBuilder.setContentText("Files Sync Failed")
                                .setProgress(0, 0, false);
                        // Once the background task is complete, update the notification to inform the user it's finished.
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                    }
                    // Removes only the IdNotif foreground notification. The result posted under
                    // IdNotification remains.
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncDocumentsUpload = false;
                    // On failure the whole running list is cleared, since names of files cut short
                    // by an exception may still be in it. On success each name was already removed
                    // in the loop.
                    CloudUtil.runningUploadDocuments.clear();
                    try{
                        // A static reference to the documents screen. When one is set,
                        // processAgain is called so it can refresh after the upload.
                        ActivityDriveDocuments reference = ActivityDriveDocuments.reference;
                        if (reference != null) {
                            reference.processAgain();
                        }
                    }catch (Exception raz){

                    }
                    NotificationManager notifityManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Also clears the notification posted by UploadDownloadSetupService under its
                    // own id.
                    notifityManager.cancel(UploadDownloadSetupService.notificationID);
                }else if(s.equals("success")){
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                                .setSmallIcon(R.drawable.ic_u)
                                .setProgress(0,0,false)
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Files saved in Drive.")
                                .setSmallIcon(R.drawable.ic_u)
                                .setAutoCancel(true)
                                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setNumber(1)
                                .setLargeIcon(largeIcon)
                                .build();
                        notificationManager.notify(IdNotification, notification);
                        Log.e("OREOData","OREO       Files saved in Drive.  -------------| ");
                    }else{
                        notificationBuilder.setContentText("Files saved in Drive.")
                                .setProgress(0, 0, false);
                        // Once the background task is complete, update the notification to inform the user it's finished.
                        notificationManager.notify(IdNotification, notificationBuilder.build());
                        Log.e("DocumentService","SUCCESS######################|  Files saved in Drive.");
                    }
                    // The foreground notification goes; the result notification under
                    // IdNotification stays.
                    stopForeground(true);
                    stopSelf();
                    CloudUtil.ServiceSyncDocumentsUpload = false;
                    try{
                        ActivityDriveDocuments reference = ActivityDriveDocuments.reference;
                        if (reference != null) {
                            reference.processAgain();
                        }
                    }catch (Exception raz){

                    }
                    NotificationManager notifityManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notifityManager.cancel(UploadDownloadSetupService.notificationID);
                }
            }catch (Exception e){

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                // Runs on the main thread before doInBackground, so the builder and manager exist
                // before the first progress update arrives.
                notificationManager = (NotificationManager) SyncServiceDocumentsUpload.this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new Notification.Builder(SyncServiceDocumentsUpload.this);
                // The initial bar is 0 of N while the text already reads "(1/N)" for the first
                // file in flight. Example: three files give "Uploading files (1/3)".
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync files")
                            .setProgress(documents.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading files (1/"+documents.size()+")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData","OREO setProgress  -------------| Uploading files (1/"+documents.size()+")");
                }else{
                    notificationBuilder.setTicker("Sync files")
                            .setProgress(documents.size(), 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading files (1/"+documents.size()+")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true);
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            }catch (Exception e){

            }
        }

        @Override
        protected void onProgressUpdate(String... currentProgress) {
            super.onProgressUpdate(currentProgress);
            // The progress value arrives as a decimal string and is parsed each time it is used.
            Log.e("DocumentService","progress######################| "+Integer.parseInt(currentProgress[0]));
            try{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    // Example: with three documents, after the second file finishes the count is
                    // "2", giving a bar at 2 of 3 and the text "Uploading files (2/3)".
                    Notification notification = new Notification.Builder(getApplicationContext(), ClockActivity.channel_id)
                            .setSmallIcon(R.drawable.ic_u)
                            .setTicker("Sync files")
                            .setProgress(documents.size(), Integer.parseInt(currentProgress[0]), false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Uploading files ("+Integer.parseInt(currentProgress[0])+"/"+documents.size()+")")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(IdNotification, notification);
                    Log.e("OREOData","OREO publishProgress  -------------| "+Integer.parseInt(currentProgress[0])+"/"+documents.size());
                }else{
                    // Below API 26 the shared builder is updated in place and re-posted under the
                    // same id, replacing the previous progress notification.
                    notificationBuilder.setProgress(documents.size(), Integer.parseInt(currentProgress[0]), false)
                            .setContentText("Uploading files ("+Integer.parseInt(currentProgress[0])+"/"+documents.size()+")");
                    notificationManager.notify(IdNotification, notificationBuilder.build());
                }
            }catch (Exception e){

            }
        }
    }
}
