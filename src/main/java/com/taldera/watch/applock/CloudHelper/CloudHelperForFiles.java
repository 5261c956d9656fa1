/*
 * Defines an AsyncTask that clears the shared Utils.dataAllFiles list when it is constructed.
 * Then, on a background thread, it resolves the cloud picture directory through Utils and lists
 * the files there and in its subdirectories.
 */
package com.taldera.watch.applock.CloudHelper;

import android.app.Activity;
import android.os.AsyncTask;

import com.taldera.watch.applock.CloudModels.DriveFilesPictures;
import com.taldera.watch.applock.com.helper.Utils;

import java.io.File;
import java.util.ArrayList;

public class CloudHelperForFiles {
    public static class downloadPicturesFromCloud extends AsyncTask<String, String, String> {
        Activity activity;
        public downloadPicturesFromCloud(Activity activity, ArrayList<DriveFilesPictures> pictures) {
            new ArrayList<>();
            this.activity = activity;
            // The shared static list is cleared on the calling thread when the task is created,
            // before execute runs.
            Utils.dataAllFiles.clear();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Lists the files of the cloud picture directory in the background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                String pic_path = Utils.getLockerPictureDirectoryCloud(activity);
                // A null directory path skips the listing and still returns null.
                if (pic_path != null) {
                    File pic_path_file = new File(pic_path);
                    ArrayList<File> listFiles = Utils.getListFilesAndFilesSubDirectories(pic_path_file);
                    if(listFiles != null) {
                        int total = listFiles.size();
                    }

                }
            } catch (Exception e) {

            }


            // Every path returns null, so onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }

    }

}
