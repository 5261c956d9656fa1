/*
 * Restores hidden files and folders to device storage on a background thread, using the same
 * progress dialog layout as hiding. Each file's destination folder comes from a name lookup in
 * DBHandler's stored paths; if no record matches, it falls back to the external storage root plus
 * the name of the first path's parent folder. restoreFile tries a rename and falls back to a
 * stream copy, possibly through a document-file URI, and restoreDirectory walks folders
 * recursively through it. The worker and UI callbacks share the cancelled flag, the counters and
 * lastProgress, and the listener gets onImportStart first and onComplete with the restored paths
 * last.
 */
package com.taldera.watch.applock.com.ImportExportTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldera.watch.applock.DBHandler;
import com.taldera.watch.applock.FileMetaData;
import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class RestoreAsyncTask extends AsyncTask<Void, Integer, OperationStatus> {

    private Activity activity;
    private ArrayList<String> filePaths;
    private ImportExportListener listener;
    private DbFilePaths dbFilePaths;
    /**
     * Set by the cancel button on the UI thread and polled by the worker; volatile makes the write
     * visible across threads.
     */
    private volatile boolean cancelled = false;
    /**
     * When true, the fallback copy writes through the content resolver to a DocumentFile URI for
     * dest instead of a plain FileOutputStream.
     */
    private boolean useDocumentFile;
    private boolean activityGone = false;
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressText, countText;
    private int lastProgress = -1;
    private int failCount = 0;
    private int successCount = 0;
    private int totalCount = 0;
    private int bufferSize = Utils.BUFFER_SIZE;
    /**
     * Starts at 0 and is incremented in restoreFile before the count is shown, so the first file
     * reads 1/N.
     */
    private int currentIndex = 0;
    /**
     * Top-level plain files that restored successfully; this list is what onComplete receives.
     */
    private ArrayList<String> restoredPaths = new ArrayList<>();
    /**
     * Scratch values reused by restoreFile for every file; because they are fields, a step that
     * throws leaves the previous file's value in place.
     */
    String restorePath;
    DBHandler dbHandler;
      /**
       * Fixed in the constructor: the external storage root and a folder name, which together form
       * the fallback restore folder.
       */
      String storageRoot;
      String dirName;
      String destPath;

    /**
     * Needs a non-empty list whose first entry has a parent folder, since it reads
     * filePathList.get(0) and its parent straight away.
     */
    public RestoreAsyncTask(final Activity activity,
                            ArrayList<String> filePathList,
                            boolean useDocumentFile,
                            ImportExportListener listener, String currentDir, String selectedAlbumName, String beforeSlashPath) {

        this.activity = activity;
        this.filePaths = filePathList;
        this.useDocumentFile = useDocumentFile;
        this.listener = listener;
        this.dbFilePaths = new DbFilePaths(activity);
        dbHandler = new DBHandler(activity);

        Log.e("asyn", "-------currentDir-------- " + currentDir);
        Log.e("asyn", "----selectedAlbumName---- " + selectedAlbumName);
        Log.e("asyn", "----listDir-------------- " + filePathList);
        Log.e("asyn", "----listDir.size()-------------- " + filePathList.size());
        final String pathFile = new File(filePathList.get(0)).getParent();
        Log.e("asyn", "*******-------pathFile--------------------- " + pathFile);
        final int lastSlashIndex = pathFile.lastIndexOf("/");
        Log.e("asyn", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
        // For a first path of /storage/Vault/Photos/a.jpg the parent is /storage/Vault/Photos, the
        // last slash sits before Photos, and dirName becomes Photos.
        String temp = pathFile.substring(lastSlashIndex + 1, pathFile.length());
        Log.e("asyn", "*******-------dirName---------------------- " + temp);
        dirName = temp;
        // Only the first path shapes dirName, so every file without a stored record restores under
        // storageRoot/dirName, whatever folder it was in.
        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        storageRoot = internalPath;

        Log.e("asyn", "*******------internalPath---------------------- " + internalPath);

    }

    /**
     * Restores one file and returns SUCCESS, FAIL if the copy fallback throws, or CANCELLED. A
     * cancel seen on entry returns before currentIndex moves. On success the source is deleted,
     * its DbFilePaths entry removed, the media store told about dest, successCount bumped and the
     * listener notified.
     */
    private OperationStatus restoreFile(File fl) {
        if (cancelled) {
            return OperationStatus.CANCELLED;
        }
        currentIndex++;
        try {
            // The whole stored path list is read again for every file and searched by name; the
            // first record with an equal name wins, so all files sharing a name restore to that
            // record's address.
            final ArrayList<FileMetaData> pathDataModels = (ArrayList<FileMetaData>) dbHandler.getAllFilePaths();
            Log.e("roguesss", "pathDataModels.size()%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%     " + pathDataModels.size());
            String pathToRestore = null;

            if (pathDataModels.size() > 0) {

                for (int i = 0; i < pathDataModels.size(); i++) {

                    FileMetaData model = pathDataModels.get(i);
                    Log.e("roguesss", "model.getAddress()                      " + model.getAddress());
                    Log.e("roguesss", "fl.getName()                            " + fl.getName());
                    if (model.getName().equals(fl.getName())) {

                        pathToRestore = model.getAddress();
                        Log.e("roguesss", "Found ONE              pathToRestore                      " + pathToRestore);
                        break;
                    }
                }
            }

            if (pathToRestore != null) {

                restorePath = pathToRestore;
                Log.e("roguesss", "restorePath   111111111111111111111111111                     " + restorePath);

            } else {
                // No stored record matched, so the constructor's fallback is used, for example
                // storageRoot/Photos.
                restorePath = storageRoot + "/" + dirName;

                Log.e("roguesss", "restorePath   2222222222222222222222222222                    " + restorePath);

            }
            Log.e("roguesss", "###################################################   " + restorePath);

            destPath = restorePath;
            // mkdir makes only the last level; dest's parent is checked again with mkdirs below,
            // which also covers deeper stored addresses.
            if (!(new File(destPath).exists())) {
                Log.e("roguesss", "MAKING NEW DIRECTORY--------------- " + new File(destPath));

                (new File(destPath)).mkdir();
                File destPathFile = new File(destPath);
                destPath = destPathFile.getAbsolutePath();

            } else {
                Log.e("roguesss", "NOT NEED MAKING DIRECTORY---------- " + new File(destPath));

            }

        } catch (Exception e) {

        }

        // Runs even if the lookup above threw; destPath then keeps whatever value it had before
        // this file.
        destPath = destPath + "/" + fl.getName();
        Log.e("asyn", "restore file as---------- " + destPath);

        // countText may only be touched on the UI thread, so the update is posted; currentIndex
        // was already incremented on the worker.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countText.setText(currentIndex + "/" + totalCount);

            }
        });


        final File dest = new File(destPath);

        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }

        // The rename is tried first. It returns false when the move is not possible, for example
        // across file systems, and the byte copy below then runs.
        boolean hasRenamed = fl.renameTo(dest);
        if (!hasRenamed) {
            OutputStream outputStream = null;
            InputStream inStream = null;
            try {

                // The output stream is opened through the content resolver on the URI from
                // Utils.getDocumentFile for dest; otherwise a plain file stream is used.
                if (useDocumentFile) {

                    outputStream = activity.getContentResolver().openOutputStream(Utils.getDocumentFile(dest, false, activity).getUri());
                } else {
                    outputStream = new FileOutputStream(dest);
                }

                inStream = new FileInputStream(fl);

                byte[] buffer = new byte[bufferSize];
                lastProgress = -1;
                long totalBytes = 0;
                int length;
                // available() is taken as the size; for example, with 4,000 bytes and 1,000 read,
                // 1,000 × 100 / 4,000 gives 25%.
                int fileLength = inStream.available();
                while ((length = inStream.read(buffer)) != -1) {
                    totalBytes = totalBytes + length;
                    if (fileLength > 0) {
                        publishProgress((int) ((totalBytes * 100) / fileLength));
                    }
                    outputStream.write(buffer, 0, length);

                    // Checked after each written buffer. On cancel the streams close and the
                    // partial dest is deleted, and the check after the loop turns this into
                    // CANCELLED.
                    if (cancelled) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                            inStream.close();
                            dest.delete();
                            break;
                        } catch (Exception e) {
                        }
                    }
                }

                if (cancelled) {
                    failCount++;
                    return OperationStatus.CANCELLED;
                } else {
                    outputStream.flush();
                    outputStream.close();
                    inStream.close();
                }
            } catch (Exception e) {
                // A copy error closes whichever streams were opened, counts a failure and returns
                // FAIL before the source is deleted, so the hidden file stays where it was.
                System.out.println("============================" + e.getMessage());
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (Exception ignored) {
                }
                failCount++;
                return OperationStatus.FAIL;
            }
        }

        // Reached after a successful rename or a full copy; deleteQuietly is a second attempt when
        // plain delete returns false.
        if (!fl.delete()) {
            FileUtils.deleteQuietly(fl);
        }
        try {
            // A failure to drop the name-keyed record is ignored, so the restored file still
            // counts as a success.
            dbFilePaths.removePath(fl.getName());
        } catch (Exception e) {

        }

        MediaType fileType = Utils.getFileType(activity, fl.getName());
        Utils.scanMedia(activity, dest, fileType);
        try {
            // On KitKat and later the single file is scanned via ACTION_MEDIA_SCANNER_SCAN_FILE;
            // older releases get a media-mounted broadcast for the whole external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(dest);
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                activity.sendBroadcast(intent);
            }
        } catch (Exception e) {

        }

        successCount++;
        if (listener != null) {
            listener.onItemMoved(dest.getPath());
        }
        return OperationStatus.SUCCESS;
    }

    /**
     * Depth-first walk that restores every file under the given folder, subfolders included, and
     * stops at the first CANCELLED. Per-file failures are counted in failCount inside restoreFile
     * but do not change the result, so it returns only SUCCESS or CANCELLED.
     */
    private OperationStatus restoreDirectory(File file) {
        // listFiles() returns null when the path is not a readable directory, so callers pass an
        // existing directory.
        File[] innerFiles = file.listFiles();
        for (File currentFile : innerFiles) {
            // recurse into subdirectories
            if (currentFile.isDirectory()) {
                if (restoreDirectory(currentFile) == OperationStatus.CANCELLED) {
                    return OperationStatus.CANCELLED;
                }
            } else {
                OperationStatus status = restoreFile(currentFile);

                if (status == OperationStatus.CANCELLED) {
                    return OperationStatus.CANCELLED;
                }
            }
        }

        return OperationStatus.SUCCESS;
    }

    /**
     * Builds the dialog on the UI thread and fixes totalCount before the worker starts; exceptions
     * during this set-up are swallowed.
     */
    @Override
    protected void onPreExecute() {

        try {
            if (listener != null) {
                listener.onImportStart();
            }

            progressDialog = new ProgressDialog(activity, R.style.CustomDialogTheme);
            LayoutInflater inflater = activity.getLayoutInflater();
            final View dialogLayout = inflater.inflate(R.layout.progress_dialog, null);

            dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button cancelButton = v.findViewById(R.id.btn_cancel);
                    cancelButton.setText("Please Wait...");
                    cancelled = true;
                }
            });
            progressDialog.show();

            // totalCount depends only on the first path. For a directory it is the number of
            // direct entries, subfolders included, so 4 files and 1 subfolder give 5; otherwise it
            // is the number of paths.
            if (filePaths.size() > 0) {
                File temp = new File(filePaths.get(0));
                if (temp.isDirectory()) {
                    totalCount = temp.list().length;
                } else {
                    totalCount = filePaths.size();
                }
            }


            progressDialog.setContentView(dialogLayout);
            progressDialog.setCancelable(false);
            progressBar = dialogLayout.findViewById(R.id.progressBar1);
            TextView tvPleaseWait = (TextView) dialogLayout.findViewById(R.id.textView2);
            TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tvTitle);
            tvTitle.setText("Please wait..\nUnhiding file(s)");
            tvTitle.setTypeface(Utils.tf);
            tvPleaseWait.setTypeface(Utils.tf);
            countText = dialogLayout.findViewById(R.id.tvCount);
            progressText = dialogLayout.findViewById(R.id.tvProgress);

            tvPleaseWait.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.text_alpha_in));
        }catch (Exception e){

        }

        super.onPreExecute();
    }

    /**
     * Plain files are restored directly and their paths recorded on success. A directory gets a
     * 1/N header and then a recursive restore. CANCELLED stops the loop early, and so does the
     * empty-directory case below.
     */
    @Override
    protected OperationStatus doInBackground(Void... arg) {

        for (String selectedPath : filePaths) {

            final File selectedFile = new File(selectedPath);

            if (!selectedFile.isDirectory()) {
                OperationStatus status = restoreFile(selectedFile);

                if (status == OperationStatus.SUCCESS) {
                    restoredPaths.add(selectedFile.getPath());

                } else if (status == OperationStatus.CANCELLED) {
                    return OperationStatus.CANCELLED;
                }
            } else {
                if (totalCount > 0) {
                    if (!activityGone) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countText.setText("1" + "/" + totalCount);
                            }
                        });
                    }
                    OperationStatus status = restoreDirectory(selectedFile);
                    if (status == OperationStatus.CANCELLED) {
                        return OperationStatus.CANCELLED;
                    } else if (status == OperationStatus.FAIL) {
                        restoredPaths.add(selectedFile.getPath());
                    } else {
                        // After a full walk the folder itself is deleted; File.delete succeeds
                        // only if every entry inside was moved out.
                        selectedFile.delete();
                    }
                } else {
                    // With totalCount 0, an empty directory is deleted and the whole run ends with
                    // FAIL, skipping any later paths.
                    if (selectedFile.listFiles().length <= 0) {
                        selectedFile.delete();
                    }
                    return OperationStatus.FAIL;
                }
            }
        }

        return OperationStatus.SUCCESS;
    }

    /**
     * Shows the summary and waits for OK before calling onComplete; on CANCELLED it closes the
     * dialog and calls onComplete directly. The moved-paths argument is null and only
     * restoredPaths is passed back.
     */
    @Override
    protected void onPostExecute(final OperationStatus status) {
        super.onPostExecute(status);
        try{
        if (activityGone) {
            return;
        }

        if (status != OperationStatus.CANCELLED) {
            ((Button) progressDialog.findViewById(R.id.btn_cancel)).setText("OK");
            progressDialog.findViewById(R.id.process_layout).setVisibility(View.GONE);
            progressDialog.findViewById(R.id.tv_finish).setVisibility(View.VISIBLE);
            ((TextView) progressDialog.findViewById(R.id.tvTitle)).setText("Task Complete");
            ((TextView) progressDialog.findViewById(R.id.tvTitle)).setTextSize(16);

            // The two messages are joined: failCount 1 and successCount 2 give "1 Files failed to
            // restore,2 Files were restored to your storage."; with totalCount 0 only the no-files
            // message shows.
            if (totalCount > 0) {
                if (failCount > 0) {
                    ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText(failCount + " Files " + "failed to restore,");
                }

                if (successCount > 0) {
                    ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText(((TextView) progressDialog.findViewById(R.id.tv_finish)).getText().toString() + successCount + " Files were restored to your storage.");
                }
            } else {
                ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText("No files remaining to restore.");
            }

            progressDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        listener.onComplete(status, successCount, failCount, null, restoredPaths);
                    }
                }
            });
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            listener.onComplete(status, successCount, failCount, null, restoredPaths);
        }
    }catch (Exception e){

        }
    }

    /**
     * Uses the same rule as the hiding task: activityGone is refreshed here, and a value is drawn
     * only when it rises above lastProgress, which restoreFile resets to -1 before each copied
     * file. Renamed files publish nothing, so the bar keeps its last value for them.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        activityGone = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? activity.isDestroyed() : activity.isFinishing();
        int currentProgress = progress[0];
        if (currentProgress - lastProgress > 0 && !activityGone) {
            progressBar.setProgress(currentProgress);
            progressText.setText(currentProgress + "%");
            lastProgress = currentProgress;
        }
        super.onProgressUpdate(progress);
    }




}
