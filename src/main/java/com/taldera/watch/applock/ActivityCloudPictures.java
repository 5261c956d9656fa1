/*
 * Each call to processAgain lists the Drive files on a background task and builds a model of each
 * picture found under the local cloud picture directory. Each model records whether Drive already
 * holds a file of the same name. On the main thread the task's results become the activity's
 * fields only after a successful run, then drive one of two paths: a download of the Drive
 * pictures when nothing is local, or an upload of the local pictures missing from Drive.
 * connectToDrive checks Play Services, then the account, then the network before syncing. An
 * authorization error caught in the background opens the consent screen, and an OK result there
 * runs the sync again through onActivityResult.
 */
package com.taldera.watch.applock;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.taldera.watch.applock.CloudModels.DriveFilesPictures;
import com.taldera.watch.applock.CloudServices.SyncServicePictureDownload;
import com.taldera.watch.applock.CloudServices.SyncServicePicturesUpload;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenCloudPicturesDirectoryWiseActivity;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The picture twin of ActivityCloudVideos: the pictures of the cloud vault (lockerVault/
 * CloudPictures) as one tile per folder, synced with Google Drive on every resume once linked.
 * Local pictures missing from Drive are uploaded, within the upload allowance; with no local
 * picture, the Drive pictures are downloaded into "Cloud Pictures". Nothing in the app hides
 * pictures into the cloud vault from the gallery, so the add button is not shown.
 */
