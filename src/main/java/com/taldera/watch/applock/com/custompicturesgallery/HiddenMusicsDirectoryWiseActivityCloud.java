/*
 * Lists the audio files of one hidden folder, given by the "parentPath" intent extra, in a
 * single-column list whose items can be selected and then deleted or restored to device storage.
 * refreshData loads the files through loadMusicFiles on a background task and rebuilds the
 * adapter. The adapter reports selection counts back through onItemSelected, so the title and back
 * handling follow the selection. Delete and restore run as async tasks that set importing while
 * they run, refresh the static vault fragment references when they finish, and delete the folder
 * and close the screen once it is empty. When the "faceDown" preference is on, an accelerometer
 * listener registered in onCreate and onResume and removed in onStop reacts to the device being
 * turned face down, and onStop also closes the vault screens if the display is off a second later.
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
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.GalleryMusicRecyclerviewAdapter;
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

public class HiddenMusicsDirectoryWiseActivityCloud extends SwipeBackActivity implements DialogUtils.SelectSdCardDialogButtonClickListener,
        onItemSelectListener {
    /**
     * Action for the face-down gesture, read from the "selectedPos" preference in onCreate: 0
     * shows the home screen, 1 launches the app whose package is stored under "Package_Name", and
     * 2 opens the URL stored under "URL_Name". Any other value does nothing.
     */
    public int newPosition;
    /**
     * Replaced by a new adapter on every non-empty load in refreshData and null before the first
     * one; the select-all action checks for null.
     */
    GalleryMusicRecyclerviewAdapter adapter;
    FastScrollRecyclerView recyclerView;
    ArrayList<MusicClass> musicList;
    /**
     * True from a task's onImportStart until its onComplete; while it is set, back presses only
     * show a wait toast.
     */
    boolean importing;
    /**
     * Selection count as last reported by the adapter through onItemSelected; it decides whether
     * back clears the selection or closes the screen. It is reset to 0 after a delete, after a
     * restore that moved files, and on each adapter rebuild.
     */
    int selectedCount;
    /**
     * Passed unchanged to RestoreAsyncTask as its restore target argument.
     */
    String restoreTarget;
    /**
     * Set on the first qualifying face-down reading; nothing in this class clears it, so the
     * gesture action runs at most once per activity instance.
     */
    boolean faceDownTriggered;
    /**
     * Accelerometer listener. values[2] is the acceleration along the axis out of the screen,
     * including gravity: about +9.8 m/s² when the phone lies face up and about -9.8 when it lies
     * face down.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {

            try {

                // z passes the two checks below only when it lies strictly between -10 and -9. A
                // reading of 9.5 (face up) returns at the first check, 0 (upright) and -10.2
                // return at the second, and -9.6 goes on.
                float z = sensorEvent.values[2];

                // React only when the device lies face down
                if ((z > 9) && (z < 10)) {
                    return;
                } else if (!(z > -10 && z < -9)) {
                    return;
                }

                if (faceDownTriggered) return;

                faceDownTriggered = true;

                // The three ifs are independent, but newPosition holds a single value, so at most
                // one of them runs.
                if (newPosition == 1) {
                    String packageName = prefs.getString("Package_Name", null);
                    com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }

                if (newPosition == 2) {
                    // Opened with ACTION_VIEW, so whichever installed app handles the URI comes to
                    // the front over the vault.
                    webUrl = prefs.getString("URL_Name", null);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    startActivity(browserIntent);
                }

                if (newPosition == 0) {
                    // ACTION_MAIN with CATEGORY_HOME shows the launcher; FLAG_ACTIVITY_NEW_TASK
                    // starts it in its own task.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }

            } catch (Exception e) {

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Used, together with powerManager, only by the delayed check scheduled in onStop.
     */
    TelephonyManager telephonyManager;
    /**
     * Folder whose audio files are listed; it also supplies the title and is deleted once a delete
     * or restore leaves it empty.
     */
    String parentPath;
    /**
     * This field and dirName are only logged in onCreate; the unlock action uses its own local
     * dirName.
     */
    String directoryPath;
    String dirName;
    PowerManager powerManager;
    SensorManager sensorManager;
    Sensor sensor;
    SharedPreferences prefs;
    String webUrl;

    /**
     * Builds one MusicClass per audio file that the helper returns for parentPath, filling in the
     * name, absolute path, parent path and parent folder name, with both existence flags false. A
     * null path, a null or empty result, or an exception yields an empty list (or the entries
     * added before the exception) rather than null, and callers rely on that when they call
     * size().
     */
    private ArrayList<MusicClass> loadMusicFiles(String parentPath) {
        ArrayList<MusicClass> listMusic = new ArrayList<>();
        try {
            if (parentPath != null) {

                ArrayList<File> audioFiles = com.taldera.watch.applock.com.helper.Utils.getListFilesAudiosOnly(getApplicationContext(), parentPath);
                if (audioFiles != null && audioFiles.size() > 0) {
                    for (File file : audioFiles) {

                        MusicClass musicClass = new MusicClass();
                        musicClass.setFilename(file.getName());
                        musicClass.setFilePath(file.getAbsolutePath());
                        musicClass.setParentPath(file.getParent());
                        // For "/v/Songs/a.mp3", getParent() gives "/v/Songs" and
                        // parentFolder.getName() gives "Songs".
                        File parentFolder = new File(file.getParent());
                        musicClass.setParentFileName(parentFolder.getName());

                        musicClass.setExistInDrive(false);
                        musicClass.setExistInStorage(false);

                        listMusic.add(musicClass);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMusic;
    }

    /**
     * Three outcomes are checked in order: a running task only shows a toast, an active selection
     * is cleared through the adapter, and otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (importing) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else if (selectedCount > 0) {
                adapter.setAllDeSelected();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Callback from the SD card selection dialog; when allowed, it returns RESULT_OK to the caller
     * and closes, and a denial leaves the screen open.
     */
    @Override
    public void onClicked(boolean isAllowed) {
        if (isAllowed) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display from turning off while this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_musics);

        // Only the left edge starts the swipe-back gesture.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The returned instance is discarded here.
        DbFilePaths.getInstance(getApplicationContext());

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Only parentPath drives the listing; the title is its last segment, so "/v/Songs" shows
        // "Songs".
        parentPath = getIntent().getStringExtra("parentPath");
        directoryPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        if (parentPath != null) {
            File file = new File(parentPath);
            getSupportActionBar().setTitle("" + file.getName());
        }
        Log.e("musicRef", "-----------parentPath------------| " + parentPath);
        Log.e("musicRef", "-----------currentPath-----------| " + directoryPath);
        Log.e("musicRef", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));


        // 1 dp converted to pixels for the screen density, used for every spacing argument of the
        // decoration.
        int verticalSpaceHeight = Utils.dpToPx(this, 1);
        int verticalSpaceWidth = Utils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(verticalSpaceHeight, verticalSpaceWidth, verticalSpaceHeight, verticalSpaceWidth));


        // face-down gesture listener
        try {
            // The listener is set up only when the face-down preference is on; otherwise
            // sensorManager stays null, and onResume and onStop skip their sensor steps.
            boolean newFaceDown = prefs.getBoolean("faceDown", false);
            if (newFaceDown) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

                List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                // Uses the first accelerometer the device reports; with none, get(0) throws and
                // the catch below ends the setup.
                sensor = sensorList.get(0);
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids in this menu are matched in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only defers to the superclass; the sensor listener is removed in onStop, not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the adapter when the selection changes; the title shows the count, for example "3
     * selected", and goes back to the folder name at 0.
     */
    @Override
    public void onItemSelected(int selectedCount) {
        this.selectedCount = selectedCount;

        if (selectedCount != 0) {
            getSupportActionBar().setTitle(selectedCount + " selected");
        } else {
            File file = new File(parentPath);
            getSupportActionBar().setTitle("" + file.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so the up arrow also waits for running tasks and clears
        // a selection before it closes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_selectall) {
            if (adapter != null) {
                adapter.setAllSelected();
            }
        } else if (item.getItemId() == R.id.delete) {
            try {
                // Paths of the selected items; with none, a toast is shown instead of the dialog.
                ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {
                    // Deletion runs only after the user confirms in this dialog; the cancel button
                    // only dismisses it.
                    final PrettyDialog dialog = new PrettyDialog(this);

                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(Integer.valueOf(R.drawable.ic_delete_dialog), Integer.valueOf(R.color.primary), null)
                            .addButton(getResources().getString(R.string.delete_title),
                                    R.color.white, R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();

                                            // DeleteAsyncTask reports through this listener:
                                            // onImportStart sets importing, which blocks back
                                            // until onComplete clears it.
                                            new DeleteAsyncTask(HiddenMusicsDirectoryWiseActivityCloud.this, listPaths, new ImportExportListener() {
                                                @Override
                                                public void onImportStart() {
                                                    importing = true;
                                                }

                                                @Override
                                                public void onComplete(OperationStatus status, int successCount, int failureCount, ArrayList<String> unsuccessfulPaths, ArrayList<String> movedPaths) {
                                                    // Each fragment refresh has its own try, so a
                                                    // failure in one still lets the others and the
                                                    // reload below run; a null static reference means
                                                    // that fragment is skipped.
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

                                                    // Both values are cleared before the emptiness
                                                    // check, so the onBackPressed call below falls
                                                    // through to closing the activity instead of showing
                                                    // the wait toast or clearing a selection.
                                                    importing = false;
                                                    selectedCount = 0;

                                                    try {
                                                        // The folder is listed here only to test whether it
                                                        // is empty. If files remain, refreshData reloads
                                                        // them in the background. If none remain, the folder
                                                        // is deleted and the screen closes, or the empty
                                                        // state is shown if the deletion fails. If the
                                                        // folder no longer exists, nothing is refreshed.
                                                        ArrayList<MusicClass> listFiles = loadMusicFiles(parentPath);
                                                        if (listFiles.size() > 0) {
                                                            refreshData();
                                                        } else {
                                                            File file = new File(parentPath);
                                                            if (file.exists()) {
                                                                if (file.delete()) {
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
                                    })
                            .addButton(getResources().getString(R.string.cancel),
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
                    Toast.makeText(HiddenMusicsDirectoryWiseActivityCloud.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }

        } else if (item.getItemId() == R.id.item_unlock) {
            try {
                ArrayList<String> listPaths = adapter.getSelectedPaths();
                Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
                if (listPaths.size() > 0) {
                    // Folder name of the first selected file. For "/v/Songs/a.mp3" pathFile is
                    // "/v/Songs", lastSlashIndex points at its last "/", and dirName becomes
                    // "Songs". This local dirName, not the field, is passed to RestoreAsyncTask,
                    // so all selected files are restored under the first file's folder name.
                    String pathFile = new File(listPaths.get(0)).getParent();
                    Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                    int lastSlashIndex = pathFile.lastIndexOf("/");
                    Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                    String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                    Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                    // Base of the logged restore paths. restorePath and restoreFilePath, for
                    // example "<storage>/Songs/a.mp3", are only logged; RestoreAsyncTask receives
                    // dirName, restoreTarget and "Musics" instead.
                    String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                    String restorePath = internalPath + "/" + dirName;
                    Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                    String restoreFilePath = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                    Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                    for (String path : listPaths) {
                        Log.e("unhidingProcess", "-----path==========| " + path);
                    }


                    // Restores every selected path, and unlike delete it shows no confirmation
                    // dialog first.
                    RestoreAsyncTask asyncTask = new RestoreAsyncTask(HiddenMusicsDirectoryWiseActivityCloud.this, listPaths
                            , false, new ImportExportListener() {
                        @Override
                        public void onImportStart() {
                            importing = true;
                        }

                        @Override
                        public void onComplete(OperationStatus status, int successCount, int failureCount, ArrayList<String> unsuccessfulPaths, ArrayList<String> movedPaths) {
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

                            // Unlike delete, selectedCount is reset below only when files were
                            // moved; if none were moved, the list and selection stay as they were.
                            importing = false;

                            try {
                                Log.e("async", "----------/onComplete----------------- ");
                                Log.e("async", "----------/listSelectedPath------------------ " + movedPaths);
                                Log.e("async", "----------/listSelectedPath.size()------------------ " + movedPaths.size());

                                // Each path in movedPaths that still exists is deleted before the
                                // folder is listed again; an empty movedPaths leaves everything
                                // untouched.
                                if (movedPaths.size() > 0) {

                                    for (String hiddenPath : movedPaths) {
                                        Log.e("async", "----------/path------------------ " + hiddenPath);
                                        File hiddenFile = new File(hiddenPath);
                                        if (hiddenFile.exists()) {
                                            hiddenFile.delete();
                                        }
                                    }

                                    // Same emptiness check as after delete: remaining files reload
                                    // the list, and an empty folder is deleted and the screen
                                    // closes.
                                    selectedCount = 0;
                                    ArrayList<MusicClass> listFiles = loadMusicFiles(parentPath);
                                    if (listFiles.size() > 0) {
                                        refreshData();
                                    } else {
                                        File file = new File(parentPath);
                                        if (file.exists()) {
                                            if (file.delete()) {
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
                    }, dirName, restoreTarget, "Musics");
                    asyncTask.execute();
                } else {
                    Toast.makeText(HiddenMusicsDirectoryWiseActivityCloud.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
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
     * Registers the face-down listener again, since onStop removes it, and reloads the folder
     * every time the screen returns so that changes made elsewhere appear; a non-empty reload also
     * clears the selection.
     */
    @Override
    protected void onResume() {
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
        refreshData();
        super.onResume();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Removes the sensor listener and, when a telephony service is available, schedules a one-shot
     * check one second later on a Timer thread.
     */
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception e) {

        }

        if (telephonyManager != null) {
            // A new Timer is created on each stop; run() cancels it after its single run, so its
            // thread ends.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    try {
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)) {
                            String currentPackage = com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext());
                            currentPackage.equals(getPackageName());
                        }

                        // If the display is off a second after leaving, the statically referenced
                        // vault activities are finished, and then every activity through
                        // finishAllActivity with true.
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
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(HiddenMusicsDirectoryWiseActivityCloud.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            };
            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }



    /**
     * Loads the folder on an AsyncTask and applies the result on the main thread in onPostExecute.
     * An empty list shows the tvNoImage placeholder and hides the list. Otherwise a new adapter is
     * built on the list, wired to this activity for selection callbacks, fully deselected with
     * selectedCount reset to 0, and set on the RecyclerView. It is called from onResume and after
     * a delete or restore.
     */
    public void refreshData() {
        try {
            AsyncTask<Void, Void, ArrayList<MusicClass>> icTask = new AsyncTask<Void, Void, ArrayList<MusicClass>>() {
                @Override
                protected ArrayList<MusicClass> doInBackground(Void... params) {
                    return loadMusicFiles(parentPath);
                }

                @Override
                protected void onPostExecute(ArrayList<MusicClass> list) {
                    try {
                        musicList = list;
                        if (musicList.size() < 1) {
                            findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tvNoImage).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter = new GalleryMusicRecyclerviewAdapter(HiddenMusicsDirectoryWiseActivityCloud.this, musicList);
                            adapter.setOnItemSelectListener(HiddenMusicsDirectoryWiseActivityCloud.this);
                            adapter.setAllDeSelected();
                            selectedCount = 0;
                            adapter.setVisible(View.VISIBLE);
                            recyclerView.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            icTask.execute();
        } catch (Exception e) {
        }
    }
}
