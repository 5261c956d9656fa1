/*
 * Shows the pictures stored in one hidden folder as a three-column grid, and lets the user delete
 * them or restore them out of the vault. Every onResume calls refreshData, which lists the folder
 * on a background thread through listPictures and builds a new adapter. The adapter reports
 * selections back through onItemSelected, and the toolbar menu swaps between its default and edit
 * groups as selection mode turns on and off. Delete and restore run as async tasks. While one
 * runs, the importing flag blocks back navigation. When it completes, the task refreshes the vault
 * fragments and this grid, and deletes the folder once it has no pictures left. An optional
 * face-down accelerometer action and a screen-off check in onStop close the vault when the phone
 * is turned over or locked.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.taldera.watch.applock.HiddenPictureAdapterLocal;
import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.ImportExportTask.DeleteAsyncTask;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.ImportExportTask.RestoreAsyncTask;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.onItemLongSelectionListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.fakeVault.fragments.PictureFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.taldera.watch.applock.vaultFragments.PictureFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Acts as the adapter's selection and long-press listener and as the SD-card dialog's button
 * listener; onClicked(true) ends the activity with RESULT_OK so the caller can react to it.
 */
public class HiddenLocalPicturesDirectoryWiseActivity extends SwipeBackActivity implements DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener, onItemLongSelectionListener {


    /**
     * Replaced on every refresh that finds pictures; stays null until the first non-empty listing,
     * which is why ClickBack checks it before clearing a selection.
     */
    HiddenPictureAdapterLocal adapter;
    FastScrollRecyclerView recyclerView;
    /**
     * directoryPath comes from the launching intent and is the folder that is listed, re-listed
     * after each task, and deleted once it holds no pictures.
     */
    String parentPath, directoryPath, unhideTargetPath;
    /**
     * True from a task's onImportStart until its onComplete; while set, back and the home arrow
     * only show a toast.
     */
    boolean importing;
    String dirName;
    public Menu menuMain;
    /**
     * Static, so its value is shared by every instance of this activity; StopSelection, ClickBack
     * and onDestroy all reset it so a new screen does not open in selection mode.
     */
    public static boolean startSelection = false;
    /**
     * Last count reported by the adapter; set back to 0 after a refresh and after a delete or
     * restore finishes, which lets the back call in onComplete leave the screen.
     */
    int selectedCount;

    ArrayList<ImagesImageModel> images;


    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;


    public ProgressDialog dialog;
    //lock
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Set once the face-down action fires and never cleared in this class, so the action runs at
     * most once per activity instance even though the sensor keeps reporting.
     */
    boolean actionTriggered;
    /**
     * Face-down action read from the "selectedPos" preference: 0 goes to the home screen, 1
     * launches the package stored under "Package_Name", 2 opens the URL stored under "URL_Name".
     */
    public int newPosition;

