/*
 * Static helpers for the app lock: bitmap decoding with power-of-two subsampling, file-type
 * classification by extension, Storage Access Framework path resolution on removable SD cards,
 * MediaStore registration and removal, and media-player time formatting. The SD-card helpers form
 * a chain: getExtSdCardPaths derives volume roots from the app's external files directories,
 * getExtSdCardFolder picks the root that contains a given file, and getDocumentFile walks from the
 * tree URI saved under the "treeUri" default preference down to that file. Shared state lives in
 * public static fields, notably the two JSON lists that their setters replace wholesale. The three
 * playback helpers at the end are instance methods; everything else is static.
 */
package com.taldera.watch.applock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;

import com.taldera.watch.applock.myapplock.lockapps.MyAccessibilityService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {
    public static final String KEY_CURRENT_ADSCOUNT = "current_ads_count";
    public static final String KEY_CURRENT_RATINGCOUNT = "current_rating_count";
    public static final String KEY_DEFAULT_ADSCOUNT = "default_ads_count";
    public static final String KEY_DEFAULT_RATINGCOUNT = "default_rating_count";
    /**
     * Process-wide lists shared through static fields; setJSONDataFromServerList and
     * setJSONDataItemsList swap in a new list object, so code still holding the old reference
     * keeps seeing the old contents.
     */
    public static ArrayList<JSONDataFromServer> JSONDataFromServerList = new ArrayList<>();
    public static ArrayList<JSONDataItems> JSONDataItemsList = new ArrayList<>();
    public static String KEY_FB_ADS_STATUS = "fb_ads_status";
    public static String KEY_FREMIUM_STATUS = "fremium_status";
    public static String TMP_DIRECTORY;
    public static String appDirPath;
    public static String checkstr = "";
    public static boolean doCopy;
    public static int displayHeight;
    public static int displayWidth;
    public static String extSdCardPath;
    public static String fileDirs;
    public static int h;
    public static boolean isKitkat;
    public static boolean isLollipop;
    public static String jsonUrl = "http://apps.example/more/moreapps.json";
    public static int targetSize = 120;
    public static Typeface tf;
    public static Typeface tfBold;
    public static int w;
    public static int BUFFER_SIZE = 4096;

    /**
     * Descends from the tree URI's root one path segment at a time, reusing a child with that name
     * or creating it as a directory, and returns the deepest directory reached. For
     * "/storage/1234-5678/Pictures/Vault", the segments left after the removals are "Pictures" and
     * "Vault". The tree URI must point at the volume root, because the remaining segments are
     * resolved relative to it.
     */
    public static DocumentFile MakeDocumentDirs(Context context, File file, Uri uri) {
        DocumentFile document = DocumentFile.fromTreeUri(context, uri);
        String[] split = file.getAbsolutePath().split("/");
        List<String> arrayList = new ArrayList(Arrays.asList(split));
        if (!(arrayList.isEmpty() || arrayList.size() <= 1)) {
            // Skip the leading empty segment and the storage root parts of the path
            arrayList.remove(0);
            arrayList.remove(0);
            arrayList.remove(0);
            for (String segment : arrayList) {
                DocumentFile child = document.findFile(segment);
                if (child == null) {
                    document = document.createDirectory(segment);
                } else {
                    document = child;
                }
            }
        }
        return document;
    }

    /**
     * Opens the URL held in the more_app_own string resource with a VIEW intent; if no activity
     * can handle it, the ActivityNotFoundException is swallowed and nothing happens.
     */
    public static void MoreAppLink(Activity activity) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(R.string.more_app_own))));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * readLine strips line terminators and a "\n" is appended after each line, so the result
     * always ends with a newline when any line was read, and "\r\n" input comes out as "\n". The
     * reader uses the default charset and is closed only when the end of the stream is reached.
     */
    private static String readStreamToString(InputStream inputStream) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                sb.append(line);
                sb.append("\n");
            } else {
                bufferedReader.close();
                return sb.toString();
            }
        }
    }

    /**
     * A tree document id ends with ":" only at a volume root, so "1234-5678:" passes while
     * "1234-5678:Pictures" does not.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isTreeRootUri(Uri uri) {
        return DocumentsContract.getTreeDocumentId(uri).endsWith(":");
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For a
     * 4000x3000 image and a 120x120 request, the halves are 2000x1500. The sample size doubles
     * while 1500/s > 120 and 2000/s > 120: 1, 2, 4, 8, then 16, where 1500/16 = 93 ends the loop.
     * The result is 16, which decodes to about 250x187. An image already within the requested size
     * gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            for (int halfWidth = width / 2; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; ) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * "connectivity" is the connectivity system service. The result is true whenever an active
     * network entry exists; its connected state is not read.
     */
    public static boolean checkConnection(@NonNull Context context) {
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo() != null;
    }

    /**
     * True only for an external-storage provider URI whose tree id is a volume root (ends with
     * ":") and does not contain "primary", meaning a removable volume root rather than internal
     * storage.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean checkIfSDCardRoot(Uri uri) {
        return isExternalStorageDocument(uri) && isTreeRootUri(uri) && !isInternalStorage(uri);
    }

    /**
     * Two passes: the bounds-only decode fills outWidth and outHeight without allocating pixels,
     * and the second pass decodes using the sample size computed from them.
     */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Same two-pass scheme as decodeBitmapFromFile, applied to an asset stream.
     */
    public static Bitmap decodeSampledBitmapFromAsset(Context context, String assetName, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream boundsStream = context.getAssets().open(assetName);
            try {
                bitmap = BitmapFactory.decodeStream(boundsStream, new Rect(), options);
            } finally {
                boundsStream.close();
            }
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            // The asset is opened a second time because the bounds pass has already consumed the
            // first stream.
            InputStream decodeStream = context.getAssets().open(assetName);
            try {
                return BitmapFactory.decodeStream(decodeStream, new Rect(), options);
            } finally {
                decodeStream.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // A bounds-only decode returns no bitmap, so this path returns null whenever opening
            // or reading the asset fails.
            return bitmap;
        }
    }

    /**
     * The cast truncates. For example, 10 dp at density 2.625 gives 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Finds the MediaStore audio row whose _data column equals the file's absolute path and builds
     * an album-art URI from its album_id. Returns null if the query yields no cursor or no
     * matching row.
     */
    public static Uri getAudioUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "album_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
        cursor.close();
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Maps a file on a removable SD card to its DocumentFile under the tree URI stored in the
     * "treeUri" preference, creating any missing path parts along the way. Returns null when the
     * file is on no known SD-card root, when resolving the canonical path throws IOException, or
     * when no tree URI is stored. The stored tree must be the card's root, because the relative
     * path is walked from that tree's top.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        boolean isRoot;
        String relativePath = null;
        String extSdCardFolder = getExtSdCardFolder(file, context);
        if (extSdCardFolder == null) {
            return null;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            if (extSdCardFolder.equals(canonicalPath)) {
                isRoot = true;
            } else {
                // With root "/storage/1234-5678" and file "/storage/1234-5678/Vault/a.jpg", the +1
                // skips the separator and leaves "Vault/a.jpg".
                relativePath = canonicalPath.substring(extSdCardFolder.length() + 1);
                isRoot = false;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            isRoot = true;
        }
        String treeUriString = PreferenceManager.getDefaultSharedPreferences(context).getString("treeUri", null);
        Uri treeUri = treeUriString != null ? Uri.parse(treeUriString) : null;
        if (treeUri == null) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (isRoot) {
            return document;
        }
        String[] split = relativePath.split("\\/");
        int i = 0;
        while (i < split.length) {
            DocumentFile child = document.findFile(split[i]);
            if (child == null) {
                // Missing intermediate segments, or the last segment when isDirectory is set,
                // become directories; otherwise the last segment is created as a file with MIME
                // type "image".
                if (i < split.length - 1 || isDirectory) {
                    child = document.createDirectory(split[i]);
                } else {
                    child = document.createFile("image", split[i]);
                }
            }
            i++;
            document = child;
        }
        return document;
    }

    /**
     * Walks the parent directory's path segments (after dropping the first three) with findFile
     * from the tree root and returns the parent directory's document, not the file's own. Unlike
     * getDocumentFile, it never creates missing directories.
     */
    public static DocumentFile getDoucumentFile(Context context, File file, Uri uri) {
        String[] split = file.getParentFile().getAbsolutePath().split("/");
        List<String> arrayList = new ArrayList(Arrays.asList(split));
        DocumentFile document = DocumentFile.fromTreeUri(context, uri);
        if (!(arrayList.isEmpty() || arrayList.size() <= 1)) {
            arrayList.remove(0);
            arrayList.remove(0);
            arrayList.remove(0);
            for (String part : arrayList) {
                document = document.findFile(part);
            }
        }
        return document;
    }

    /**
     * Returns the first SD-card root from getExtSdCardPaths that prefixes the file's canonical
     * path, or null if none matches or canonicalization throws.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getExtSdCardFolder(File file, Context context) {
        int i = 0;
        String[] extSdCardPaths = getExtSdCardPaths(context);
        while (i < extSdCardPaths.length) {
            try {
                if (file.getCanonicalPath().startsWith(extSdCardPaths[i])) {
                    return extSdCardPaths[i];
                }
                i++;
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * getExternalFilesDirs returns one app-specific directory per storage volume, and each volume
     * root is recovered by cutting the path at "/Android/data". The result is never empty, because
     * "/storage/sdcard1" is added when no removable root is found.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] getExtSdCardPaths(Context context) {
        int i = 0;
        List arrayList = new ArrayList();
        File[] externalFilesDirs = context.getExternalFilesDirs("external");
        int length = externalFilesDirs.length;
        while (i < length) {
            File file = externalFilesDirs[i];
            // Null entries and the primary volume's directory, which equals getExternalFilesDir,
            // are skipped so that only removable volumes remain.
            if (!(file == null || file.equals(context.getExternalFilesDir("external")))) {
                int dataIndex = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (dataIndex < 0) {
                    Log.w("AmazeFileUtils", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String canonicalPath;
                    // For "/storage/1234-5678/Android/data/<package>/files/external", the root
                    // kept is "/storage/1234-5678", canonicalized when possible and otherwise left
                    // as is.
                    String rootPath = file.getAbsolutePath().substring(0, dataIndex);
                    try {
                        canonicalPath = new File(rootPath).getCanonicalPath();
                    } catch (IOException e) {
                        canonicalPath = rootPath;
                    }
                    arrayList.add(canonicalPath);
                }
            }
            i++;
        }
        if (arrayList.isEmpty()) {
            arrayList.add("/storage/sdcard1");
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Classifies a file by its extension against resource arrays, checked in a fixed order where
     * the first match wins: image, video, audio, "txt", documents, contacts, "pdf", apps, then
     * "xls"/"xlsx". An extension listed in two arrays gets the earlier type.
     */
    public static MediaType getFileType(Context context, String fileName) {
        // The extension is the text after the last dot, lower-cased, so "Photo.JPG" gives "jpg". A
        // name without a dot gives lastIndexOf -1, and the whole name is used.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        extension = extension.toLowerCase();
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.image_types))).contains(extension)) {
            return MediaType.PHOTO;
        }
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.video_types))).contains(extension)) {
            return MediaType.VIDEO;
        }
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.audio_types))).contains(extension)) {
            return MediaType.AUDIO;
        }
        if (extension.equals("txt")) {
            return MediaType.TEXT;
        }
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.doc_types))).contains(extension)) {
            return MediaType.DOC;
        }
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.contact_types))).contains(extension)) {
            return MediaType.CONTACTS;
        }
        if (extension.equals("pdf")) {
            return MediaType.PDF;
        }
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.app_types))).contains(extension)) {
            return MediaType.APP;
        }
        // Everything unmatched, including the empty extension of "name.", is UNKNOWN.
        return (extension.equals("xlsx") || extension.equals("xls")) ? MediaType.EXCEL : MediaType.UNKNOWN;
    }

    /**
     * Maps each MediaType to its placeholder drawable; UNKNOWN and null both fall through to
     * unknown_holder.
     */
    public static int getResIdFromFileType(MediaType mediaType) {
        if (mediaType == MediaType.PHOTO) {
            return R.drawable.gallery_holder;
        }
        if (mediaType == MediaType.VIDEO) {
            return R.drawable.movie_holder;
        }
        if (mediaType == MediaType.AUDIO) {
            return R.drawable.music_holder;
        }
        if (mediaType == MediaType.TEXT) {
            return R.drawable.text_holder;
        }
        if (mediaType == MediaType.DOC) {
            return R.drawable.file_holder;
        }
        if (mediaType == MediaType.CONTACTS) {
            return R.drawable.contact_holder;
        }
        if (mediaType == MediaType.APP) {
            return R.drawable.apk_holder;
        }
        if (mediaType == MediaType.PDF) {
            return R.drawable.pdf_holder;
        }
        return mediaType == MediaType.EXCEL ? R.drawable.excel_holder : R.drawable.unknown_holder;
    }

    /**
     * Produces exactly the same mapping as getResIdFromFileType.
     */
    public static int getResIdFromFolderType(MediaType mediaType) {
        if (mediaType == MediaType.PHOTO) {
            return R.drawable.gallery_holder;
        }
        if (mediaType == MediaType.VIDEO) {
            return R.drawable.movie_holder;
        }
        if (mediaType == MediaType.AUDIO) {
            return R.drawable.music_holder;
        }
        if (mediaType == MediaType.TEXT) {
            return R.drawable.text_holder;
        }
        if (mediaType == MediaType.DOC) {
            return R.drawable.file_holder;
        }
        if (mediaType == MediaType.CONTACTS) {
            return R.drawable.contact_holder;
        }
        if (mediaType == MediaType.APP) {
            return R.drawable.apk_holder;
        }
        if (mediaType == MediaType.PDF) {
            return R.drawable.pdf_holder;
        }
        return mediaType == MediaType.EXCEL ? R.drawable.excel_holder : R.drawable.unknown_holder;
    }

    /**
     * Reads the whole file as text through readStreamToString; the finally block closes the file
     * stream even when reading throws.
     */
    public static String getStringFromFile(String path) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(new File(path));
        try {
            return readStreamToString(fileInputStream);
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Checks whether this app's MyAccessibilityService is enabled in system settings. The id
     * compared is "<package>/com.taldera.watch.applock.myapplock.lockapps.MyAccessibilityService",
     * built from the app's package name and the service's canonical class name.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        // A missing "accessibility_enabled" setting leaves the value at 0, so the method returns
        // false.
        if (accessibilityEnabled != 1) {
            return false;
        }
        String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
        if (settingValue == null) {
            return false;
        }
        // enabled_accessibility_services is a ':'-separated list of component ids, and each entry
        // is compared without regard to case.
        simpleStringSplitter.setString(settingValue);
        while (simpleStringSplitter.hasNext()) {
            if (simpleStringSplitter.next().equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same extension rule as getFileType, but tests only the audio_types array.
     */
    public static boolean isAudioFile(Context context, String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        extension = extension.toLowerCase();
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.audio_types))).contains(extension)) {
            return true;
        }
        return false;
    }

    /**
     * The authority of the system's external-storage documents provider, which backs SD-card and
     * internal-storage tree URIs.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Uses the same extension rule as getFileType, tested against image_types.
     */
    public static boolean isImageFile(Context context, String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        extension = extension.toLowerCase();
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.image_types))).contains(extension)) {
            return true;
        }
        return false;
    }

    /**
     * True for external-storage tree ids containing "primary", such as "primary:DCIM".
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isInternalStorage(Uri uri) {
        return isExternalStorageDocument(uri) && DocumentsContract.getTreeDocumentId(uri).contains("primary");
    }

    /**
     * The whole string must match the platform's WEB_URL pattern, not just a part of it.
     */
    public static boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Uses the same extension rule as getFileType, tested against video_types.
     */
    public static boolean isVideoFile(Context context, String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        extension = extension.toLowerCase();
        if (new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.video_types))).contains(extension)) {
            return true;
        }
        return false;
    }

    /**
     * Probes writability by creating the file if absent and opening it in append mode, which
     * leaves existing content untouched. The file is deleted again only if this method created it.
     * Any IOException from creating or opening the file returns false.
     */
    public static final boolean isWritable(File file) {
        boolean writable = false;
        if (file == null) {
            return false;
        }
        boolean exists = file.exists();
        try {
            if (!exists) {
                file.createNewFile();
            }
            // Append mode keeps an existing file's content from being truncated by the probe.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                fileOutputStream.close();
            } catch (IOException e) {
            }
            writable = file.canWrite();
            if (!exists) {
                file.delete();
            }
            return writable;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * getLaunchIntentForPackage gives null for a package with no launchable activity, and the
     * method then returns false without a toast. A toast appears only when starting the activity
     * throws ActivityNotFoundException.
     */
    public static boolean launchApp(Context context, PackageManager packageManager, String packageName) {
        try {
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Applications Not Found", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * On KitKat and later, removes the MediaStore row whose _data equals the file's path from the
     * table matching the media type; other types leave MediaStore unchanged. Older versions
     * instead broadcast MEDIA_MOUNTED for the file URI.
     */
    public static void scanDeletedMedia(Context context, File file, MediaType mediaType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mediaType == MediaType.VIDEO) {
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[]{file.getAbsolutePath()});
            } else if (mediaType == MediaType.PHOTO) {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[]{file.getAbsolutePath()});
            } else if (mediaType == MediaType.AUDIO) {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[]{file.getAbsolutePath()});
            }
        } else {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(file)));
        }
    }

    /**
     * On KitKat and later, inserts a MediaStore row for the file directly, with a wildcard MIME
     * type for its media type. Older versions ask the media scanner to scan the file through a
     * broadcast. Types other than VIDEO, PHOTO and AUDIO add nothing on newer versions.
     */
    public static void scanMedia(Context context, File file, MediaType mediaType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ContentValues contentValues;
            if (mediaType == MediaType.VIDEO) {
                contentValues = new ContentValues();
                contentValues.put("_data", file.getAbsolutePath());
                contentValues.put("mime_type", "video/*");
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else if (mediaType == MediaType.PHOTO) {
                contentValues = new ContentValues();
                contentValues.put("_data", file.getAbsolutePath());
                contentValues.put("mime_type", "image/*");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else if (mediaType == MediaType.AUDIO) {
                contentValues = new ContentValues();
                contentValues.put("_data", file.getAbsolutePath());
                contentValues.put("mime_type", "audio/*");
                contentValues.put("is_music", Boolean.valueOf(true));
                contentValues.put("album", "Unknown");
                contentValues.put("title", "" + file.getName());
                // MediaPlayer.create prepares the file just to read its duration and is released
                // immediately after. If it returns null, the row is inserted without a duration.
                MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
                if (mediaPlayer != null) {
                    contentValues.put("duration", Integer.valueOf(mediaPlayer.getDuration()));
                    mediaPlayer.release();
                }
                context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        } else {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
    }

    /**
     * Replaces the shared list reference rather than copying elements into the existing list.
     */
    public static void setJSONDataFromServerList(ArrayList<JSONDataFromServer> arrayList) {
        JSONDataFromServerList = arrayList;
    }

    public static void setJSONDataItemsList(ArrayList<JSONDataItems> arrayList) {
        JSONDataItemsList = arrayList;
    }

    /**
     * Prefixing with "" turns a null message into the text "null" instead of failing.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Both values are truncated to whole seconds first: 90500 ms of 181000 gives 90/181*100 =
     * 49.7, reported as 49. A total under one second makes the divisor 0.0, so the result is
     * Integer.MAX_VALUE for a positive current position and 0 when both are zero.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        long currentSeconds = (long) ((int) (currentDuration / 1000));
        long totalSeconds = (long) ((int) (totalDuration / 1000));
        return Double.valueOf(((double) currentSeconds) / ((double) totalSeconds) * 100.0d).intValue();
    }

    /**
     * Formats a duration as [h:]m:ss; minutes are not zero-padded but seconds are. For example,
     * 3725000 ms becomes "1:2:05", and 65000 ms becomes "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        int hours = (int) (milliseconds / 3600000);
        milliseconds %= 3600000;
        int minutes = (int) milliseconds / 60000;
        String hoursPrefix = "";
        int seconds = (int) ((milliseconds % 60000) / 1000);
        if (hours > 0) {
            hoursPrefix = hours + ":";
        }
        String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        return hoursPrefix + minutes + ":" + secondsString;
    }

    /**
     * Converts a 0–100 percentage in duration back into a millisecond position at whole-second
     * granularity. With 50 and 181000, the total becomes 181 s, 0.5*181 = 90.5 truncates to 90,
     * and the result is 90000.
     */
    public int progressToTimer(int duration, int totalDuration) {
        int percentage = (int) ((((double) duration) / 100.0d) * ((double) (totalDuration / 1000)));
        return percentage * 1000;
    }
}
