/*
 * Shows the videos stored in one hidden folder as a three-column grid and lets the user select,
 * delete or restore them. The folder path and title come from the launching intent, and
 * refreshData reloads the list off the UI thread whenever the screen resumes or a delete or
 * restore finishes. Selection mode is shared through the static startSelection flag, which
 * StartSelection and StopSelection set while swapping the menu groups; the adapter reports
 * selection counts back through onItemSelected. While a DeleteAsyncTask or RestoreAsyncTask runs,
 * isBusy blocks the back action, and when the folder ends up empty it is removed and the screen
 * closes. A face-down accelerometer gesture and a delayed screen-off check in onStop can also take
 * the user out of the screen.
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
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.fakeVault.fragments.VideoFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.taldera.watch.applock.vaultFragments.VideoFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Receives selection counts from HiddenVideoAdapterLocal through onItemSelectListener, and SD-card
 * dialog results through onClicked.
 */
public class HiddenVideosDirectoryWiseActivity extends SwipeBackActivity implements DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {

    FastScrollRecyclerView recyclerView;
    /**
     * Folder whose videos are listed; every reload and the empty-folder removal use this path.
     */
    String directoryPath;
    /**
     * Read from the intent but only logged.
     */
    String parentPath;
    /**
     * Folder title, restored in the toolbar whenever the selection count drops to zero.
     */
    String dirName;
    public Menu menuMain;
    /**
     * Static, so its value is shared by every instance of this activity, not kept per screen.
     */
    public static boolean startSelection;
    HiddenVideoAdapterLocal adapter;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Latest count reported by the adapter; ClickBack uses it to decide between clearing the
     * selection and leaving.
     */
    int selectedCount;
    /**
     * Face-down action index read from preferences: 0 opens the home screen, 1 launches a saved
     * package and 2 opens a saved URL.
     */
    public int newPosition;
    /**
     * Last list handed to the adapter by refreshData.
     */
    ArrayList<ImagesImageModel> imageModels;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Set on the first face-down reading so that the listener acts only once.
     */
    boolean sensorTriggered;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * True from a task's onImportStart until its onComplete, so back presses are refused while
     * files are being moved.
     */
    boolean isBusy = false;
    String unhideTarget;
    String urlName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The keep-screen-on flag is added before super.onCreate and setContentView, so it already
        // holds when the window is first shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_videos);
        // track swipe-back from the left edge
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Called only to initialise the DbFilePaths singleton with the application context; the
        // returned instance is not kept.
        DbFilePaths.getInstance(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();


        // Adds one to the stored interstial counter on every creation of this screen. When nothing
        // is stored yet, it starts from the default in R.string.interstial_count_default, so a
        // default of 3 is stored as 4. A parse or storage error is swallowed, and the counter is
        // then left as it was.
        try {
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
        // All three extras may be absent, in which case they are null; loadVideos then returns an
        // empty list and the title reads "null".
        parentPath = getIntent().getStringExtra("parentPath");
        directoryPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle("" + dirName);

        Log.e("test23", "-----------parentPath------------| " + parentPath);
        Log.e("test23", "-----------currentPath-----------| " + directoryPath);
        Log.e("test23", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = findViewById(R.id.recyclerView);
        int numberOfColumns = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), numberOfColumns));

