/*
 * Lists the locker's cloud documents in a two-column grid, keeps that folder in step with Google
 * Drive and imports non-media files picked from storage. On each resume after a successful
 * connection, setupUserCloud builds a credential from the saved account, and connectToDrive checks
 * Play Services, account and network before DriveDocumentsLoader compares Drive with the local
 * folder off the UI thread. Its onPostExecute swaps in the loaded lists and starts the upload or
 * download service. Imports go from onActivityResult to HideDocumentsInsideLocker, which copies
 * the file, reloads and removes the original. One shared preferences editor holds the account, the
 * connection flag, the allowance and the ad counter.
 */
package com.taldera.watch.applock;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.CloudServices.SyncServiceDocumentsDownload;
import com.taldera.watch.applock.CloudServices.SyncServiceDocumentsUpload;
import com.taldera.watch.applock.com.bg.processes.DeleteSdFilesAsync;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityCloud;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.custom.adapters.DirClass;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.vaultFragments.OtherFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class ActivityDriveDocuments extends AppCompatActivity implements onItemSelectListener, CustomItemClickListener

{
    /**
     * Adapter data: after a load, one representative document per local folder, in reversed scan
     * order; grid positions index straight into this list.
     */
    ArrayList<DocumentModel> cloudDocuments = new ArrayList<DocumentModel>();
    /**
     * Drive documents with no local copy, filled only when the local cloud folder is empty and
     * handed to the download service.
     */
    ArrayList<DocumentModel> downloadableDocuments = new ArrayList<DocumentModel>();
    /**
     * Every local file under the cloud documents folder, one entry per file; their sizes and Drive
     * flags decide what the upload step sends.
     */
    ArrayList<DocumentModel> localDocuments = new ArrayList<DocumentModel>();
    private RecyclerView mRecyclerView;
    private AdapterCloudDocuments mAdapter;
    /**
     * Last tapped grid position, read back into cloudDocuments when the tap animation ends.
     */
    int selectedIndex;
    /**
     * Set by each import task from its source: true when the picked file lies outside internal
     * storage, which decides whether removing the original needs an SD card grant.
     */
    public boolean fromSdCardReal;
    SharedPreferences prefs;
    private ImageView no_files_iv;
    private LottieAnimationView no_files_lav;
    TextView no_files_tv;
    NotificationManager mNotificationManager;
    RelativeLayout main_content;
    /**
     * Chunk length, in bytes, for copyFile's read and write loop.
     */
    public int bufferSize = Utils.BUFFER_SIZE;
    public ArrayList<DirClass> list_dirs = new ArrayList<DirClass>();
    /**
     * Drive client rebuilt on every load from mCredential; it only holds a value after
     * DriveDocumentsLoader has run at least once.
     */
    public Drive mService;
    /**
     * Created by setupUserCloud. connectToDrive, processAgain and the account-chooser result all
     * use it, so setupUserCloud must have run first.
     */
    public GoogleAccountCredential mCredential;

    /**
     * OAuth scopes requested for the credential: the app data folder, files the app created, and
     * full Drive access.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * Request codes for the account chooser, the Play Services fix-up and the authorization screen
     * raised by the loader.
     */
    public static final int REQUEST_CHOOSE_ACCOUNT = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_AUTHORIZATION = 1003;

    /**
     * Request codes for this screen's own pickers; the two SD card codes share one tree picker and
     * differ only in whether a delete follows the grant.
     */
    private static final int REQUEST_CHOOSE_DOCUMENT = 21324;
    private static final int REQUEST_CODE_SDCARD_DELETE = 42;
    private static final int REQUEST_CODE_SDCARD_RESTORE = 142;


    FButton addDocuments;
    /**
     * Points at the live instance so other screens can reach it; onDestroy clears it only if it
     * still points here.
     */
    public static ActivityDriveDocuments reference;
    /**
     * Number of grid items currently selected, reported through onItemSelected; while it is above
     * zero the back key does nothing.
     */
    int selectedCount;

    /**
     * Progress dialog of the running import, dismissed in that task's onPostExecute.
     */
    ProgressDialog pd;
    boolean awaitingDocumentResult;
    /**
     * Source path of the most recent import, kept so that the SD card grant result can delete that
     * original after the picker returns.
     */
    String pendingFilePath;
    /**
     * Single editor shared by every preference write here; each block calls commit, which writes
     * synchronously before the code moves on.
     */
    SharedPreferences.Editor editor;

    /**
     * The views and dialogs below are re-created on each call to DialogUploadRestriction and
     * DialogSyncRunning.
     */
    View uploadRestrictionView;
    Dialog uploadRestrictionDialog;

    View syncRunningView;
    Dialog syncRunningDialog;

    /**
     * Sets up the toolbar, grid and preferences, raises the local ad counter and wires the add
     * button. No loading starts here; onResume starts the Drive sync.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_documents);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Cloud Documents");
        setSupportActionBar(toolbar);
        OtherFragmentVaultReal.processRunning = false;
        reference = ActivityDriveDocuments.this;
        no_files_iv = findViewById(R.id.ivNoFiles);
        no_files_iv.setVisibility(View.GONE);
        no_files_lav = findViewById(R.id.lottieAnimationView);
        no_files_tv = findViewById(R.id.textView2);
        // Item spacing of 5 dp horizontally and 3 dp vertically, converted by dpToPx for the
        // current density.
        int spacingInPixelsHori = dpToPx(this, 5);
        int spacingInPixelsVerti = dpToPx(this, 3);
        mRecyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixelsHori, spacingInPixelsVerti, spacingInPixelsHori, spacingInPixelsVerti));
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        try {

            // Counts screen openings toward the next interstitial. An absent value starts from the
            // number in interstial_count_default, and a parse failure leaves the counter untouched
            // because the exception is dropped.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            editor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

        main_content = findViewById(R.id.main_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addDocuments = findViewById(R.id.addDocuments);
        addDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // KitKat and later use the system content picker for any type, and the result
                // arrives in onActivityResult under REQUEST_CHOOSE_DOCUMENT. Older devices get the
                // in-app SimpleFileDialog instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    awaitingDocumentResult = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    Intent chooser = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(chooser, REQUEST_CHOOSE_DOCUMENT);

                } else {

                    SimpleFileDialog FileOpenDialog =  new SimpleFileDialog(ActivityDriveDocuments.this, "FileOpen",
                            new SimpleFileDialog.SimpleFileDialogListener()
                            {
                                @Override
                                public void onChosenDir(String chosenDir)
                                {
                                }
                            });

                    //You can change the default filename using the public variable "Default_File_Name"
                    FileOpenDialog.Default_File_Name = "";
                    FileOpenDialog.chooseFile_or_Dir();
                }

            }
        });
    }


    /**
     * Asks whether to grant SD card access. Accepting opens the document tree picker, with the
     * request code chosen by isRestoration so onActivityResult knows whether a delete follows the
     * grant. Declining a delete offers manual deletion or instructions; declining a restore only
     * shows a toast that asks for internal storage.
     */
    private void promptSdCardAccess(final boolean isRestoration) {


        DialogUtils.showSelectSDCardDialog(
                ActivityDriveDocuments.this,
                new DialogUtils.SelectSdCardDialogButtonClickListener() {
                    @Override
                    public void onClicked(boolean selectedSDCard) {
                        if (selectedSDCard) {
                            awaitingDocumentResult = true;
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            startActivityForResult(intent, isRestoration ? REQUEST_CODE_SDCARD_RESTORE : REQUEST_CODE_SDCARD_DELETE);
                        } else {
                            if (!isRestoration) {
                                DialogUtils.showDeleteManuallyDialog(ActivityDriveDocuments.this,
                                        new DialogUtils.SelectSdCardDialogButtonClickListener() {
                                            @Override
                                            public void onClicked(boolean deleteManually) {
                                                if (!deleteManually) {
                                                    DialogUtils.showHowToDeleteDialog(ActivityDriveDocuments.this);
                                                } else {


                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();

                                                }
                                            }
                                        });
                            } else {
                                Utils.showToast(getApplicationContext(),
                                        "Choose Internal Storage to restore");
                            }
                        }
                    }
                }, isRestoration);

    }



    /**
     * Shows a dialog and drops any exception from show(). It is used for the dialog raised after
     * an import finishes, when the window may already be gone.
     */
    private static void showDialogSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Registers the notification channel used before the download service starts on Android O and
     * later: minimal importance, with no sound, lights or vibration. Registering an id that
     * already exists only updates its name and description, so repeated calls do not stack
     * channels. Any failure is dropped.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        try {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = getString(R.string.channel_name);
            String channelDescription = getString(R.string.channel_description);
            NotificationChannel channel = new NotificationChannel("test_channel_01", channelName, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(channelDescription);
            channel.setShowBadge(true);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(false);
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            mNotificationManager.createNotificationChannel(channel);
            Log.e("OREOData", "Channel Created Successfully--------------| ");
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new cancelable notice that a sync has started; its button and a cancel both dismiss
     * it. Called when uploads with a non-zero size begin and when downloads are scheduled.
     */
    public void DialogSyncRunning() {
        try {
            syncRunningView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
            syncRunningDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            syncRunningDialog.setCancelable(true);
            if (!syncRunningDialog.isShowing()) {
                RelativeLayout okButton = (RelativeLayout) syncRunningView.findViewById(R.id.button1);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        syncRunningDialog.dismiss();
                    }
                });
                syncRunningDialog.setContentView(syncRunningView);
                syncRunningDialog.setCancelable(true);
                syncRunningDialog.show();
                syncRunningDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        syncRunningDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the upload size and the remaining allowance in MB as passed. For example, 12.5 and 3.0
     * appear as "12.5 MB" and "3.0 MB" after the two restriction strings. Both buttons only
     * dismiss.
     */
    public void DialogUploadRestriction(double uploadSizeInMb, double availableSizeInMb) {
        try {
            uploadRestrictionView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            uploadRestrictionDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!uploadRestrictionDialog.isShowing()) {
                TextView firstText = (TextView) uploadRestrictionView.findViewById(R.id.text1);
                TextView secondText = (TextView) uploadRestrictionView.findViewById(R.id.text2);
                firstText.setText(getString(R.string.restriction_desc2) + " " + String.valueOf(uploadSizeInMb) + " MB");
                secondText.setText(getString(R.string.restriction_desc1) + " " + String.valueOf(availableSizeInMb) + " MB");
                RelativeLayout firstButton = (RelativeLayout) uploadRestrictionView.findViewById(R.id.button1);
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadRestrictionDialog.dismiss();
                    }
                });
                RelativeLayout secondButton = (RelativeLayout) uploadRestrictionView.findViewById(R.id.button2);
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadRestrictionDialog.dismiss();
                    }
                });
                uploadRestrictionDialog.setContentView(uploadRestrictionView);
                uploadRestrictionDialog.setCancelable(true);
                uploadRestrictionDialog.show();
                uploadRestrictionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        uploadRestrictionDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles every picker this screen launches, and acts only on RESULT_OK, so a cancelled picker
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CHOOSE_DOCUMENT) {
                Uri fileUri = data.getData();

                // FilePathFetcher turns the Uri into a path; when no path can be derived the user
                // gets a toast and nothing is imported.
                String src = FilePathFetcher.getPath(getApplicationContext(), fileUri);

                if (src != null) {

                    // A path still in "volume:relative" form is rebuilt into an absolute one. For
                    // example, "primary:Download/a.pdf" becomes the external storage root plus
                    // "/Download/a.pdf".
                    String[] split = src.split(":");
                    if (split.length > 1) {

                        if (split[0].contains("primary")) {

                            src = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                            Log.e("customFile", "src 11111111111 ------------------| " + src);

                        } else {

                            // For other volumes, the second app-specific external dir, when
                            // present, sits on the removable card. Stripping
                            // "/Android/data/<package>/files" leaves the card root, such as
                            // "/storage/1234-ABCD", and the relative part is appended to it.
                            // Without a second dir, src keeps its unresolved form.
                            File[] cacheDirs = ContextCompat.getExternalFilesDirs(getApplicationContext(), "");


                            if (cacheDirs != null) {
                                if (cacheDirs.length > 1) {
                                    File cacheDir = new File(cacheDirs[1], "");
                                    if (cacheDir != null) {

                                        String externalCardPath = cacheDir.getAbsolutePath().replace("/Android/data/" + getPackageName() + "/files", "");

                                        // The length and package checks keep src unchanged when
                                        // the stripping failed or left only a fragment.
                                        if (externalCardPath.length() > 2) {

                                            if (!externalCardPath.contains(getPackageName())) {
                                                src = externalCardPath + "/" + split[1];
                                            }
                                        }
                                    }
                                }
                            }

                            Log.e("customFile", "src 222222222222 ----------------| " + src);
                        }
                    }


                    String internalSdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                    // Anything outside the internal storage root counts as removable storage, and
                    // this decides how the original is removed after the import.
                    boolean fromInternalStorage = src.startsWith(internalSdcardPath);

                    Log.e("customFile", "fromInternal----------| " + fromInternalStorage);
                    Log.e("customFile", "picked by User--------| " + src);


                    File file = new File(src);

                    // Photos, videos and audio are refused here with a dialog; every other type
                    // goes to the document import.
                    MediaType mediaType = Utils.getFileType(this, file.getName());
                    if (mediaType == MediaType.VIDEO || mediaType == MediaType.PHOTO || mediaType == MediaType.AUDIO) {
                        displayConjectionDialog(mediaType);
                    } else {
                        {
                            if (src != null) {

                                Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                                new HideDocumentsInsideLocker(src, fromInternalStorage).execute();
                            }

                        }
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "File Choose error", Toast.LENGTH_SHORT).show();

                }

            } else if (requestCode == REQUEST_CODE_SDCARD_DELETE) {
                // For the SD delete grant, the picked tree must be the card root; otherwise the
                // user gets a toast and is asked again, which can repeat until the root is chosen.
                Uri treeUri = data.getData();
                if (!Utils.checkIfSDCardRoot(treeUri)) {
                    //No need to tell them why simply ask again.
                    Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card",
                            Toast.LENGTH_SHORT).show();
                    promptSdCardAccess(false);
                } else {
                    // Only the read and write bits of the returned flags are kept, because
                    // takePersistableUriPermission accepts just those. The grant then outlives
                    // this process.
                    int takeFlags = data.getFlags();
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    // The tree Uri and the card path are stored for later SD operations. Then the
                    // original of the last import, taken from pendingFilePath, is deleted through
                    // that tree.
                    editor.putString("treeUri", String.valueOf(treeUri));
                    editor.putString("extSdCardPath", Utils.extSdCardPath);
                    editor.commit();
                    ArrayList<String> files = new ArrayList<>();
                    files.add(pendingFilePath);


                    new DeleteSdFilesAsync(ActivityDriveDocuments.this,
                            files,
                            treeUri, MediaType.UNKNOWN,
                            new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                @Override
                                public void onDeleted(boolean deleted) {

                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } else if (requestCode == REQUEST_CODE_SDCARD_RESTORE) {
                // For the SD restore grant, the same root check and retry apply, but this branch
                // only persists the grant and starts no delete.
                Uri treeUri = data.getData();
                if (!Utils.checkIfSDCardRoot(treeUri)) {
                    Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card",
                            Toast.LENGTH_SHORT).show();
                    promptSdCardAccess(true);
                } else {
                    int takeFlags = data.getFlags();
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);


                    editor.putString("treeUri", String.valueOf(treeUri));
                    editor.putString("extSdCardPath", Utils.extSdCardPath);
                    editor.commit();
                }
            } else if (requestCode == REQUEST_CHOOSE_ACCOUNT && data != null) {
                // The chosen account is saved and used, then the load is tried again.
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                if (accountName != null) {
                    editor.putString("CloudEmail", accountName);
                    editor.commit();
                    mCredential.setSelectedAccountName(accountName);
                    connectToDrive();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Back does nothing while any grid item is selected. Otherwise an interstitial may be shown
     * before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (selectedCount <= 0) {
            displayInterstialAds();
            super.onBackPressed();
        }
    }


    /**
     * Requires mCredential to be set. The checks run in order: missing Play Services triggers the
     * platform fix-up; no selected account opens the chooser, whose result saves the name and
     * calls back in here; no network shows a toast. Only after all three pass does a load start on
     * the thread pool.
     */
    public void connectToDrive() {

        // Google Play Services are not available.
        if (!CloudUtil.isGooglePlayServicesAvailable(this)) {
            CloudUtil.acquireGooglePlayServices(this);

        } else if (mCredential.getSelectedAccountName() == null) {

            Log.e("spn", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));

            startActivityForResult(
                    mCredential.newChooseAccountIntent(), REQUEST_CHOOSE_ACCOUNT);
        } else {

            // Google Play Services are available.
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {


                Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();


            } else {

                new DriveDocumentsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    }


    /**
     * Compares the local counter, raised in each onCreate, with the server value. It is skipped
     * for users who bought ad removal or when the allow flag is off. Example with a server value
     * of 3: openings raise the local counter to 1, 2 and 3; at 3 the values match, so the counter
     * resets to 0 and the ad is shown. A local value already above the server value resets without
     * an ad.
     */
    private void maybeShowInterstitial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(ActivityDriveDocuments.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        editor.commit();
                        InterstialHelper.showInterstial(ActivityDriveDocuments.this, "appodeal", "INTERSTIAL", "ActivityDriveDocuments");
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        editor.commit();
                    }


                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Plays the tap animation and, when it ends, opens the folder view for the tapped entry,
     * passing its parent folder as the name, directory and parent path. Positions map straight
     * into cloudDocuments because the adapter was built on that same reversed list.
     */
    @Override
    public void onItemClicked(View view, final int position) {

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_view);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override

            public void onAnimationEnd(Animation arg0) {
                // Exceptions here, such as a position left over after a reload replaced the list,
                // are dropped, and nothing opens.
                try {
                    displayInterstialAds();
                    selectedIndex = position;
                    DocumentModel documentModel = cloudDocuments.get(selectedIndex);
                    Intent i = new Intent(getApplicationContext(), HiddenDocumentsDirectoryWiseActivityCloud.class);
                    i.putExtra("dirName", new File(documentModel.getParentPath()).getName());
                    i.putExtra("directoryPath", documentModel.getParentPath());
                    i.putExtra("parentPath", documentModel.getParentPath());
                    startActivity(i);
                } catch (Exception e) {

                }
            }

        });

        view.startAnimation(anim);


    }


    /**
     * Each task owns its three lists, and onPostExecute replaces the activity's fields by
     * assignment, so overlapping loads never fill the same list; the one that finishes last wins.
     */
    private class DriveDocumentsLoader extends AsyncTask<String, String, String> {

        // Filled off the UI thread and handed to the activity in onPostExecute.
        ArrayList<DocumentModel> loadedCloudDocuments = new ArrayList<DocumentModel>();
        ArrayList<DocumentModel> loadedDownloadableDocuments = new ArrayList<DocumentModel>();
        ArrayList<DocumentModel> loadedLocalDocuments = new ArrayList<DocumentModel>();

        @Override
        protected void onPreExecute() {

            loadedCloudDocuments.clear();
            loadedDownloadableDocuments.clear();
            loadedLocalDocuments.clear();

        }

        /**
         * Builds the Drive client, lists Drive files, adjusts the stored allowance, then scans the
         * local cloud folder. With local files present, it marks each one as in Drive or not by
         * file name; with none, it gathers Drive's non-media files for download. Any Throwable
         * returns "error", after the Play Services dialog is shown or the authorization screen is
         * launched when the exception allows recovery.
         */
        @Override
        protected String doInBackground(String... strings) {

            try {

                Log.e("ClearDocumentations", "Exceution Starts-------------- ");


                // mService is written here on a background thread and rebuilt on every load with
                // the current credential.
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                mService = new com.google.api.services.drive.Drive.Builder(
                        transport, jsonFactory, mCredential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();


                List<com.google.api.services.drive.model.File> driveList = CloudUtil.getDriveFileList(mService);
                List<String> parentsPath = new ArrayList<>();

                try {

                    // A failure while adjusting the allowance must not stop the listing, so it is
                    // dropped here.
                    SizeAbstractionProblem(driveList);
                } catch (Exception e) {

                }

                // Maps the names of Drive's non-media files to their ids; a local file whose name
                // appears in it gets that Drive id.
                HashMap<String, String> driveIdHash = getDriveIdHash(driveList);

                String cloudDocumentsPath = com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(ActivityDriveDocuments.this);

                Log.e("ClearDocumentations", "cloudDocumentsPath---------/ " + cloudDocumentsPath);
                // The shared Utils.dataAllFiles collection is cleared before the scan of the cloud
                // documents folder and its subfolders.
                com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
                ArrayList<File> existFilesList = com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new File(cloudDocumentsPath));
                com.taldera.watch.applock.com.helper.Utils.getListFolders(cloudDocumentsPath);

                getStringExistFilesList();

                ArrayList<String> driveFileNames = getDriveFilesNamesList(driveList);

                Log.e("ClearDocumentations", "existFilesList.size()---------/ " + existFilesList.size());
                if (existFilesList != null && existFilesList.size() > 0) {

                    loadedCloudDocuments.clear();

                    // one entry per parent folder of the hidden documents
                    for (int i = 0; i < existFilesList.size(); i++) {
                        // parentsPath collects every parent seen, so only the first file of each
                        // folder is flagged. Example: scanning a/x, a/y and b/z gives three local
                        // entries but only two grid entries, x and z.
                        boolean firstOfFolder = !parentsPath.contains(existFilesList.get(i).getParent());
                            parentsPath.add(existFilesList.get(i).getParent());
                            DocumentModel documentModel = new DocumentModel();
                            documentModel.setFilename(existFilesList.get(i).getName());
                            String folderName = new File(existFilesList.get(i).getParent()).getName();
                            documentModel.setParentFileName(folderName);

                            Log.e("ClearDocumentations", "name------- " + existFilesList.get(i).getName());
                            documentModel.setFileId("");
                            // The size is stored as a decimal byte string, which the upload step
                            // parses back with Long.parseLong.
                            documentModel.setFileSize(String.valueOf(existFilesList.get(i).length()));
                            documentModel.setTrashed(false);
                            documentModel.setExistInStorage(true);
                            documentModel.setFilePath(existFilesList.get(i).getAbsolutePath());
                            documentModel.setParentPath(existFilesList.get(i).getParent());
                            // Presence in Drive is matched by file name only, so every local file
                            // whose name appears among Drive's documents counts as uploaded,
                            // whatever folder it sits in.
                            if (driveFileNames.contains(existFilesList.get(i).getName())) {
                                documentModel.setExistInDrive(true);
                                Log.e("ClearDocumentations", "setExistInDrive(true)------ " + existFilesList.get(i).getName());
                            } else {
                                documentModel.setExistInDrive(false);
                                Log.e("ClearDocumentations", "setExistInDrive(false)------ " + existFilesList.get(i).getName());
                            }

                            try {
                                if (driveIdHash.containsKey(existFilesList.get(i).getName())) {
                                    documentModel.setFileId(driveIdHash.get(existFilesList.get(i).getName()));
                                }
                            } catch (Exception e) {

                            }
                            documentModel.setFromDrive(false);


                            Log.e("ClearDocumentations", "---------++++-------------| " + existFilesList.get(i).getName());
                            loadedLocalDocuments.add(documentModel);
                            if (firstOfFolder) loadedCloudDocuments.add(documentModel);
                    }


                } else {
                    Log.e("cssss", "else 2  ---------/ " + cloudDocuments.size());
                    // Reached only when the local folder is empty. Drive entries whose mime type
                    // mentions image, audio or video are skipped, and the rest become download
                    // entries aimed at a "Cloud Documents" subfolder.
                    if (driveList != null && driveList.size() > 0) {
                        loadedDownloadableDocuments.clear();
                        for (int i = 0; i < driveList.size(); i++) {

                            if (!driveList.get(i).getMimeType().contains("image") && !driveList.get(i).getMimeType().contains("audio") &&
                                    !driveList.get(i).getMimeType().contains("video")) {
                                DocumentModel documentModel = new DocumentModel();
                                documentModel.setFilename(driveList.get(i).getName());
                                documentModel.setFileId(driveList.get(i).getId());
                                documentModel.setFileSize(String.valueOf(driveList.get(i).getSize()));

                                try {
                                    String mimeType = com.taldera.watch.applock.com.helper.Utils.getMimeType(ActivityDriveDocuments.this, new File(driveList.get(i).getName()));
                                    documentModel.setMimeType(mimeType);
                                    if (mimeType == null) {
                                        String extention = getContentResolver().getType(Uri.fromFile(new File(driveList.get(i).getName())));
                                        documentModel.setMimeType(extention);
                                    }
                                } catch (Exception e) {

                                    try {
                                        String mimeType = com.taldera.watch.applock.com.helper.Utils.getTypeOfFile(new File(driveList.get(i).getName()).getName());
                                        documentModel.setMimeType(mimeType);
                                    } catch (Exception e2) {
                                        documentModel.setMimeType("*/*");
                                    }

                                }

                                documentModel.setTrashed(false);
                                documentModel.setExistInStorage(false);
                                documentModel.setFilePath("");
                                documentModel.setExistInDrive(true);
                                documentModel.setFromDrive(true);
                                documentModel.setParentFileName("Cloud Documents");

                                documentModel.setParentPath(com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(ActivityDriveDocuments.this) + "/" + "Cloud Documents");
                                loadedDownloadableDocuments.add(documentModel);
                            }
                        }
                    }
                }
                Log.e("cssss", "driveList.size() ---------/ " + cloudDocuments.size());

            } catch (Throwable exception) {

                // Play Services problems show the availability dialog with the returned status
                // code. A recoverable auth error launches its consent screen under
                // REQUEST_AUTHORIZATION. Any other error is only logged, and all of them end as
                // "error".
                if (exception instanceof GooglePlayServicesAvailabilityIOException) {

                    CloudUtil.showGooglePlayServicesAvailabilityErrorDialog(ActivityDriveDocuments.this,
                            ((GooglePlayServicesAvailabilityIOException) exception)
                                    .getConnectionStatusCode());
                } else if (exception instanceof UserRecoverableAuthIOException) {


                    Log.e("cssss", "11C Authorization requesting------ ");
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) exception).getIntent(),
                            REQUEST_AUTHORIZATION);

                } else {
                    Log.e("cssss", "22 errorTrace--- " + exception);
                    Log.e("cssss", "22 errorTrace--- " + exception.getMessage());
                }

                return "error";
            }


            return "done";
        }

        /**
         * "error" leaves the screen as it was. "done" publishes the lists and records the account,
         * the connected flag and that the user exists in Drive; that last flag stops
         * SizeAbstractionProblem's first-time size pass on later loads.
         */
        @Override
        protected void onPostExecute(String s) {


            try {
                if (s.equals("error")) {

                    return;
                }
                if (s.equals("done")) {

                    cloudDocuments = loadedCloudDocuments;
                    downloadableDocuments = loadedDownloadableDocuments;
                    localDocuments = loadedLocalDocuments;

                    // Saving the selected account name here lets setupUserCloud reconnect to the
                    // same account on the next resume.
                    editor.putString("CloudEmail", mCredential.getSelectedAccountName());
                    editor.putBoolean("CloudStatus", true);
                    editor.putBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, true);
                    editor.commit();

                    // With local files present, the empty state is hidden, the list is reversed so
                    // the last folder scanned shows first, and a fresh adapter is bound.
                    if (cloudDocuments.size() > 0) {

                        no_files_tv.setVisibility(View.GONE);
                        no_files_iv.setVisibility(View.GONE);

                        if (no_files_lav != null) {

                            no_files_lav.clearAnimation();
                            no_files_lav.cancelAnimation();
                            no_files_lav.setVisibility(View.GONE);
                        }

                        Collections.reverse(cloudDocuments);
                        Log.e("ClearDocumentations", "---------driveList.size()++++-------------| " + cloudDocuments.size());

                        mAdapter = new AdapterCloudDocuments(ActivityDriveDocuments.this, ActivityDriveDocuments.this, cloudDocuments);
                        mAdapter.setOnItemClickListener(ActivityDriveDocuments.this);
                        mRecyclerView.setAdapter(mAdapter);

                        // Documents not yet in Drive go up, within the upload allowance, as on the
                        // other cloud screens.
                        long uploadSize = 0;
                        // Only files not yet in Drive count toward the upload size. Example: two
                        // such files of 2,097,152 and 1,048,576 bytes give 3,145,728 bytes, which
                        // reaches AllowUpload as 3.0 MB.
                        for (DocumentModel document : localDocuments) {
                            if (!document.isExistInDrive()) uploadSize += Long.parseLong(document.getFileSize());
                        }
                        // While CloudUtil.ServiceSyncDocumentsUpload is set, nothing new is
                        // started. Over the allowance, the restriction dialog shows the size and
                        // CloudUtil's remaining figure, and the method returns. Otherwise the
                        // upload service gets a copy of all local entries, even when the size is
                        // zero; the notice appears only for a non-zero size.
                        if (!CloudUtil.ServiceSyncDocumentsUpload) {
                            if (!CloudUtil.AllowUpload(ActivityDriveDocuments.this, uploadSize / 1024.0 / 1024.0)) {
                                DialogUploadRestriction(uploadSize / 1024.0 / 1024.0, CloudUtil.getDataAllowanceCalculations(ActivityDriveDocuments.this));
                                return;
                            }
                            if (uploadSize > 0) DialogSyncRunning();
                            startService(new Intent(ActivityDriveDocuments.this, SyncServiceDocumentsUpload.class).putExtra("fromCloudFiles", new ArrayList<>(localDocuments)));
                        }
                    } else {


                        // With an empty local folder, the empty state is shown. If Drive holds
                        // documents, they are downloaded into the "Cloud Documents" subfolder of
                        // the locker's cloud directory.
                        no_files_tv.setText("No Hidden Cloud Doc(s) Found!");

                        no_files_iv.setVisibility(View.VISIBLE);

                        if (no_files_lav != null) {

                            no_files_lav.clearAnimation();
                            no_files_lav.cancelAnimation();
                            no_files_lav.setVisibility(View.GONE);
                        }
                        if (downloadableDocuments.size() > 0) {
                            DialogSyncRunning();

                            // On Android O and later, the channel is created and the setup service
                            // started with times set to 1 before the download service is posted.
                            // Earlier versions start the download service at once with the same
                            // list and path.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                                Log.e("OREOData", "createchannel()--------------| " );
                                createNotificationChannel();
                                Intent serviceIntentProgress = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                serviceIntentProgress.putExtra("times", 1);
                                startService(serviceIntentProgress);

                                // downloadableDocuments is read when the runnable fires, so a
                                // reload finishing during those 5.2 s replaces it first.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.e("cssss", "Some Documents dwonloading from Google drive---------/ ");
                                            Intent serviceIntent = new Intent(ActivityDriveDocuments.this, SyncServiceDocumentsDownload.class);
                                            serviceIntent.putExtra("fromCloudFiles", downloadableDocuments);
                                            serviceIntent.putExtra("downloadPath", com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(ActivityDriveDocuments.this) + "/" + "Cloud Documents");
                                            startService(serviceIntent);
                                        }catch (Exception e){

                                        }

                                    }
                                }, 5200);
                            } else {
                                Log.e("cssss", "Some Documents dwonloading from Google drive---------/ ");
                                Intent serviceIntent = new Intent(ActivityDriveDocuments.this, SyncServiceDocumentsDownload.class);
                                serviceIntent.putExtra("fromCloudFiles", downloadableDocuments);
                                serviceIntent.putExtra("downloadPath", com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(ActivityDriveDocuments.this) + "/" + "Cloud Documents");
                                startService(serviceIntent);

                            }

                        }


                    }

                }
            }catch (Exception e){

            }
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }

    /**
     * Converts dp to whole pixels for the current display, truncating the fraction. Example: 5 dp
     * at density 2.0 gives 10 px, and at density 1.5 it gives 7 (7.5 truncated).
     */
    public int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The toolbar's up arrow closes the screen without the selection and ad checks done by
     * onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies one picked document into the locker's cloud documents folder, under a subfolder named
     * after its source folder, then reloads and removes the original. The constructor also writes
     * fromSdCardReal and pendingFilePath on the activity, so a newer import overwrites the values
     * an older one reads.
     */
    public class HideDocumentsInsideLocker extends AsyncTask<String, String, String> {
        String filePath;
        boolean fromInternalStorage;

        HideDocumentsInsideLocker(String filePath, boolean fromInternalStorage) {
            this.filePath = filePath;
            this.fromInternalStorage = fromInternalStorage;

            fromSdCardReal = !fromInternalStorage;
            pendingFilePath = filePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ActivityDriveDocuments.this);
            pd.setMessage("Hiding File " + new File(filePath).getName());
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.show();
        }

        /**
         * Builds the target from the last segment of the source folder. Example:
         * "/storage/emulated/0/Download/a.pdf" has the parent ".../Download", so the copy goes to
         * the cloud documents folder plus "/Download/a.pdf". mkdir creates only that one level. It
         * returns "success" only when the copy completed; an existing target or any exception
         * gives "failed".
         */
        @Override
        protected String doInBackground(String... params) {
            String status = "failed";
            try {

                File fileSrc = new File(filePath);

                String pathDir = fileSrc.getParent();

                Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                String pathTo = pathDir.substring(
                        pathDir.lastIndexOf("/") + 1,
                        pathDir.length());

                Log.e("customFile", "pathTo=========================== " + pathTo);
                String pathMain = (com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(ActivityDriveDocuments.this) + "/" + pathTo);

                Log.e("customFile", "pathMain========================= " + pathMain);

                if (!new File(pathMain).exists()) {

                    Log.e("customFile", "ooohhhh------ here documents need make directory========================= " + new File(pathMain).exists());
                    new File(pathMain).mkdir();
                }
                String filename = new File(filePath).getName();
                // A file with the same name already in that folder is not overwritten; the import
                // then fails and the original stays.
                File fileDest = new File(pathMain + "/" + filename);
                Log.e("customFile", "to====================== " + fileDest);
                if (!fileDest.exists()) {
                    if (copyFile(fileSrc, fileDest)) {
                        status = "success";
                    } else {
                        // A failed copy removes the partial target, so a later retry does not stop
                        // at the exists check.
                        fileDest.delete();
                    }
                }


            } catch (Exception e) {

            }

            return status;
        }

        /**
         * Dismisses the progress dialog. On success, it reloads through setupUserCloud, which also
         * leads to the upload of the new file, and asks the vault fragment, when present, to
         * refresh both its local and cloud data.
         */
        @Override
        protected void onPostExecute(String status) {

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (status.equals("success")) {

                    Snackbar.make(main_content, new File(filePath).getName() + "  File Imported", Snackbar.LENGTH_SHORT).show();
                    setupUserCloud();


                    try {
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
                    // How the original is removed depends on its source. Internal files are
                    // deleted directly. SD files while Utils.isKitkat is set get manual-delete
                    // instructions, whose button opens the tree picker under the restore code on
                    // Lollipop and later. Other SD files ask for the card grant and are deleted
                    // after it.
                    if (fromInternalStorage) {

                        if (new File(pendingFilePath).exists()) {
                            Log.e("customFile", "oldPath====================== " + pendingFilePath);
                            // A failed delete leaves the original in place and only shows a toast;
                            // the locker copy is kept.
                            if (!new File(pendingFilePath).delete()) {

                                Toast.makeText(ActivityDriveDocuments.this, "Something going wrong", Toast.LENGTH_SHORT).show();

                            }
                        }

                    } else if (fromSdCardReal && Utils.isKitkat) {

                        final Dialog dialog = new Dialog(ActivityDriveDocuments.this, R.style.CustomDialogTheme);
                        View view = getLayoutInflater().inflate(R.layout.kitkat_manual_delete_dialog, null);
                        TextView summaryMsg = view.findViewById(R.id.tvMsg);
                        summaryMsg.setText(DialogUtils.fromHtml(getString(R.string.kitkat_manually_delete_description)));
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        view.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    awaitingDocumentResult = true;
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                                    startActivityForResult(intent, REQUEST_CODE_SDCARD_RESTORE);
                                }
                            }
                        });

                        showDialogSafely(dialog);
                    } else if (fromSdCardReal) {
                        promptSdCardAccess(false);
                    }
                    // else do nothing.
                } else {
                    Snackbar.make(main_content, new File(filePath).getName() + "  File not Imported", Snackbar.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
            super.onPostExecute(status);

        }
    }


    /**
     * Streams src into dst in bufferSize chunks. It returns true only when every read, write,
     * flush and close succeeded; an IOException returns false. The finally block closes both
     * streams again, and those second closes have no effect on streams that are already closed.
     */
    private boolean copyFile(File src, File dst) {
        String filename = src.getName();

        boolean status = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[bufferSize];
            int len;
            int availableBytes = in.available();

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();

            status = true;
        } catch (IOException e) {
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }


        return status;
    }


    /**
     * Starts another load directly, without connectToDrive's Play Services, account and network
     * checks; mCredential must already exist.
     */
    public void processAgain() {
        new DriveDocumentsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a new credential from the saved account name, with exponential back-off for retries,
     * then runs connectToDrive. It is called from onResume when connected and after each
     * successful import.
     */
    public void setupUserCloud() {

        try {
            mCredential = GoogleAccountCredential.usingOAuth2(
                    ActivityDriveDocuments.this, Arrays.asList(SCOPES))
                    .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                    .setBackOff(new ExponentialBackOff());


            Log.e("spn", "status User auth email---------- " + prefs.getString("CloudEmail", ""));
            connectToDrive();
        } catch (Exception e) {

        }
    }


    /**
     * Clears the static reference only when it still points here, so a newer instance that has
     * already replaced it keeps its own.
     */
    @Override
    protected void onDestroy() {
        if (reference == this) reference = null;
        super.onDestroy();
    }

    /**
     * Loads only for users who connected before. "CloudStatus" becomes true after a successful
     * load and false after logoutFromDrive.
     */
    @Override
    protected void onResume() {

        super.onResume();
        try {
            Log.e("spn", "CloudStatus============| " + prefs.getBoolean("CloudStatus", false));
            if (prefs.getBoolean("CloudStatus", false)) {
                setupUserCloud();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Mirrors the adapter's selection count into the title; the same count gates onBackPressed.
     */
    @Override
    public void onItemSelected(int selectedCount) {


        this.selectedCount = selectedCount;

        if (selectedCount != 0) {

            getSupportActionBar().setTitle(selectedCount + " selected");
        } else {
            getSupportActionBar().setTitle("Cloud Documents");
        }
    }


    /**
     * Collects the names of Drive entries whose mime type mentions none of image, video or audio,
     * keeping duplicates. Each entry must carry a mime type, because a null one throws, and inside
     * the loader that ends the load as "error".
     */
    public ArrayList<String> getDriveFilesNamesList(List<com.google.api.services.drive.model.File> driveList) {


        ArrayList<String> list = new ArrayList<>();

        if (driveList.size() > 0) {

            for (int i = 0; i < driveList.size(); i++) {

                Log.e("ClearDocumentations", "Mimetype of Drive File----------| " + driveList.get(i).getMimeType());
                if (driveList.get(i).getMimeType().contains("image") || driveList.get(i).getMimeType().contains("video") ||
                        driveList.get(i).getMimeType().contains("audio")) {

                } else {
                    list.add(driveList.get(i).getName());
                    Log.e("ClearDocumentations", "doc doc----------| " + driveList.get(i).getName());
                }


            }
        }

        return list;
    }

    /**
     * Applies the same filter as getDriveFilesNamesList but keys the result by name, so when two
     * Drive files share a name, the later one's id wins.
     */
    public HashMap<String, String> getDriveIdHash(List<com.google.api.services.drive.model.File> driveList) {


        HashMap<String, String> driveIdHash = new HashMap<>();

        if (driveList.size() > 0) {

            for (int i = 0; i < driveList.size(); i++) {

                if (driveList.get(i).getMimeType().contains("image") || driveList.get(i).getMimeType().contains("video") ||
                        driveList.get(i).getMimeType().contains("audio")) {

                } else {

                    driveIdHash.put(driveList.get(i).getName(), driveList.get(i).getId());
                    Log.e("ClearDocumentations", "getDriveIdHash----------| " + driveList.get(i).getName() + "------------- " + driveList.get(i).getId());
                }


            }
        }

        return driveIdHash;
    }

    /**
     * Maps each file name under the cloud documents folder to its absolute path, with a later file
     * of the same name replacing the earlier one, after clearing the shared Utils.dataAllFiles.
     */
    public HashMap<String, String> getStringExistFilesList() {

        com.taldera.watch.applock.com.helper.Utils.dataAllFiles.clear();
        HashMap<String, String> exisFilestHash = new HashMap<>();
        String cloudDocumentsPath = com.taldera.watch.applock.com.helper.Utils.getLockerDocumentsDirectoryCloud(ActivityDriveDocuments.this);

        ArrayList<File> existFilesList = com.taldera.watch.applock.com.helper.Utils.getListFilesAndFilesSubDirectories(new File(cloudDocumentsPath));
        if (existFilesList != null && existFilesList.size() > 0) {

            for (int i = 0; i < existFilesList.size(); i++) {
                exisFilestHash.put(existFilesList.get(i).getName(), existFilesList.get(i).getAbsolutePath());
            }
        }

        return exisFilestHash;
    }


    /**
     * Rewrites the stored total allowance, KEY_TOTAL_SIZE_DEFAULT in MB, from the Drive contents.
     * A non-empty list is acted on only until KEY_USER_EXIST_IN_DRIVE is set by the first
     * successful load, while an empty list sets the full plan figure every time. Any exception,
     * such as a non-numeric stored value, resets the allowance to cloud_limit_in_mb.
     */
    public void SizeAbstractionProblem(List<com.google.api.services.drive.model.File> driveList) {

        try {

            if (driveList != null && driveList.size() > 0) {

                if (!prefs.getBoolean(CloudUtil.KEY_USER_EXIST_IN_DRIVE, false)) {
                    if (driveList.size() > 0) {

                        // Sums the sizes of all Drive entries, media included, and converts them
                        // to MB. Example: 524,288,000 bytes is 512,000 KB, which is 500.0 MB.
                        long lenghtBytes = 0;
                        for (int p = 0; p < driveList.size(); p++) {

                            lenghtBytes = lenghtBytes + driveList.get(p).getSize();
                            Log.e("SizeAbstractionProblem", "calculated + lenghtBytes------| " + lenghtBytes);
                        }

                        double lenghtInKB = lenghtBytes / 1024.0;
                        Log.e("SizeAbstractionProblem", "END with lenghtInKB-----------------| " + lenghtInKB);
                        final double lengthInMB = lenghtInKB / 1024.0;
                        Log.e("SizeAbstractionProblem", "END with lengthInMB-----------------| " + lengthInMB);


                        // With a stored plan id other than no_purchase, the limit can only grow.
                        // If 500 MB exceeds the stored limit, the new value is 500 plus the number
                        // in cloud_limit_in_mb.
                        if (!prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.no_purchase))) {

                            int cloudLimitDefault = Integer.parseInt(prefs.getString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, getResources().getString(R.string.cloud_limit_in_mb)));
                            Log.e("SizeAbstractionProblem", "But CloudLimitDefault already is-----------------| " + cloudLimitDefault);

                            if (lengthInMB > cloudLimitDefault) {

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                int roundFigerValue = (int) Math.round(lengthInMB) + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                                editor.commit();
                                Log.e("SizeAbstractionProblem", "Now default base------| " + String.valueOf(roundFigerValue));
                            }
                        } else {

                            // In this branch the plan id is matched against the five plan SKUs. On
                            // a match, the stored limit becomes that plan's MB figure minus the
                            // rounded used size; for example, plan_2_sku with 500 MB used stores
                            // 3072 − 500 = 2572. With no match the value stays unchanged.
                            int roundFigerValue = (int) Math.round(lengthInMB);
                            String purchasedPlanID = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID, getResources().getString(R.string.no_purchase));
                            if (purchasedPlanID.equals(getResources().getString(R.string.plan_1_sku))) {
                                int actualMb = 1024;

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue = actualMb - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                                editor.commit();
                            } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_2_sku))) {

                                int actualMb = 1024 + 2048;

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue = actualMb - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                                editor.commit();
                            } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_3_sku))) {

                                int actualMb = 5020;

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue = actualMb - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                                editor.commit();
                            } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_4_sku))) {

                                // The sum is 1024 + 3 × 2048 = 7168 MB.
                                int actualMb = 1024 + 2048 + 2048 + 2048;

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue = actualMb - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                                editor.commit();
                            } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_5_sku))) {

                                int actualMb = 10240;

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                roundFigerValue = actualMb - roundFigerValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(roundFigerValue));
                                editor.commit();
                            }
                        }
                    }


                }
            } else {

                // With an empty Drive list, the stored limit becomes the plan's full figure (1024,
                // 3072, 5020, 7168 or 10240) with nothing subtracted. A null list changes nothing.
                if (driveList != null && driveList.size() == 0) {

                    String purchasedPlanID = prefs.getString(CloudUtil.KEY_PURCHASED_PLAN_ID, getResources().getString(R.string.no_purchase));
                    if (purchasedPlanID.equals(getResources().getString(R.string.plan_1_sku))) {

                        int actualMb = 1024;
                        Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                        Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + actualMb);

                        editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(actualMb));
                        editor.commit();
                    } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_2_sku))) {

                        int actualMb = 1024 + 2048;

                        Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                        Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + actualMb);
                        editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(actualMb));
                        editor.commit();
                    } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_3_sku))) {

                        int actualMb = 5020;

                        Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                        Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + actualMb);
                        editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(actualMb));
                        editor.commit();
                    } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_4_sku))) {

                        int actualMb = 1024 + 2048 + 2048 + 2048;

                        Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                        Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + actualMb);
                        editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(actualMb));
                        editor.commit();
                    } else if (purchasedPlanID.equals(getResources().getString(R.string.plan_5_sku))) {

                        int actualMb = 10240;

                        Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                        Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + actualMb);
                        editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, String.valueOf(actualMb));
                        editor.commit();
                    }

                }
            }
            editor.commit();

        } catch (Exception e) {

            // On any failure, the stored limit falls back to the default in cloud_limit_in_mb.
            editor.putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, getString(R.string.cloud_limit_in_mb));
            editor.commit();

            Log.e("SizeAbstractionProblem", "sizeAbstraction Exeptions------| " + e);
        }
    }

    /**
     * Clears the saved account and the connected flag, so the next onResume no longer loads; this
     * method touches no files.
     */
    public void logoutFromDrive() {

        editor.putString("CloudEmail", "");
        editor.putBoolean("CloudStatus", false);
        editor.commit();
    }

    /**
     * Tells the user that media cannot be imported on this screen, adding the refused kind
     * (videos, pictures or audio) to the message.
     */
    public void displayConjectionDialog(MediaType mediaType) {


        String title = "";

        if (mediaType == MediaType.VIDEO) {
            title = " Videos";
        } else if (mediaType == MediaType.PHOTO) {
            title = " Pictures";

        } else if (mediaType == MediaType.AUDIO) {

            title = " Audios";
        }

        try {
            final PrettyDialog dialog = new PrettyDialog(this);

            dialog.setTitle(getResources().getString(R.string.import_restriction))
                    .setMessage(getString(R.string.restriction_desc) + " - " + title)
                    .setIcon(
                            R.drawable.ic_error_dialog,     // icon resource
                            R.color.primary,      // icon tint
                            null)
                    .addButton(
                            getResources().getString(R.string.ok),             // button text
                            R.color.white,          // button text color
                            R.color.primary,      // button background color
                            new PrettyDialogCallback() {        // button OnClick listener
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            }
                    );


            dialog.show();

        } catch (Exception e) {

        }

    }

    /**
     * Needs a network connection. Users without freemium status go through the counter check in
     * maybeShowInterstitial; users with freemium status only have their local counter reset to 0.
     */
    public void displayCustomizableInterstial(String adsDeal) {

        if (NetworkUtil.isNetworkAvailable(ActivityDriveDocuments.this)) {

            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false));



            if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

                maybeShowInterstitial();
            } else {


                editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                editor.commit();
            }
        }
    }

    /**
     * Tries the ad priorities 2, 3 and 4 in order and hands the first value not equal to "iron" to
     * displayCustomizableInterstial. If all three equal it, nothing is shown. It is skipped for
     * users with ad removal or freemium status.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(ActivityDriveDocuments.this) && !prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

            String interstial = AdsUtils.getAdsPriority2Interstial(ActivityDriveDocuments.this);
            if (!interstial.equals("iron")) {
                displayCustomizableInterstial(interstial);
            } else {


                String interstial1 = AdsUtils.getAdsPriority3Interstial(ActivityDriveDocuments.this);
                if (!interstial1.equals("iron")) {

                    displayCustomizableInterstial(interstial1);
                } else {

                    String interstial2 = AdsUtils.getAdsPriority4Interstial(ActivityDriveDocuments.this);
                    if (!interstial2.equals("iron")) {

                        displayCustomizableInterstial(interstial2);
                    }
                }
            }
        }
    }
}
