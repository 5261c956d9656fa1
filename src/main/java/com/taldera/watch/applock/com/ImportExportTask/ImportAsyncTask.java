/*
 * Copies each file into a vault folder on the background thread and tallies the results. The
 * constructor creates the vault's initial folders and fixes vaultDir once. doInBackground builds
 * each destination folder and calls copyFile, which streams the bytes, publishes a percentage, and
 * then records, deletes or defers the original. successCount, failCount and the two path lists are
 * filled only there and read by onPostExecute, which either reports a cancel at once or turns the
 * dialog into a summary with an OK button.
 */
package com.taldera.watch.applock.com.ImportExportTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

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

/**
 * Hides files: each one is copied into the vault folder of its type (cloud or decoy vault as the
 * flags say), in a folder named after the one it came from: <vault>/<Type>/<source folder>/<name>.
 * The original is then deleted unless Utils.doCopy is set; an original on the SD card
 * (deleteFromSdCard) is handed back in onComplete's first list, for the caller to delete through
 * the tree Uri. The original folder is recorded in DbFilePaths, so unhiding puts the file back.
 * Dialog and copy loop as in ImportOldFilesNow.
 */
public class ImportAsyncTask extends AsyncTask<Void, Integer, OperationStatus> {

    private Activity activity;
    private ArrayList<String> filePaths;
    private boolean deleteFromSdCard;
    private ImportExportListener listener;
    private String vaultDir;
    private DbFilePaths dbFilePaths;
    /**
     * Set by the dialog's cancel button on the UI thread and checked after every buffer in
     * copyFile, so a cancel stops mid-file; volatile makes the write visible to the background
     * thread.
     */
    private volatile boolean cancelled = false;
    /**
     * Refreshed on every progress update; when true, onPostExecute leaves the dialog alone and the
     * listener is never told the task finished.
     */
    private boolean activityGone = false;
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressText, countText;
    /**
     * Reset to -1 for each file so that its 0% shows; onProgressUpdate ignores any value not above
     * it, so the bar only moves forward within one file.
     */
    private int lastProgress = -1;
    /**
     * A file counts as failed when its destination already exists, when a read or write throws, or
     * when a cancel stops its copy.
     */
    private int failCount = 0;
    private int successCount = 0;
    /**
     * Originals on the SD card still to be deleted by the caller; filled only when Utils.doCopy is
     * off.
     */
    private ArrayList<String> sdCardPaths = new ArrayList<>();
    private ArrayList<String> movedPaths = new ArrayList<>();