        // Both gaps are 1dp converted to pixels, and the same values are passed for all four sides
        // of each cell.
        int horizontalSpace = Utils.dpToPx(HiddenVideosDirectoryWiseActivity.this, 1);
        int verticalSpace = Utils.dpToPx(HiddenVideosDirectoryWiseActivity.this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace));

        // The face-down gesture is armed only when the "faceDown" preference is on. If the device
        // reports no accelerometer, get(0) throws, the catch swallows it and sensorManager stays
        // null, so onResume and onStop skip the sensor as well.
        try {
            boolean status = preferences.getBoolean("faceDown", false);
            if (status) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, sensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds one ImagesImageModel per file that the helper returns as a video inside
     * directoryPath. A null path gives an empty list without touching the disk, and any exception
     * keeps only the models added before it was thrown, so callers always receive a list, never
     * null.
     */
    private ArrayList<ImagesImageModel> loadVideos(String directoryPath) {
        Log.e("XHiddenVideo", "directoryPath----------- " + directoryPath);
        ArrayList<ImagesImageModel> images = new ArrayList<>();
        if (directoryPath != null) {
            try {
                ArrayList<File> listFiles = com.taldera.watch.applock.com.helper.Utils.getListFilesVideosOnly(getApplicationContext(),directoryPath);
                Log.e("XHiddenVideo", "listFiles.size()----------- " + listFiles.size());
                if (listFiles != null && listFiles.size() > 0) {
                    for (File f : listFiles) {
                        Log.e("XHiddenVideo", "f----------- " + f.getAbsolutePath());
                        ImagesImageModel model = new ImagesImageModel(f.getAbsolutePath(), true, f.getName(), true);
                        images.add(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return images;
    }

    /**
     * Adapter callback: a count of 3 turns the title into "3 selected", and a count of 0 puts the
     * folder name back.
     */
    @Override
    public void onItemSelected(int count) {
        selectedCount = count;
        if (count != 0) {
            getSupportActionBar().setTitle(count + " selected");
        } else {
            getSupportActionBar().setTitle("" + dirName);
        }
    }

    /**
     * Shared by the hardware back key and the toolbar home button. Busy: only a toast is shown. In
     * selection mode with items selected, the selection is cleared and the mode ends, but the
     * screen stays. In selection mode with nothing selected, or outside selection mode, the
     * activity leaves through super.onBackPressed.
     */
    public void ClickBack() {

        try {
            if (isBusy) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else {
                if (startSelection) {
                    if (selectedCount > 0) {
                        if (adapter != null) {
                            adapter.setAllDeSelected();
                            StopSelection(menuMain);
                            adapter.disableSelection();
                        }
                    } else {
                        startSelection = false;
                        // super is used here because this class's own onBackPressed calls back
                        // into ClickBack.
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through ClickBack so that the busy state and an active selection are handled before
        // the screen closes.
        ClickBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        // Kept so that later selection changes and refreshes can switch the menu groups without
        // being passed a menu.
        menuMain = menu;

        // The menu always starts in normal mode, with the default group shown and the edit group
        // hidden.
        StopSelection(menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Turns on selection mode by setting the static flag and showing the edit group in place of
     * the default group. runOnUiThread runs the block at once when called on the UI thread and
     * posts it otherwise, so it can be called from background callbacks.
     */
    public void StartSelection(final Menu menu) {
        try {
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

    /**
     * Mirror of StartSelection: it clears the flag and brings back the default group. The
     * adapter's own selection state is not touched here, so callers pair it with disableSelection
     * or setAllDeSelected.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                ClickBack();
            } else if (item.getItemId() == R.id.item_selection) {
                if (!startSelection) {
                    if (adapter != null) {
                        StartSelection(menuMain);
                        adapter.enableSelection();
                    }
                } else {
                    if (adapter != null) {
                        StopSelection(menuMain);
                        adapter.disableSelection();
                    }
                }
            } else if (item.getItemId() == R.id.item_selectall) {
                if (adapter != null) {
                    adapter.setAllSelected();
                }
            } else if (item.getItemId() == R.id.delete) {
                // Delete confirmation: only a non-empty selection opens the dialog, and an empty
                // one shows a toast instead.
                final ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());

                if (listPaths.size() > 0) {

                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog
                            .setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(
                                    R.drawable.ic_delete_dialog,
                                    R.color.primary,
                                    null)
                            .addButton(
                                    getResources().getString(R.string.delete_title),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // The dialog is dismissed before the task starts, so
                                            // it is gone by the time the task reports progress.
                                            dialog.dismiss();

                                            new DeleteAsyncTask(HiddenVideosDirectoryWiseActivity.this, listPaths, new ImportExportListener() {
                                                @Override
                                                public void onImportStart() {
                                                    isBusy = true;
                                                }

                                                @Override
                                                public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> listFailedPaths, ArrayList<String> listSelectedPath) {

                                                    try {
                                                        if (VideoFragmentVaultReal.reference != null) {
                                                            VideoFragmentVaultReal.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        if (VideoFragmentVaultReal.reference != null) {
                                                            VideoFragmentVaultReal.reference.refreshCloudDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    try {
                                                        if (VideoFragmentVaultFake.reference != null) {
                                                            VideoFragmentVaultFake.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                    isBusy = false;
                                                    selectedCount = 0;
                                                    try {
                                                        // The folder is read again on this thread only to
                                                        // count what is left; the list shown on screen is
                                                        // rebuilt by refreshData.
                                                        int dirsSize = loadVideos(directoryPath).size();
                                                        if (dirsSize > 0) {
                                                            refreshData();
                                                        } else {
                                                            // Once the last video is gone, the empty folder is
                                                            // removed and the screen closes. If removal fails,
                                                            // the screen stays open and is reloaded.
                                                            if (new File(directoryPath).exists()) {
                                                                // File.delete removes a directory only when it is
                                                                // empty, so a folder that still holds other,
                                                                // non-video files is kept and simply reloaded.
                                                                boolean statusRemove = new File(directoryPath).delete();
                                                                if (statusRemove) {
                                                                    // Goes through ClickBack; isBusy is already false
                                                                    // and selectedCount is 0, so the screen is not
                                                                    // blocked from closing.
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
                                                public void onItemMoved(String path) {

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
                                            dialog.dismiss();

                                        }
                                    });
                    dialog.show();
                } else {
                    Toast.makeText(HiddenVideosDirectoryWiseActivity.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
                }
            } else if (item.getItemId() == R.id.item_unlock) {
                // Restore: the folder name is taken from the parent of the first selected file.
                // For /a/b/Trips/clip.mp4 the parent is /a/b/Trips, the last slash is at index 4
                // and dirName becomes "Trips". This local name shadows the dirName field, so the
                // toolbar title is unaffected.
                final ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());

                if (listPaths.size() > 0) {

                    File srcFilePath = new File(listPaths.get(0));
                    String pathFile = srcFilePath.getParent();
                    Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);

                    int lastSlashIndex = pathFile.lastIndexOf("/");
                    Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                    String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                    Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);


                    // destinationPath is built from the external storage root, the folder name and
                    // the first file's name, and it is only logged. The task receives dirName,
                    // unhideTarget and the "Videos" label instead.
                    String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.e("unhidingProcess", "*******------internalPath---------------------- " + externalPath);

                    String destinationPath = externalPath + "/" +dirName;
                    Log.e("unhidingProcess", "*******------restorePath----------------------- " + destinationPath);

                    destinationPath = destinationPath + "/" + new File(srcFilePath.getName());
                    Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + destinationPath);


                    for (String path : listPaths) {
                        Log.e("unhidingProcess", "-----path==========| " + path);
                    }

                    new RestoreAsyncTask(HiddenVideosDirectoryWiseActivity.this, listPaths, false, new ImportExportListener() {

                        @Override
                        public void onImportStart() {
                            isBusy = true;
                        }

                        @Override
                        public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> listFailedPaths, ArrayList<String> listSelectedPath) {
                            Log.e("DealProcess", "RestoreAsyncTask Completed---------VIDEOS-----------");
                            try {
                                Log.e("DealProcess", "RestoreAsyncTask Completed VIDEOS 11-----------"+VideoFragmentVaultReal.reference);
                                if (VideoFragmentVaultReal.reference != null) {
                                    Log.e("DealProcess", "RestoreAsyncTask Completed VIDEOS 11 refreshLocalDatas-----------");
                                    VideoFragmentVaultReal.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (VideoFragmentVaultReal.reference != null) {
                                    VideoFragmentVaultReal.reference.refreshCloudDatas();
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (VideoFragmentVaultFake.reference != null) {
                                    VideoFragmentVaultFake.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {

                            }
                            isBusy = false;
                            try {
                                Log.e("async", "----------/onComplete----------------- ");
                                Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath);
                                Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath.size());
                                // Each reported path that still exists is deleted here, after the
                                // task has finished. If the reported list is empty, nothing is
                                // cleaned up, and the screen is not reloaded from this branch
                                // either.
                                if (listSelectedPath.size() > 0) {
                                    for (String path : listSelectedPath) {
                                        Log.e("async", "----------/path------------------ " + path);
                                        if (new File(path).exists()) {
                                            new File(path).delete();
                                        }
                                    }
                                    selectedCount = 0;
                                    // Same empty-folder handling as after a delete: reload when
                                    // videos remain, otherwise try to remove the folder and leave
                                    // only when that succeeds.
                                    int dirsSize = loadVideos(directoryPath).size();
                                    if (dirsSize > 0) {
                                        refreshData();
                                    } else {
                                        if (new File(directoryPath).exists()) {
                                            boolean statusRemove = new File(directoryPath).delete();
                                            if (statusRemove) {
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
                        public void onItemMoved(String path) {

                        }
                    }, dirName, unhideTarget, "Videos").execute();
                } else {
                    Toast.makeText(HiddenVideosDirectoryWiseActivity.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClicked(boolean shouldClose) {
        if (shouldClose) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        try {
            // Re-registers the listener that onStop removes. On the first launch this runs right
            // after the registration in onCreate.
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, sensorManager.SENSOR_DELAY_NORMAL);
            }

        } catch (Exception e) {
        }
        // Every return to this screen reloads the folder, which also resets any selection through
        // refreshData.
        refreshData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The listener is removed so that the face-down gesture cannot fire while the screen is
        // not visible.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        // One second after stopping, a timer thread checks whether the screen is off. If it is,
        // the vault and main activities are finished through their static references, and
        // finishAllActivity closes the rest, so a locked device comes back to a closed vault.
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)) {
                            String processCurrent = com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext());
                            processCurrent.equals(getPackageName());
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
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(HiddenVideosDirectoryWiseActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling after the single run ends the Timer's thread, which would
                    // otherwise stay alive.
                    timer.cancel();

                }
            };
            timer.schedule(task, 1000);
        }

        super.onStop();
    }


    // Face-down gesture: runs the configured action once.
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {

                float z = event.values[2];
                if (z > -10 && z < -9) {
                    // Once the flag is set, every later face-down reading returns here, so the
                    // chosen action happens a single time for this listener.
                    if (sensorTriggered) {
                        return;
                    }

                    sensorTriggered = true;
                    if (newPosition == 1) {
                        // A missing "Package_Name" gives null, which is passed on to launchApp as
                        // it is; any resulting exception is swallowed by the outer catch.
                        String pName = preferences.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), pName);
                    }
                    if (newPosition == 2) {
                        // Uri.parse of a null "URL_Name" throws, and the outer catch then drops
                        // the gesture silently.
                        urlName = preferences.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(intent);

                    }
                    if (newPosition == 0) {
                        // Sends the user to the launcher; the new-task flag starts the home screen
                        // in its own task.
                        Intent myIntent = new Intent(Intent.ACTION_MAIN);
                        myIntent.addCategory(Intent.CATEGORY_HOME);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntent);
                    }
                }
            } catch (Exception e) {
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Loads the folder on a background thread and applies the result on the UI thread. An empty
     * result shows the no-image text and hides the grid, but the previous adapter stays in place.
     */
    public void refreshData() {
        try {
            new AsyncTask<Void, Void, ArrayList<ImagesImageModel>>() {

                @Override
                protected ArrayList<ImagesImageModel> doInBackground(Void... params) {

                    return loadVideos(directoryPath);


                }

                @Override
                protected void onPostExecute(ArrayList<ImagesImageModel> imagesModels) {


                    imageModels = imagesModels;

                    if (imageModels.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    } else {
                        findViewById(R.id.tvNoImage).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load, so the selection state and
                        // listener must be set up again each time.
                        adapter = new HiddenVideoAdapterLocal(HiddenVideosDirectoryWiseActivity.this, imageModels);
                        adapter.setOnItemSelectListener(HiddenVideosDirectoryWiseActivity.this);

                        // Every reload starts with nothing selected and selection mode off, for
                        // both the adapter and the menu, and the counter is reset to match.
                        adapter.setAllDeSelected();
                        adapter.disableSelection();
                        StopSelection(menuMain);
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
