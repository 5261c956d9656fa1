/*
 * Shows the documents stored in one hidden folder, whose path, parent path and title arrive as
 * intent extras, and lets the user select some to delete or restore through DeleteAsyncTask and
 * RestoreAsyncTask. Listing runs through refreshData, which loads files off the main thread and
 * builds a fresh adapter; the adapter reports selection counts back through onItemSelected. When a
 * delete or restore finishes, the vault fragments are refreshed, the folder is reloaded, and if it
 * is empty it is removed and the screen closes. The busy flag and selectedCount are shared between
 * these callbacks and the back button. Optional face-down detection and a delayed screen-off check
 * in onStop can leave the screen or close the app's activities.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.ImportExportTask.DeleteAsyncTask;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.ImportExportTask.RestoreAsyncTask;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.fakeVault.fragments.OtherFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.taldera.watch.applock.vaultFragments.GalleryDocumentReyclerviewAdapter;
import com.taldera.watch.applock.vaultFragments.OtherFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Single-column list screen for one hidden documents folder; it also receives SD-card dialog
 * results and the adapter's selection-count callbacks.
 */
public class HiddenDocumentsDirectoryWiseActivityCloud extends SwipeBackActivity implements DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener{

    /**
     * Created only when the "faceDown" preference is on; onResume and onStop check it for null
     * before registering or unregistering.
     */
    SensorManager sensorManager;
    /**
     * Set on the first face-down reading so the configured action fires once rather than on every
     * sensor event while the device stays face down.
     */
    boolean sensorTriggered;
    Sensor sensor;
    Intent data = new Intent();
    /**
     * dirName is the toolbar title taken from the intent; restoreTarget is handed unchanged to
     * RestoreAsyncTask.
     */
    String dirName, restoreTarget;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    /**
     * Number of selected rows, kept in sync by onItemSelected and reset to 0 after a delete,
     * restore or reload; onBackPressed uses it to clear the selection before leaving.
     */
    int selectedCount;
    /**
     * currentPath is the folder being listed and the one removed once it empties; parentPath is
     * read from the intent and only logged here.
     */
    String currentPath, parentPath;
    ArrayList<DocumentModel> documents;

    FastScrollRecyclerView recyclerView;
    /**
     * Replaced on each non-empty reload in refreshData, so it stays null until the first load
     * finds at least one document.
     */
    GalleryDocumentReyclerviewAdapter adapter;
    /**
     * True between a task's onImportStart and onComplete; while set, the back button only shows a
     * wait message.
     */
    boolean busy;

