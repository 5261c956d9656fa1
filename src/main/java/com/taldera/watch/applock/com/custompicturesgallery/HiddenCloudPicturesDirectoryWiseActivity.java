/*
 * Shows the hidden pictures of one vault directory in a three-column grid and lets the user select
 * them, then delete them or restore them through background tasks. After either task finishes, it
 * asks the vault picture fragments to reload, re-lists the directory, and removes the directory
 * and leaves the screen once no pictures remain. Selection mode is held in a static flag and
 * mirrored in the toolbar menu, and the adapter reports the selected count back through
 * onItemSelected. If the face-down preference is on, an accelerometer listener runs a stored
 * action when the phone is turned face down. After onStop, a one-shot timer closes the vault
 * screens if the screen has gone off.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.RecyclerView;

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
 * Acts as the listener for its own adapter's select and long-press events and for the SD card
 * dialog's button, so all callbacks land on this activity.
 */
public class HiddenCloudPicturesDirectoryWiseActivity extends SwipeBackActivity implements DialogUtils.SelectSdCardDialogButtonClickListener , onItemSelectListener, onItemLongSelectionListener {

    FastScrollRecyclerView recyclerView;
    String parentPath , currentPath ;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy and ClickBack reset
     * it, and StartSelection/StopSelection set it on the UI thread.
     */
    public static boolean startSelection = false ;
    /**
     * Kept from onCreateOptionsMenu so that callbacks and refreshData can switch the
     * defaultMenu/editedMenu groups later.
     */
    public Menu menuMain;
    /**
     * dirName comes from the "dirName" extra and is the toolbar title whenever nothing is
     * selected.
     */
    String dirName,restoreDir;
    HiddenPictureAdapterCloud adapter;
    /**
     * Last count reported by the adapter; ClickBack uses it to decide whether back clears the
     * selection or leaves the screen.
     */
    int selectedCount ;
    /**
     * True from a task's onImportStart until its onComplete; while set, back only shows a "please
     * wait" toast.
     */
    boolean isProcessing;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Most recent list built by refreshData; the adapter is created over this list.
     */
    ArrayList<ImagesImageModel> images;
    /**
     * Public and given a horizontal style in onCreate; the delete branch below uses a local
     * PrettyDialog of the same name instead.
     */
    public ProgressDialog dialog;
    /**
     * Non-null only when the faceDown preference was on in onCreate; onResume and onStop use this
     * null check to decide whether to touch the listener.
     */
    SensorManager sensorManager;

    /**
     * Once set by the face-down listener, nothing in this class clears it, so the action runs at
     * most once per activity instance.
     */
    boolean actionTriggered;
    Sensor sensor;
    String url;
    /**
     * Action for the face-down gesture, read from "selectedPos": 0 goes to the home screen, 1
     * launches the stored package, 2 opens the stored URL, and any other value does nothing.
     */
    public int newPosition;
    /**
     * Both services are used only by the timer scheduled in onStop.
     */
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    @Override
    public void onBackPressed() {
        // Sends hardware back through the same processing and selection rules as the toolbar up
        // arrow.
        ClickBack();
    }

