/*
 * Shows the videos of one MediaStore bucket in a three-column grid, lets the user select some, and
 * passes the selected paths to ImportAsyncTask. onCreate loads the list on a background thread and
 * builds the adapter, whose selection callbacks drive selectedCount and the toolbar title. When an
 * import finishes, the open vault fragments are refreshed through their static references and the
 * activity finishes with RESULT_OK; paths that still need deleting from the SD card go to
 * DeleteSdFilesAsync using a stored tree URI, or to the document-tree picker (request code 42)
 * when none is stored. onStop schedules a one-second check that finishes the app's activities when
 * the phone rings, another package is in front, or the screen is off, and an optional
 * accelerometer listener reacts to the device being laid face down.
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

public class PickVideosByBucketIdActivityCloud extends SwipeBackActivity implements ImportExportListener, DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {

    /**
     * Used only by the delayed check that onStop schedules.
     */
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Last count reported through onItemSelected; onBackPressed uses it to choose between clearing
     * the selection and leaving the screen.
     */
    int selectedCount;
    /**
     * Taken from the "currentPath" extra and passed unchanged to ImportAsyncTask.
     */
    String currentPath;
    /**
     * Null until the loading task's onPostExecute runs; after that it is the query result,
     * possibly empty.
     */
    ArrayList<ImagesImageModel> images;
    /**
     * True from onImportStart until onComplete; while true, back presses only show a toast.
     */
    boolean importing;
    /**
     * Sent back to the caller as the "selectedAlbumName" result extra.
     */
    String selectedAlbum;
    boolean isFake;
    private boolean fromAlbum;

    /**
     * Stays null when the bucket has no videos, so every use outside the loading task checks for
     * null or sits inside a try.
     */
    GalleryVideosRecyclerviewAdapter adapter;
    FastScrollRecyclerView recyclerView;
    /**
     * One shared result intent, so extras put in by several callbacks pile up on the same object
     * before setResult.
     */
    Intent resultIntent = new Intent();

    String albumName;

    boolean fromSdCard;
    /**
     * Only assigned in onCreate, where it is set to false; it decides whether import failures are
     * routed to SD-card deletion.
     */
    boolean deleteFromSdCard;
    /**
     * Paths still to be deleted from the SD card once a tree URI is granted; onActivityResult
     * reads it after the picker returns.
     */
    ArrayList<String> pendingDeletePaths = new ArrayList<>();
    /**
     * While true, the onStop check does not finish the app for a foreground change, so opening the
     * system folder picker does not close the vault. onStart resets it.
     */
    boolean awaitingSdPermission;

    /**
     * Default shared preferences: holds treeUri and extSdCardPath for SD deletion, and faceDown,
     * selectedPos, Package_Name and URL_Name for the face-down gesture.
     */
    SharedPreferences preferences;

    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Chooses the face-down action: 0 goes to the home screen, 1 launches the stored package, 2
     * opens the stored URL.
     */
    public int newPosition;
    /**
     * Set on the first face-down reading and never reset, so the gesture fires at most once for
     * each instance of this activity.
     */
    boolean gestureTriggered;
    String urlName;

    /**
     * On OK, marks the permission wait and opens the document-tree picker with request code 42,
     * which onActivityResult handles. On cancel, a second dialog follows: declining it shows the
     * how-to dialog, and accepting it toasts and finishes with doRefresh. Any exception from the
     * dialogs is swallowed.
     */
    private void showSdCardPermissionDialog() {
        try {
            DialogUtils.showSelectSDCardDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                @Override
                public void onClicked(boolean okClicked) {
                    if (okClicked) {
                        // Set before the picker covers this activity, because onStop's timer fires
                        // about a second later while the picker is still in front.
                        awaitingSdPermission = true;
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(i, 42);
                    } else {
                        DialogUtils.showDeleteManuallyDialog(PickVideosByBucketIdActivityCloud.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                            @Override
                            public void onClicked(boolean okClicked) {
                                if (!okClicked) {
                                    DialogUtils.showHowToDeleteDialog(PickVideosByBucketIdActivityCloud.this);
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
        } catch (Exception e) {

        }
    }

    /**
     * Returns the videos whose BUCKET_ID equals bucketId, newest DATE_TAKEN first, as models built
     * from each path and its file name. If the query returns null, getCount throws, the catch logs
     * it, and an empty list is returned.
     */
    private ArrayList<ImagesImageModel> queryVideosInBucket(String bucketId) {
        ArrayList<ImagesImageModel> list = new ArrayList<>();
        try {
            String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
            String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";

            // A null projection returns every column, so the read of column 1 below relies on that
            // position holding the file path.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    new String[]{bucketId},
                    orderBy
            );

            // An empty result only closes the cursor; the empty list then makes onPostExecute show
            // the no-videos view.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                try {
                do {
                    String path = cursor.getString(1);

                    String name = new File(path).getName();
                    list.add(new ImagesImageModel(path, true, name, true));
                } while (cursor.moveToNext());
                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Only request code 42 is handled. A cancelled picker just clears the wait flag. A grant that
     * is not the SD card root toasts and reopens the permission dialog, which repeats until the
     * root is chosen or the user declines. A valid root is persisted and then used to delete
     * pendingDeletePaths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 42) {
            awaitingSdPermission = false;
            if (resultCode == RESULT_OK) {
                Uri treeUri = intent.getData();
                boolean isSdCardPath = com.taldera.watch.applock.Utils.checkIfSDCardRoot(treeUri);
                if (!isSdCardPath) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    showSdCardPermissionDialog();
                } else {
                    // Keeps only the read and write grant bits from the returned intent, the flags
                    // takePersistableUriPermission is given.
                    final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("treeUri", "" + treeUri);
                    editor.putString("extSdCardPath", com.taldera.watch.applock.Utils.extSdCardPath);
                    // commit writes synchronously, so the stored treeUri is readable before the
                    // deletion below starts.
                    editor.commit();
                    // With nothing pending, the activity stays open and sets no result.
                    if (pendingDeletePaths != null && !pendingDeletePaths.isEmpty()) {
                        // A copy goes to the task, so clearing pendingDeletePaths in the callback
                        // does not change the list the task is working on.
                        new DeleteSdFilesAsync(PickVideosByBucketIdActivityCloud.this, new ArrayList<>(pendingDeletePaths), treeUri, MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                            @Override
                            public void onDeleted(boolean status) {
                                pendingDeletePaths.clear();
                                if (status) {
                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                }
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * While importing, back only toasts; with a selection, it clears all selections instead of
     * leaving; otherwise it behaves as normal back.
     */
    @Override
    public void onBackPressed() {
        if (importing) {
            Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
        } else {
            if (selectedCount > 0) {
                if (adapter != null)
                    adapter.setAllDeSelected();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Callback for the KitKat delete dialog opened from the import listener. OK finishes with
     * RESULT_OK and no extras; any other answer leaves the activity open.
     */
    @Override
    public void onClicked(boolean result) {
        if (result) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Activity-level import callback. Only a non-null, empty failedPaths counts as success and
     * finishes with doRefresh. Any other value, null included, is stored as pendingDeletePaths and
     * deleted with the saved tree URI, or, when no URI is stored, the permission dialog is shown
     * so onActivityResult can finish the deletion.
     */
    @Override
    public void onComplete(OperationStatus status, int successCount, int failedCount, ArrayList<String> failedPaths, ArrayList<String> successPaths) {
        importing = false;
        if (failedPaths != null && failedPaths.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
            // On KitKat, when the videos came from the SD card, the finish waits for the user to
            // close the KitKat delete dialog; every other case finishes at once with the same
            // extras.
            if (com.taldera.watch.applock.Utils.isKitkat) {
                if (fromSdCard) {
                    DialogUtils.showKitkatDeleteDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean okClicked) {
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
            // Stored in the field so onActivityResult can still reach these paths after the picker
            // returns.
            pendingDeletePaths = failedPaths;
            final String treeUri = preferences.getString("treeUri", null);
            if (treeUri != null) {
                new DeleteSdFilesAsync(PickVideosByBucketIdActivityCloud.this, pendingDeletePaths, Uri.parse(treeUri), MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                    @Override
                    public void onDeleted(boolean status) {
                        pendingDeletePaths.clear();
                        if (status) {
                            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                        }
                        resultIntent.putExtra("doRefresh", true);
                        resultIntent.putExtra("selectedAlbumName", selectedAlbum);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                awaitingSdPermission = true;
                showSdCardPermissionDialog();
            }
        }
    }

    /**
     * The extras are read first, but fromAlbum, fromSdCard and deleteFromSdCard are overwritten
     * just below. This screen therefore always runs with fromAlbum true and both SD flags false,
     * whatever the caller sent.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        Log.e("PickingVideo","----------------------c6 2222222222222222222222222  onCreate---------- ");
        super.onCreate(bundle);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard = getIntent().getBooleanExtra("fromSdCard1", false);
        albumName = getIntent().getStringExtra("albumName");
        isFake = getIntent().getBooleanExtra("isFake", false);
        final String bucketId = getIntent().getStringExtra("bucketId");
        fromAlbum = true;
        fromSdCard = false;
        deleteFromSdCard = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_data_videos);
        // Lets the user swipe in from the left edge to close the screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DbFilePaths.getInstance(getApplicationContext());

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Utils here is this package's own Utils class, not com.taldera.watch.applock.Utils; each
        // cell gets 1 dp of spacing on every side.
        int spacingInPixels = Utils.dpToPx(this, 1);

        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, Utils.dpToPx(this, 1), spacingInPixels, Utils.dpToPx(this, 1)));

        getSupportActionBar().setTitle(albumName + "");


        // The MediaStore query runs off the main thread. onPostExecute runs on the main thread and
        // either shows tvNoImage or installs the adapter, with this activity as the selection
        // listener so changes reach onItemSelected. Exceptions there are swallowed.
        new AsyncTask<Void, Void, ArrayList<ImagesImageModel>>() {
            @Override
            protected ArrayList<ImagesImageModel> doInBackground(Void... params) {
                return queryVideosInBucket(bucketId);
            }

            @Override
            protected void onPostExecute(ArrayList<ImagesImageModel> imagesImageModels) {
                try {
                    images = imagesImageModels;
                    if (images.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        adapter = new GalleryVideosRecyclerviewAdapter(PickVideosByBucketIdActivityCloud.this, images);
                        adapter.setOnItemSelectListener(PickVideosByBucketIdActivityCloud.this);
                        adapter.setVisible(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    }

                } catch (Exception e) {
                }

            }
        }.execute();


        // Only when the faceDown preference is on: selectedPos picks the action, and the first
        // accelerometer gets the listener. With no accelerometer, ls.get(0) throws and the catch
        // leaves the gesture without a listener.
        try {
            if (preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

                List<Sensor> ls = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                sensor = ls.get(0);

                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The inflated menu holds item_selectall and item_lock, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

    /**
     * Mirrors the selection in the title: for example, 3 gives "3 selected", and 0 puts back the
     * album name.
     */
    @Override
    public void onItemSelected(int selectedItemsCount) {
        selectedCount = selectedItemsCount;
        if (selectedItemsCount != 0) {
            getSupportActionBar().setTitle(selectedItemsCount + " selected");
        } else {
            getSupportActionBar().setTitle(albumName + "");
        }
    }

    @Override
    public void onItemMoved(String path) {

    }

    /**
     * Home goes through onBackPressed, so it also clears a selection before leaving. Select-all
     * marks every item. Lock imports the selected paths. Whichever branch runs, the result of
     * super is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (item.getItemId() == R.id.item_selectall) {
            if (adapter != null)
                adapter.setAllSelected();
        } else if (item.getItemId() == R.id.item_lock) {
            try {
                // When the bucket was empty the adapter is null; this call then throws, and the
                // outer catch swallows it, so the lock item does nothing.
                ArrayList<String> list = adapter.getSelectedPaths();
                if (!list.isEmpty()) {
                    fromAlbum = true;
                    Log.e("ImportAsyncTask","ImportAsyncTask 111111111111111111111111---------");
                    // Receives the selected paths, deleteFromSdCard (always false here),
                    // currentPath, its own listener, the literals 2 and true, and isFake.
                    new ImportAsyncTask(PickVideosByBucketIdActivityCloud.this, list, deleteFromSdCard, currentPath, new ImportExportListener() {


                        @Override
                        public void onImportStart() {
                            importing = true;
                        }

                        @Override
                        public void onComplete(OperationStatus status, int successCount, int failedCount, ArrayList<String> failedPaths, ArrayList<String> successPaths) {
                            // Each refresh sits in its own try, so a failure in one fragment does
                            // not skip the next. The fragments are reached through static
                            // references, which may be null when they are not alive.
                            importing = false;
                            try {
                                VideoFragmentVaultReal localStorageFragment = VideoFragmentVaultReal.reference;
                                if (localStorageFragment != null)
                                    localStorageFragment.refreshLocalDatas();
                            } catch (Exception e) {
                            }
                            try {
                                VideoFragmentVaultReal localStorageFragment = VideoFragmentVaultReal.reference;
                                if (localStorageFragment != null)
                                    localStorageFragment.refreshCloudDatas();
                            } catch (Exception e) {
                            }
                            try {
                                VideoFragmentVaultFake localStorageFragment = VideoFragmentVaultFake.reference;
                                if (localStorageFragment != null)
                                    localStorageFragment.refreshLocalDatas();
                            } catch (Exception e) {
                            }
                            try {
                                // deleteFromSdCard and fromSdCard are both false after onCreate,
                                // so completion here goes to the else branch and finishes at once
                                // with RESULT_OK.
                                if (deleteFromSdCard && failedPaths != null && !failedPaths.isEmpty()) {
                                    final String treeUri = preferences.getString("treeUri", null);
                                    if (treeUri != null) {
                                        new DeleteSdFilesAsync(PickVideosByBucketIdActivityCloud.this, failedPaths, Uri.parse(treeUri), MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                            @Override
                                            public void onDeleted(boolean status) {
                                                pendingDeletePaths.clear();
                                                failedPaths.clear();
                                                if (status) {
                                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "File not deleted from external sdcard. Please delete manually using file manager", Toast.LENGTH_LONG).show();
                                                }
                                                // Unlike the activity-level onComplete, this path
                                                // sets RESULT_OK without the doRefresh or
                                                // selectedAlbumName extras.
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        pendingDeletePaths = failedPaths;
                                        showSdCardPermissionDialog();
                                    }
                                } else {
                                    if (!fromSdCard) {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        if (com.taldera.watch.applock.Utils.isKitkat) {
                                            DialogUtils.showKitkatDeleteDialog(PickVideosByBucketIdActivityCloud.this, PickVideosByBucketIdActivityCloud.this);
                                        } else {
                                            setResult(Activity.RESULT_OK);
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
                    }, 2, true, isFake).execute();
                } else {
                    Toast.makeText(this, "Select at least one picture", Toast.LENGTH_LONG).show();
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
     * Registers the face-down listener again after onStop removed it; sensorManager is non-null
     * only when the gesture was set up in onCreate.
     */
    @Override
    protected void onResume() {
        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Clears a wait flag left set from a picker session, so the next onStop check can lock again.
     */
    @Override
    protected void onStart() {
        awaitingSdPermission = false;
        super.onStart();
    }

    /**
     * Removes the face-down listener, then starts a new one-shot Timer. Its task runs on the timer
     * thread, checks the phone and screen state, and cancels the timer at the end so the thread
     * can exit.
     */
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }
        if (telephonyManager != null) {
            final Timer pauseTimer = new Timer();
            TimerTask pausePressed = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A ringing phone or another package in front finishes
                        // VaultMainActivityReal, MainActivity and the rest through
                        // finishAllActivity with false, unless the SD permission picker is open.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (!awaitingSdPermission) {
                                try {
                                    Activity vaultMainActivity = VaultMainActivityReal.reference;
                                    if (vaultMainActivity != null)
                                        vaultMainActivity.finish();
                                    Activity mainActivity = MainActivity.reference;
                                    if (mainActivity != null)
                                        mainActivity.finish();
                                } catch (Exception e) {
                                }
                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PickVideosByBucketIdActivityCloud.this, false);
                            }
                        }
                        // A screen that is off finishes the same activities with true, and this
                        // check does not look at awaitingSdPermission.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                Activity vaultMainActivity = VaultMainActivityReal.reference;
                                if (vaultMainActivity != null)
                                    vaultMainActivity.finish();
                                Activity mainActivity = MainActivity.reference;
                                if (mainActivity != null)
                                    mainActivity.finish();
                            } catch (Exception e) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PickVideosByBucketIdActivityCloud.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pauseTimer.cancel();
                }
            };

            // The check runs once, 1000 ms after onStop, so it sees whatever is in front a second
            // after this activity stopped.
            pauseTimer.schedule(pausePressed, 1000);
        }
        super.onStop();
    }

    /**
     * Face-down gesture: a z reading strictly between -10 and -9 fires the action chosen by
     * newPosition once, then gestureTriggered blocks every later event. For example, -9.6 fires,
     * while -8.5 or 9.7 do nothing. Exceptions are swallowed.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // A z-axis reading near -9.8 means the device lies face down
                float z = Float.valueOf(event.values[2]);
                if (!(z > 9.0f && z < 10.0f) && z > -10.0f && z < -9.0f) {
                    if (gestureTriggered)
                        return;
                    gestureTriggered = true;
                    // Value 1 launches the app stored under Package_Name through Utils.launchApp.
                    if (newPosition == 1) {
                        String packageName = preferences.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    // Value 2 opens URL_Name with ACTION_VIEW; if no URL is stored,
                    // Uri.parse(null) throws, the catch swallows it, and the gesture stays used
                    // up.
                    if (newPosition == 2) {
                        urlName = preferences.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(intent);
                    }
                    // Value 0 sends the user to the home screen. NEW_TASK is set on the home
                    // intent, and any other value still sets gestureTriggered but does nothing.
                    if (newPosition == 0) {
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
