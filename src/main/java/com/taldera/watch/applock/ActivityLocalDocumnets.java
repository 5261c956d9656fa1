/*
 * Lists the folders of hidden documents in the locker and imports one picked file at a time into
 * it. fetchHiddenDocuments reads the locker documents directory (the real one, or the fake one
 * when the activity is started with "isFake") on a background thread and fills a two-column grid;
 * each grid item opens that folder in HiddenDocumentsDirectoryWiseActivityLocal. The add button
 * opens a file picker, and onActivityResult turns the result into a file path, refuses pictures,
 * videos and audio, and hands anything else to HideDocumentsInsideLocker. That task copies the
 * file into a locker folder named after the file's parent folder and then removes the original,
 * directly for internal storage or through an SD-card tree grant for other storage. A
 * shared-preferences counter, raised in onCreate, decides when an interstitial ad is shown on back
 * presses and item clicks.
 */
package com.taldera.watch.applock;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.bg.processes.DeleteSdFilesAsync;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityLocal;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.custom.adapters.DirClass;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.vaultFragments.OtherFragmentVaultReal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class ActivityLocalDocumnets extends AppCompatActivity implements  onItemSelectListener,CustomItemClickListener {

    /**
     * Adapter position of the last tapped grid item, set just before that item's folder is opened.
     */
    int clickedPosition;
    /**
     * Set to true just before each system picker (file chooser or document tree) is launched.
     */
    boolean pickingSdCard;
    /**
     * Progress dialog of the running HideDocumentsInsideLocker task; it is created in onPreExecute
     * and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on each load that finds folders, so it can be null until the first non-empty load
     * finishes.
     */
    private  AdapterLocalDocuments adapter;
    private ImageView noFilesImage;
    private LottieAnimationView loadingAnimation;
    /**
     * Folder entries shown in the grid; only onPostExecute of fetchHiddenDocuments replaces the
     * contents, on the main thread.
     */
    ArrayList<DocumentModel> documents = new ArrayList<>();
    TextView messageText;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    public boolean fromSdCardReal;
    FButton addDocumentsButton;
    /**
     * Read from the "isFake" intent extra in onCreate; it selects the fake locker directory over
     * the real one for both loading and hiding.
     */
    boolean fakeMode;
    /**
     * Number of grid items currently selected, reported by the adapter through onItemSelected;
     * back navigation is blocked while it is above zero.
     */
    int selectedCount;
    RelativeLayout mainContent;
    public ArrayList<DirClass> list_dirs = new ArrayList<>();
    /**
     * Source path of the file being hidden, set by the HideDocumentsInsideLocker constructor;
     * request code 42 deletes this path once SD-card access is granted, so it must still hold that
     * file's path when the grant comes back.
     */
    String selectedPath;

    /**
     * Adds equal gaps between grid cells by splitting the spacing across columns, so every column
     * keeps the same width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spanCount must match the grid's column count and be above zero, because it is used as a
         * divisor; spacing is in pixels.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns the adapter index of this cell, and its remainder by
            // spanCount gives the column, counted from zero.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, each column keeps spacing - column*spacing/spanCount on the left and
                // (column+1)*spacing/spanCount on the right. For spanCount 2 and spacing 10,
                // column 0 gets left 10 and right 5, and column 1 gets left 5 and right 10, so the
                // outer margins are 10 and the middle gap is 5+5.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only cells in the first row get a top gap; every cell gets a bottom gap, so rows
                // stay one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer margins are zero: for spanCount 2 and spacing 10, column
                // 0 gets left 0 and right 5, and column 1 gets left 5 and right 0, and every row
                // after the first gets a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to whole screen pixels with the display's density,
     * rounded to the nearest pixel; for example 2 dp on a density-3 screen gives 6.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    // Copies src to dst; returns false if an I/O error occurs.
    private boolean copyFile(File src, File dst)  {
        try {

            src.getName();


            // Try-with-resources closes both streams even when a read or write throws; the
            // IOException then makes the method return false, and the caller deletes the partial
            // destination.
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dst)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[bufferSize];
                // read returns up to bufferSize bytes on each call and -1 at end of file, and only
                // the bytes actually read are written; an empty source produces an empty
                // destination and still returns true.
                int len;
                in.available();
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                out.flush();
                out.close();

                in.close();
                return true;
            }
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Instance field, so it is set when the activity is constructed, before copyFile can run, even
     * though it is declared after that method.
     */
    public int bufferSize=  Utils.BUFFER_SIZE;




    /**
     * Asks the user for SD-card access. When restore is true, OK opens the document-tree picker
     * with request code 142, which only stores the grant. When restore is false, it uses code 42,
     * which also deletes the original file at selectedPath.
     */
    private void showSdCardChoiceDialog(final boolean restore) {
        try {


            DialogUtils.showSelectSDCardDialog(ActivityLocalDocumnets.this,
                    new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean okClicked) {

                            // okClicked false means the user declined access; in delete mode they
                            // are then shown how to delete the original by hand.
                            if (okClicked) {
                                pickingSdCard = true;
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                startActivityForResult(intent, restore ? 142 : 42);
                            } else {
                                if (!restore) {

                                    DialogUtils.showDeleteManuallyDialog(ActivityLocalDocumnets.this,
                                            new DialogUtils.SelectSdCardDialogButtonClickListener() {
                                                @Override
                                                public void onClicked(boolean fromDialogMenu) {

                                                    if (!fromDialogMenu) {
                                                        DialogUtils.showHowToDeleteDialog(ActivityLocalDocumnets.this);
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), getResources().
                                                                getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });


                                } else {
                                    // In restore mode, declining access leaves only the toast
                                    // asking for internal storage.
                                    Utils.showToast(getApplicationContext(), "Choose Internal Storage to restore");

                                }
                            }
                        }
                    }, restore);
        } catch (Exception e) {
        }
    }

    /**
     * Drops any exception thrown by show, so a dialog that cannot be shown does not crash the hide
     * task's result handling.
     */
    private static void showDialogSafely(final Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers return a non-OK result, and nothing is done with them beyond the super
        // call.
        if (resultCode == RESULT_OK) {
            // 21324 is the file chooser started by the add button.
            if (requestCode == 21324) {

                Uri uri = data.getData();

                // FilePathFetcher turns the content URI into a path string; a null result leads to
                // the "File Choose error" toast below.
                String src = FilePathFetcher.getPath(getApplicationContext(), uri );

                if (src != null) {

                    // Paths of the form volume:relative are rebuilt into absolute paths; a path
                    // without a colon gives one element and is used as it is.
                    String[] separatedPathArray = src.split(":");

                    if (separatedPathArray.length > 1) {
                        // A "primary" volume is internal storage, so its relative part is appended
                        // to the external storage root. For example "primary:Download/a.pdf"
                        // becomes the storage root + "/Download/a.pdf".
                        if (separatedPathArray[0].contains("primary")) {
                            // Internal
                            src = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + separatedPathArray[1];
                            Log.e("customFile" , "src 11111111111 ------------------| " + src);
                        } else {
                            // External
                            File[] extenalDirs = ContextCompat.getExternalFilesDirs(getApplicationContext(), "");
                            // The second entry of getExternalFilesDirs is the app's folder on
                            // removable storage; there is none when the array has fewer than two
                            // entries, and src then stays as FilePathFetcher returned it.
                            if (extenalDirs != null && extenalDirs.length > 1) {
                                File sdExternalFile = new File(extenalDirs[1], "");
                                String sdExternalPath = sdExternalFile.getAbsolutePath();
                                // Removing the app-private suffix "/Android/data/<package>/files"
                                // leaves the removable card's root, to which the relative part is
                                // appended.
                                String sdCardPathNew = sdExternalPath.replace("/Android/data/" + getPackageName() + "/files", "");

                                // The rebuilt path is used only when the stripped root is longer
                                // than two characters and no longer contains the package name,
                                // that is, only when the strip worked.
                                if (sdCardPathNew.length() > 2 && !sdCardPathNew.contains(getPackageName())) {
                                    src = sdCardPathNew + "/" + separatedPathArray[1];
                                }
                            }
                            Log.e("customFile" , "src 222222222222 ----------------| " + src);
                        }
                    }



                    boolean fromInternal = false;


                    // Any path under the external storage root counts as internal; everything else
                    // is treated as SD card. This choice decides how the original is deleted after
                    // a successful copy.
                    if (src.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        fromInternal = true;
                    } else {
                        fromInternal = false;
                    }
                    Log.e("customFile" , "fromInternal----------| " + fromInternal);
                    Log.e("customFile" , "picked by User--------| " + src);
                    // The type is decided from the file name alone; photos, videos and audio are
                    // not imported here and get the restriction dialog instead.
                    MediaType mediaType = Utils.getFileType(ActivityLocalDocumnets.this,new File(src).getName());
                    if (mediaType == MediaType.VIDEO || mediaType == MediaType.PHOTO) {

                        displayConjectionDialog(mediaType);
                    }
                    else if (mediaType == MediaType.AUDIO) {

                        displayConjectionDialog(mediaType);
                    } else {
                        if (src != null) {

                            Log.e("customFile" , "inside process-------HideDocumentsInsideLocker| ");
                            // Every other type is copied into the locker on a background thread.
                            new HideDocumentsInsideLocker(src,fromInternal).execute();
                        }
                    }


                } else {
                    // Shown when the picked URI could not be turned into a file path.
                    Toast.makeText(getApplicationContext(), "File Choose error", Toast.LENGTH_SHORT).show();

                }
            }



             else if (requestCode == 142) {
                // 142 is the restore-mode tree grant; the chosen tree must be the SD card's root,
                // and any other folder repeats the same request.
                Uri treeUri = data.getData();
                if (!Utils.checkIfSDCardRoot(treeUri)) {

                    Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card",
                            Toast.LENGTH_SHORT).show();
                    showSdCardChoiceDialog(true);
                } else {

                    // Only the read and write grant bits present on the returned intent are kept,
                    // and takePersistableUriPermission makes them last across restarts.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // The tree URI and the SD-card path are committed synchronously so other
                    // screens can reuse the grant.
                    preferencesEditor.putString("treeUri", "" + treeUri);
                    preferencesEditor.putString("extSdCardPath", Utils.extSdCardPath);
                    preferencesEditor.commit();


                }
            } else if (requestCode == 42) {
                // 42 is the delete-mode tree grant: it checks the root and persists the permission
                // exactly as 142 does, then deletes the original.
                Uri treeUri = data.getData();
                if (!Utils.checkIfSDCardRoot(treeUri)) {

                    Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card",
                            Toast.LENGTH_SHORT).show();
                    showSdCardChoiceDialog(false);
                } else {

                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    preferencesEditor.putString("treeUri", "" + treeUri);
                    preferencesEditor.putString("extSdCardPath", Utils.extSdCardPath);
                    preferencesEditor.commit();
                    // Only the single file from the last import, selectedPath, is passed for
                    // deletion; the listener does not act on the result.
                    ArrayList<String> selectedFiles = new ArrayList<>();
                    selectedFiles.add(selectedPath);

                    // Deletion runs on the thread-pool executor, so it does not wait behind other
                    // AsyncTasks on the default serial executor.
                    new DeleteSdFilesAsync(ActivityLocalDocumnets.this, selectedFiles, treeUri, MediaType.UNKNOWN,
                            new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                @Override
                                public void onDeleted(boolean deleted) {

                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }


        }







        // Every request code, handled or not, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the locker's top-level folders as grid entries. It is started from onResume and again
     * after each successful import, so each visit or import reloads the grid from disk.
     */
    public class fetchHiddenDocuments extends AsyncTask<String,String,String>{

        /**
         * Filled only on the background thread and read only after the task completes, so the UI
         * list is never changed off the main thread.
         */
        private final ArrayList<DocumentModel> loaded = new ArrayList<>();



        @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // doInBackground fills a separate list, which replaces documents on the main
                    // thread in onPostExecute. Every load rebuilds it from disk.
                   loadingAnimation = findViewById(R.id.lottieAnimationView);
                    loadingAnimation.setAnimation("load.json");
                    loadingAnimation.loop(true);
                    loadingAnimation.playAnimation();

                }

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        // fakeMode selects which of the two locker roots is listed.
                        String path = fakeMode ? com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryFake(ActivityLocalDocumnets.this) : com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectory(ActivityLocalDocumnets.this);
                        Log.e("popopopopopopopop",  "----------------- "+path);
                        // Each returned File is treated as one folder entry of the grid.
                        ArrayList<File> data = com.taldera.watch.applock.com.helper.Utils.getListFolders(path);
                        Log.e("popopopopopopopop",  "data.length----------------- "+data.size());

                        // An empty folder list still returns "done", and the result handling then
                        // shows the empty state.
                        if(data!=null && data.size()>0){
                            for(int i = 0; i< data.size(); i++){
                                DocumentModel documentModel = new DocumentModel();
                                documentModel.setFilename(data.get(i).getName());
                                documentModel.setFilePath(data.get(i).getAbsolutePath());
                                documentModel.setParentPath(new File(data.get(i).getAbsolutePath()).getParent());
                                documentModel.setParentFileName(new File(new File(data.get(i).getAbsolutePath()).getParent()).getName());
                                documentModel.setExistInStorage(true);
                                documentModel.setExistInDrive(false);

                                try {
                                    String mime = com.taldera.watch.applock.com.helper.Utils.getMimeType(ActivityLocalDocumnets.this, new File(data.get(i).getAbsolutePath()));

                                    documentModel.setMimeType(mime);
                                    if (mime == null) {
                                        mime = getContentResolver().getType(Uri.fromFile(new File(data.get(i).getAbsolutePath())));
                                        documentModel.setMimeType(mime);
                                    }
                                } catch (Exception e) {
                                    try {
                                        File file = new File(data.get(i).getAbsolutePath());
                                        documentModel.setMimeType(com.taldera.watch.applock.com.helper.Utils.getTypeOfFile(file.getName()));
                                    } catch (Exception e1) {
                                        documentModel.setMimeType("*/*");
                                    }
                                }
                                // Each entry is added even when its MIME type is still null after
                                // the lookups.
                                loaded.add(documentModel);
                            }
                        }

                        // "done" and "failed" are the only results; any exception while listing
                        // gives "failed", and entries collected so far are not shown.
                        return "done";
                    } catch (Exception e) {

                    }

                    return "failed";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {

                        // A "failed" result stops the loading animation and shows a message.
                        if(s.equals("done")){
                            documents.clear();
                            documents.addAll(loaded);
                            if(adapter!=null) adapter.notifyDataSetChanged();
                            // When folders were found, the adapter, layout manager and animator
                            // are created again on each load with the new list.
                            if(documents.size()>0){
                                messageText.setVisibility(View.GONE);
                                noFilesImage.setVisibility(View.GONE);
                                if(loadingAnimation!=null) {
                                    loadingAnimation.clearAnimation();

                                    loadingAnimation.cancelAnimation();
                                    loadingAnimation.setVisibility(View.GONE);
                                }
                                // The view is looked up again because it is hidden in the empty
                                // state and made visible here.
                                recyclerView = findViewById(R.id.recycler_view);
                                recyclerView.setVisibility(View.VISIBLE);
                                // The activity serves as both the selection listener and the item
                                // click listener of the new adapter.
                                adapter = new AdapterLocalDocuments(ActivityLocalDocumnets.this,ActivityLocalDocumnets.this,documents);
                                adapter.setOnItemClickListener(ActivityLocalDocumnets.this);
                                int mNoOfColumns = 2;
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityLocalDocumnets.this, mNoOfColumns);
                                recyclerView.setLayoutManager(mLayoutManager);
                                // The spacing decoration is added only on the first load; adding
                                // it on every reload would stack the gaps.
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(mNoOfColumns, dpToPx(2), true));
                                }
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);

                            }else{
                                // Empty locker: the grid is hidden and the empty image and message
                                // are shown.
                                recyclerView.setVisibility(View.GONE);
                                messageText.setText("No Hidden Documents Found!");
                                messageText.setVisibility(View.VISIBLE);
                                noFilesImage.setVisibility(View.VISIBLE);
                                if(loadingAnimation!=null) {
                                    loadingAnimation.clearAnimation();
                                    loadingAnimation.cancelAnimation();
                                    loadingAnimation.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // On failure the loading animation stops, the message is shown, and
                            // the grid keeps whatever it showed before.
                            if(loadingAnimation!=null) {
                                loadingAnimation.cancelAnimation();
                                loadingAnimation.setVisibility(View.GONE);
                            }
                            messageText.setText("Could not load hidden documents");
                            messageText.setVisibility(View.VISIBLE);
                        }

                    }catch (Exception e){}
                }
            }

            /**
             * Goes on to the counter check only while a network connection is available.
             */
            public void displayCustomizableInterstial(String type) {
                    if (NetworkUtil.isNetworkAvailable(ActivityLocalDocumnets.this)) {

                        showInterstitialIfDue();
                    }

            }
    /**
     * Shows nothing for users who bought ad removal or whose premium flag is set. Otherwise it
     * asks priority slots two, three and four in turn for an ad network name and proceeds with the
     * first one that is not "iron"; if all three return "iron", no ad is shown.
     */
    public void displayInterstialAds() {

        // The premium flag defaults to false, so a missing preference does not suppress ads.
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this) && !preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

            // Each priority name is compared with equals, so AdsUtils must not return null here.
            String ads = AdsUtils.getAdsPriority2Interstial(this);

            if (!ads.equals("iron")) {


                displayCustomizableInterstial(ads);
            } else {


                String ads2 = AdsUtils.getAdsPriority3Interstial(this);
                if (!ads2.equals("iron")) {
                    displayCustomizableInterstial(ads2);

                } else {
                    String ads3 = AdsUtils.getAdsPriority4Interstial(ActivityLocalDocumnets.this);
                    if (!ads3.equals("iron")) {


                        displayCustomizableInterstial(ads3);
                    }


                }
            }
        }

    }


    /**
     * Compares the local launch counter with the server threshold. When they are equal, the
     * counter is reset to 0 and an interstitial is shown; when the local value is higher, it is
     * reset to 0 with no ad; when it is lower, nothing happens. For example, local 3 and server 3
     * show an ad, while local 5 and server 3 only reset.
     */
    private void showInterstitialIfDue() {
        try {
            // The purchase check is repeated here, since this method can be reached through
            // displayCustomizableInterstial.
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

                // The allow flag defaults to false, so ads stay off until it has been stored as
                // true.
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {

                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    // When the local counter has never been stored, the default comes from the
                    // interstial_count_default string resource and must parse as an integer; a
                    // parse failure is swallowed by the outer catch.
                    int interstialCount = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + interstialCount);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    // A missing server threshold reads as 0, so a local counter above 0 is reset
                    // without an ad.
                    if (interstialCount == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "ActivityLocalDocumnets");
                    } else if (interstialCount > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        // Resetting an overshot counter starts counting again from zero toward the
                        // threshold.
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();

                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                }


            }
        } catch (Exception e) {
        }
    }
    /**
     * Shown for imports that are photos, videos or audio; the label names the refused kind, and it
     * stays empty for any other type.
     */
    public void  displayConjectionDialog(MediaType mediaType){
        // Starts empty and gets a leading space so it reads cleanly after " - " in the message.
        String type = "";
        if(mediaType == MediaType.VIDEO){
            type =  " Videos";
        }
        else if(mediaType == MediaType.PHOTO){
            type =  " Pictures";
        }
        else if(mediaType == MediaType.AUDIO){
            type =  " Audios";
        }

        try {
            final PrettyDialog dialog = new PrettyDialog(ActivityLocalDocumnets.this);
            dialog
                    .setTitle(getResources().getString(R.string.import_restriction))
                    .setMessage(getString(R.string.restriction_desc) + " - " +   type)
                    .setIcon(R.drawable.ic_error_dialog, R.color.primary, null)
                    .addButton(
                            getResources().getString(R.string.ok),
                            R.color.white,
                            R.color.primary,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });


            dialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Each call starts a new load task; loads are not cancelled or merged with earlier ones.
     */
    public void loadHiddenDocuments(){

        new fetchHiddenDocuments().execute();

    }


    @Override
    public void onBackPressed() {
        // Back navigation works only when no item is selected; while items are selected, the press
        // is consumed and the activity stays open.
        if (selectedCount <= 0) {
            displayInterstialAds();

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_documents);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Local Documents");
        // Must be read before any load, because onResume starts fetchHiddenDocuments, which reads
        // fakeMode.
        fakeMode = getIntent().getBooleanExtra("isFake", false);
        setSupportActionBar(toolbar);

        noFilesImage  = findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        messageText = findViewById(R.id.textView2);
        recyclerView = findViewById(R.id.recycler_view);
        // Preferences and the editor must be set up here, because the ad checks, the SD grant
        // storage and the counter below all use them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        mainContent = findViewById(R.id.main_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addDocumentsButton = findViewById(R.id.addDocuments);
        addDocumentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From KitKat on, any file type is picked through the system chooser, which
                // returns to onActivityResult with request code 21324.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pickingSdCard = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    Intent chooser = Intent.createChooser(intent,"Choose a file");
                    startActivityForResult(chooser, 21324);



                } else {


                    // On older versions the in-app SimpleFileDialog is opened instead, with an
                    // empty default file name.
                    SimpleFileDialog fileOpenDialog = new SimpleFileDialog(ActivityLocalDocumnets.this, "FileOpen",
                            new SimpleFileDialog.SimpleFileDialogListener() {
                                @Override
                                public void onChosenDir(String chosenDir) {

                                }
                            });
                    fileOpenDialog.Default_File_Name = "";
                    fileOpenDialog.chooseFile_or_Dir();
                }
            }
        });


        // Each creation of this activity raises the local interstitial counter by one and commits
        // it, which moves it toward the server threshold used by showInterstitialIfDue.
        try {
            // The counter uses the same default resource as showInterstitialIfDue, so both read
            // the same starting value.
            int interstialCount = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + interstialCount);
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, interstialCount + 1);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " +  (interstialCount + 1));


        } catch (Exception e) {
        }
    }

    /**
     * Plays the scale animation on the tapped cell, and only after it ends checks for an
     * interstitial and opens the folder.
     */
    @Override
    public void onItemClicked(final View view,final  int position) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    displayInterstialAds();
                    // The position is captured by the listener, so the entry is read from
                    // documents at animation end; a reload in between could change the entry at
                    // that index, and an out-of-range index is swallowed by the catch.
                    clickedPosition = position;

                    DocumentModel model = documents.get(clickedPosition);

                    Intent intent = new Intent(getApplicationContext(), HiddenDocumentsDirectoryWiseActivityLocal.class);
                    // Both directoryPath and parentPath are set to the folder's own path, and
                    // dirName to the folder name.
                    intent.putExtra("dirName" ,  model.getFilename());
                    intent.putExtra("directoryPath", model.getFilePath());
                    intent.putExtra("parentPath" , model.getFilePath());
                    startActivity(intent);

                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);

    }

    @Override
    public void onItemSelected(int selectedSize) {
        selectedCount  = selectedSize;
        // The toolbar title shows the selection count, and goes back to the screen title when the
        // count returns to zero.
        if (selectedSize == 0) {
            getSupportActionBar().setTitle("Local Documents");
        } else {

            getSupportActionBar().setTitle(selectedSize + " selected");
        }
    }

    /**
     * Copies one file into the locker and, on success, removes the original. Its result is
     * "success" or "failed", and the source path and storage kind are stored in the task.
     */
    public class HideDocumentsInsideLocker extends AsyncTask<String,String,String>{

        String oldPath;
        boolean fromInternal;
        /**
         * The constructor also writes activity state: fromSdCardReal, which is the reverse of
         * fromInternal, and selectedPath, which a later request-code-42 grant deletes.
         */
        HideDocumentsInsideLocker(String oldPath , boolean fromInternal) {
            this.oldPath = oldPath;
            this.fromInternal = fromInternal;
            fromSdCardReal = !fromInternal;
            selectedPath = oldPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ActivityLocalDocumnets.this);
            progressDialog.setMessage("Hiding File " + new File(oldPath).getName());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String pathToCheck = new File(oldPath).getParent();
                Log.e("customFile" , "inside process-------HideDocumentsInsideLocker| ");
                // The locker folder is named after the last segment of the source's parent
                // directory. For example "/storage/emulated/0/Download/a.pdf" has the parent
                // ".../Download", so the file goes to the locker root + "/Download/a.pdf".
                String pathTo = pathToCheck.substring(pathToCheck.lastIndexOf("/")+1,pathToCheck.length());

                Log.e("customFile" , "pathTo=========================== " + pathTo);
                Log.e("customFile" , "isFake Documents========================= " + fakeMode);
                String pathMain = "";
                // Real and fake mode write to separate locker roots.
                if(!fakeMode){
                    pathMain = com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectory(ActivityLocalDocumnets.this ) + "/" + pathTo;

                }else{
                    pathMain = com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryFake(ActivityLocalDocumnets.this) + "/" + pathTo;
                }
                Log.e("customFile" , "pathMain========================= " + pathMain);

                // mkdir creates only the last level, so the locker root must already exist for the
                // folder to be created.
                if(!new File(pathMain).exists()){
                    Log.e("customFile" , "ooohhhh------ here documents need make directory========================= " + new File(pathMain).exists());
                    new File(pathMain).mkdir();
                }

                String fileName = new File(oldPath).getName();


                File from = new File(oldPath);
                // A file of the same name already hidden in that folder (from a same-named folder
                // elsewhere) is not overwritten: the import fails and the original stays.
                File to = new File(pathMain + "/" +fileName);
                Log.e("customFile" , "to====================== " + to);



                // A file already at the destination makes the task return "failed" before any
                // copy.
                if(to.exists()){
                    return "failed";
                }
                // The original is not touched here; it is deleted only in onPostExecute, after the
                // copy has succeeded.
                if(copyFile(from,to)){

                    return "success";
                }else{
                    // Removes a partly written copy so a failed import leaves nothing in the
                    // locker.
                    to.delete();
                    return "failed";
                }

            }catch (Exception e){

            }


            return "failed";
        }

        @Override
        protected void onPostExecute(String s) {

            try {


                // The dialog is dismissed before the result is shown, whatever the result is.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On success the grid reloads and both lists of the vault fragment refresh, if an
                // instance of it exists.
                if (s.equals("success")) {
                    Snackbar.make(mainContent, new File(oldPath).getName() + "  File Imported", Snackbar.LENGTH_SHORT).show();

                    // Reloading rebuilds the grid from disk, so the new file's folder appears even
                    // if it was created just now.
                    loadHiddenDocuments();

                    try {
                        // The static reference is checked for null because the vault fragment may
                        // not exist at this point; refresh errors are swallowed so they do not
                        // stop the original's deletion.
                        if (OtherFragmentVaultReal.reference != null) {
                            OtherFragmentVaultReal.reference.refreshLocalDatas();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (OtherFragmentVaultReal.reference != null) {
                            OtherFragmentVaultReal.reference.refreshCloudDatas();
                        }
                    } catch (Exception e) {
                    }




                    // Internal originals are deleted directly with File.delete; a failed delete
                    // only shows a toast, and the copy stays in the locker.
                    if(fromInternal){

                        // The original is deleted only if it still exists, so a file already
                        // removed by other means is skipped without a toast.
                        if (new File(selectedPath).exists()) {

                            Log.e("customFile" , "oldPath====================== " + selectedPath);
                            if (!new File(selectedPath).delete()) {
                                Toast.makeText(ActivityLocalDocumnets.this, "Something going wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        // SD-card originals are not deleted with File.delete. On KitKat a dialog
                        // explains manual deletion (the tree picker needs Android 5); on other
                        // versions the card's tree is asked for with request code 42, which then
                        // deletes the original.
                        if (fromSdCardReal) {
                            if (Utils.isKitkat) {
                                final Dialog dialog = new Dialog(ActivityLocalDocumnets.this, R.style.CustomDialogTheme);
                                View v = getLayoutInflater().inflate(R.layout.kitkat_manual_delete_dialog, null);
                                TextView msgTV = (TextView) v.findViewById(R.id.tvMsg);
                                msgTV.setText(DialogUtils.fromHtml(getString(R.string.kitkat_manually_delete_description)));
                                dialog.setContentView(v);
                                dialog.setCancelable(false);
                                View gotItTV = v.findViewById(R.id.tvGotIt);
                                gotItTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // From Lollipop on, the "got it" button goes straight to
                                        // the tree picker with request code 42; below that, the
                                        // dialog simply closes.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            pickingSdCard = true;
                                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                            startActivityForResult(intent, 42);
                                        }


                                    }
                                });
                                showDialogSafely(dialog);
                            } else {
                                showSdCardChoiceDialog(false);
                            }
                        }
                    }
                } else {
                    Snackbar.make(mainContent, new File(oldPath).getName() + "  File not Imported", Snackbar.LENGTH_SHORT).show();
                }
            }catch (Exception e){}

            super.onPostExecute(s);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity directly, so the back-press ad check and
        // selection guard do not run.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onResume() {
        // The grid reloads on every resume, so changes made in the folder screen show up when the
        // user returns.
        try {
            loadHiddenDocuments();
        }catch (Exception e){}
        super.onResume();
    }
}