public class ActivityCloudPictures extends ActivityCloudVideos {
    /**
     * Static handle to the live screen, set in onCreate; onDestroy clears it only while it still
     * points at this instance, so destroying an older instance never unsets a newer one.
     */
    public static ActivityCloudPictures reference;
    /**
     * The tiles (the first picture of each folder), every local picture, and the Drive pictures to
     * download.
     */
    ArrayList<DriveFilesPictures> cloudPictures = new ArrayList<>();
    ArrayList<DriveFilesPictures> localPictures = new ArrayList<>();
    ArrayList<DriveFilesPictures> drivePictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reference = this;
        getSupportActionBar().setTitle("Cloud Pictures");
        // addVideosButton comes from the parent's layout and is only hidden here.
        addVideosButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void processAgain() {
        // Each call starts a new task on the thread pool executor, so calls close together can run
        // syncs side by side; each task keeps its own lists until its onPostExecute.
        new PictureSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void connectToDrive() {
        // The checks run in order and stop at the first unmet one: Play Services, then a chosen
        // account, then network; only when all hold does the sync run.
        if (!CloudUtil.isGooglePlayServicesAvailable(this)) {
            CloudUtil.acquireGooglePlayServices(this);
        } else if (mCredential.getSelectedAccountName() == null) {
            try {
                // The account chooser's result, with REQUEST_CHOOSE_ACCOUNT, is passed to
                // super.onActivityResult; a failure to build or start the chooser is swallowed and
                // no sync runs.
                startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_CHOOSE_ACCOUNT);
            } catch (Exception e) {
            }
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
        } else {
            processAgain();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_AUTHORIZATION is handled here: an OK result reruns the sync, and any other
        // result for it does nothing; every other request code goes to the parent.
        if (requestCode != REQUEST_AUTHORIZATION)
            super.onActivityResult(requestCode, resultCode, data);
        else if (resultCode == RESULT_OK)
            processAgain();
    }

    @Override
    public void onItemClicked(View view, int position) {
        displayInterstialAds();
        // cloudPictures holds one picture per folder in display order, so the position picks the
        // folder; its parent path is sent as both directoryPath and parentPath.
        DriveFilesPictures picture = cloudPictures.get(position);
        Intent intent = new Intent(getApplicationContext(), HiddenCloudPicturesDirectoryWiseActivity.class);
        intent.putExtra("dirName", picture.getParentFileName());
        intent.putExtra("directoryPath", picture.getParentPath());
        intent.putExtra("parentPath", picture.getParentPath());
        startActivity(intent);
    }

    /**
     * On O and later the setup service goes first and the sync service follows 5.2 s later.
     */
    private void startSyncService(final Intent intent) {
        // Before O only the sync service is started; on O and later the sync service waits a fixed
        // 5200 ms on a Handler, a delay not tied to when the setup service is ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startService(new Intent(getBaseContext(), UploadDownloadSetupService.class).putExtra("times", 1));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startService(intent);
                }
            }, 5200);
        } else {
            startService(intent);
        }
    }

    /**
     * The task's lists shadow the activity fields of the same names, so a running sync leaves what
     * the screen shows untouched until onPostExecute copies them over.
     */
    private class PictureSyncTask extends AsyncTask<Void, Void, Boolean> {
        String cloudPicturePath = com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectoryCloud(ActivityCloudPictures.this);
        ArrayList<DriveFilesPictures> cloudPictures = new ArrayList<>();
        ArrayList<DriveFilesPictures> localPictures = new ArrayList<>();
        ArrayList<DriveFilesPictures> drivePictures = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The lists are created with each task, so these clears act on lists that are already
            // empty.
            cloudPictures.clear();
            localPictures.clear();
            drivePictures.clear();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // A fresh Drive client is built on every run from the shared credential and stored
                // in mService.
                mService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), mCredential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();
                List<File> driveList = CloudUtil.getDriveFileList(mService);
                try {
                    // SizeAbstractionProblem runs on the Drive list with any exception ignored, so
                    // its failure does not stop the sync.
                    SizeAbstractionProblem(driveList);
                } catch (Exception e) {
                }
                ArrayList<String> driveNames = getDriveFilesNamesList(driveList);
                HashMap<String, String> driveIds = getDriveIdHash(driveList);
                com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
                ArrayList<String> folders = new ArrayList<>();
                // The shared Utils.dataAllFiles list is emptied just before this walk of
                // cloudPicturePath.
                for (java.io.File file : com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new java.io.File(cloudPicturePath))) {
                    DriveFilesPictures picture = new DriveFilesPictures();
                    picture.setFilename(file.getName());
                    picture.setFilePath(file.getAbsolutePath());
                    picture.setParentPath(file.getParent());
                    picture.setParentFileName(file.getParentFile().getName());
                    picture.setFileSize(String.valueOf(file.length()));
                    picture.setFileType("image/*");
                    picture.setExistInStorage(true);
                    // Drive matching goes by file name only: a local file counts as in Drive when
                    // any Drive file has the same name, and takes that name's id, or an empty id
                    // when there is none.
                    picture.setExistInDrive(driveNames.contains(file.getName()));
                    picture.setFileId(driveIds.containsKey(file.getName()) ? driveIds.get(file.getName()) : "");
                    localPictures.add(picture);
                    // The first file seen in each parent folder becomes that folder's tile;
                    // folders is a list, so each contains check scans it in full.
                    if (!folders.contains(file.getParent())) {
                        folders.add(file.getParent());
                        cloudPictures.add(picture);
                    }
                }
                // Drive pictures are queued for download only when no local picture exists at all;
                // a single local file blocks every download.
                if (localPictures.isEmpty()) {
                    for (File driveFile : driveList) {
                        // A Drive file qualifies when its MIME type contains "image".
                        if (driveFile.getMimeType().contains("image")) {
                            DriveFilesPictures picture = new DriveFilesPictures();
                            picture.setFilename(driveFile.getName());
                            picture.setFileId(driveFile.getId());
                            picture.setFileSize(String.valueOf(driveFile.getSize()));
                            picture.setFileType("image/*");
                            picture.setFilePath("");
                            picture.setExistInDrive(true);
                            picture.setFromDrive(true);
                            picture.setParentFileName("Cloud Pictures");
                            // Every downloaded picture goes under one folder named Cloud Pictures
                            // in the cloud picture directory, the same path given as downloadPath
                            // in onPostExecute.
                            picture.setParentPath(cloudPicturePath + "/Cloud Pictures");
                            drivePictures.add(picture);
                        }
                    }
                }
                return true;
            } catch (Throwable t) {
                // Any Throwable ends the run with false; a Play Services error shows its dialog,
                // and a recoverable auth error starts the consent screen, whose result returns
                // with REQUEST_AUTHORIZATION.
                if (t instanceof GooglePlayServicesAvailabilityIOException) {
                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(ActivityCloudPictures.this,
                            ((GooglePlayServicesAvailabilityIOException) t).getConnectionStatusCode());
                } else if (t instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(((UserRecoverableAuthIOException) t).getIntent(), REQUEST_AUTHORIZATION);
                }
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // After a failed run nothing on screen changes: the loading animation keeps playing
            // and the earlier lists stay.
            if (!done)
                return;
            // localPictures and drivePictures are published even when empty; cloudPictures is
            // published further down, and only when it has tiles.
            ActivityCloudPictures.this.localPictures = localPictures;
            ActivityCloudPictures.this.drivePictures = drivePictures;
            // A successful listing marks the account as linked: its name, CloudStatus and the
            // user-exists flag are committed at once.
            prefsEditor.putString("CloudEmail", mCredential.getSelectedAccountName());
            prefsEditor.putBoolean("CloudStatus", true);
            prefsEditor.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
            prefsEditor.commit();
            LottieAnimationView loadingAnimation = findViewById(R.id.lottieAnimationView);
            loadingAnimation.cancelAnimation();
            loadingAnimation.setVisibility(View.GONE);
            // The empty-state text and image follow the tile list alone, not the Drive list.
            int emptyVisibility = cloudPictures.isEmpty() ? View.VISIBLE : View.GONE;
            statusText.setText("No Hidden Cloud Pictures Found!");
            statusText.setVisibility(emptyVisibility);
            noFilesImage.setVisibility(emptyVisibility);
            // With no tiles, a download starts only if Drive pictures were found, and the method
            // returns before any adapter is set, so an adapter from an earlier run stays.
            if (cloudPictures.isEmpty()) {
                if (!drivePictures.isEmpty()) {
                    DialogSyncRunning();
                    Intent intent = new Intent(ActivityCloudPictures.this, SyncServicePictureDownload.class);
                    // The list is copied into a new ArrayList and passed as a Serializable extra.
                    intent.putExtra("fromCloudFiles", new ArrayList<>(drivePictures));
                    intent.putExtra("downloadPath", cloudPicturePath + "/Cloud Pictures");
                    startSyncService(intent);
                }
                return;
            }
            // Reversing puts the folder found last in the walk first on screen.
            Collections.reverse(cloudPictures);
            ActivityCloudPictures.this.cloudPictures = cloudPictures;
            AdapterCloudPicture adapter = new AdapterCloudPicture(ActivityCloudPictures.this, ActivityCloudPictures.this, cloudPictures);
            adapter.setOnItemClickListener(ActivityCloudPictures.this);
            recyclerView.setAdapter(adapter);
            // While the upload service flag is set, no new upload starts; the tiles above are
            // still refreshed.
            if (CloudUtil.ServiceSyncPicturesUpload)
                return;
            // Only pictures not matched by name in Drive count toward the upload size; the sizes
            // were stored as decimal strings from File.length, so parseLong reads them back.
            long bytesToUpload = 0;
            for (DriveFilesPictures picture : localPictures) {
                if (!picture.isExistInDrive())
                    bytesToUpload += Long.parseLong(picture.getFileSize());
            }
            if (bytesToUpload == 0)
                return;
            // Example: three unmatched pictures of 1,048,576 bytes each give 3,145,728 bytes,
            // which is 3.0 after the two divisions by 1024.
            double megabytes = (double) bytesToUpload / 1024 / 1024;
            // When the size is over the allowance, a dialog shows the needed megabytes with the
            // allowance figures and nothing is uploaded.
            if (!CloudUtil.AllowUpload(ActivityCloudPictures.this, megabytes)) {
                DialogUploadRestriction(megabytes, CloudUtil.getDataAllowanceCalculations(ActivityCloudPictures.this));
                return;
            }
            DialogSyncRunning();
            Intent intent = new Intent(ActivityCloudPictures.this, SyncServicePicturesUpload.class);
            // Every local picture is sent, including those already in Drive, each with its
            // isExistInDrive flag.
            intent.putExtra("fromCloudFiles", new ArrayList<>(localPictures));
            startSyncService(intent);
        }
    }
}
