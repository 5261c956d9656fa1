package com.taldera.watch.applock.com.bg.processes;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes originals on the removable SD card through the granted tree Uri, and their media rows.
 * The listener hears true only when every file went.
 */
public class DeleteSdFilesAsync extends AsyncTask<Void, Void, Boolean> {

    public interface DeleteSdFilesListener {
        void onDeleted(boolean success);
    }

    private Activity activity;
    private ArrayList<String> filePaths;
    private Uri treeUri;
    private MediaType mediaType;
    private DeleteSdFilesListener listener;

    public DeleteSdFilesAsync(Activity activity, ArrayList<String> filePaths, Uri treeUri, MediaType mediaType, DeleteSdFilesListener listener) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.treeUri = treeUri;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = true;
        for (String path : filePaths) {
            File file = new File(path);
            try {
                DocumentFile documentFile = Utils.getDoucumentFile(activity, file, treeUri).findFile(file.getName());
                if (documentFile.delete()) {
                    Utils.scanDeletedMedia(activity, file, mediaType);
                    continue;
                }
            } catch (Exception e) {
                // a folder or the file missing in the tree counts as not deleted
            }
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onDeleted(success);
    }
}
