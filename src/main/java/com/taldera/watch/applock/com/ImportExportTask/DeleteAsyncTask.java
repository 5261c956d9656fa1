/*
 * Deletes the given files one by one on the background thread while a progress dialog on the UI
 * thread shows a percent and a count. onPreExecute tells the listener the task started and builds
 * the dialog, whose cancel button sets a flag the loop checks before each file. doInBackground
 * sorts each path into the deleted or the failed list, and onPostExecute closes the dialog and
 * reports both lists.
 */
package com.taldera.watch.applock.com.ImportExportTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes hidden files for good, each with its DbFilePaths row, behind the progress dialog.
 * onComplete gets the paths that could not be deleted and the deleted ones.
 */
public class DeleteAsyncTask extends AsyncTask<Void, Integer, OperationStatus> {

    private Activity activity;
    private ArrayList<String> filePaths;
    private ImportExportListener listener;
    private DbFilePaths dbFilePaths;
    /**
     * The UI thread writes this flag and the background loop reads it, hence volatile. The loop
     * sees it only between files, never during one delete.
     */
    private volatile boolean cancelled = false;
    /**
     * These stay null if building the dialog fails; the later callbacks swallow the resulting
     * exceptions, so the deletes and the report still happen.
     */
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressText, countText;
    private ArrayList<String> failedPaths = new ArrayList<>();
    private ArrayList<String> deletedPaths = new ArrayList<>();

    public DeleteAsyncTask(Activity activity, ArrayList<String> filePaths, ImportExportListener listener) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.listener = listener;
        this.dbFilePaths = DbFilePaths.getInstance(activity);
    }

    @Override
    protected void onPreExecute() {
        // Called before the dialog is built, so the listener hears of the start even if the dialog
        // cannot be shown.
        listener.onImportStart();
        try {
            progressDialog = new ProgressDialog(activity, R.style.CustomDialogTheme);
            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
            dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Button) v).setText("Please Wait...");
                    cancelled = true;
                }
            });
            progressDialog.show();
            // The custom layout is set after show so that it replaces the layout ProgressDialog
            // installs when first shown; setCancelable(false) keeps the back key from closing it.
            progressDialog.setContentView(dialogLayout);
            progressDialog.setCancelable(false);
            ((TextView) dialogLayout.findViewById(R.id.tvTitle)).setText("Please wait..\nDeleting file(s)");
            progressBar = dialogLayout.findViewById(R.id.progressBar1);
            progressText = dialogLayout.findViewById(R.id.tvProgress);
            countText = dialogLayout.findViewById(R.id.tvCount);
            dialogLayout.findViewById(R.id.textView2).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.text_alpha_in));
        } catch (Exception e) {
            // the files are deleted even when the dialog cannot be shown
        }
    }

    @Override
    protected OperationStatus doInBackground(Void... params) {
        for (String path : filePaths) {
            if (cancelled) {
                // A cancel ends the loop: files not yet reached stay untouched, and the lists hold
                // only what was done before it.
                return OperationStatus.CANCELLED;
            }
            File file = new File(path);
            if (file.delete()) {
                // The row is removed by file name alone, the key ImportAsyncTask records it under.
                dbFilePaths.removePath(file.getName());
                deletedPaths.add(path);
            } else {
                failedPaths.add(path);
            }
            // The value published is the number of files handled so far, whether deleted or not.
            publishProgress(deletedPaths.size() + failedPaths.size());
        }
        return OperationStatus.SUCCESS;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        try {
            // Multiplying before dividing keeps the integer result right: 3 of 4 files gives 300 /
            // 4 = 75. An empty list never publishes, so the size is never zero here.
            int percent = values[0] * 100 / filePaths.size();
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
            countText.setText(values[0] + "/" + filePaths.size());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostExecute(OperationStatus status) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        listener.onComplete(status, deletedPaths.size(), failedPaths.size(), failedPaths, deletedPaths);
    }
}