    String urlToOpen;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    /**
     * Turns every picture file found under path into a model built from its absolute path and
     * name. A null path, or any exception while listing, gives an empty or partial list rather
     * than an error, so callers treat "no pictures" and "failed" alike.
     */
    private ArrayList<ImagesImageModel> listPictures(String path) {
        ArrayList<ImagesImageModel> listModel = new ArrayList<>();
        try {
            if (path != null) {
                Log.e("test23", "* directoryPath---------------| " + path);

                ArrayList<File> listFiles;
                // Only the last path segment is compared; for example ".../DownloadPhotos" takes
                // the fast lister, while ".../Holiday" takes the regular one.
                if (new File(path).getName().equals("DownloadPhotos")){
                    listFiles = com.taldera.watch.applock.com.helper.Utils.getListFilesPicturesOnlyFast(getApplicationContext(), path);
                }else {
                    listFiles = com.taldera.watch.applock.com.helper.Utils.getListFilesPicturesOnly(getApplicationContext(), path);
                }

                Log.e("test23", "* listFiles.size()---------------| " + listFiles.size());
                if (listFiles != null && listFiles.size() > 0) {
                    for (File file : listFiles)
                        listModel.add(new ImagesImageModel(file.getAbsolutePath(), true, file.getName(), true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listModel;
    }

    // for Face Down Feature
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // between 9 to 10 is face up
            // between -10 to -9 is faceb down
            try {
                // values[2] is acceleration along the z axis; lying flat it reads about +9.8 face
                // up and -9.8 face down. A reading of -9.7 triggers the action, while 9.8 or a
                // tilted 5.0 does nothing.
                float valueZ = event.values[2];
                if (valueZ > 9 && valueZ < 10) {

                } else if (valueZ > -10 && valueZ < -9) {
                    // Without this guard, every sensor event during one flip would launch the app,
                    // URL or home screen again.
                    if (actionTriggered) {
                        return;
                    } else {
                        actionTriggered = true;
                    }

                    if (newPosition == 1) {
                        String packageName = preferences.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);

                    }
                    if (newPosition == 2) {

                        // A missing URL preference makes the parse or startActivity fail into the
                        // empty catch below, leaving actionTriggered true so no further attempt is
                        // made.
                        urlToOpen = preferences.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
                        startActivity(intent);
                    }
                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK with the HOME category brings the launcher to the front, hiding
                        // the vault without finishing it.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                } else {
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before the layout is set so the display stays on for as long as this window is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_images);
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DbFilePaths.getInstance(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        try {
            // Adds one to the stored counter on each creation and writes it back synchronously.
            // For example, a stored value of 2 becomes 3. When nothing is stored, the string
            // resource gives the starting value. A non-numeric resource throws here, and the
            // increment is skipped.
            int defValue = Integer.parseInt(getString(R.string.interstial_count_default));
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, defValue);
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

        parentPath = getIntent().getStringExtra("parentPath");
        directoryPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        // The empty-string concatenation keeps a missing extra from crashing; with no "dirName"
        // extra the title reads "null".
        getSupportActionBar().setTitle("" + dirName);

        Log.e("test23", "-----------parentPath------------| " + parentPath);
        Log.e("test23", "-----------currentPath-----------| " + directoryPath);
        Log.e("test23", "-----------dirName---------------| " + dirName);

        //lock service integration
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, with the same 1 dp spacing applied to all four sides of each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        int spacingInPixels = Utils.dpToPx(this, 1);
        int spacingtopInPixels = Utils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingtopInPixels, spacingInPixels, spacingtopInPixels));

        try {
            // The "faceDown" preference is read only here, so switching the feature on or off
            // takes effect in the next instance. onResume registers the listener again and onStop
            // unregisters it. Using get(0) assumes at least one accelerometer; if there is none,
            // the exception is swallowed and the feature stays off.
            if (preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decides back behaviour in order. A running task wins and only shows a toast. In selection
     * mode with items selected, the selection is cleared and the user stays on the screen.
     * Selection mode with nothing selected, or no selection mode at all, leaves the activity.
     */
    public void ClickBack() {
        try {

            if (importing) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
                return;
            }

            if (startSelection) {
                if (selectedCount > 0) {
                    if (adapter != null) {
                        adapter.setAllDeSelected();
                        StopSelection(menuMain);
                        adapter.disableSelection();
                    }
                } else {
                    startSelection = false;
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    public void StartSelection(final Menu menu) {
        try {
            // Posted to the UI thread because the menu may be changed from callbacks; it hides the
            // default group and shows the edit group.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startSelection = true;
                    Log.e("selectionState", "StartSelection()-----| " + startSelection);
                    menu.setGroupVisible(R.id.defaultMenu, false);
                    menu.setGroupVisible(R.id.editedMenu, true);
                }
            });

        } catch (Exception e) {
        }
    }

    public void StopSelection(final Menu menu) {
        try {
            // The reverse of StartSelection: it shows the default group, hides the edit group and
            // clears the static flag on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startSelection = false;
                    Log.e("selectionState", "StopSelection()------| " + startSelection);
                    menu.setGroupVisible(R.id.defaultMenu, true);
                    menu.setGroupVisible(R.id.editedMenu, false);
                    Log.e("selectionState", "StopSelection() done-----| ");

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemSelected(int selectedItem) {

        selectedCount = selectedItem;
        if (selectedCount != 0) {
            getSupportActionBar().setTitle(selectedCount + " selected");
        } else {
            getSupportActionBar().setTitle("" + dirName);
        }
    }


    @Override
    public void onClicked(boolean creation) {
        if (creation) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ClickBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            if (item.getItemId() == android.R.id.home) {
                ClickBack();
            } else if (item.getItemId() == R.id.item_selection) {
                // The selection item toggles mode. The menu and the adapter are switched together
                // so the checkboxes and the menu groups stay in step.
                if (!startSelection) {
                    StartSelection(menuMain);
                    adapter.enableSelection();

                } else {
                    StopSelection(menuMain);
                    adapter.disableSelection();
                }

            } else if (item.getItemId() == R.id.item_selectall) {
                adapter.setAllSelected();

            } else if (item.getItemId() == R.id.delete) {
                // Empty selection only shows a toast; otherwise a confirmation dialog is shown,
                // and the delete task starts only after its confirm button is pressed.
                final ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {

                    final PrettyDialog prettyDialog = new PrettyDialog(this);
                    prettyDialog
                            .setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(
                                    R.drawable.ic_delete_dialog,
                                    R.color.primary,     // icon tint
                                    null)
                            .addButton(
                                    getResources().getString(R.string.delete_title),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();
                                            // Runs the deletion of the selected paths
                                            // asynchronously; this listener flips importing and
                                            // does the cleanup once it completes.
                                            new DeleteAsyncTask(HiddenLocalPicturesDirectoryWiseActivity.this, listPaths, new ImportExportListener() {
                                                @Override
                                                public void onImportStart() {
                                                    importing = true;

                                                }

                                                @Override
                                                public void onItemMoved(String path) {

                                                }

                                                @Override
                                                public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> failedPaths, ArrayList<String> deletedPaths) {
                                                    try {
                                                        // Each vault fragment is refreshed in its own try
                                                        // block, so one missing or failing fragment does not
                                                        // stop the others from reloading.
                                                        if (PictureFragmentVaultReal.reference != null) {
                                                            PictureFragmentVaultReal.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        if (PictureFragmentVaultReal.reference != null) {
                                                            PictureFragmentVaultReal.reference.refreshCloudDatas();
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                    try {
                                                        if (PictureFragmentVaultFake.reference != null) {
                                                            PictureFragmentVaultFake.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                    // importing and selectedCount are cleared first, so
                                                    // the onBackPressed below passes ClickBack's checks
                                                    // and actually leaves the screen instead of showing
                                                    // a toast or only clearing a selection.
                                                    importing = false;
                                                    selectedCount = 0;
                                                    try {
                                                        // If pictures remain, the grid reloads. Otherwise
                                                        // the folder itself is deleted; File.delete removes
                                                        // only empty directories, so a folder that still
                                                        // holds non-picture files stays, and the grid is
                                                        // refreshed to show the empty message. If the folder
                                                        // is already gone, nothing happens.
                                                        if (listPictures(directoryPath).size() > 0) {
                                                            refreshData();
                                                        } else {
                                                            if (new File(directoryPath).exists()) {
                                                                if (new File(directoryPath).delete()) {
                                                                    onBackPressed();
                                                                } else {
                                                                    refreshData();
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                            }).execute();
                                        }
                                    }
                            )
                            .addButton(
                                    getResources().getString(R.string.cancel),
                                    R.color.pdlg_color_white,
                                    R.color.red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();

                                        }
                                    }
                            );
                    prettyDialog.show();

                } else {
                    Toast.makeText(HiddenLocalPicturesDirectoryWiseActivity.this, "Please Select Picture(s)", Toast.LENGTH_SHORT).show();
                }

            } else if (item.getItemId() == R.id.item_unlock) {
                final ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {

                    // Takes the folder name from the first selected file. For example,
                    // "/storage/emulated/0/X/Holiday/a.jpg" has parent ".../Holiday", so dirName
                    // is "Holiday", restorePath is "<external root>/Holiday" and restoreFilePath
                    // is ".../Holiday/a.jpg". This local dirName shadows the field of the same
                    // name.
                    File fileForUnhidingFolder = new File(listPaths.get(0));
                    String pathFile = fileForUnhidingFolder.getParent();
                    Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                    int lastSlashIndex = pathFile.lastIndexOf("/");
                    Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                    String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                    Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

                    // Root of primary shared storage; combined with dirName it forms the logged
                    // restore location.
                    String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);

                    String restorePath = internalPath + "/" + dirName;
                    Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);

                    String restoreFilePath = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                    Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                    for (String path : listPaths) {
                        Log.e("unhidingProcess", "-----path==========| " + path);
                    }

                    // The task receives the selected paths, the local folder name derived above,
                    // unhideTargetPath and the "Pictures" label. Progress comes back only through
                    // this listener.
                    RestoreAsyncTask restoreAsyncTask = new RestoreAsyncTask(HiddenLocalPicturesDirectoryWiseActivity.this, listPaths, false, new ImportExportListener() {
                        @Override
                        public void onImportStart() {
                            importing = true;

                        }

                        @Override
                        public void onItemMoved(String path) {

                        }

                        @Override
                        public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> pendingPaths, ArrayList<String> restoredPaths) {
                            try {
                                if (PictureFragmentVaultReal.reference != null) {
                                    PictureFragmentVaultReal.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (PictureFragmentVaultReal.reference != null) {
                                    PictureFragmentVaultReal.reference.refreshCloudDatas();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (PictureFragmentVaultFake.reference != null) {
                                    PictureFragmentVaultFake.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {
                            }

                            // Cleared before any refresh or back navigation below, so those are
                            // not blocked by the toast branch in ClickBack.
                            importing = false;
                            try {
                                Log.e("async", "----------/onComplete----------------- ");
                                Log.e("async", "----------/listSelectedPath------------------ " + restoredPaths);
                                Log.e("async", "----------/listSelectedPath.size()------------------ " + restoredPaths.size());

                                // The list refresh and the empty-folder cleanup below run only
                                // when restoredPaths has entries. Each listed path that still exists
                                // is deleted before the refresh.
                                if (restoredPaths.size() > 0) {
                                    for (String path : restoredPaths) {
                                        Log.e("async", "----------/path------------------ " + path);

                                        if (new File(path).exists()) {
                                            new File(path).delete();
                                        }
                                    }
                                    // Same tail as the delete flow: reload while pictures remain;
                                    // otherwise try to remove the folder and leave the screen if
                                    // that works.
                                    selectedCount = 0;
                                    if (listPictures(directoryPath).size() > 0) {
                                        refreshData();
                                    } else {
                                        if (new File(directoryPath).exists()) {
                                            if (new File(directoryPath).delete()) {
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

                    }, dirName, unhideTargetPath, "Pictures");
                    restoreAsyncTask.execute();
                } else {
                    Toast.makeText(HiddenLocalPicturesDirectoryWiseActivity.this, "Please Select Picture(s)", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        // Kept so the selection helpers and the adapter callbacks can switch groups later;
        // StopSelection makes the menu open in its default state.
        menuMain = menu;
        StopSelection(menuMain);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Resetting the static flag here keeps a later instance from inheriting selection mode
        // from this one.
        startSelection = false;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Stops accelerometer updates while the activity is not visible; onResume
                // registers the listener again.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // A one-shot timer checks the device about one second after the activity stops. If the
            // screen is off by then, the vault's main activities and every activity are finished,
            // so turning the screen back on does not reveal the vault. It runs on the timer
            // thread, not the UI thread.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)){
                            String currentApp = com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext());
                            if (currentApp.equals(getPackageName())){

                            }
                        }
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
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(HiddenLocalPicturesDirectoryWiseActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling after the single run ends the timer's background thread.
                    timer.cancel();
                }
            };
            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        // Relisting on every resume picks up files that were added or removed while this screen
        // was hidden.
        refreshData();


        super.onResume();
    }

    /**
     * Lists the folder in doInBackground and touches views only in onPostExecute. An empty result
     * shows the "no image" text and hides the grid, keeping the previous adapter and count. A
     * non-empty result builds a fresh adapter with nothing selected, turns selection mode off and
     * resets the count to 0.
     */
    public void refreshData() {
        try {
            AsyncTask<Void, Void, ArrayList<ImagesImageModel>> task = new AsyncTask<Void, Void, ArrayList<ImagesImageModel>>() {
                @Override
                protected ArrayList<ImagesImageModel> doInBackground(Void... input) {
                    return listPictures(directoryPath);
                }

                @Override
                protected void onPostExecute(final ArrayList<ImagesImageModel> list) {
                    images = list;
                    if (images.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tvNoImage).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter per refresh means any selection from before is dropped;
                        // its listeners are attached before it is set on the grid so the first
                        // taps are reported.
                        adapter = new HiddenPictureAdapterLocal(HiddenLocalPicturesDirectoryWiseActivity.this, images, false);
                        adapter.setOnItemSelectListener(HiddenLocalPicturesDirectoryWiseActivity.this);
                        adapter.setOnItemLongSelectListener(HiddenLocalPicturesDirectoryWiseActivity.this);
                        adapter.setAllDeSelected();
                        adapter.disableSelection();
                        StopSelection(menuMain);
                        selectedCount = 0;
                        adapter.setVisible(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    }
                }
            };

            task.execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemLongClick(int selectedItem) {
    }
}