    /**
     * typeCode: 1 pictures, 2 videos, 3 documents, 4 audios. currentPath is not used.
     */
    public ImportAsyncTask(Activity activity, ArrayList<String> filePaths, boolean deleteFromSdCard, String currentPath,
                           ImportExportListener listener, int typeCode, boolean isCloud, boolean isFake) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.deleteFromSdCard = deleteFromSdCard;
        this.listener = listener;
        this.dbFilePaths = DbFilePaths.getInstance(activity);
        if (isFake) {
            DialogUtils.createInitialFoldersInDecoy(activity);
        } else {
            DialogUtils.createInitialFolders(activity);
        }
        // Any typeCode other than 1, 2 or 3 falls to the audio folder. In every branch isFake is
        // tested before isCloud, so the decoy vault wins when both are set.
        switch (typeCode) {
            case 1:
                vaultDir = isFake ? com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectoryFake(activity) : isCloud ? com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectoryCloud(activity) : com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectory(activity);
                break;
            case 2:
                vaultDir = isFake ? com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryFake(activity) : isCloud ? com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryCloud(activity) : com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectory(activity);
                break;
            case 3:
                vaultDir = isFake ? com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryFake(activity) : isCloud ? com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(activity) : com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectory(activity);
                break;
            default:
                vaultDir = isFake ? com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryFake(activity) : isCloud ? com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryCloud(activity) : com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectory(activity);
        }
    }

    /**
     * Streams one file to destFile. A cancel deletes the partial copy and keeps the original.
     */
    private OperationStatus copyFile(File sourceFile, File destFile) {
        // An existing file of the same name is never overwritten: the copy fails and the original
        // stays where it was.
        if (destFile.exists()) {
            failCount++;
            return OperationStatus.FAIL;
        }
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(sourceFile);
            outStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[Utils.BUFFER_SIZE];
            lastProgress = -1;
            long totalBytes = 0;
            int length;
            // available() serves as the file's length; when it gives 0, no percentage follows the
            // initial 0. totalBytes is a long, so totalBytes * 100 cannot overflow: 512 of 2048
            // bytes gives 25.
            int fileLength = inStream.available();
            publishProgress(0);
            // The read happens before the cancel test, so on a cancel the last buffer read is
            // dropped unwritten.
            while ((length = inStream.read(buffer)) != -1 && !cancelled) {
                outStream.write(buffer, 0, length);
                totalBytes = totalBytes + length;
                if (fileLength > 0) {
                    publishProgress((int) ((totalBytes * 100) / fileLength));
                }
            }
            outStream.close();
            inStream.close();
            // A cancelled copy is deleted so that no partial file is left in the vault; the
            // original is untouched.
            if (cancelled) {
                destFile.delete();
                failCount++;
                return OperationStatus.CANCELLED;
            }
        } catch (IOException e) {
            IOUtils.closeQuietly(outStream);
            IOUtils.closeQuietly(inStream);
            // outStream is non-null only once the destination was opened, so a failure opening the
            // source leaves no destination file to delete.
            if (outStream != null) {
                destFile.delete();
            }
            failCount++;
            return OperationStatus.FAIL;
        }
        successCount++;
        // Keyed by the vault file's name, the row keeps the folder the original came from.
        dbFilePaths.insertPath(destFile.getName(), sourceFile.getParent());
        movedPaths.add(destFile.getPath());
        listener.onItemMoved(destFile.getPath());
        if (!Utils.doCopy) {
            if (deleteFromSdCard) {
                sdCardPaths.add(sourceFile.getPath());
            } else if (sourceFile.delete() || FileUtils.deleteQuietly(sourceFile)) {
                Utils.scanDeletedMedia(activity, sourceFile, Utils.getFileType(activity, sourceFile.getName()));
            }
        }
        return OperationStatus.SUCCESS;
    }

    @Override
    protected void onPreExecute() {
        listener.onImportStart();
        progressDialog = new ProgressDialog(activity, R.style.CustomDialogTheme);
        final View dialogLayout = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button) v).setText("Please Wait...");
                cancelled = true;
            }
        });
        progressDialog.show();
        progressDialog.setContentView(dialogLayout);
        progressDialog.setCancelable(false);
        progressBar = dialogLayout.findViewById(R.id.progressBar1);
        progressText = dialogLayout.findViewById(R.id.tvProgress);
        countText = dialogLayout.findViewById(R.id.tvCount);
        // Shows the first count before the loop's first update reaches the UI thread.
        countText.setText("1/" + filePaths.size());
        dialogLayout.findViewById(R.id.textView2).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.text_alpha_in));
    }

    @Override
    protected OperationStatus doInBackground(Void... params) {
        for (int i = 0; i < filePaths.size(); i++) {
            final String count = (i + 1) + "/" + filePaths.size();
            // countText belongs to the UI thread, so each file's count is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countText.setText(count);
                }
            });
            File sourceFile = new File(filePaths.get(i));
            // Only the source's immediate folder name is kept:
            // /storage/emulated/0/DCIM/Camera/a.jpg goes to <vaultDir>/Camera/a.jpg. Files from
            // two folders of the same name share one vault folder, and a second file of the same
            // name there then fails copyFile's exists test.
            File destDir = new File(vaultDir, sourceFile.getParentFile().getName());
            destDir.mkdirs();
            try {
                // Only a cancel ends the loop; a failed file is counted in copyFile and the loop
                // moves on.
                if (copyFile(sourceFile, new File(destDir, sourceFile.getName())) == OperationStatus.CANCELLED) {
                    return OperationStatus.CANCELLED;
                }
            } catch (Exception e) {
                // as in ImportOldFilesNow, any other failure skips the file
            }
        }
        return OperationStatus.SUCCESS;
    }

    @Override
    protected void onPostExecute(final OperationStatus status) {
        // A destroyed or finishing activity gets no dialog changes and no onComplete call.
        if (activityGone) {
            return;
        }
        // As in ImportOldFilesNow: after a normal finish the listener hears of it when OK is pressed.
        if (status == OperationStatus.CANCELLED) {
            progressDialog.dismiss();
            listener.onComplete(status, successCount, failCount, sdCardPaths, movedPaths);
            return;
        }
        // The cancel button becomes OK and its listener is replaced, so pressing it no longer sets
        // cancelled.
        Button btnOkay = progressDialog.findViewById(R.id.btn_cancel);
        btnOkay.setText("OK");
        progressDialog.findViewById(R.id.process_layout).setVisibility(View.GONE);
        TextView tvFinish = progressDialog.findViewById(R.id.tv_finish);
        tvFinish.setVisibility(View.VISIBLE);
        ((TextView) progressDialog.findViewById(R.id.tvTitle)).setText("Task Complete");
        ((TextView) progressDialog.findViewById(R.id.tvTitle)).setTextSize(16);
        // A count of 1 reads "1 File moved to Vault."; 0 or 2 read "Files". The failure line is
        // added only when failCount is above 0.
        String text = successCount + " File" + (successCount != 1 ? "s" : "") + " moved to Vault.";
        tvFinish.setText(failCount > 0 ? text + "\n" + failCount + " File" + (failCount > 1 ? "s" : "") + " failed to hide" : text);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                listener.onComplete(status, successCount, failCount, sdCardPaths, movedPaths);
            }
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // isDestroyed exists only from API 17; older versions fall back to isFinishing.
        activityGone = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? activity.isDestroyed() : activity.isFinishing();
        if (values[0] > lastProgress && !activityGone) {
            progressBar.setProgress(values[0]);
            progressText.setText(values[0] + "%");
            lastProgress = values[0];
        }
    }
}
