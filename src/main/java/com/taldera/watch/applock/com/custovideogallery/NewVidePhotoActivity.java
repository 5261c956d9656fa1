/*
 * Shows the videos of one MediaStore bucket in a three-column selectable grid and imports the
 * chosen ones into the vault through ImportAsyncTask. After an import, source files left on an SD
 * card are removed by DeleteSdFilesAsync using a document-tree URI saved in preferences. When no
 * tree is saved, the user is asked to grant one (request code 42), and onActivityResult finishes
 * the deletion. The importing flag and the selection count sent back by the adapter decide what
 * back does. An optional face-down accelerometer listener and a delayed check scheduled in onStop
 * close the vault screens when the device is turned over, loses the foreground or the screen goes
 * off.
 */
package com.taldera.watch.applock.com.custovideogallery;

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
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.ImportExportTask.ImportAsyncTask;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.bg.processes.DeleteSdFilesAsync;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.GalleryVideosRecyclerviewAdapter;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.fakeVault.fragments.VideoFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.taldera.watch.applock.vaultFragments.VideoFragmentVaultReal;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own SelectSdCardDialogButtonClickListener, passed to showKitkatDeleteDialog in the
 * import flow, and as the adapter's onItemSelectListener. Its own onComplete and onItemMoved are
 * ImportExportListener callbacks, separate from the anonymous listener given to ImportAsyncTask.
 */
public class NewVidePhotoActivity extends SwipeBackActivity implements ImportExportListener, DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {


    TelephonyManager telephonyManager;
    String currentPath;
    ArrayList<ImagesImageModel> videos;
    boolean fromAlbum;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Set on the first face-down reading and never reset in this class, so the face-down action
     * fires at most once per activity instance.
     */
    boolean sensorHandled;
    /**
     * Read by the import listener to choose SD deletion, but onCreate always sets this to false,
     * whatever the intent carried.
     */
    boolean fromSdCard;
    boolean fromSdCard1;
    /**
     * True while the SD card tree picker or its dialog is active, so the delayed onStop check does
     * not close the vault while the user is in the system picker.
     */
    boolean pickingSdCard;
    String urlName;
    /**
     * Face-down action read from the "selectedPos" preference: 1 launches a stored package, 2
     * opens a stored URL, 0 goes to the home screen, and any other value does nothing.
     */
    public int newPosition;
    PowerManager powerManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    FastScrollRecyclerView recyclerView;
    GalleryVideosRecyclerviewAdapter adapter;
    String albumName;
    boolean isFake;

    /**
     * True from onImportStart until onComplete; while set, back only shows a wait toast.
     */
    boolean importing;
    /**
     * Latest selection size reported by the adapter; above zero, back clears the selection instead
     * of leaving.
     */
    int selectedCount;