    /**
     * Builds one DocumentModel per document file in the folder, taking name, parent folder name,
     * size in bytes as a string and MIME type. A null path returns an empty list. Any exception
     * stops the loop and returns the models collected so far, so callers get a list and never
     * null.
     */
    private ArrayList<DocumentModel> loadDocuments(String directoryPath) {
        Log.e("zopp", "directoryPath--------------------- " + directoryPath);
        ArrayList<DocumentModel> documentModels = new ArrayList<>();
        if (directoryPath != null) {
            try {
                ArrayList<File> list = com.taldera.watch.applock.com.helper.Utils.getListFilesDocumentsOnly(getApplicationContext(), directoryPath);
                if (list != null && list.size() > 0) {
                    for (File file : list) {
                        DocumentModel documentModel = new DocumentModel();
                        documentModel.setFilename(file.getName());
                        Log.e("zopp", "file--------------------- " + file.getName());
                        File parentFile = new File(file.getParent());
                        documentModel.setParentFileName(parentFile.getName());
                        Log.e("zopp", "ParentFile--------------------- " + parentFile.getName());
                        // No remote id applies to these local files, so the id is left empty.
                        documentModel.setFileId("");
                        documentModel.setFileSize(String.valueOf(file.length()));
                        // MIME type is resolved in up to four steps: the helper's lookup, then the
                        // ContentResolver for a file Uri if that gives null, then a guess from the
                        // file name if either step throws, and finally the wildcard type if the
                        // guess also throws.
                        try {
                            String mimeType = com.taldera.watch.applock.com.helper.Utils.getMimeType(HiddenDocumentsDirectoryWiseActivityCloud.this, file);
                            documentModel.setMimeType(mimeType);
                            if (mimeType == null) {
                                String mimeType_ = getContentResolver().getType(Uri.fromFile(file));
                                documentModel.setMimeType(mimeType_);
                            }
                        } catch (Exception e) {
                            try {
                                documentModel.setMimeType(com.taldera.watch.applock.com.helper.Utils.getTypeOfFile(file.getName()));
                            } catch (Exception e2) {
                                documentModel.setMimeType("*/*");
                            }
                        }
                        documentModels.add(documentModel);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return documentModels;
    }

    /**
     * Back is ignored while a task runs; with rows selected it clears the selection, which leads
     * the adapter to report the count through onItemSelected; otherwise it leaves normally.
     */
    @Override
    public void onBackPressed() {
        try {
            if (busy) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedCount > 0) {
                    adapter.setAllDeSelected();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Callback from the SD-card selection dialog: only a true result ends the screen, reporting
     * RESULT_OK to the caller.
     */
    @Override
    public void onClicked(boolean isSetDefault) {
        if (isSetDefault) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this screen is in front; the flag is added before the content
        // view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_documents);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Obtains the path database instance here; its return value is not used in this method.
        DbFilePaths.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // Adds one to the stored counter on every creation, starting from the integer in a string
        // resource when nothing is stored yet (stored 4 becomes 5). commit writes synchronously;
        // if the resource does not parse as an integer the counter is left unchanged.
        try {
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

        // All three extras may be missing; the title then shows "null", and loadDocuments returns
        // an empty list for a null path.
        parentPath = getIntent().getStringExtra("parentPath");
        currentPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle(dirName + "");
        Log.e("456789", "-----------parentPath------------| " + parentPath);
        Log.e("456789", "-----------currentPath-----------| " + currentPath);
        Log.e("456789", "-----------dirName---------------| " + dirName);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A grid with one span acts as a vertical list, with a 1dp gap on every side of each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        int spacingInPixels = Utils.dpToPx(this, 1);
        int spacingInPixels2 = Utils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingInPixels2, spacingInPixels, spacingInPixels2));
        // Face-down handling is set up only when the preference is on. newPosition chooses the
        // action, and the first accelerometer is used; if the device has none, get(0) throws and
        // the catch leaves the listener unregistered here.
        try {
            boolean faceDown;
            if (prefs.getBoolean("faceDown", false)) {
                faceDown = true;
            } else {
                faceDown = false;
            }
            if (faceDown) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the adapter whenever the selection changes; the toolbar shows "3 selected" for
     * three rows, or the folder name again at zero.
     */
    @Override
    public void onItemSelected(int selectedCount) {
        this.selectedCount = selectedCount;
        if (selectedCount != 0)
            getSupportActionBar().setTitle(selectedCount + " selected");
        else
            getSupportActionBar().setTitle(dirName + "");
    }

    /**
     * Handles home (same as back), select-all, delete and restore; every branch ends with the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_selectall) {
            if (adapter != null) {
                adapter.setAllSelected();
            }
        } else if (item.getItemId() == R.id.delete) {
            // Deletion asks for confirmation first. With nothing selected only a toast is shown,
            // and any exception while building the dialog is swallowed.
            try {
                final ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {
                    PrettyDialog dialog = new PrettyDialog(HiddenDocumentsDirectoryWiseActivityCloud.this);
                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // Starts the delete only after the dialog is closed;
                                            // the task's listener reports start and completion
                                            // back here.
                                            dialog.dismiss();
                                            new DeleteAsyncTask(HiddenDocumentsDirectoryWiseActivityCloud.this, listPaths, new ImportExportListener() {
                                                @Override
                                                public void onComplete(OperationStatus importStatus, int successCount, int failCount,
                                                                       ArrayList<String> listFilePath, ArrayList<String> listSelectedPath) {
                                                    try {
                                                        // Each open vault fragment reloads on its own, so a
                                                        // failure in one does not stop the others.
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
                                                    try {
                                                        if (OtherFragmentVaultFake.reference != null) {
                                                            OtherFragmentVaultFake.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                    // Both values are cleared before the reload below so
                                                    // that the onBackPressed call further down goes
                                                    // straight to the superclass instead of showing the
                                                    // wait toast or clearing a selection.
                                                    busy = false;
                                                    selectedCount = 0;

                                                    // The folder is listed synchronously to decide the
                                                    // next step: documents left means a reload in the
                                                    // background, none left means removing the folder.
                                                    // File.delete removes a directory only when it is
                                                    // empty, so hidden non-document files keep it and
                                                    // the list just refreshes.
                                                    try {
                                                        ArrayList<DocumentModel> documentModels = loadDocuments(currentPath);
                                                        if (documentModels.size() > 0) {
                                                            refreshData();
                                                        } else {
                                                            File _file = new File(currentPath);
                                                            if (_file.exists()) {
                                                                boolean deleted = _file.delete();
                                                                if (deleted) {
                                                                    onBackPressed();
                                                                } else {
                                                                    refreshData();
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                @Override
                                                public void onImportStart() {
                                                    // Marks the screen busy so back presses are refused
                                                    // until onComplete clears it.
                                                    busy = true;
                                                }

                                                @Override
                                                public void onItemMoved(String imageName) {

                                                }
                                            }).execute();
                                        }
                                    })
                            .addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                        }
                                    });
                    dialog.show();
                } else {
                    Toast.makeText(this, "Please Select Document(s)", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.item_unlock) {
            // Restore uses the first selected path to work out the destination: for
            // ".../vault/Docs/a.pdf" the parent's last segment is "Docs", giving external storage
            // plus "/Docs". This local dirName hides the title field and is what the task
            // receives.
            final ArrayList<String> listPaths = adapter != null ? adapter.getSelectedPaths() : new ArrayList<String>();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                String pathFile = new File(listPaths.get(0)).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                // Built only for the log line below; the task gets the folder name, not this file
                // path.
                String restoreFilePath = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                for (String path : listPaths) {
                    Log.e("unhidingProcess", "-----path==========| " + path);
                }

                // RestoreAsyncTask copies the selected files out; its false flag, dirName,
                // restoreTarget and the "Documents" category are passed through unchanged.
                new RestoreAsyncTask(this, listPaths, false, new ImportExportListener() {
                    @Override
                    public void onComplete(OperationStatus importStatus, int successCount, int failCount,
                                           ArrayList<String> listFilePath, ArrayList<String> listSelectedPath) {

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
                        try {
                            if (OtherFragmentVaultFake.reference != null) {
                                OtherFragmentVaultFake.reference.refreshLocalDatas();
                            }
                        } catch (Exception e) {
                        }

                        // Only busy is cleared at this point; selectedCount is reset below, and
                        // only when the task reports restored paths.
                        busy = false;

                        try {
                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath.size());
                            // The reported paths are the hidden copies; removing each one that
                            // still exists completes the move out of the vault. If the list is
                            // empty, nothing is removed and the view is not reloaded.
                            if (listSelectedPath.size() > 0) {
                                for (String path : listSelectedPath) {
                                    Log.e("async", "----------/path------------------ " + path);
                                    if (new File(path).exists()) {
                                        new File(path).delete();
                                    }
                                }

                                // As in the delete branch: reload if documents remain, otherwise
                                // try to remove the empty folder and leave the screen.
                                selectedCount = 0;
                                ArrayList<DocumentModel> documentModels = loadDocuments(currentPath);
                                if (documentModels.size() > 0) {
                                    refreshData();
                                } else {
                                    File _file = new File(currentPath);
                                    if (_file.exists()) {
                                        boolean deleted = _file.delete();
                                        if (deleted) {
                                            onBackPressed();
                                        } else {
                                            refreshData();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onImportStart() {
                        // Blocks back presses for the duration of the restore.
                        busy = true;
                    }

                    @Override
                    public void onItemMoved(String imageName) {

                    }
                }, dirName, restoreTarget, "Documents").execute();
            } else {
                Toast.makeText(this, "Please Select Document(s)", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Default shared preferences, loaded in onCreate; the editor is used for the counter and prefs
     * is read again by the sensor listener.
     */
    SharedPreferences prefs;
    /**
     * Face-down action chosen from the "selectedPos" preference: 0 opens the home screen, 1
     * launches the stored package and 2 opens the stored URL.
     */
    public int newPosition;
    String urlName;
    SharedPreferences.Editor prefsEditor;

    /**
     * The listener is registered again here because onStop removes it. Every return to the
     * foreground also reloads the folder, which clears any selection.
     */
    @Override
    protected void onResume() {
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        refreshData();
        super.onResume();
    }

    /**
     * Watches only the z axis of the accelerometer; every exception is swallowed so a bad stored
     * package or URL cannot crash the screen.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // For example, z = -9.6 passes both range checks and counts as face down, while z
                // = 9.6 (face up) fails the second range.
                float z = event.values[2];
                // Device lying face down: gravity on the z axis is close to -9.8
                if (!(z > 9 && z < 10) && z > -10 && z < -9) {
                    if (sensorTriggered) {
                        return;
                    }
                    sensorTriggered = true;
                    // The three values are checked separately; any other value matches none of
                    // them and does nothing apart from setting the flag.
                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urlName));
                        startActivity(browserIntent);
                    }
                    if (newPosition == 0) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sensor updates stop whenever the screen is no longer visible. A one-shot timer then checks
     * the device state one second later, after the stop has completed.
     */
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The ringing check calls the process lookup and compares it, but the
                        // comparison result is not kept, so it has no effect on what follows.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)) {
                            com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(
                                    getApplicationContext()).equals(
                                    getPackageName());
                        }
                        // If the screen is off after the delay, the vault and main activities held
                        // in static references are finished, then all activities through the
                        // helper.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                if (MainActivity.reference != null) {
                                    MainActivity.reference.finish();
                                }
                            } catch (Exception e) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(HiddenDocumentsDirectoryWiseActivityCloud.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling in finally ends the timer's thread after this single run,
                        // including when a check throws.
                        timer.cancel();
                    }
                }
            };
            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }

    /**
     * Loads the folder on a background thread and swaps the list on the main thread; each call
     * starts a new task, so overlapping calls each update the view when they finish.
     */
    public void refreshData() {
        try {
            new AsyncTask<Void, Void, ArrayList<DocumentModel>>() {
                @Override
                protected ArrayList<DocumentModel> doInBackground(Void... voids) {
                    return loadDocuments(currentPath);
                }

                @Override
                protected void onPostExecute(ArrayList<DocumentModel> documentModels) {
                    // An empty result shows the empty-state text and hides the list; the previous
                    // adapter is not replaced in that case.
                    documents = documentModels;
                    if (documents.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tvNoImage).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A fresh adapter always starts with nothing selected, so the count is
                        // reset to match before the adapter is attached.
                        adapter = new GalleryDocumentReyclerviewAdapter(HiddenDocumentsDirectoryWiseActivityCloud.this, documents);
                        adapter.setOnItemSelectListener(HiddenDocumentsDirectoryWiseActivityCloud.this);
                        adapter.setAllDeSelected();
                        selectedCount = 0;

                        adapter.setVisible(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }.execute();
        } catch (Exception e) {
        }
    }

}