    /**
     * Builds one model per file returned by the helper for the given path. It returns an empty
     * list, never null, when the path is null, the helper returns null, or anything throws.
     * refreshData calls it on a background thread, and both task completion callbacks call it
     * directly to test whether the directory is empty.
     */
    private ArrayList<ImagesImageModel> loadPictures(String currentPath) {
        ArrayList<ImagesImageModel> listImages = new ArrayList<>();
        if (currentPath != null) {
            try {
                // Fully qualified because the plain name Utils here resolves to this package's
                // class, which is the one used for dpToPx.
                ArrayList<File> listFileDirs = com.taldera.watch.applock.com.helper.Utils.getListFilesPicturesOnly(getApplicationContext(), currentPath);
                if (listFileDirs != null) {
                    if (listFileDirs.size() > 0) {
                        for (File fileDir : listFileDirs) {
                            // Every model gets the absolute path and file name, and both boolean
                            // flags are set to true.
                            listImages.add(
                                    new ImagesImageModel(
                                            fileDir.getAbsolutePath(),
                                            true,
                                            fileDir.getName(),
                                            true));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listImages;
    }

    /**
     * Back follows four cases. While a task runs, a toast appears and the screen stays. Outside
     * selection mode, the activity closes normally. In selection mode with items selected, the
     * selection is cleared and selection mode ends, but the screen stays. In selection mode with
     * nothing selected, the flag is reset and the screen closes. For example, with 3 pictures
     * selected the first back clears them and the second back leaves.
     */
    public void ClickBack() {
        try {
            if (isProcessing) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else {
                if (!startSelection) {
                    super.onBackPressed();
                } else {
                    if (selectedCount > 0) {
                        if (adapter != null) {
                            adapter.setAllDeSelected();
                            // StopSelection flips the static flag through runOnUiThread, so the
                            // next back press sees startSelection false and takes the normal exit
                            // path.
                            StopSelection(menuMain);
                            adapter.disableSelection();
                        }
                    } else {
                        startSelection = false;
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * runOnUiThread runs the block at once when called on the UI thread and posts it when called
     * from another thread, so in the second case the flag and the menu change a little later.
     */
    public void StartSelection(final Menu menu) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startSelection = true;
                    Log.e("selectionState", "StartSelection()-----| " + startSelection);

                    // Swaps the toolbar to the editing group (selection, select all, delete,
                    // unlock items) by hiding the default group.
                    menu.setGroupVisible(R.id.defaultMenu, false);
                    menu.setGroupVisible(R.id.editedMenu, true);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Mirror of StartSelection: it clears the static flag and brings back the default menu group,
     * on the UI thread.
     */
    public void StopSelection(final Menu menu) {
        try {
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
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, this keeps the display on for as long as this window is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_images);

        // Only styled here; this class never shows it.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // Enables swipe-to-close from the left edge only.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called for its side effect of setting up the singleton with the application context; the
        // return value is not used.
        DbFilePaths.getInstance(getApplicationContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        try {
            // Reads the stored counter, falling back to the integer in the string resource, and
            // stores it plus one with commit, which writes synchronously. For example, a stored 4
            // becomes 5. A parse failure jumps to the empty catch, and the count is left
            // unchanged.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
        // parentPath is only logged. currentPath is the directory that gets listed; if it is
        // missing, loadPictures returns an empty list and the "no image" view shows.
        parentPath = getIntent().getStringExtra("parentPath");
        currentPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");

        // String concatenation makes the title the text "null" when the dirName extra is absent.
        getSupportActionBar().setTitle("" + dirName);
        Log.e("cloudView", "-----------parentPath------------| " + parentPath);
        Log.e("cloudView", "-----------currentPath-----------| " + currentPath);
        Log.e("cloudView", "-----------dirName---------------| " + dirName);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // The decoration puts 1 dp on left, top, right and bottom of each cell, converted to
        // pixels for this screen.
        int spacing = Utils.dpToPx(this, 1);

        int spacingTop = Utils.dpToPx(this, 1);

        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacingTop, spacing, spacingTop));


        try {
            // The face-down gesture is set up only when the user enabled it. The chosen action is
            // read once here, so a preference change takes effect the next time the screen is
            // created.
            Boolean faceDown = preferences.getBoolean("faceDown", false);
            if (faceDown) {
                newPosition = preferences.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Uses the first accelerometer found; on a device with none, get(0) throws, the
                // catch runs, and no listener is registered.
                sensor=sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                // onResume registers the listener again each time the screen comes back, and
                // onStop unregisters it.
                sensorManager.registerListener(sensorListener,sensor,SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        // StopSelection right after inflating makes the default group visible and the editing
        // group hidden on first display.
        menuMain = menu;
        StopSelection(menuMain);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Resets the static flag so that a later instance of this screen does not open in
        // selection mode.
        startSelection = false;
        super.onDestroy();
    }

    @Override
    public void onItemSelected(int count) {
        // Called by the adapter with the current total. For example, 3 shows "3 selected", and 0
        // puts back the directory name.
        selectedCount = count;
        if (count != 0) {
            getSupportActionBar().setTitle(count + " selected");
        } else {
            getSupportActionBar().setTitle(""+dirName);
        }
    }

    /**
     * Long presses are accepted from the adapter but do nothing here.
     */
    @Override
    public void onItemLongClick(int position) {

    }

    /**
     * Every branch ends with the superclass result, so the return value does not depend on which
     * item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ClickBack();
        } else if (item.getItemId() == R.id.item_selection && adapter != null) {
            if (!startSelection) {
                StartSelection(menuMain);
                adapter.enableSelection();
            } else {
                StopSelection(menuMain);
                adapter.disableSelection();
            }
        } else if (item.getItemId() == R.id.item_selectall) {
            if (adapter != null) {
                adapter.setAllSelected();
            }
        } else if (item.getItemId() == R.id.delete) {
            try {
                // With no adapter yet, this call throws and the outer catch silently ignores the
                // tap.
                final ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {

                    // This local dialog hides the dialog field, so the dismiss calls in both
                    // button callbacks close this PrettyDialog.
                    PrettyDialog dialog = new PrettyDialog(this);
                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            // The delete task gets the selected paths; only the
                                            // start and completion callbacks of its listener do
                                            // any work here.
                                            new DeleteAsyncTask(HiddenCloudPicturesDirectoryWiseActivity.this,
                                                    listPaths, new ImportExportListener() {
                                                @Override
                                                public void onImportStart() {
                                                    isProcessing = true;
                                                }

                                                @Override
                                                public void onItemMoved(String path) {

                                                }

                                                @Override
                                                public void onComplete(OperationStatus result, int successCount, int failCount, ArrayList<String> failedPaths, ArrayList<String> listSelectedPath) {
                                                    try {
                                                        if (PictureFragmentVaultReal.reference != null) {
                                                            PictureFragmentVaultReal.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                    try {
                                                        if(PictureFragmentVaultReal.reference != null) {
                                                            PictureFragmentVaultReal.reference.refreshCloudDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                    try {
                                                        if(PictureFragmentVaultFake.reference != null) {
                                                            PictureFragmentVaultFake.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                    // The flag is cleared before the reload, so the
                                                    // onBackPressed below goes through ClickBack without
                                                    // hitting the "please wait" branch.
                                                    isProcessing = false;
                                                    selectedCount = 0;
                                                    try {
                                                        // The synchronous listing only decides emptiness;
                                                        // refreshData then rebuilds the grid in the
                                                        // background.
                                                        ArrayList<ImagesImageModel> listImages = loadPictures(currentPath);
                                                        if (listImages.size() > 0) {
                                                            refreshData();
                                                        } else {
                                                            refreshData();
                                                            // File.delete removes a directory only when it holds
                                                            // no entries at all. Because loadPictures lists
                                                            // pictures only, any other file left in the folder
                                                            // keeps the directory, and the screen stays open.
                                                            File root = new File(currentPath);
                                                            if (root.exists()) {
                                                                if (root.delete()) {
                                                                    // Leaving goes through ClickBack, so if selection
                                                                    // mode is still on at this point, this back press
                                                                    // only ends selection mode.
                                                                    onBackPressed();
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                }
                                            }).execute();
                                        }
                                    })
                            .addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                } else {
                    // Shown when the adapter reports an empty selection.
                    Toast.makeText(this, "Please Select Picture(s)", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        } else if (item.getItemId() == R.id.item_unlock) {
            try {
                ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {
                    // The folder name is taken from the first selected path. For example,
                    // ".../vault/Trip/a.jpg" has the parent ".../vault/Trip", and the text after
                    // its last slash gives "Trip". This local dirName hides the field and is the
                    // value passed to the restore task.
                    String pathFile = new File(listPaths.get(0)).getParent();
                    Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                    int lastSlashIndex = pathFile.lastIndexOf("/");
                    Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                    String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                    Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

                    // Builds the public-storage path for that folder name and the first file's
                    // target, for the logs below.
                    String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                    String restorePath = internalPath + "/" + dirName;
                    Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);

                    String nameFile = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                    Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + nameFile);
                    for (String path : listPaths) {
                        Log.e("unhidingProcess", "-----path==========| " + path);
                    }
                    // Besides the paths and the listener, the task gets the folder name,
                    // restoreDir and the category text "Pictures".
                    new RestoreAsyncTask(this, listPaths, false, new ImportExportListener() {
                        @Override
                        public void onImportStart() {
                            isProcessing = true;
                        }
                        @Override
                        public void onItemMoved(String path) {
                        }

                        @Override
                        public void onComplete(OperationStatus result, int successCount, int failCount, ArrayList<String> pendingPaths, ArrayList<String> listSelectedPath) {
                            // Same three fragment refreshes as after a delete, each guarded on its
                            // own.
                            try {
                                if(PictureFragmentVaultReal.reference != null) {
                                    PictureFragmentVaultReal.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if(PictureFragmentVaultReal.reference != null) {
                                    PictureFragmentVaultReal.reference.refreshCloudDatas();
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if(PictureFragmentVaultFake.reference != null) {
                                    PictureFragmentVaultFake.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {

                            }

                       // The processing flag is cleared before any cleanup. If listSelectedPath is
                       // null, the size log throws and everything below is skipped by the catch.
                       isProcessing = false;
                       try {
                           Log.e("async", "----------/onComplete----------------- ");
                           Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath);
                           Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath.size());

                           // Nothing is deleted or reloaded when the task reports no selected
                           // paths, so the grid and selectedCount stay as they were.
                           if (listSelectedPath.size() > 0) {

                               // Each reported path that still exists is deleted; the return value
                               // of delete is not checked.
                               for (String deletPath : listSelectedPath) {
                                   Log.e("async", "----------/path------------------ " + deletPath);
                                   if (new File(deletPath).exists()) {
                                       new File(deletPath).delete();
                                   }
                               }
                                       selectedCount = 0;

                               // Unlike the delete branch, a directory that cannot be removed gets
                               // a refresh here. A directory that no longer exists gets no refresh
                               // at all.
                               ArrayList<ImagesImageModel> listImages = loadPictures(currentPath);
                               if (listImages.size() > 0) {
                                   refreshData();
                               } else {
                                   File root = new File(currentPath);
                                   if (root.exists()) {
                                       if (root.delete()) {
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
                    }, dirName, restoreDir, "Pictures").execute();
                } else {
                    Toast.makeText(this, "Please Select Picture(s)", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Holds the most recent task scheduled by onStop; each stop replaces it with a new one.
     */
    TimerTask timerTask;

    @Override
    protected void onResume() {
        try {
            if (sensorManager != null) {
                // The null check limits re-registration to screens where the face-down setup ran
                // in onCreate.
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
        // Reloads on every resume, which builds a new adapter and so clears any selection made
        // before the screen was left.
        refreshData();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        try {
            if (sensorManager != null) {
                // The listener stops while the activity is not visible, and onResume registers it
                // again.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {

        }

        if (telephonyManager != null) {
            // Each stop creates a new Timer with its own thread; the task cancels that timer when
            // it finishes, so the thread ends.
            final Timer timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    try {
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager))
                            if (com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext())
                                    .equals(getPackageName())) {

                            }
                        // Screen turned off: close the vault activities
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {

                            try {
                                // Both references are checked for null because either screen may
                                // not exist; the inner catch lets the helper below run even if
                                // finishing one of them throws.
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                if (MainActivity.reference != null)
                                MainActivity.reference.finish();
                            } catch (Exception ex) {

                            }

                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(HiddenCloudPicturesDirectoryWiseActivity.this, true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached whether or not the body threw, because the catch above returns
                    // normally.
                    timer.cancel();
                }
            };
            // The task runs once, 1000 ms after onStop, on the Timer's thread rather than the UI
            // thread.
            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }

    @Override
    public void onClicked(boolean flag) {
        // Called from the SD card dialog; true returns RESULT_OK to the caller and closes the
        // screen, and false is ignored.
        if (flag) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Lists the directory in the background and applies the result on the UI thread. An empty
     * result shows tvNoImage and hides the grid, and the adapter field keeps any earlier instance.
     * Otherwise a fresh adapter replaces the old one, with the selection cleared and selection
     * mode turned off.
     */
    public void refreshData() {
        try {
            new AsyncTask<Void, Void, ArrayList<ImagesImageModel>>() {
                @Override
                protected ArrayList<ImagesImageModel> doInBackground(Void... voids) {
                    return loadPictures(currentPath);
                }

                @Override
                protected void onPostExecute(ArrayList<ImagesImageModel> lstImageItem) {
                    try {
                        images = lstImageItem;
                        if (images.size() < 1) {
                            findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tvNoImage).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A new adapter is built on each refresh and wired to this activity's
                            // listeners before it is attached, so count callbacks reach
                            // onItemSelected.
                            adapter = new HiddenPictureAdapterCloud(HiddenCloudPicturesDirectoryWiseActivity.this, images, false);
                            adapter.setOnItemSelectListener(HiddenCloudPicturesDirectoryWiseActivity.this);
                            adapter.setOnItemLongSelectListener(HiddenCloudPicturesDirectoryWiseActivity.this);
                            adapter.setAllDeSelected();
                            adapter.disableSelection();
                            StopSelection(menuMain);
                            // Reset here directly because setAllDeSelected on the new adapter is
                            // not relied on to report a zero count.
                            selectedCount = 0;
                            adapter.setVisible(0);
                            recyclerView.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                    }
                }
            }.execute();
        } catch (Exception e) {
        }
    }

    /**
     * Replaced with a view intent when the URL action runs.
     */
    Intent intent = new Intent();
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {

                // Index 2 is acceleration along the axis out of the screen, in m/s². It reads
                // about +9.8 when the phone lies face up and about -9.8 when it lies face down.
                float z = sensorEvent.values[2];
                // Device lying face down
                if (!(z > 9 && z < 10) && z > -10 && z < -9) {
                    // Sensor events keep arriving while the phone stays face down, and this guard
                    // keeps them from repeating the action.
                    if (actionTriggered)
                        return;
                    actionTriggered = true;
                    if (newPosition == 1) {
                        String packageName = preferences.getString("Package_Name", null);
                        // Starts the app stored under "Package_Name", or null when none was saved.
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (newPosition == 2) {

                        url = preferences.getString("URL_Name", null);
                        // A missing "URL_Name" makes Uri.parse throw. The catch swallows it, and
                        // because actionTriggered is already set, the gesture does nothing more on
                        // this screen.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    if (newPosition == 0) {
                        // FLAG_ACTIVITY_NEW_TASK brings up the launcher as its own task, moving
                        // this screen to the background.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }


                }

            } catch (Exception e) {

            }
        }
    };
}
