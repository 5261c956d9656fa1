/*
 * Shows the audio files stored in one hidden vault folder as a single-column list and lets the
 * user select, delete or restore them. refreshData loads the folder through loadMusicFiles on a
 * background thread and builds a new HiddenMusicAdapterLocal. The adapter reports selection counts
 * back through onItemSelected, and the menu toggles between a default and an edit group as
 * selection mode starts and stops. Delete and restore run as async tasks whose completion
 * callbacks refresh the vault fragments and reload the list, or remove the folder and leave once
 * no audio is left. The activity can also react to the phone being turned face down, and after it
 * stops it closes the vault screens if the display has gone off.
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
import android.view.MenuInflater;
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
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.fakeVault.fragments.AudioFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.taldera.watch.applock.vaultFragments.AudioFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * The activity is both the listener for the SD-card dialog (onClicked) and the adapter's selection
 * listener (onItemSelected), so the adapter's selection count drives the toolbar title and the
 * back behaviour.
 */
public class HiddenMusicsDirectoryWiseActivity extends SwipeBackActivity implements DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {
    FastScrollRecyclerView recyclerView;
    ArrayList<MusicClass> musicList;
    /**
     * parentPath and dirName come from the launching intent and are only logged here; the unlock
     * branch declares its own local dirName, which hides this field.
     */
    String directoryPath, parentPath, dirName;
    HiddenMusicAdapterLocal adapter;
    public Menu menuMain;
    /**
     * True between a delete or restore task's onImportStart and onComplete; while it is set, back
     * presses only show a wait toast.
     */
    boolean importing;

    /**
     * Static, so the selection-mode flag is shared by every instance of this activity rather than
     * held per screen.
     */
    static public boolean startSelection;
    public int newPosition;
    /**
     * Last count reported by the adapter; ClickBack uses it to decide whether back clears the
     * selection or leaves the screen.
     */
    int selectedCount;

    /**
     * Passed unchanged to RestoreAsyncTask as its target-directory argument; no shown code assigns
     * it.
     */
    String restoreDir;
    String url;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    PowerManager powerManager;
    TelephonyManager telephonyManager;

    SensorManager sensorManager;
    Sensor sensor;

    /**
     * Only ever set to true, so after the first face-down action every later face-down reading
     * returns early for the life of this instance.
     */
    boolean sensorTriggered;

