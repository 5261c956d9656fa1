/*
 * Shows every MediaStore image in one bucket as a selectable three-column grid and imports the
 * chosen pictures into the vault through ImportAsyncTask. The images load on a background
 * AsyncTask, and the adapter reports selection counts through onItemSelected, which drive the
 * toolbar title and the back button. When an import finishes, the open vault picture fragments are
 * refreshed through their static references. Source files still to be removed go to
 * DeleteSdFilesAsync with an SD card tree URI kept in default SharedPreferences, and the user is
 * sent through the document-tree picker when no URI is stored yet. The shared importing and
 * awaitingSdCardGrant flags block back during an import and keep the delayed check in onStop from
 * closing the app while the picker is open.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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
import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.OperationStatus;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.ImportExportTask.ImportAsyncTask;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.bg.processes.DeleteSdFilesAsync;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.GalleryPicturesRecyclerviewAdapter;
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

public class PickImagesByBucketIdActivityLocal extends SwipeBackActivity
        implements ImportExportListener, DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {

    /**
     * Filled in onPostExecute from the bucket query and stays null until loading finishes.
     */
    ArrayList<ImagesImageModel> images;
    /**
     * Created only when the bucket has at least one image, so it is null for an empty album.
     * Select-all checks for that.
     */
    GalleryPicturesRecyclerviewAdapter adapter;
    /**
     * Set to false in onCreate and passed to ImportAsyncTask. The import completion reads it to
     * decide whether source files are deleted afterwards.
     */
    boolean deleteSourceFiles;
    /**
     * Read from the "fromSdCard1" extra, then overwritten with false in onCreate. The import
     * completion uses it to choose between finishing at once and showing the Kitkat delete dialog.
     */
    boolean fromSdCard;
    private boolean fromAlbum;
    String currentPath;
    String selectedAlbum;
    /**
     * The latest count reported by the adapter. A non-zero value makes back clear the selection
     * instead of leaving.
     */
    int selectedCount;
    /**
     * A shared result intent. The completion paths put "doRefresh" and "selectedAlbumName" on it
     * before calling setResult.
     */
    Intent resultIntent = new Intent();
    /**
     * True between onImportStart and onComplete. While it is set, back is refused with a toast.
     */
    boolean importing;
    /**
     * Source paths still waiting to be deleted. They are kept here across the document-tree picker
     * so onActivityResult can delete them once access is granted, and every delete callback clears
     * them.
     */
    ArrayList<String> pendingFiles = new ArrayList<>();
    String albumName;
    FastScrollRecyclerView recyclerView;
    public boolean isFake;
    /**
     * Set just before the tree picker opens, so the delayed check in onStop does not close the app
     * while the picker is in front. onStart and onActivityResult reset it.
     */
    boolean awaitingSdCardGrant;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    Sensor sensor;
    SensorManager sensorManager;
    /**
     * The action stored under the "selectedPos" preference: 0 opens the home screen, 1 launches
     * the stored package, and 2 opens the stored URL.
     */
    public int newPosition;
    String url;
    /**
     * Latches after the first face-down reading and is never reset in this class, so the sensor
     * action fires at most once per activity instance.
     */
    boolean sensorTriggered;

    /**
     * Asks the user to grant access to the SD card root. Confirming opens the system document-tree
     * picker with request code 42, which onActivityResult matches. Declining opens a second
     * dialog. Declining that one shows instructions, and confirming it tells the user to delete
     * the files by hand and finishes with a refresh result for the selected album.
     */
    private void requestSdCardAccess() {

        DialogUtils.showSelectSDCardDialog(PickImagesByBucketIdActivityLocal.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
            @Override
            public void onClicked(boolean confirmed) {

                if (confirmed) {

                    // Must be set before startActivityForResult. Launching the picker stops this
                    // activity, and the timer started in onStop would otherwise react to another
                    // package being in front.
                    awaitingSdCardGrant = true;
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, 42);
                } else {

                    DialogUtils.showDeleteManuallyDialog(PickImagesByBucketIdActivityLocal.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean confirmed) {

                            if (!confirmed) {

                                DialogUtils.showHowToDeleteDialog(PickImagesByBucketIdActivityLocal.this);
                            } else {

                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    });
                }

            }
        }, false);
    }

    /**
     * Queries MediaStore for images whose BUCKET_ID equals bucketId, newest DATE_TAKEN first, and
     * wraps each row in an ImagesImageModel with its path and file name. Any exception is printed
     * and the list gathered so far is returned, so a failed or null cursor gives an empty list
     * instead of a crash. The finally block closes the cursor in every case.
     */
    private ArrayList<ImagesImageModel> loadImagesForBucket(String bucketId) {

        Cursor cursor = null;
        ArrayList<ImagesImageModel> list = new ArrayList<>();

        try {
            String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

            String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucketId}, orderBy);

            // moveToFirst is only called when rows exist, so the do-while loop never reads from an
            // empty cursor.
            if ((cursor.getCount() > 0)) {
                String thumbPath;
                cursor.moveToFirst();

                do {
                    // With a null projection every column is returned. Column index 1 is read as
                    // the image's file path, and the last segment of that path becomes the display
                    // name.
                    thumbPath = cursor.getString(1);
                    File thumbFile = new File(thumbPath);
                    list.add(new ImagesImageModel(thumbPath, true, thumbFile.getName(), true));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }


    /**
     * Handles the result from the document-tree picker. A tree that Utils.checkIfSDCardRoot
     * rejects gives a toast and reopens the request, so the user is asked again until they pick
     * the root or cancel. An accepted tree gets persistable read/write permission and is saved
     * with the SD card path. Any pending files are then deleted, and the activity finishes with a
     * refresh result.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {

        if (requestCode == 42) {

            // Cleared for every result code, cancel included, so the onStop check behaves normally
            // again.
            awaitingSdCardGrant = false;
            if (resultCode == Activity.RESULT_OK) {

                Uri treeUri = resultData.getData();
                boolean check = com.taldera.watch.applock.Utils.checkIfSDCardRoot(treeUri);
                if (!check) {

                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestSdCardAccess();
                } else {

                    // Only the read and write grant bits from the returned intent are kept, and
                    // those are passed to takePersistableUriPermission.
                    int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("treeUri", "" + treeUri);
                    editor.putString("extSdCardPath", com.taldera.watch.applock.Utils.extSdCardPath);
                    // commit writes synchronously, so the saved treeUri can be read by the next
                    // import completion straight away.
                    editor.commit();
                    if (pendingFiles != null && !pendingFiles.isEmpty()) {

                        // A copy of pendingFiles is passed, so clearing the field in the callback
                        // does not touch the list handed to the task.
                        new DeleteSdFilesAsync(this, new ArrayList<>(pendingFiles), treeUri, MediaType.PHOTO,
                                new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                    @Override
                                    public void onDeleted(boolean result) {
                                        pendingFiles.clear();
                                        if (result) {
                                            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                        }
                                        resultIntent.putExtra("doRefresh", true);
                                        resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                                        setResult(Activity.RESULT_OK, resultIntent);
                                        finish();
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onBackPressed() {

        if (importing) {
            Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedCount > 0) {
            adapter.setAllDeSelected();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Listener for the Kitkat delete dialog shown at the end of an SD card import. Only a
     * confirmation finishes with RESULT_OK; a decline leaves the activity open.
     */
    @Override
    public void onClicked(boolean confirmed) {

        if (confirmed) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onItemMoved(String destPath) {

    }

    /**
     * Completion callback used when this activity itself is the import listener. An empty paths
     * list means nothing is left to delete, so it reports success and finishes with a refresh
     * result, first showing the Kitkat delete dialog when fromSdCard is set on Kitkat. Otherwise
     * the remaining paths become pendingFiles. They are deleted with the stored tree URI, or the
     * SD card access request starts when no URI has been saved.
     */
    @Override
    public void onComplete(OperationStatus status, int successCount, int failureCount, ArrayList<String> paths, ArrayList<String> sourcePaths) {

        importing = false;

        if (paths != null && paths.isEmpty()) {

            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();

            if (com.taldera.watch.applock.Utils.isKitkat) {

                if (fromSdCard) {

                    // Both answers to this dialog finish the same way, with a refresh result for
                    // the selected album.
                    DialogUtils.showKitkatDeleteDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean confirmed) {

                            resultIntent.putExtra("doRefresh", true);
                            resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    });

                } else {

                    resultIntent.putExtra("doRefresh", true);
                    resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            } else {

                resultIntent.putExtra("doRefresh", true);
                resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }


        } else {

            // Kept in the field so onActivityResult can still reach these paths if the grant
            // request below has to run first.
            pendingFiles = paths;
            String treeUri = prefs.getString("treeUri", null);
            if (treeUri != null) {

                new DeleteSdFilesAsync(this, pendingFiles, Uri.parse(treeUri), MediaType.PHOTO,
                        new DeleteSdFilesAsync.DeleteSdFilesListener() {
                            @Override
                            public void onDeleted(boolean result) {
                                pendingFiles.clear();
                                if (result) {
                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                }
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            } else {

                awaitingSdCardGrant = true;
                requestSdCardAccess();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        try {
            // Reads the counter, defaulting to the integer in R.string.interstial_count_default,
            // and stores it plus one. If that resource is not a valid integer, parseInt throws and
            // the increment is skipped silently.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            ++currentCounter;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);

        } catch (Exception ex) {

        }
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard = getIntent().getBooleanExtra("fromSdCard1", false);

        albumName = getIntent().getStringExtra("albumName");
        isFake = getIntent().getBooleanExtra("isFake", false);
        String bucketId = getIntent().getStringExtra("bucketId");

        // These assignments replace the intent values read above, so every import from this screen
        // runs with fromAlbum true, fromSdCard false and deleteSourceFiles false.
        fromAlbum = true;
        fromSdCard = false;
        deleteSourceFiles = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_data_images);

        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Called only to create or fetch the DbFilePaths singleton with the application context;
        // the return value is discarded.
        DbFilePaths.getInstance(getApplicationContext());


        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);


        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Three columns, with a 1dp gap, converted to pixels, on each side of every cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        int spacingInPixels11 = Utils.dpToPx(this, 1);
        int spacingInPixels22 = Utils.dpToPx(this, 1);

        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels11, spacingInPixels22, spacingInPixels11, spacingInPixels22));
        getSupportActionBar().setTitle("" + albumName);

        // The query runs in doInBackground, and onPostExecute touches the views on the main
        // thread. bucketId is captured from onCreate.
        new AsyncTask<Void, Void, ArrayList<ImagesImageModel>>() {
            @Override
            protected ArrayList<ImagesImageModel> doInBackground(Void... params) {
                return loadImagesForBucket(bucketId);
            }

            @Override
            protected void onPostExecute(ArrayList<ImagesImageModel> list) {

                try {

                    images = list;

                    // An empty bucket shows the tvNoImage message and hides the grid, which leaves
                    // adapter null.
                    if (images.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    } else {
                        adapter = new GalleryPicturesRecyclerviewAdapter(PickImagesByBucketIdActivityLocal.this, images, false);
                        adapter.setOnItemSelectListener(PickImagesByBucketIdActivityLocal.this);
                        adapter.setVisible(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception exp) {

                }
            }
        }.execute();

        try {
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Uses the first accelerometer reported. On a device with none, get(0) throws and
                // the catch skips registration here.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onImportStart() {

        importing = true;
    }

    @Override
    public void onItemSelected(int count) {
        selectedCount = count;
        if (count != 0)
            getSupportActionBar().setTitle(count + " selected");
        else
            getSupportActionBar().setTitle("" + albumName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            } else if (item.getItemId() == R.id.item_selectall) {
                if (adapter != null)
                    adapter.setAllSelected();
            } else if (item.getItemId() == R.id.item_lock) {

                ArrayList<String> list = adapter.getSelectedPaths();
                // With nothing selected, a toast asks for at least one picture and no task starts.
                if (!list.isEmpty()) {

                    fromAlbum = true;
                    Log.e("ImportAsyncTask", "ImportAsyncTask 111111111111111111111111---------");

                    // This anonymous listener, not the activity, receives the import callbacks. It
                    // sets importing itself so back stays blocked for the whole run.
                    new ImportAsyncTask(this, list, deleteSourceFiles, currentPath, new ImportExportListener() {
                        @Override
                        public void onItemMoved(String destPath) {

                        }

                        @Override
                        public void onImportStart() {
                            importing = true;
                        }

                        @Override
                        public void onComplete(OperationStatus status, int successCount, int failureCount, ArrayList<String> paths, ArrayList<String> moveSourcePaths) {
                            importing = false;
                            try {
                                // Each vault fragment is refreshed through its static reference in
                                // its own try block, so a failure in one refresh does not skip the
                                // others.
                                PictureFragmentVaultReal picturesFragment = PictureFragmentVaultReal.reference;
                                if (picturesFragment != null) {
                                    picturesFragment.refreshLocalDatas();
                                }
                            } catch (Exception exp) {

                            }
                            try {
                                PictureFragmentVaultReal picturesFragment = PictureFragmentVaultReal.reference;
                                if (picturesFragment != null) {
                                    picturesFragment.refreshCloudDatas();
                                }
                            } catch (Exception exp) {

                            }

                            try {
                                PictureFragmentVaultFake picturesFragment = PictureFragmentVaultFake.reference;
                                if (picturesFragment != null) {
                                    picturesFragment.refreshLocalDatas();
                                }
                            } catch (Exception exp) {

                            }

                            try {

                                // Deletion runs only when deleteSourceFiles is set and the import
                                // reported paths. With a stored tree URI the files are deleted at
                                // once; otherwise they are kept in pendingFiles and the SD card
                                // access request begins.
                                if (deleteSourceFiles && paths != null && !paths.isEmpty()) {

                                    String treeUri = prefs.getString("treeUri", null);
                                    if (treeUri != null) {

                                        new DeleteSdFilesAsync(PickImagesByBucketIdActivityLocal.this, paths, Uri.parse(treeUri), MediaType.PHOTO,
                                                new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                                    @Override
                                                    public void onDeleted(boolean result) {
                                                        pendingFiles.clear();
                                                        paths.clear();
                                                        if (result) {
                                                            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Toast.makeText(getApplicationContext(), "File not deleted from external sdcard. Please delete manually using file manager", Toast.LENGTH_LONG).show();
                                                        }
                                                        setResult(Activity.RESULT_OK);
                                                        finish();
                                                    }
                                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                                    } else {
                                        pendingFiles = paths;
                                        requestSdCardAccess();
                                    }

                                } else {


                                    // Without deletion the activity finishes with RESULT_OK and no
                                    // extras. The exception is an SD card source on Kitkat, where
                                    // the delete dialog is shown and onClicked finishes on
                                    // confirmation.
                                    if (!fromSdCard) {

                                        setResult(Activity.RESULT_OK);
                                        finish();

                                    } else if (com.taldera.watch.applock.Utils.isKitkat) {

                                        DialogUtils.showKitkatDeleteDialog(PickImagesByBucketIdActivityLocal.this, PickImagesByBucketIdActivityLocal.this);

                                    } else {

                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                }
                            } catch (Exception exp) {
                            }
                        }
                    }, 1, false, isFake).execute();
                } else {
                    Toast.makeText(this, "Select at least one picture", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exp) {
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);

        } catch (Exception ex) {

        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Clears the picker flag each time the activity becomes visible again, so the onStop check
        // can close the app on later stops.
        awaitingSdCardGrant = false;
        super.onStart();
    }

    @Override
    protected void onStop() {

        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);

        } catch (Exception ex) {

        }
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    try {

                        if (((com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)) || !(com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())))) {

                            if (!awaitingSdCardGrant) {

                                try {
                                    Activity vaultMainActivity = VaultMainActivityReal.reference;
                                    if (vaultMainActivity != null) {
                                        vaultMainActivity.finish();
                                    }
                                    Activity mainActivity = MainActivity.reference;
                                    if (mainActivity != null) {
                                        mainActivity.finish();
                                    }
                                } catch (Exception exp) {

                                }
                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PickImagesByBucketIdActivityLocal.this, false);
                            }

                        }

                        // This check runs separately from the first one, so both branches can fire
                        // in the same run.
                        if ((!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager))) {

                            try {
                                Activity vaultMainActivity = VaultMainActivityReal.reference;
                                if (vaultMainActivity != null) {
                                    vaultMainActivity.finish();
                                }

                                Activity mainActivity = MainActivity.reference;
                                if (mainActivity != null) {
                                    mainActivity.finish();
                                }
                            } catch (Exception exp) {

                            }

                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PickImagesByBucketIdActivityLocal.this, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Stops the Timer's thread after its only task has run; schedule was given a
                    // single delay, so nothing repeats.
                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
        super.onStop();
    }

     // Reacts once when the device is laid face down
     private SensorEventListener sensorListener = new SensorEventListener() {
      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }

      @Override
      public void onSensorChanged(final SensorEvent se) {
       try {

        float z;

        z = se.values[2];
         if (!(z > 9 && z < 10) && (z > -10 && z < -9) && !sensorTriggered) {
        sensorTriggered = true;

           // Exactly one action runs per trigger because newPosition holds a single value. A value
           // other than 0, 1 or 2 still latches sensorTriggered but does nothing.
           if (newPosition == 1) {
               String packageName = prefs.getString("Package_Name", null);
               com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
           }
           if (newPosition == 2) {
               url = prefs.getString("URL_Name", null);
               Intent intent = new Intent(Intent.ACTION_VIEW,
                       Uri.parse(url));
               startActivity(intent);
           }
           if (newPosition == 0) {
               Intent i = new Intent(Intent.ACTION_MAIN);
               i.addCategory(Intent.CATEGORY_HOME);
               i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(i);
           }
        }

       } catch (Exception exp) {

       }

      }
    };

}