    /**
     * Shared result sent to the caller; most finishing paths add doRefresh=true and
     * selectedAlbumName before setResult.
     */
    Intent resultIntent = new Intent();
    /**
     * SD card source paths waiting for deletion; onComplete replaces it with the import's
     * sdCardPaths so onActivityResult can delete them once a tree is granted.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();


    /**
     * Two-level dialog. Allowing opens the system document-tree picker with request code 42, and
     * onActivityResult handles the answer. Declining shows a manual-delete dialog: accepting it
     * finishes with a refresh result, and rejecting it shows a how-to dialog. Any exception from
     * the dialogs is swallowed.
     */
    private void showSdCardDialog() {
        try {
            DialogUtils.showSelectSDCardDialog(NewVidePhotoActivity.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                @Override
                public void onClicked(boolean allow) {
                    if (allow) {
                        pickingSdCard = true;
                        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(intent1, 42);
                    } else {
                        DialogUtils.showDeleteManuallyDialog(NewVidePhotoActivity.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                            @Override
                            public void onClicked(boolean fine) {
                                if (!fine) {
                                    DialogUtils.showHowToDeleteDialog(NewVidePhotoActivity.this);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
                                    resultIntent.putExtra("doRefresh", true);
                                    resultIntent.putExtra("selectedAlbumName", albumName);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }, false);
        }catch (Exception ex){}
    }


    /**
     * Runs on a background thread from onCreate and returns the bucket's videos, newest DATE_TAKEN
     * first. It returns an empty list when there are no rows, or when any step throws, such as a
     * null cursor failing on getCount.
     */
    private ArrayList<ImagesImageModel> loadVideos(String bucket_id) {
        ArrayList<ImagesImageModel> videos=new ArrayList<>();
        try{
            Cursor cursor;
            String absolutePathOfImage;
            String selection = MediaStore.Video.VideoColumns.BUCKET_ID + "= ?";
            // A null projection returns every column, so the path below is read by position rather
            // than by name.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucket_id}, MediaStore.Video.Media.DATE_TAKEN +" DESC");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                try {
                do{
                    // Column index 1 of the full projection is taken as the absolute file path,
                    // and File.getName gives the display name; for example "/storage/x/DCIM/a.mp4"
                    // gives "a.mp4".
                    absolutePathOfImage = cursor.getString(1);
                    File file=new File(absolutePathOfImage);
                    ImagesImageModel imagesImageModel=new ImagesImageModel(absolutePathOfImage,true,file.getName(),true);
                    videos.add(imagesImageModel);
                }while (cursor.moveToNext());
                } finally {
                    cursor.close();
                }
                return videos;
            } else {

                cursor.close();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return videos;
    }



    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent resultData) {
        // Request 42 comes only from the picker opened in showSdCardDialog; pickingSdCard is
        // cleared because the picker has returned.
        if (requestCode == 42) {
            pickingSdCard=false;
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = resultData.getData();
                // A tree other than the SD card root is rejected with a toast, and the dialog is
                // shown again so the user can pick the root.
                if(!Utils.checkIfSDCardRoot(treeUri)){
                    Toast.makeText(getApplicationContext(),"Grant Failed. Please choose the root directory of SD card",Toast.LENGTH_SHORT).show();
                    showSdCardDialog();
                }
                else
                {
                    // Only the read and write grant bits of the returned intent are kept, since
                    // takePersistableUriPermission accepts just those. This makes the grant
                    // survive restarts.
                    int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // Saving treeUri and extSdCardPath lets later imports delete SD files directly
                    // without opening the picker again; commit writes synchronously before the
                    // deletion starts.
                    SharedPreferences.Editor edit=prefs.edit();
                    edit.putString("treeUri",treeUri+"");
                    edit.putString("extSdCardPath",Utils.extSdCardPath);
                    edit.commit();
                    // delete the source files from the SD card
                    if (selectedPaths != null && !selectedPaths.isEmpty()) {
                        try {
                            // Deletion runs on the thread pool. On completion it clears the
                            // pending list, shows success or failure, and finishes with a refresh
                            // result either way.
                            new DeleteSdFilesAsync(NewVidePhotoActivity.this,selectedPaths ,treeUri, MediaType.VIDEO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                @Override
                                public void onDeleted(boolean success) {
                                    selectedPaths.clear();
                                    if(success){
                                        Toast.makeText(getApplicationContext(),"Success",Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                    }

                                    resultIntent.putExtra("doRefresh", true);
                                    resultIntent.putExtra("selectedAlbumName", albumName);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }
        // Every request code, including 42, is still passed to the superclass.
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onBackPressed() {
        if (importing) {
            Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
        } else {
            if (selectedCount > 0) {
                adapter.setAllDeSelected();
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onClicked(boolean fine) {
        if (fine) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> sdCardPaths, ArrayList<String> movedPaths) {
        try {
            System.out.println(!fromSdCard + "=======aaa=====" + (sdCardPaths == null) + "==============" + sdCardPaths.isEmpty());
            // Cleared first so back works again even if a later step throws.
            importing = false;
            if (sdCardPaths != null && sdCardPaths.isEmpty()) {
                System.out.println("==========1==================");
                Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                if (Utils.isKitkat) {
                    if (fromSdCard1) {
                        DialogUtils.showKitkatDeleteDialog(NewVidePhotoActivity.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                            @Override
                            public void onClicked(boolean allow) {
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", albumName);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        });
                    } else {
                        resultIntent.putExtra("doRefresh", true);
                        resultIntent.putExtra("selectedAlbumName", albumName);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                } else {
                    resultIntent.putExtra("doRefresh", true);
                    resultIntent.putExtra("selectedAlbumName", albumName);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else {
                System.out.println("=======2===========");
                // The paths are kept in the field because the picker route deletes them later in
                // onActivityResult rather than here.
                selectedPaths = sdCardPaths;
                // A saved tree means a grant already exists, so deletion starts at once; without
                // one, the user is asked to pick the SD card root.
                String treeUri = prefs.getString("treeUri", null);
                if (treeUri != null) {
                    new DeleteSdFilesAsync(NewVidePhotoActivity.this,selectedPaths ,Uri.parse(treeUri), MediaType.VIDEO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                        @Override
                        public void onDeleted(boolean success) {
                            selectedPaths.clear();
                            if (success) {
                                Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                            }
                            resultIntent.putExtra("doRefresh", true);
                            resultIntent.putExtra("selectedAlbumName", albumName);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    System.out.println("==========3==========");
                    pickingSdCard = true;
                    showSdCardDialog();
                }
            }
        } catch (Exception e) {

        }
    }






    /**
     * Reacts to the accelerometer's z axis, which reads about +9.8 m/s² with the screen up and
     * about -9.8 with the screen down. For example, z = -9.6 falls in (-10, -9) and triggers the
     * action, while z = -8.5 or z = 9.7 do nothing. The action runs once, guarded by
     * sensorHandled, and any failure is swallowed.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                if (z > 9 && z < 10) {

                } else if (z > -10 && z < -9) {
                    if (sensorHandled) {

                    } else {
                        sensorHandled = true;
                        if (newPosition == 1) {
                            // The stored package name is passed straight to Utils.launchApp; a
                            // missing preference gives null.
                            final String pack = prefs.getString("Package_Name", null);
                            Utils.launchApp(getApplicationContext(),getPackageManager(),pack);
                        }
                        if (newPosition == 2) {
                            urlName = prefs.getString("URL_Name", null);
                            // A missing URL_Name makes Uri.parse throw on null, and the
                            // surrounding catch swallows it, so nothing opens.
                            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                            startActivity(urlIntent);
                        }
                        if (newPosition == 0) {
                            // A HOME intent with NEW_TASK brings the launcher to the front instead
                            // of starting anything in this task.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // interstitial counter (local)
        try {
            // Counts screen openings in preferences. The default comes from a string resource, so
            // a non-numeric resource throws here and the count is skipped. For example, a stored 3
            // becomes 4 and is committed at once.
            final int defaultCounter = Integer.parseInt(getString(R.string.interstial_count_default));
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, defaultCounter);

            Log.e("interstial", " ****** Now currentCounter------------------- "+currentCounter);

            currentCounter++;   prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
                                prefsEditor.commit();

            Log.e("interstial", "****** Updated currentCounter--------------- "+currentCounter);
        }catch (Exception e){

        }


        // Keeps the display awake while the gallery is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard1 = getIntent().getBooleanExtra("fromSdCard1", false);
        fromSdCard = getIntent().getBooleanExtra("fromSdCard", false);
        isFake = getIntent().getBooleanExtra("isFake", false);

        Log.e("fakeTestup","--------------NewVidePhotoActivity----------- "+isFake);

        setContentView(R.layout.activity_video_images);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DbFilePaths.getInstance(getApplicationContext());
        // These assignments override the intent extras read above: imports always run as from an
        // album, and both SD flags start false.
        fromAlbum = true;
        fromSdCard1 = false;
        fromSdCard = false;
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Three-column grid with 1 dp spacing on every side of each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        int top = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 1);
        int bottom = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(top, bottom, top, bottom));
        albumName = getIntent().getStringExtra("albumName");
        final String bucketId = getIntent().getStringExtra("bucketId");
        getSupportActionBar().setTitle("" + albumName);

        // Loads the bucket off the main thread. The adapter is created only when at least one
        // video exists, so with an empty bucket it stays null. Select-all checks for that, and
        // lock relies on its catch.
        new AsyncTask<Void, Void, ArrayList<ImagesImageModel>>() {
            @Override
            protected ArrayList<ImagesImageModel> doInBackground(Void... voids) {
                return loadVideos(bucketId);
            }

            @Override
            protected void onPostExecute(final ArrayList<ImagesImageModel> imagesImageModels) {
                try {
                    videos = imagesImageModels;
                    // A null result (not produced by loadVideos) would throw here and be
                    // swallowed.
                    if (imagesImageModels.size() > 0) {
                        adapter = new GalleryVideosRecyclerviewAdapter(NewVidePhotoActivity.this, imagesImageModels);
                        adapter.setOnItemSelectListener(NewVidePhotoActivity.this);
                        adapter.setVisible(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(getApplicationContext(), "you have no videos in gallery to hide.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        try {
            // The sensor is registered only when the faceDown preference is on, using the first
            // accelerometer found. With no accelerometer, get(0) throws and the catch skips
            // registration.
            boolean faceDown = prefs.getBoolean("faceDown", false);
            if (faceDown == true) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                sensor = deviceSensors.get(0);
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        // Returning the superclass result keeps the default menu handling while showing the
        // inflated items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();

    }

    @Override
    public void onImportStart() {
        // Sets importing so back is blocked until onComplete clears it.
        importing = true;
    }

    @Override
    public void onItemSelected(int size) {
        // Also updates the title: 3 selected items show "3 selected", and 0 restores the album
        // name.
        selectedCount = size;
        if (size != 0) {
            getSupportActionBar().setTitle(size + " selected");
        } else {
            getSupportActionBar().setTitle("" + albumName);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_selectall) {
            if (adapter != null) {
                adapter.setAllSelected();
            }
        } else if (item.getItemId() == R.id.item_lock) {
            try {
                ArrayList<String> pathsToHide = adapter.getSelectedPaths();
                // An empty selection only shows a toast; no task is started.
                if (pathsToHide.isEmpty()) {
                    Toast.makeText(NewVidePhotoActivity.this,"Select at least one video",Toast.LENGTH_LONG).show();
                } else {
                    fromAlbum = true;
                    Log.e("ImportAsyncTask", "ImportAsyncTask 777777777777777777777777---------");
                    // The import receives the selected paths, the SD flag, the intent's
                    // currentPath and this listener, plus the constant 2, false and isFake as its
                    // trailing arguments.
                    new ImportAsyncTask(NewVidePhotoActivity.this, pathsToHide, fromSdCard1, currentPath, new ImportExportListener() {

                        @Override
                        public void onImportStart() {
                            importing = true;
                        }


                        @Override
                        public void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> sdCardPaths, ArrayList<String> movedPaths) {
                            importing = false;
                            try {
                                // Open vault fragments are refreshed through their static
                                // references; each refresh has its own try so one failure does not
                                // skip the others.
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

                            try {
                                // delete the source files from the SD card
                                if (fromSdCard && sdCardPaths != null && !sdCardPaths.isEmpty()) {
                                    String treeUri = prefs.getString("treeUri", null);
                                    if (treeUri != null) {
                                        new DeleteSdFilesAsync(NewVidePhotoActivity.this,selectedPaths ,Uri.parse(treeUri), MediaType.VIDEO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                            @Override
                                            public void onDeleted(boolean success) {
                                                selectedPaths.clear();
                                                if (success) {
                                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                                }
                                                setResult(RESULT_OK, resultIntent);
                                                finish();
                                            }
                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        selectedPaths = selectedPaths;
                                        // Without a saved tree the picker dialog is shown, and the
                                        // deletion happens after the grant in onActivityResult.
                                        showSdCardDialog();
                                    }
                                } else {
                                    // A cancelled import shows its own toast but still finishes
                                    // like a successful one.
                                    if (status == OperationStatus.CANCELLED) {
                                        Toast.makeText(getApplicationContext(), "Operation Cancelled", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                    }
                                    // Non-SD imports finish at once; SD imports on KitKat first
                                    // show the delete dialog, whose answer reaches onClicked.
                                    if (!fromSdCard1) {
                                        setResult(RESULT_OK, resultIntent);
                                        finish();
                                    } else {
                                        if (Utils.isKitkat) {
                                            DialogUtils.showKitkatDeleteDialog(NewVidePhotoActivity.this, NewVidePhotoActivity.this);
                                        } else {
                                            setResult(RESULT_OK, resultIntent);
                                            finish();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }


                        @Override
                        public void onItemMoved(String path) {

                        }

                    }, 2, false, isFake).execute();
                }
            } catch (Exception e) {

            }
        }
        // The superclass is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registers the face-down listener again, because onStop unregisters it; this does nothing
        // when the feature was not enabled in onCreate.
        try {
            if (sensorManager != null)
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }catch (Exception e){
        }
        super.onResume();

    }

    @Override
    protected void onStart() {
        // Cleared each time the activity starts again, so the onStop check applies once the picker
        // has gone.
        pickingSdCard=false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops face-down events while hidden; onResume registers again.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(faceDownListener);
        }catch (Exception e){
        }

        // Schedules a single check 500 ms after stopping. If Utils.isRinging is true or the
        // foreground process is not this package, and the picker is not open, it finishes the
        // album, vault and main screens and then every activity. If the screen is off, it does the
        // same regardless of the picker, finishing this activity too. The timer cancels itself
        // after one run.
        try {
            if (telephonyManager != null) {
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || (!com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName()))) {
                                if (!pickingSdCard) {
                                    try {
                                        NewVideoAlbumActivity.act.finish();
                                        Activity act = VaultMainActivityReal.reference;
                                        if (act != null) {
                                            act.finish();
                                        }
                                        Activity mainActivity = MainActivity.reference;
                                        if (mainActivity != null) {
                                            mainActivity.finish();
                                        }
                                    } catch (Exception e) {

                                    }
                                    // The boolean passed here is false, while the screen-off path
                                    // below passes true.
                                    com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(NewVidePhotoActivity.this, false);
                                }
                            }

                            if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                                try {
                                    NewVideoAlbumActivity.act.finish();
                                    finish();
                                    Activity act = VaultMainActivityReal.reference;
                                    if (act != null) {
                                        act.finish();
                                    }
                                    Activity mainActivity = MainActivity.reference;
                                    if (mainActivity != null) {
                                        mainActivity.finish();
                                    }
                                } catch (Exception e) {

                                }
                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(NewVidePhotoActivity.this, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        timer.cancel();
                    }
                };
                // One-shot delay of 500 ms; timer.cancel in run stops the timer thread afterwards.
                timer.schedule(timerTask, 500);
            }
        } catch (Exception e) {
        }

        super.onStop();
    }

    @Override
    public void onItemMoved(String path) {

    }
}
