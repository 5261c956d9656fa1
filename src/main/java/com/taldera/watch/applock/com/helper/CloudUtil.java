/*
 * Static helpers for the app's cloud backup. They keep an upload quota in default
 * SharedPreferences, as a running byte count checked against a megabyte limit. They also check
 * Google Play services, page through the Drive appDataFolder, and read or count files in local and
 * cloud media folders under filesDir/root_directory. Process-wide sync flags and a shared Drive
 * client sit in public static fields that other classes read and write. setService publishes a
 * client into DriveService; nothing else here assigns it.
 */
package com.taldera.watch.applock.com.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.taldera.watch.applock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudUtil {
    /**
     * Process-wide Drive client; it holds whichever client was last passed to setService on any
     * instance.
     */
    public static Drive DriveService;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static String KEY_ENABLE_ADVANCE_INTEGRATION = "enableMultipleIntegration";
    public static String KEY_USER_FIRST_TAG = "if_user_comes_first";
    /**
     * Holds a long byte count stored as a string; the quota methods parse it and divide by 1024
     * twice to get megabytes.
     */
    public static String KEY_TOTAL_SIZE_UPLOADED = "total_uploaded";
    /**
     * Holds the quota limit as an integer number of megabytes stored as a string;
     * R.string.cloud_limit_in_mb is the default when the key is absent.
     */
    public static String KEY_TOTAL_SIZE_DEFAULT = "default_uploaded";
    public static String KEY_TOTAL_FILES_PICTURES_UPLOADED = "pictures_uploaded";
    public static String KEY_TOTAL_FILES_VIDEOS_UPLOADED = "videos_uploaded";
    public static String KEY_USER_EXIST_IN_DRIVE = "drive_user_authenticated";
    public static String KEY_TOTAL_REMAILN_UPLOADED = "remain_uploaded";
    public static String KEY_CREDENTIAL_MAIL = "credential_mail";
    public static String KEY_EMAIL_CODES = "emailsCode";
    public static int interval_ads;
    public static String KEY_TOTAL_DRIVE_FREE_SPACE = "drive_free_size_in_kbs";
    public static String KEY_TOTAL_DRIVE_SPACE_TOTAL = "drive_space_total";
    public static String KEY_PURCHASED_PLAN_ID = "key_purchase_plan_id";
    public static String KEY_INTERSTIAL_ALLOW = "interstial_allows";
    public static String KEY_PURCHASE_NO_ADS_STATUS = "key_purchase_no_ads_status";
    public static String KEY_INTERSTIAL_COUNTER_SERVER = "interstial_counter_server";
    public static String KEY_INTERSTIAL_COUNTER_LOCAL = "interstial_counter_local";
    public static String KEY_ABSTRACT_SIZE_PROBLEM = "need_extend_default_abstarction";
    public static String KEY_ABSTRACT_SIZE_PROBLEM_VALUES = "need_extend_default_abstarction_values";
    /**
     * Eight direction-and-media flags; isServiceRunning reports true while any one of them is set.
     */
    public static boolean ServiceSyncPicturesDownload = false;
    public static boolean ServiceSyncPicturesUpload = false;
    public static boolean ServiceSyncAudiosDownload = false;
    public static boolean ServiceSyncAudiosUpload = false;
    public static boolean ServiceSyncDocumentsDownload = false;
    public static boolean ServiceSyncDocumentsUpload = false;
    public static boolean ServiceSyncVideosDownload = false;
    public static boolean ServiceSyncVideosUpload = false;
    /**
     * Static lists, so every caller in the process shares the same instances.
     */
    public static ArrayList<String> runningUploadAudios = new ArrayList<>();
    public static ArrayList<String> runningUploadPictures = new ArrayList<>();
    public static ArrayList<String> runningUploadVideos = new ArrayList<>();
    public static ArrayList<String> runningUploadDocuments = new ArrayList<>();
    /**
     * Per-instance client; setService also copies it into the static DriveService.
     */
    Drive service;

    /**
     * Returns true only when the file fits in the remaining quota (limit MB minus uploaded MB).
     * Any parse or lookup failure yields false instead of an exception.
     */
    public static boolean AllowUpload(Context context, double sizeInMbs) {
        boolean allowUpload = false;
        try {
            double total_consumed_calculation = 0;
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            total_consumed_calculation = (double) Long.parseLong(sharedPreferences.getString(KEY_TOTAL_SIZE_UPLOADED, "0"));
            // Bytes to megabytes, e.g. a stored "10485760" becomes 10.0.
            total_consumed_calculation = ((double) total_consumed_calculation / 1024) / 1024;

            int stored_space_info = 0;
            try {
                // A limit that is not a plain integer, such as "15.5", lands in the catch and
                // refuses the upload.
                stored_space_info = Integer.parseInt(sharedPreferences.getString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, context.getResources().getString(R.string.cloud_limit_in_mb)));
            } catch (Exception ex) {
                allowUpload = false;
                return allowUpload;
            }

            double remain = 0;

            remain = ((double) stored_space_info) - total_consumed_calculation;

            double fileSize = sizeInMbs;
            // The comparison is strict, so a file exactly equal to the remaining space is allowed.
            // With limit 15 and 10 MB used, remain is 5: a 4.5 MB file passes and a 6 MB file is
            // refused.
            if (fileSize > remain) {
                allowUpload = false;
                return allowUpload;
            } else {
                allowUpload = true;
            }
        } catch (Exception ex) {
            allowUpload = false;
        }
        return allowUpload;
    }


    /**
     * Shows Google's resolution dialog only for a user-resolvable status; success or an
     * unresolvable error does nothing.
     */
    public static void acquireGooglePlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(activity);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(activity, connectionStatusCode);
        }
    }

    /**
     * Decodes the audio file's embedded artwork into a Bitmap. It returns null when there is none,
     * or when reading or decoding throws an Exception or runs out of memory.
     */
    public static Bitmap coverpicture(String filePath) {

        Bitmap songCover = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            byte[] rawArt;
            Bitmap art = null;
            rawArt = mmr.getEmbeddedPicture();
            if (null != rawArt) {

                art = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
                songCover = art;
            } else {
                songCover = null;
            }
            // The retriever is released on the success path here; each catch releases it again,
            // ignoring failures, so it is freed on every path.
            mmr.release();
            Log.e("coverPath", "--------------| " + art);
        } catch (Exception e) {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
            // Frees the pixel memory of any bitmap decoded before the failure, since null is
            // returned instead.
            if (songCover != null && !songCover.isRecycled()) {
                songCover.recycle();
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError e) {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
            System.gc();
            return null;
        }

        return songCover;
    }

    /**
     * Same remaining-quota formula as AllowUpload, but without a try, so a bad stored value throws
     * NumberFormatException to the caller.
     */
    public static double getDataAllowanceCalculations(Context context) {

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        double total_consumed_calculation = (double) Long.parseLong(sharedPreferences.getString(KEY_TOTAL_SIZE_UPLOADED, "0"));
        total_consumed_calculation = ((double) total_consumed_calculation / 1024) / 1024;

        int stored_space_info = Integer.parseInt(sharedPreferences.getString(KEY_TOTAL_SIZE_DEFAULT, context.getString(R.string.cloud_limit_in_mb)));
        double remain = 0;

        remain = ((double) stored_space_info) - total_consumed_calculation;

        String string_value = String.valueOf(remain);
        // Cuts the decimal text to eight characters. With limit 1024 and 100 bytes used, remain
        // 1023.9999046325684 becomes "1023.999", then 1023.999.
        if (string_value.length() >= 9) {
            string_value = String.valueOf(remain).substring(0, 8);
        }
        double size = Double.parseDouble(string_value);
        return size;
    }

    /**
     * Collects every file in the appDataFolder space, fetching 50 per request with only the listed
     * fields. Network or auth errors from execute propagate.
     */
    public static List<File> getDriveFileList(Drive service) throws Exception {
        List<File> result = new ArrayList<File>();
        String pageToken = null;
        do {
            Drive.Files.List list = service.files().list()
                    .setSpaces("appDataFolder")
                    .setPageSize(50)
                    .setPageToken(pageToken)

                    .setFields("nextPageToken, files(id, name, size, mimeType, trashed)")
            ;
            FileList files = list.execute();
            List<File> children = files.getFiles();
            // The loop ends once Drive reports no further page token.
            pageToken = files.getNextPageToken();
            result.addAll(children);
        } while (pageToken != null);
        return result;
    }

    /**
     * Returns the path of the last entry listed in the cloud image folder.
     */
    public static String getFirstDriveFileImage(Activity activity) {
        java.io.File file = null;
        ArrayList<java.io.File> files = new ArrayList<>();
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.image_directory_cloud));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                Collections.addAll(files, file.listFiles());
            }
        } catch (Exception e) {
        }
        // When the folder is missing, empty or unreadable, the list is empty and get(-1) throws
        // IndexOutOfBoundsException.
        return files.get(files.size() - 1).getAbsolutePath();
    }


    /**
     * Same as getFirstDriveFileImage but over the local image folder, with the same throw when it
     * is empty.
     */
    public static String getFirstLocalFileImage(Activity activity) {
        java.io.File file = null;
        ArrayList<java.io.File> files = new ArrayList<>();
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.image_directory));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                Collections.addAll(files, file.listFiles());
            }
        } catch (Exception e) {
        }
        return files.get(files.size() - 1).getAbsolutePath();
    }

    /**
     * Same pattern over the local video folder.
     */
    public static String getFirstLocalFileVideo(Activity activity) {
        java.io.File file = null;
        ArrayList<java.io.File> files = new ArrayList<>();
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.video_directory));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                Collections.addAll(files, file.listFiles());
            }
        } catch (Exception e) {
        }
        return files.get(files.size() - 1).getAbsolutePath();
    }

    /**
     * Same pattern over the cloud video folder.
     */
    public static String getFirstDriveFileVideo(Activity activity) {
        java.io.File file = null;
        ArrayList<java.io.File> files = new ArrayList<>();
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.video_directory_cloud));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                Collections.addAll(files, file.listFiles());
            }
        } catch (Exception e) {
        }
        return files.get(files.size() - 1).getAbsolutePath();
    }

    /**
     * Counts entries, files and subfolders alike, in the cloud image folder; 0 when it is missing,
     * empty or any exception occurs.
     */
    public static int getUpdatedSizePicturesCloud(Activity activity) {
        java.io.File file = null;
        int fileCount = 0;
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.image_directory_cloud));
            // Each listFiles call re-reads the directory, so the count comes from the last read.
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                fileCount = file.listFiles().length;
            }
        } catch (Exception e) {
        }
        return fileCount;
    }

    /**
     * Entry count of the cloud video folder, with the same zero fallbacks.
     */
    public static int getUpdatedSizeVideosCloud(Activity activity) {
        java.io.File file = null;
        int fileCount = 0;
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.video_directory_cloud));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                fileCount = file.listFiles().length;
            }
        } catch (Exception e) {
        }
        return fileCount;
    }

    /**
     * Entry count of the local image folder, with the same zero fallbacks.
     */
    public static int getUpdatedSizePicturesLocal(Activity activity) {
        java.io.File file = null;
        int fileCount = 0;
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.image_directory));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                fileCount = file.listFiles().length;
            }
        } catch (Exception e) {
        }
        return fileCount;
    }

    /**
     * Entry count of the local video folder, with the same zero fallbacks.
     */
    public static int getUpdatedSizeVideosLocal(Activity activity) {
        java.io.File file = null;
        int fileCount = 0;
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.video_directory));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                fileCount = file.listFiles().length;
            }
        } catch (Exception e) {
        }
        return fileCount;
    }

    /**
     * Uploaded total in megabytes, or 0 if the stored value cannot be parsed.
     */
    public static double getTotalUploaded(Context context) {
        double total_consumed_calculation = 0;
        try {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            total_consumed_calculation = (double) Long.parseLong(sharedPreferences.getString(KEY_TOTAL_SIZE_UPLOADED, "0"));
            total_consumed_calculation = ((double) total_consumed_calculation / 1024) / 1024;

        } catch (Exception ex) {
            total_consumed_calculation = 0;
        }
        return total_consumed_calculation;
    }

    /**
     * True only for ConnectionResult.SUCCESS; every other status, resolvable or not, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(activity);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Passing REQUEST_GOOGLE_PLAY_SERVICES means the activity gets the dialog's result back under
     * that request code.
     */
    public static void showGooglePlayServicesAvailabilityErrorDialog(Activity activity,
                                                                     final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                activity,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }

    public Drive getService() {
        return service;
    }

    /**
     * Sets both the instance client and the static DriveService.
     */
    public void setService(Drive service) {
        this.service = service;
        DriveService = service;
    }

    public static boolean isServiceRunning() {
        return CloudUtil.ServiceSyncPicturesDownload || CloudUtil.ServiceSyncPicturesUpload || CloudUtil.ServiceSyncVideosDownload || CloudUtil.ServiceSyncVideosUpload
                || CloudUtil.ServiceSyncAudiosUpload || CloudUtil.ServiceSyncAudiosDownload || CloudUtil.ServiceSyncDocumentsUpload || CloudUtil.ServiceSyncDocumentsDownload;
    }

    /**
     * All entries of the cloud image folder; unlike the getFirst methods, an absent or empty
     * folder gives an empty list.
     */
    public static ArrayList<java.io.File> listCloudImages(Activity activity) {
        java.io.File file = null;
        ArrayList<java.io.File> files = new ArrayList<>();
        try {
            file = new java.io.File(activity.getFilesDir().getAbsolutePath() + java.io.File.separator + activity.getString(R.string.root_directory) + java.io.File.separator + activity.getString(R.string.image_directory_cloud));
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                Collections.addAll(files, file.listFiles());
            }
        } catch (Exception e) {
        }
        return files;
    }
}
