/*
 * Static helpers for a file vault app: they build fixed storage paths under the app's private
 * files directory, list directory entries filtered by media kind, map file names to MIME types,
 * convert bitmaps to and from PNG bytes, read embedded cover art from media files and format
 * timestamps for display. The path getters and listing methods fit together: a getter yields a
 * directory string, and the listing methods turn it into File lists. Most listings look only at
 * direct children and return a fresh list per call, while the recursive walker appends to the
 * shared static dataAllFiles. No method here creates directories, and listing a missing directory
 * yields no entries rather than an error.
 */
package com.taldera.watch.applock.com.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.taldera.watch.applock.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Utils {
   /**
    * Accumulator shared by every call of getListFilesAndFilesSubDirectories, including its own
    * recursive calls. Nothing in this class clears it, so files found by earlier walks stay in it,
    * and a caller wanting a fresh listing has to clear it before walking.
    */
   public static ArrayList<File> dataAllFiles = new ArrayList<>();
    public static String KEY_VISIT_COUNTER = "KEY_VISIT_COUNTER";

    /**
     * Answers whether a package is installed by asking PackageManager for its info. The returned
     * PackageInfo is discarded, and only whether the lookup succeeds matters.
     */
    public static boolean appIsInstalled(Context ctx, String pkgName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is how PackageManager reports an unknown package, so it maps
            // to false instead of propagating.
            return false;
        }
    }

    /**
     * Reads the picture embedded in a media file's metadata and decodes it into a Bitmap. It
     * returns null when the file has no embedded picture, when the retriever cannot open the path,
     * or when decoding runs out of memory.
     */
    public static Bitmap coverpicture(String coverPath) {
        Bitmap songImage = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(coverPath);
            byte[] data = mmr.getEmbeddedPicture();
            // getEmbeddedPicture gives null for files without artwork, which leaves songImage
            // null, and that null is returned as is.
            if (data != null) {
                songImage = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            // The retriever is released here on the success path and again on the exception path
            // below, since setDataSource can throw before this line is reached.
            mmr.release();
            Log.e("coverPath", "--------------| " + songImage);
        } catch (Exception ex) {
            // Any bitmap decoded before the failure is recycled so its pixel memory is freed
            // before null is returned.
            if (songImage != null && !songImage.isRecycled()) {
                songImage.recycle();
                songImage = null;
            }
            try {
                // Release can itself throw after a failed setup, and that error is swallowed so
                // the method still returns null.
                mmr.release();
            } catch (Exception ignored) {
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError error) {
            System.gc();
            return null;
        }
        return songImage;
    }

    /**
     * Parses HTML markup into a styled Spanned for a TextView, using the single-argument
     * Html.fromHtml.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 0. The bytes hold the full
        // image, and getImageFromBytes can decode them back to a bitmap of the same size.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImageFromBytes(byte[] image) {
        // decodeByteArray returns null when the bytes are not a decodable image. A null array
        // fails on length before any decoding.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }



    /**
     * Walks a directory tree depth-first, adding each regular file to the shared dataAllFiles and
     * descending into each subdirectory. The recursive call's return value is ignored because it
     * is the same shared list. An exception stops only the directory level where it occurs, and
     * the list gathered so far is returned. For example, a root holding a.txt and sub/b.txt,
     * walked on an empty list, yields a.txt and b.txt in the order listFiles reports them. A
     * second walk of the same root appends both again.
     */
    public static ArrayList<File> getListFilesAndFilesSubDirectories(File directory) {
        try {
            File[] fList = directory.listFiles();
            if (fList != null && fList.length > 0) {
                for (int i = 0; i < fList.length; i++) {
                    if (fList[i].isDirectory()) {
                        getListFilesAndFilesSubDirectories(fList[i]);
                    } else {
                        dataAllFiles.add(fList[i]);
                        Log.e("cssss", "*******************************  || " + fList[i].getAbsolutePath());
                    }
                }
            }
        } catch (Exception ex) {
        }
        return dataAllFiles;
    }
    /**
     * Prints the names of a directory's direct children to standard output. A missing or
     * unreadable directory gives null from listFiles, and the method returns without printing.
     */
    public static void getListFilesAndFolders(String directoryName) {
        File directory = new File(directoryName);
        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList == null) {
            return;
        }
        for (File file : fList) {
            System.out.println(file.getName());
        }
    }



    /**
     * Returns the regular files directly inside a directory that the app-level getFileType
     * classifies as AUDIO. Subdirectories are neither entered nor returned, even when their names
     * look like audio files.
     */
    public static ArrayList<File> getListFilesAudiosOnly(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<>();
        File directory = new File(directoryName);
        // get all the files from a directory
        Log.e("mMuushvgd", "---directory-------------| " + directory);
        // listFiles returns null when the path is not a directory or cannot be read, and the null
        // check below turns that into an empty list.
        File[] fList = directory.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                MediaType fileType = com.taldera.watch.applock.Utils.getFileType(context, file.getName());
                if (fileType == MediaType.AUDIO) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Returns the regular files directly inside a directory whose classification is none of the
     * three media kinds.
     */
    public static ArrayList<File> getListFilesDocumentsOnly(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<>();
        File directory = new File(directoryName);
        // get all the files from a directory
        Log.e("mMuushvgd", "---directory-------------| " + directory);
        File[] fList = directory.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                MediaType fileType = com.taldera.watch.applock.Utils.getFileType(context, file.getName());
                // Documents are defined by exclusion: any regular file not classified as PHOTO,
                // AUDIO or VIDEO is kept, so files of unknown type land here too.
                if (fileType != MediaType.PHOTO && fileType != MediaType.AUDIO && fileType != MediaType.VIDEO) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Returns every regular file directly inside the path, with no type filter. Subdirectories are
     * skipped.
     */
    public static ArrayList<File> getListFilesImportant(Context context, String path) {
        ArrayList<File> files = new ArrayList<>();
        File directory = new File(path);
        // get all the files from a directory
        Log.e("allFilesFile", "---directory-------------| " + directory);
        File[] fList = directory.listFiles();
        Log.e("allFilesFile", "---fList-----------------| " + fList);

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                if (file.isFile()) {
                    Log.e("allFilesFile", "----------| " + file.getAbsolutePath());
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Makes the same selection as getListFilesImportant, but returns absolute path strings instead
     * of File objects.
     */
    public static ArrayList<String> getListFilesImportantPaths(Context context, String path) {
        ArrayList<String> files = new ArrayList<>();
        File directory = new File(path);
        // get all the files from a directory
        Log.e("allFilesFile", "---directory-------------| " + directory);
        File[] fList = directory.listFiles();
        Log.e("allFilesFile", "---fList-----------------| " + fList);

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                if (file.isFile()) {
                    Log.e("allFilesFile", "----------| " + file.getAbsolutePath());
                    files.add(file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    /**
     * Returns the regular files directly inside a directory that getFileType classifies as PHOTO,
     * logging each match.
     */
    public static ArrayList<File> getListFilesPicturesOnly(Context context, String directoryName) {
        ArrayList<File> images = new ArrayList<>();
        File directory = new File(directoryName);
        // get all the files from a directory
        Log.e("mMuushvgd", "---directory-------------| " + directory);
        File[] fList = directory.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                MediaType fileType = com.taldera.watch.applock.Utils.getFileType(context, file.getName());
                if (fileType == MediaType.PHOTO) {
                    if (file.isFile()) {
                        Log.e("IMAGEfileType", "-----------fileType=====| " + fileType + "------| " + file.getAbsolutePath());
                        images.add(file);
                    }
                }
            }
        }
        return images;
    }


    /**
     * Unlike getListFilesPicturesOnly, this adds every entry of the directory as is, with no type
     * classification and no isFile check. Subdirectories and non-image files are therefore
     * included, and no per-entry classification is done.
     */
    public static ArrayList<File> getListFilesPicturesOnlyFast(Context context, String directoryName) {
        ArrayList<File> images = new ArrayList<>();
        File directory = new File(directoryName);
        // get all the files from a directory
        Log.e("tttttttt", "---directory-------------| " + directory);
        File[] fList = directory.listFiles();
        Log.e("tttttttt", "---fList------------------------| " + fList);
        Log.e("tttttttt", "---fList.length-----------------| " + (fList != null ? fList.length : 0));

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                images.add(file);
            }
        }
        return images;
    }

    /**
     * Returns the regular files directly inside a directory that getFileType classifies as VIDEO.
     * Nested folders are not searched.
     */
    public static ArrayList<File> getListFilesVideosOnly(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<>();
        File directory = new File(directoryName);
        // get all the files from a directory
        Log.e("mMuushvgd", "---directory-------------| " + directory);
        File[] fList = directory.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);

        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                MediaType fileType = com.taldera.watch.applock.Utils.getFileType(context, file.getName());
                if (fileType == MediaType.VIDEO) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Returns only the direct subdirectories of the directory. Files are skipped, and an
     * unlistable path yields an empty list.
     */
    public static ArrayList<File> getListFolders(String directoryName) {
        Log.e("wwwwwwww", "pop directoryName========================== " + directoryName);
        ArrayList<File> files = new ArrayList<>();
        File directory = new File(directoryName);
        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList == null) {
            return files;
        }
        for (File file : fList) {
            if (file.isDirectory()) {
                Log.e("wwwwwwww", "pop file=========================== " + file);
                files.add(file);
            }
        }
        return files;
    }


    public static String getLockerAudioDirectory(Activity context) {
        // Builds the path of the Audios folder inside lockerVault under the app's private files
        // directory, without creating it. The sibling getters differ only in the final folder
        // name.
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/Audios";
        return path;
    }


    public static String getLockerDocumentsDirectory(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/Documents";
        return path;
    }

    public static String getLockerPictureDirectory(Activity context) {
        // The logging here prints the activity, its files directory and the resulting path.
        Log.e("stateIntitial", "activity                           " + context);
        Log.e("stateIntitial", "activity.getFilesDir()             " + context.getFilesDir());
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/Pictures";
        Log.e("stateIntitial", "filesDir                          " + path);
        return path;
    }

    public static String getLockerVideoDirectory(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/Videos";
        return path;
    }


    public static String getLockerAudioDirectoryCloud(Activity context) {
        // The cloud folders sit beside the regular ones inside the same lockerVault folder, with a
        // Cloud prefix on the folder name.
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudAudios";
        return path;
    }


    public static String getLockerDocumentsDirectoryCloud(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudDocuments";
        return path;
    }

    public static String getLockerPictureDirectoryCloud(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudPictures";
        return path;
    }

    public static String getLockerVideoDirectoryCloud(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudVideos";
        return path;
    }


    // Fake Directories
    public static String getLockerAudioDirectoryFake(Activity context) {
        // The fake set mirrors the same four folder names under FVault instead of lockerVault, so
        // its contents stay apart from the lockerVault ones.
        String path = context.getFilesDir().getAbsolutePath() + "/FVault/Audios";
        return path;
    }


    public static String getLockerDocumentsDirectoryFake(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/FVault/Documents";
        return path;
    }

    public static String getLockerPictureDirectoryFake(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/FVault/Pictures";
        return path;
    }

    public static String getLockerVideoDirectoryFake(Activity context) {
        String path = context.getFilesDir().getAbsolutePath() + "/FVault/Videos";
        return path;
    }


    public static String getLockerDirectory(Activity context) {
        // Returns the files directory root itself, which is the common parent of both lockerVault
        // and FVault.
        String path = context.getFilesDir().getAbsolutePath();
        return path;
    }

    public static String getLockerDirectoryFake(Activity context) {
        // Returns exactly the same root as getLockerDirectory. The fake vault is kept apart only
        // by the FVault subfolder used in the Fake getters.
        String path = context.getFilesDir().getAbsolutePath();
        return path;
    }



    /**
     * Resolves a MIME type for a file through Android's MimeTypeMap, using the extension taken
     * from the file URI. It returns null when no mapping exists or when any step throws.
     */
    public static String getMimeType(Context context, File file) {
        String mimeType = null;
        try {
            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                mimeType = context.getContentResolver().getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                // Lowercasing makes an extension written as JPG be looked up as jpg.
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
            return mimeType;
        } catch (Exception e) {
            return null;
        }
    }



    public static String getTypeOfFile(String path) {
        String type = "*/*";
        int Dot = path.lastIndexOf('.');
        String extension;
        if (Dot != -1) {
            // The extension is lowercased here, so photo.JPG gives jpg and then image/jpeg. The
            // equalsIgnoreCase tests below would accept mixed case in any event.
            extension = path.substring(Dot + 1, path.length()).toLowerCase();
            //MP3
            if (extension.equalsIgnoreCase("mp3")) {
                type = "audio/mpeg";
            }
            //AAC
            else if (extension.equalsIgnoreCase("aac")) {
                type = "audio/aac";
            }
            //WAV
            else if (extension.equalsIgnoreCase("wav")) {
                type = "audio/wav";
            }
            //OGG
            else if (extension.equalsIgnoreCase("ogg")) {
                type = "audio/ogg";
            }
            //MID
            else if (extension.equalsIgnoreCase("mid")) {
                type = "audio/midi";
            }
            //MIDI
            else if (extension.equalsIgnoreCase("midi")) {
                type = "audio/midi";
            }
            //WMA
            else if (extension.equalsIgnoreCase("wma")) {
                type = "audio/x-ms-wma";
            }
            //MP4
            else if (extension.equalsIgnoreCase("mp4")) {
                type = "video/mp4";
                //AVI
            } else if (extension.equalsIgnoreCase("avi")) {
                type = "video/x-msvideo";
            }
            //WMV
            else if (extension.equalsIgnoreCase("wmv")) {
                type = "video/x-ms-wmv";
            }
            //.png
            else if (extension.equalsIgnoreCase("png")) {
                type = "image/png";
            }
            //.jpg
            else if (extension.equalsIgnoreCase("jpg")) {
                type = "image/jpeg";
            }
            //.jpe, .jpeg
            else if (extension.equalsIgnoreCase("jpe")) {
                type = "image/jpeg";
            } else if (extension.equalsIgnoreCase("jpeg")) {
                type = "image/jpeg";
            }
            // GIF
            else if (extension.equalsIgnoreCase("gif")) {
                type = "image/gif";
            } else if (extension.equalsIgnoreCase("xml")) {
                type = "text/xml";
            } else if (extension.equalsIgnoreCase("txt")) {
                type = "text/plain";
            } else if (extension.equalsIgnoreCase("cfg")) {
                type = "text/plain";
            } else if (extension.equalsIgnoreCase("csv")) {
                type = "text/plain";
            } else if (extension.equalsIgnoreCase("conf")) {
                type = "text/plain";
            } else if (extension.equalsIgnoreCase("rc")) {
                type = "text/plain";
            } else if (extension.equalsIgnoreCase("htm")) {
                type = "text/html";
            } else if (extension.equalsIgnoreCase("html")) {
                type = "text/html";
            } else if (extension.equalsIgnoreCase("pdf")) {
                type = "application/pdf";
            } else if (extension.equalsIgnoreCase("apk")) {
                type = "application/vnd.android.package-archive";
            } else if (extension.equalsIgnoreCase("jar")) {
                type = "application/java-archive";
            } else if (extension.equalsIgnoreCase("zip")) {
                type = "application/zip";
            }else if (extension.equalsIgnoreCase("rar")) {
                type = "application/x-rar-compressed";
            }else if (extension.equalsIgnoreCase("gz")) {
                type = "application/gzip";
            }else if (extension.equalsIgnoreCase("htm")) {
                type = "text/html";
            }else if (extension.equalsIgnoreCase("html")) {
                type = "text/html";
            }else if (extension.equalsIgnoreCase("php")) {
                type = "text/php";
            }else if (extension.equalsIgnoreCase("txt")) {
                type = "text/plain";
            }else if (extension.equalsIgnoreCase("csv")) {
                type = "text/csv";
            }else if (extension.equalsIgnoreCase("xml")) {
                type = "text/xml";
            }else if (extension.equalsIgnoreCase("json")) {
                type = "application/json";
            }
        }


        return type;
    }



    public static boolean isToday(long when) {
        // Delegates to DateUtils.isToday, which compares the timestamp against the current day in
        // the device's time zone.
        return DateUtils.isToday(when);
    }

    /**
     * Checks whether a millisecond timestamp falls on the calendar day before today, in the
     * default time zone. It moves a calendar set to now back one day, then compares year, month
     * and day of month.
     */
    public static boolean isYesterday(long when) {
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(when);
        // Calendar.add rolls across boundaries. On the first of a month, the comparison day
        // becomes the last day of the previous month, and on the first of January it moves into
        // the previous year. Comparing all three fields keeps a same-numbered day of another month
        // or year from matching.
        calendar.add(Calendar.DATE, -1);
        return calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Labels a timestamp as (Today) or (Yesterday), and otherwise formats it as day/month/year,
     * with a two-digit day and month and a four-digit year, in the default time zone. Both checks
     * are evaluated before the branch, and today takes precedence.
     */
    public static String retrieveTime(long timestamp) {
        boolean isToday = isToday(timestamp);
        boolean yesterday = isYesterday(timestamp);
        if (isToday) {
            return "(Today)";
        } else if (yesterday) {
            return "(Yesterday)";
        }
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date resultdate = new Date(timestamp);
        System.out.println(sdf.format(resultdate));
        return sdf.format(resultdate);
    }

    public static String retrieveTimeDate(long timestamp) {
        // MMM gives the abbreviated month name of the default locale. The pattern keeps its space
        // before the comma, so the output is the month abbreviation, a two-digit day, a space, and
        // then a comma directly followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd ,yyyy");
        Date resultdate = new Date(timestamp);
        System.out.println(sdf.format(resultdate));
        return sdf.format(resultdate);
    }



    // Cloud Pathes
    public static String getLockerAudioDirectoryCloud(Context context) {
        // These Context overloads return the same strings as the Activity versions above. An
        // Activity argument selects the Activity overload as the more specific match, while a
        // plain Context, such as an application context, lands here.
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudAudios";
        return path;
    }


    public static String getLockerDocumentsDirectoryCloud(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudDocuments";
        return path;
    }

    public static String getLockerPictureDirectoryCloud(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudPictures";
        return path;
    }

    public static String getLockerVideoDirectoryCloud(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudVideos";
        return path;
    }

}