    /**
     * Never returns null: a null path, a null or empty file list, or any exception all give an
     * empty list, which callers treat as "folder has no audio".
     */
    private ArrayList<MusicClass> loadMusicFiles(String dir_path) {
        ArrayList<MusicClass> musicList = new ArrayList<>();
        try {
            // The helper is asked for audio files only, so other files in the folder never reach
            // the list.
            if (dir_path != null) {
                ArrayList<File> files = com.taldera.watch.applock.com.helper.Utils.getListFilesAudiosOnly(getApplicationContext(), dir_path);
                if (files != null) {
                    if (files.size() > 0) {
                        for (File file : files) {
                            MusicClass new_item = new MusicClass();
                            new_item.setFilename(file.getName());
                            // parentFileName is the name of the folder that directly holds the
                            // file, while parentPath keeps the directory the caller asked for.
                            new_item.setParentFileName(new File(file.getParent()).getName());
                            new_item.setFilePath(file.getAbsolutePath());
                            new_item.setParentPath(dir_path);
                            // Every item is flagged as present on the device and absent from the
                            // drive, since this screen only lists local hidden files.
                            new_item.setExistInStorage(true);
                            new_item.setExistInDrive(false);
                            musicList.add(new_item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicList;
    }

    // Reacts once when the device is turned face down
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // The z axis carries gravity (about 9.8 m/s²), so a reading between 9 and 10 means
                // screen up and does nothing, and one between -10 and -9 means screen down.
                if ((z > 9) && (z < 10)) {

                } else if (z > -10 && z < -9) {
                    if (sensorTriggered) {
                        return;
                    }
                    sensorTriggered = true;
                    // newPosition comes from the "selectedPos" preference: 1 launches the stored
                    // package, 2 opens the stored URL in a browser, 0 sends the user to the home
                    // screen.
                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (newPosition == 2) {
                        url = prefs.getString("URL_Name", null);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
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

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Shared by the system back key and the toolbar up arrow. While a task runs it only toasts. In
     * selection mode with items chosen it clears the selection and stays on the screen. In
     * selection mode with nothing chosen, or outside selection mode, it leaves.
     */
    public void ClickBack() {
        try {
            {
                if (importing) {
                    Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: three items selected and back pressed, so all are deselected, the
                    // menu returns to the default group and the screen stays; a second back press
                    // then sees no selection and leaves.
                    if (startSelection) {
                        if (selectedCount > 0) {
                            if (adapter != null) {
                                adapter.setAllDeSelected();
                                StopSelection(menuMain);
                                adapter.disableSelection();
                            }
                        } else {
                            // The static flag is reset before leaving so a later instance does not
                            // open already in selection mode.
                            startSelection = false;
                            super.onBackPressed();
                        }

                    } else {
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posted to the UI thread because it can be reached from callbacks; it hides the default menu
     * group and shows the edit group, and menu must be non-null.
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
     * The reverse of StartSelection: clears the static flag and brings back the default menu group
     * in place of the edit group.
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
    public void onBackPressed() {
        try {
            ClickBack();
        } catch (Exception e) {

        }
    }

    /**
     * Called from the SD-card dialog; on OK the activity returns RESULT_OK to its caller and
     * closes, and on cancel nothing happens.
     */
    @Override
    public void onClicked(boolean isOk) {
        if (isOk) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate and setContentView, so it is
        // already on the window when the layout is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_musics);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        Toolbar toolbar_home = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DbFilePaths.getInstance(getApplicationContext());
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs = defaultSharedPreferences;
        prefsEditor = defaultSharedPreferences.edit();
        try {
            // Increments a stored counter each time this screen is created, starting from the
            // default in a string resource; if that resource does not parse as an int, the
            // exception is caught and the counter is left unchanged.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, (currentCounter + 1));
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + (currentCounter + 1));
        } catch (Exception e) {

        }
        parentPath = getIntent().getStringExtra("parentPath");
        // directoryPath is the folder listed on screen, checked and removed once it has no audio
        // left after a delete or restore.
        directoryPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle(new File(directoryPath).getName() + "");
        Log.e("musicRef", "-----------parentPath------------| " + parentPath);
        Log.e("musicRef", "-----------currentPath-----------| " + directoryPath);
        Log.e("musicRef", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // One dp of spacing on all four sides of each row, converted to pixels for the current
        // screen density.
        int spacePixels = Utils.dpToPx(this, 1);
        int spacePixels1 = Utils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacePixels, spacePixels1, spacePixels, spacePixels1));

        try {
            boolean faceDown = prefs.getBoolean("faceDown", false);
            // The face-down listener is set up only when the "faceDown" preference is on, and it
            // uses the first accelerometer the device reports; on a device without one, get(0)
            // throws and the catch leaves the feature off.
            if (faceDown) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                sensor = sensors.get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu_home) {
        MenuInflater inflater_home = getMenuInflater();
        inflater_home.inflate(R.menu.menu_hidden_data_local, menu_home);
        // The menu is kept so later code can switch groups; StopSelection here makes the default
        // group the one first shown.
        menuMain = menu_home;
        StopSelection(menuMain);

        return super.onCreateOptionsMenu(menu_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter reports the running selection count. For example, 2 shows "2 selected" as the
     * title, and 0 goes back to the folder's name.
     */
    @Override
    public void onItemSelected(int counter) {
        selectedCount = counter;
        if (counter != 0) {
            getSupportActionBar().setTitle(counter + " selected");
        } else {
            getSupportActionBar().setTitle(new File(directoryPath).getName() + "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            ClickBack();
        } else if (item.getItemId() == R.id.item_selection && adapter != null) {
            // The same menu item enters or leaves selection mode depending on the static flag, and
            // the adapter's selection mode is kept in step with the menu.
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
        } else if (item.getItemId() == R.id.delete && adapter != null) {
            // Delete needs at least one selected path; the confirmation dialog's delete button
            // starts the task, and cancel only dismisses it.
            ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                try {
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog
                            .setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(
                                    R.drawable.ic_delete_dialog,
                                    R.color.primary,
                                    null
                            )
                            .addButton(
                                    getResources().getString(R.string.delete_title),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            // The task calls onImportStart, which sets importing
                                            // so that back presses wait, and then onComplete once
                                            // it finishes.
                                            new DeleteAsyncTask(HiddenMusicsDirectoryWiseActivity.this, listPaths, new ImportExportListener() {
                                                @Override
                                                public void onImportStart() {
                                                    importing = true;
                                                }

                                                @Override
                                                public void onComplete(OperationStatus status, int imported, int failed, ArrayList<String> listCurrentPath, ArrayList<String> listSelectedPath) {
                                                    try {
                                                        // The vault fragments are reached through their
                                                        // static references and refreshed so their lists
                                                        // match the disk. Each call has its own try so that
                                                        // one failure does not skip the others.
                                                        if (AudioFragmentVaultReal.reference != null) {
                                                            AudioFragmentVaultReal.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    try {
                                                        if (AudioFragmentVaultReal.reference != null) {
                                                            AudioFragmentVaultReal.reference.refreshCloudDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    try {
                                                        if (AudioFragmentVaultFake.reference != null) {
                                                            AudioFragmentVaultFake.reference.refreshLocalDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    // The flags are cleared before the reload, so the
                                                    // onBackPressed below passes the importing check and
                                                    // leaves the screen.
                                                    importing = false;
                                                    selectedCount = 0;

                                                    try {
                                                        ArrayList<MusicClass> files = loadMusicFiles(directoryPath);
                                                        if (files.size() > 0) {
                                                            //---refresh adapter------
                                                            refreshData();
                                                        } else {
                                                            // folder is empty: remove it and leave
                                                            if (new File(directoryPath).exists()) {
                                                                // File.delete removes a directory only when it is
                                                                // empty, so a folder that still holds non-audio
                                                                // files survives and the list is refreshed instead
                                                                // of closing the screen.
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
                                    }
                            );
                    dialog.show();
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(HiddenMusicsDirectoryWiseActivity.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.item_unlock) {
            try {
                // adapter is not null-checked here; if no list has loaded yet, the exception is
                // caught and the tap does nothing.
                ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {
                    //---parent folder of the first selected file---
                    String pathFile = new File(listPaths.get(0)).getParent();
                    Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                    // Example: a first selected path of /a/vault/Songs/x.mp3 gives the parent
                    // /a/vault/Songs, the last slash sits just before "Songs", and so dirName is
                    // "Songs".
                    int lastSlashIndex = pathFile.lastIndexOf("/");
                    Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                    //---name of that folder---
                    String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                    Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                    String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                    // The restore folder is built from the external storage root plus the hidden
                    // folder's name, for example root/Songs; the file path on the next line is
                    // only logged.
                    String restorePath = internalPath + "/" + dirName;
                    Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                    String restoreFilePath = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                    Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                    for (String path : listPaths) {
                        Log.e("unhidingProcess", "-----path==========| " + path);
                    }

                    ImportExportListener listener = new ImportExportListener() {
                        @Override
                        public void onImportStart() {
                            importing = true;
                        }

                        @Override
                        public void onComplete(OperationStatus status, int imported, int failed, ArrayList<String> listCurrentPath, ArrayList<String> listSelectedPath) {
                            try {
                                if (AudioFragmentVaultReal.reference != null) {
                                    AudioFragmentVaultReal.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (AudioFragmentVaultReal.reference != null) {
                                    AudioFragmentVaultReal.reference.refreshCloudDatas();
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (AudioFragmentVaultFake.reference != null) {
                                    AudioFragmentVaultFake.reference.refreshLocalDatas();
                                }
                            } catch (Exception e) {

                            }
                            importing = false;
                            try {
                                Log.e("async", "----------/onComplete----------------- ");
                                Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath);
                                Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath.size());
                                // Each path the task reports back in listSelectedPath that still
                                // exists is deleted from disk, and only after that is the folder
                                // reloaded. An empty report skips the deletes and the reload.
                                if (listSelectedPath.size() > 0) {
                                    for (String path : listSelectedPath) {
                                        Log.e("async", "----------/path------------------ " + path);
                                        if (new File(path).exists()) {
                                            new File(path).delete();
                                        }
                                    }
                                    // After the reload, the same rule applies as after a delete:
                                    // if no audio remains, the folder is removed and the screen
                                    // closes; otherwise the list is rebuilt.
                                    selectedCount = 0;
                                    ArrayList<MusicClass> files = loadMusicFiles(directoryPath);
                                    if (files.size() > 0) {
                                        //---refresh adapter------
                                        refreshData();
                                    } else {
                                        // folder is empty: remove it and leave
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

                        @Override
                        public void onItemMoved(String path) {

                        }
                    };

                    // The false argument and the "Musics" type label are passed through as they
                    // stand to the restore task, together with the selected paths and the folder
                    // name worked out above.
                    new RestoreAsyncTask(HiddenMusicsDirectoryWiseActivity.this, listPaths, false, listener, dirName, restoreDir, "Musics").execute();
                } else {
                    Toast.makeText(HiddenMusicsDirectoryWiseActivity.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
        // Every branch falls through to the superclass, so items not handled here still get
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            if (sensorManager != null) {
                // Registers the listener again, because onStop removes it; this only happens when
                // face-down support was set up in onCreate.
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }

        //---refresh adapter------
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
                // The sensor listener is removed while the screen is not visible, so face-down
                // events are not handled in the background.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {

        }
        if (telephonyManager != null) {
            // The check runs once, one second after stopping, which gives the display time to turn
            // off before its state is read.
            final Timer myTimer = new Timer();
            // Closes the vault screens when the screen has been turned off
            TimerTask task = new TimerTask() {
                public void run() {
                    // The timer cancels itself first, so its thread ends after this single run.
                    myTimer.cancel();
                    try {
                        boolean ringing = com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager);
                        if (!ringing) {
                            String packageName = com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext());
                            packageName.equals(getPackageName());
                        }
                        // If the display is off at that point, the vault's main screens are
                        // finished through their static references and every open activity is
                        // closed, so the vault must be reopened.
                        boolean screenOn = com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager);

                        if (!screenOn) {
                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                if (MainActivity.reference != null) {
                                    MainActivity.reference.finish();
                                }
                            } catch (Exception e) {

                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(HiddenMusicsDirectoryWiseActivity.this, true);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            myTimer.schedule(task, 1000);
        }
        super.onStop();
    }

    /**
     * Reloads the folder off the main thread and rebuilds the list on the UI thread. It runs on
     * each resume and after every delete or restore, so it also resets selection mode.
     */
    public void refreshData() {
        try {
            AsyncTask<Void, Void, ArrayList<MusicClass>> asyncTask = new AsyncTask<Void, Void, ArrayList<MusicClass>>() {
                @Override
                protected ArrayList<MusicClass> doInBackground(Void... voids) {
                    return loadMusicFiles(directoryPath);
                }

                @Override
                protected void onPostExecute(ArrayList<MusicClass> audioList) {
                    try {
                        musicList = audioList;
                        // With no audio, the "no items" text is shown and the list hidden, and the
                        // adapter field keeps whatever it held before.
                        if (musicList.size() < 1) {
                            findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tvNoImage).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A fresh adapter is created on each reload, and the selection count,
                            // static flag and menu are all reset to match it.
                            adapter = new HiddenMusicAdapterLocal(HiddenMusicsDirectoryWiseActivity.this, musicList);
                            adapter.setOnItemSelectListener(HiddenMusicsDirectoryWiseActivity.this);
                            adapter.setAllDeSelected();
                            adapter.disableSelection();
                            startSelection = false;
                            // menuMain can still be null when the first reload finishes before the
                            // options menu has been created, so the menu is only switched when it
                            // exists.
                            if (menuMain != null) {
                                StopSelection(menuMain);
                            }
                            selectedCount = 0;
                            adapter.setVisible(View.VISIBLE);
                            recyclerView.setAdapter(adapter);
                        }
                    } catch (Exception e) {

                    }
                }
            };
            asyncTask.execute();
        } catch (Exception e) {

        }
    }
}
