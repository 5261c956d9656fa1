/*
 * Moves a list of files, on a background thread, into per-type "Old ..." folders under the locker
 * directories, while a custom progress dialog shows the file count and a per-file percentage.
 * onPreExecute builds the dialog and wires its cancel button to the volatile cancelled flag.
 * doInBackground picks a target folder for each path; copyFile then streams the bytes, publishes
 * progress, records the source folder in DbFilePaths and reports each moved item to the listener.
 * onProgressUpdate and onPostExecute run on the UI thread and share lastProgress, activityGone and
 * the success and fail counters with the worker. The listener gets onImportStart first and
 * onComplete last, but onComplete is skipped if the latest progress update found the activity
 * destroyed or finishing.
 */
package com.taldera.watch.applock.com.ImportExportTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ImportOldFilesNow extends AsyncTask<Void, Integer, OperationStatus> {

    private Activity activity;
    private ArrayList<String> filePaths;
    private String targetDir;
    private ImportExportListener listener;
    private DbFilePaths dbFilePaths;
    /**
     * Written by the cancel button on the UI thread and read inside the copy loop on the worker
     * thread; volatile makes that write visible to the loop without locking.
     */
    private volatile boolean cancelled = false;
    /**
     * Refreshed only in onProgressUpdate; when true, progress drawing stops and onPostExecute
     * returns without touching the dialog or calling the listener.
     */
    private boolean activityGone = false;
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressText, countText;
    /**
     * Starts at -1 so the first 0% update is greater than it and is drawn. It is reset for every
     * file, also on the UI thread before that file's updates, so the bar can run from 0 again.
     */
    private int lastProgress = -1;
    private boolean copyMode;
    private int failCount = 0;
    private int successCount = 0;
    private int totalCount = 0;
    private int bufferSize = Utils.BUFFER_SIZE;
    /**
     * Starts at 1 so the dialog shows 1/N before any work; each per-file UI post shows the current
     * value and then increments it, so the first file shows 1/N again.
     */
    private int currentIndex = 1;
    private ArrayList<String> movedPaths = new ArrayList<>();
    /**
     * Destination paths copied successfully in this run; a later source whose destination is
     * already in this list is skipped and counted as a failure.
     */
    private ArrayList<String> processedPaths = new ArrayList<>();
    /**
     * Set from the media type of the current file: 1 photo, 2 video, 3 document, 4 audio; the
     * switch in doInBackground turns it into a target folder.
     */
    private int fileTypeCode;


    /**
     * Only stores its arguments and prepares folders; an exception from the folder set-up is
     * discarded and does not stop construction.
     */
    public ImportOldFilesNow(Activity activity, ArrayList<String> filePaths, String targetDir, ImportExportListener listener, boolean copyMode) {


        this.activity = activity;
        this.filePaths = filePaths;
        this.targetDir = targetDir;
        this.listener = listener;
        // The shared DbFilePaths instance is where copyFile records each moved file's name against
        // its original folder.
        this.dbFilePaths = DbFilePaths.getInstance(activity);
        this.copyMode = copyMode;
       try{
           DialogUtils.createInitialFolders(activity);
       }catch (Exception e){


       }



    }

    /**
     * Streams sourceFile into destFile while publishing a 0–100 percentage, and returns SUCCESS,
     * FAIL on any IOException, or CANCELLED when the flag is seen after a buffer is written. On
     * success it may delete the source, bumps successCount, records the name-to-folder pair and
     * notifies the listener; both other results bump failCount instead.
     */
    private OperationStatus copyFile(File sourceFile, File destFile) {

            Log.e("process", "process from========| " + sourceFile.getAbsolutePath());
            Log.e("process", "process to==========| " + destFile.getAbsolutePath());

            InputStream inStream = null;
            OutputStream outStream = null;
            try {
                // The type is read before the source can be deleted, so the media scan after
                // deletion can be told what kind of file went away.
                MediaType fileType = Utils.getFileType(activity, sourceFile.getName());
                inStream = new FileInputStream(sourceFile);
                Log.e("process", "InputStream------------| " + inStream);

                outStream = new FileOutputStream(destFile);
                Log.e("process", "OutputStream-----------| " + outStream);

                byte[] buffer = new byte[bufferSize];
                // Reset for each file so the new file's 0% update is not rejected by the value
                // left over from the previous file.
                lastProgress = -1;
                long totalBytes = 0;
                int length;
                // available() on a freshly opened file stream is taken as the file size; when it
                // reports 0, no percentages follow the initial 0.
                int fileLength = inStream.available();
                publishProgress(0);
                while ((length = inStream.read(buffer)) != -1) {
                    totalBytes = totalBytes + length;
                    Log.e("process", "total---------------------| " + totalBytes);
                    if (fileLength > 0) {
                        // totalBytes is a long, so the multiplication cannot overflow int: with
                        // fileLength 2,000,000 and 500,000 bytes read, 500,000 × 100 / 2,000,000
                        // gives 25.
                        publishProgress((int) ((totalBytes * 100) / fileLength));
                    }
                    outStream.write(buffer, 0, length);

                    // Checked after the buffer is written, so at most one more buffer lands in
                    // destFile before the partial file is closed and deleted.
                    if (cancelled) {
                        outStream.flush();
                        outStream.close();
                        inStream.close();
                        try {
                            destFile.delete();
                        } catch (Exception e) {

                        }
                        break;
                    }
                }

                // The loop only breaks on cancel, so the flag is checked again here to report
                // CANCELLED rather than fall through to the success steps.
                if (cancelled) {
                    failCount++;
                    return OperationStatus.CANCELLED;
                }

                outStream.flush();
                outStream.close();
                inStream.close();

                // Source deletion depends on the global Utils.doCopy, not on this task's copyMode.
                // If plain delete fails, deleteQuietly gets a second try, and the media scan runs
                // only when one of them removed the file.
                if (!Utils.doCopy) {
                    if (!sourceFile.delete()) {
                        final boolean wasDeleted = FileUtils.deleteQuietly(sourceFile);
                        if (wasDeleted) {
                            Utils.scanDeletedMedia(activity, sourceFile, fileType);
                        }
                    } else {
                        Utils.scanDeletedMedia(activity, sourceFile, fileType);
                    }
                }

                successCount++;
                // Stores the destination file name against the source's parent folder, so the
                // original location of the moved file stays on record.
                dbFilePaths.insertPath(destFile.getName(), sourceFile.getParent());

                if (listener != null) {
                    listener.onItemMoved(destFile.getPath());
                }

                return OperationStatus.SUCCESS;

            } catch (IOException e) {
                Log.e("process", "error copy process------------| " + e.getMessage());
                IOUtils.closeQuietly(inStream);
                IOUtils.closeQuietly(outStream);
                failCount++;
                return OperationStatus.FAIL;
            }

    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog views and totalCount are in place
     * before any worker code posts updates to them.
     */
    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onImportStart();
        }
        progressDialog = new ProgressDialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.progress_dialog, null);

        // The button only raises the flag and relabels itself. The worker notices the flag after
        // its current buffer, and onPostExecute reuses this same button as OK.
        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button cancelButton = v.findViewById(R.id.btn_cancel);
                cancelButton.setText("Please Wait...");
                cancelled = true;
            }
        });
        // The inflated layout replaces the dialog's default content after show().
        // setCancelable(false) keeps back presses from closing it, leaving the button as the way
        // out.
        progressDialog.show();
        progressDialog.setContentView(dialogLayout);
        progressDialog.setCancelable(false);
        progressBar = dialogLayout.findViewById(R.id.progressBar1);
        TextView tvPleaseWait = (TextView) dialogLayout.findViewById(R.id.textView2);
        progressText = dialogLayout.findViewById(R.id.tvProgress);
        countText = dialogLayout.findViewById(R.id.tvCount);

        // totalCount counts paths as given, so duplicate names still count toward the N in 1/N.
        totalCount = filePaths.size();
        String tc = currentIndex + "/" + totalCount;

        countText.setText(tc);
        tvPleaseWait.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.text_alpha_in));

        super.onPreExecute();
    }

    /**
     * Walks filePaths in order on the worker thread: it picks the type folder, posts the count
     * update, skips destinations already filled in this run, then copies. Only a CANCELLED copy
     * stops the loop; failures and swallowed exceptions move on to the next path, and the method
     * otherwise returns SUCCESS whatever failCount ends at.
     */
    @Override
    protected OperationStatus doInBackground(Void... params) {

        for (final String selectedPath : filePaths) {

     try {

            MediaType fileType = Utils.getFileType(activity, new File(selectedPath).getName());

            if (fileType == MediaType.PHOTO) {
                Log.e("oldRestoing", "File Current------- " + new File(selectedPath).getName() + "-------TYPE------ " + fileType);
                fileTypeCode = 1;

            }

            if (fileType == MediaType.VIDEO) {
                Log.e("oldRestoing", "File Current------- " + new File(selectedPath).getName() + "-------TYPE------ " + fileType);
                fileTypeCode = 2;
            }

            if (fileType == MediaType.DOC) {
                Log.e("oldRestoing", "File Current------- " + new File(selectedPath).getName() + "-------TYPE------ " + fileType);
                fileTypeCode = 3;

            }

            if (fileType == MediaType.AUDIO) {
                Log.e("oldRestoing", "File Current------- " + new File(selectedPath).getName() + "-------TYPE------ " + fileType);
                fileTypeCode = 4;

            }

         // The four "Old ..." folders sit inside the locker's per-type directories and are
         // recomputed for every file.
         String oldPicDir = com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectory(activity) + "/Old Pictures";
         String oldVidsDir = com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectory(activity) + "/Old Videos";
         String oldDocsDir = com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectory(activity) + "/Old Documents";
         String oldAudiosDir = com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectory(activity) + "/Old Audios";

            // Both copyMode branches pick the same folder, so the mode does not change the
            // destination; mkdir creates only the last path level.
            switch (fileTypeCode) {
                case 1:
                    if (copyMode) {
                        targetDir = oldPicDir;

                        if (!(new File(targetDir).exists())) {
                            (new File(targetDir)).mkdir();

                        }
                    } else {
                        targetDir = oldPicDir;

                        if (!(new File(targetDir).exists())) {
                            (new File(targetDir)).mkdir();

                        }
                    }
                    break;
                case 2:
                    if (copyMode) {
                        targetDir =  oldVidsDir;

                        if (!(new File(targetDir).exists())) {

                            (new File(targetDir)).mkdir();

                        }
                    } else {
                        targetDir = oldVidsDir;

                        if (!(new File(targetDir).exists())) {

                            (new File(targetDir)).mkdir();
                        }
                    }
                    break;
                case 3:

                    if (copyMode) {
                        targetDir = oldDocsDir;

                        if (!(new File(targetDir).exists())) {

                            (new File(targetDir)).mkdir();

                        }
                    } else {
                        targetDir = oldDocsDir;

                        if (!(new File(targetDir).exists())) {

                            (new File(targetDir)).mkdir();

                        }
                    }
                    break;
                case 4:

                    if (copyMode) {
                        targetDir = oldAudiosDir;

                        if (!(new File(targetDir).exists())) {

                            (new File(targetDir)).mkdir();

                        }
                    } else {
                        targetDir = oldAudiosDir;

                        if (!(new File(targetDir).exists())) {

                            (new File(targetDir)).mkdir();

                        }
                    }
                    break;

            }

     }catch (Exception e){
     }
            // Runs even when the folder step above threw, using whatever targetDir held before:
            // the previous file's folder or the constructor's argument.
            try {

                String currentFileName = new File(selectedPath).getName();
                File sourceFile = new File(selectedPath);
                File destFile = new File(targetDir + "/" + currentFileName);


                Log.e("oldRestoing", "FILE FILE FILE FILE FILE saved at----------------- " + destFile);

                // The increment and the lastProgress reset happen on the UI thread when this post
                // runs; activityGone may lag, since only onProgressUpdate refreshes it.
                if (!activityGone) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String tc = currentIndex + "/" + totalCount;
                            countText.setText(tc);
                            currentIndex++;
                            lastProgress = -1;
                        }
                    });
                }

                // Two sources with the same name and type map to one destination; for example,
                // /a/x.jpg then /b/x.jpg both give Old Pictures/x.jpg, so the second is counted as
                // failed instead of overwriting the first.
                if (processedPaths.contains(destFile.getPath())) {
                    failCount++;
                    continue;
                }
                final OperationStatus status = copyFile(sourceFile, destFile);
                // Cancel ends the whole run at once; files after this one are neither attempted
                // nor counted.
                if (status == OperationStatus.CANCELLED) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return OperationStatus.CANCELLED;
                } else if (status == OperationStatus.SUCCESS) {
                    processedPaths.add(destFile.getPath());
                }
            }catch (Exception e){

            }

        }

        return OperationStatus.SUCCESS;
    }

    /**
     * Turns the progress dialog into a summary whose OK button dismisses it and only then calls
     * onComplete; on CANCELLED the dialog closes and onComplete fires directly. Nothing happens if
     * the activity was found gone, and any exception here is swallowed.
     */
    @Override
    protected void onPostExecute(final OperationStatus status) {
        super.onPostExecute(status);

        try {
            if (activityGone) {
                return;
            }

            if (status != OperationStatus.CANCELLED) {
                Button btnOkay;
                final TextView tvFinish;
                btnOkay = progressDialog.findViewById(R.id.btn_cancel);

                btnOkay.setText("OK");
                progressDialog.findViewById(R.id.process_layout).setVisibility(View.GONE);
                tvFinish = progressDialog.findViewById(R.id.tv_finish);
                tvFinish.setVisibility(View.VISIBLE);
                ((TextView) progressDialog.findViewById(R.id.tvTitle)).setText("Task Complete");
                ((TextView) progressDialog.findViewById(R.id.tvTitle)).setTextSize(16);


                // With no success only the failure count is shown: failCount 1 gives "1 File
                // failed to hide" and 3 gives "3 Files failed to hide".
                if (successCount == 0) {
                    String text = failCount + " " + "File" + ((failCount > 1) ? "s" : "");
                    tvFinish.setText(text + " failed to hide");
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    //Success
                    if (successCount > 1) {
                        // With more than one moved file, the message uses successCount and adds
                        // the failure line as the single-file branch does.
                        stringBuilder.append(successCount).append(" ").append("File");
                        stringBuilder.append("s were moved to Vault.");
                        stringBuilder.append(failCount > 0 ? ("\n" + failCount + " " + "File" + ((failCount > 1) ? "s" : "") + " failed to hide") : "");
                    } else {
                        // successCount is exactly 1 here; for example, with failCount 2 the text
                        // reads "One File was moved to Vault", then "2 Files failed to hide" on
                        // the next line.
                        stringBuilder.append("One ").append("File").append(" was moved to Vault");
                        //appending failed count when any operation fails.
                        stringBuilder.append(failCount > 0 ? ("\n" + failCount + " " + "File" + ((failCount > 1) ? "s" : "") + " failed to hide") : "");
                    }
                    tvFinish.setText(stringBuilder.toString());
                }

                btnOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // Reached only through this click, and only while the dialog is still
                            // showing, so onComplete fires at most once from here.
                            listener.onComplete(status, successCount, failCount, movedPaths, processedPaths);
                        }
                    }
                });
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                listener.onComplete(status, successCount, failCount, movedPaths, processedPaths);
            }
        }catch (Exception e){

        }
    }

    /**
     * Refreshes activityGone from the activity (isDestroyed on API 17 and up, isFinishing below).
     * A value is drawn only when it is above lastProgress, so 40 after 40 is dropped, and a new
     * file must reset lastProgress before its bar can start over from 0.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {

        try {
            activityGone = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? activity.isDestroyed() : activity.isFinishing();
            int currentProgress = values[0];
            if (currentProgress - lastProgress > 0 && !activityGone) {
                progressBar.setProgress(currentProgress);
                progressText.setText(currentProgress + "%");
                lastProgress = currentProgress;
            }

        }catch (Exception e){

        }

        super.onProgressUpdate(values);
    }
}
