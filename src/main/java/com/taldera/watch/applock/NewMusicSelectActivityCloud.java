/*
 * Shows the audio files that sit directly in one folder, lets the user pick some, and imports the
 * picks into the vault through ImportAsyncTask. Loading runs off the main thread:
 * getAllSongListFromStorage scans MediaStore, and onPostExecute gives the result to the adapter,
 * which reports its selection count back through onItemSelected. When an import completes, the
 * vault fragments are refreshed and the activity finishes. Where source files on the SD card still
 * need deleting, it uses a stored document-tree URI or asks for one through the system picker with
 * request code 42. An optional face-down gesture and a delayed check in onStop send the user away
 * from these screens or close them when the device is put down, the app leaves the foreground, a
 * call rings or the screen turns off.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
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

import com.taldera.watch.applock.com.ImportExportTask.ImportAsyncTask;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.bg.processes.DeleteSdFilesAsync;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own import listener, dialog listener and selection listener, and the fields
 * below carry state between those callbacks, the picker result and the onStop timer.
 */
public class NewMusicSelectActivityCloud extends SwipeBackActivity implements ImportExportListener, DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {
    FastScrollRecyclerView recyclerView;
    ArrayList<MusicClass> songs=new ArrayList<>();
    GalleryMusicReyclerviewAdapterCloud adapter;
    /**
     * Number of rows currently selected, set by onItemSelected. While it is above zero, back
     * clears the selection instead of leaving.
     */
    int selectedCount;
    String albumTitle;
    private boolean fromAlbum;
    /**
     * busy is true from onImportStart until the import completes, and it blocks the back button
     * meanwhile. sensorActionDone is set only in the sensor listener, so the face-down action runs
     * at most once per activity instance.
     */
    boolean fromSdCard,deleteAfterImport,busy,sensorActionDone;
    String currentPath,selectedAlbumName,albumPath,url;
    /**
     * One shared result carrier: every path that ends with a refresh puts doRefresh and
     * selectedAlbumName into this intent before setResult.
     */
    Intent resultIntent = new Intent();
    SharedPreferences preferences;
    SensorManager sensorManager;
    Sensor faceDownSensor;
    /**
     * Source paths that still need deleting from the SD card while the user is asked for folder
     * access. onActivityResult deletes them once a valid tree URI is granted.
     */
    ArrayList<String> pendingDeletePaths = new ArrayList<>();
    /**
     * True while the grant dialog or the system folder picker is expected to take the foreground,
     * so the onStop timer does not treat that as leaving the app. onStart and onActivityResult
     * clear it.
     */
    boolean awaitingSdCardGrant;

    PowerManager powerManager;
   TelephonyManager telephonyManager;
    /**
     * Face-down action read from the selectedPos preference: 0 opens the home screen, 1 launches
     * the saved package and 2 opens the saved URL.
     */
    public int newPosition;
    int intentPosition;

    /**
     * Reads the accelerometer's z axis, which is near +9.8 m/s² when the screen faces up and near
     * -9.8 when it faces down. Only the face-down band triggers an action.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // The face-up band does nothing. Only readings strictly between -10 and -9 reach
                // the action: z = -9.6 triggers it, while z = -8.5 or -10.2 does not.
                if (z > 9.0f && z < 10) {
                } else if (z > -10 && z < -9) {
                    // Face-down readings keep arriving at SENSOR_DELAY_NORMAL, so this guard stops
                    // the target from being launched again on every event.
                    if (sensorActionDone) return;
                    sensorActionDone = true;
                    if (newPosition==1) {
                        // Any exception thrown by these launches is swallowed by the outer catch,
                        // and sensorActionDone stays true, so the launch is not retried.
                        String appName=preferences.getString("Package_Name",null);
                        Utils.launchApp(getApplicationContext(),getPackageManager(),appName);
                    }
                    if (newPosition==2) {
                        url=preferences.getString("URL_Name",null);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                    if (newPosition==0) {
                        // ACTION_MAIN with CATEGORY_HOME and FLAG_ACTIVITY_NEW_TASK brings up the
                        // launcher and moves this app to the background.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            }catch (Exception e){
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Asks whether to grant SD-card access. Yes sets awaitingSdCardGrant and opens the
     * document-tree picker with request code 42, which onActivityResult handles. No offers manual
     * deletion: declining that shows how-to instructions, and accepting finishes with doRefresh
     * set in the result.
     */
    private void showSdCardPermissionDialog() {
        DialogUtils.showSelectSDCardDialog(NewMusicSelectActivityCloud.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
            @Override
            public void onClicked(boolean dialogResult) {
                if (dialogResult) {
                    awaitingSdCardGrant = true;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, 42);
                } else {
                    DialogUtils.showDeleteManuallyDialog(NewMusicSelectActivityCloud.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean dialogResult) {
                            if (!dialogResult)
                                DialogUtils.showHowToDeleteDialog(NewMusicSelectActivityCloud.this);
                            else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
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
	 * Scans every external audio row in MediaStore and keeps only files whose parent is exactly
	 * directoryPath. It appends them to the songs field and returns that same list, so results
	 * build up in songs across calls. onCreate calls it on a background thread.
	 */
	public ArrayList<MusicClass> getAllSongListFromStorage(String directoryPath) {


		ContentResolver cr = getContentResolver();

		// No projection, selection or sort order is given, so all columns of all audio rows are
		// read and the filtering is done in Java below.
		Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		// A null cursor, or one with no rows, skips the loop and returns songs unchanged.
		if (cursor != null && cursor.moveToFirst()) {


			// Column indexes are looked up once. A missing column gives -1, which makes the getter
			// throw, and the per-row catch then skips that row.
			int id_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
			int title_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			int path_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			int duration_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
			do {

				try {
					String thisPath = cursor.getString(path_column_index);
					// getParent returns null for a path with no separator. The File constructors
					// below then throw, and that row is skipped.
					String thisParentPath = new File(thisPath).getParent();

					Log.e("ndndndnd", "directoryPath*************** " + directoryPath);


					// The absolute parent folder must equal directoryPath, so files in /x/Music2
					// and in subfolders of /x/Music are not accepted for /x/Music. A
					// null directoryPath throws inside the try, so every row is skipped and the
					// list stays empty.
					if (!new File(thisParentPath).getAbsolutePath().equals(new File(directoryPath).getAbsolutePath()))
						continue;

					// This is the album id, not the track id, so every track of one album gets the
					// same cover URI.
					long thisId = cursor.getLong(id_column_index);
					String thisTitle = cursor.getString(title_column_index);
					long thisDurationMillis = cursor.getLong(duration_column_index);

					Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
					Uri uri = ContentUris.withAppendedId(sArtworkUri, thisId);

					Log.e("ndndndnd", "thisTitle--------------- " + thisTitle);
					Log.e("ndndndnd", "thisPath---------------- " + thisPath);
					Log.e("ndndndnd", "uri---------------------- " + uri);

					MusicClass musicClass = new MusicClass();
					musicClass.setFilename(new File(thisPath).getName());
					musicClass.setParentFileName(new File(thisParentPath).getName());
					musicClass.setFilePath(thisPath);
					musicClass.setParentPath(thisParentPath);
					musicClass.setCoverPath(uri);
					musicClass.setDuration(thisDurationMillis);
					// Rows from this scan are marked as present on the device and not in Drive.
					musicClass.setExistInStorage(true);
					musicClass.setExistInDrive(false);
					songs.add(musicClass);

				} catch (Exception e) {
				}
			} while (cursor.moveToNext());

		}
		// The cursor is closed on both paths, including the case where it had no rows.
		if (cursor != null)
			cursor.close();
		return songs;
	}


    /**
     * Handles the document-tree picker started with request code 42. The chosen tree must be the
     * SD card root, as checked by Utils.checkIfSDCardRoot, or the dialog is shown again. For a
     * valid tree, the grant is made persistent and stored as treeUri, which later imports and
     * onComplete read instead of asking again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 42) {
            // Cleared for any result, including a cancel, so the onStop timer may close screens
            // again.
            awaitingSdCardGrant = false;
            if (resultCode == Activity.RESULT_OK) {
                final Uri treeUri = data.getData();
                if (!Utils.checkIfSDCardRoot(treeUri)) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    showSdCardPermissionDialog();
                } else {
                    final int takeFlags = data.getFlags();

                    // Only the read and write bits of the returned flags are kept, because
                    // takePersistableUriPermission accepts just those.
                    final int grantFlags = takeFlags & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(treeUri, grantFlags);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("treeUri",""+treeUri);
                    editor.putString("extSdCardPath",Utils.extSdCardPath);
                    // commit writes synchronously, so treeUri and extSdCardPath are saved before
                    // the deletion starts.
                    editor.commit();

                    // The pending paths come from onComplete or the import listener. They are
                    // deleted from a copy, so clearing pendingDeletePaths in the callback does not
                    // touch the list being deleted.
                    if (pendingDeletePaths != null && !pendingDeletePaths.isEmpty()) {
                        new DeleteSdFilesAsync(NewMusicSelectActivityCloud.this, new ArrayList<>(pendingDeletePaths), treeUri, MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                            @Override
                            public void onDeleted(boolean success) {
                                pendingDeletePaths.clear();
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                }
                                // The activity finishes with doRefresh whether or not the deletion
                                // succeeded.
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();

                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
        // The superclass receives every result, including request code 42.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is refused while an import runs. With a selection it only clears the selection, and
        // it leaves the screen only when nothing is selected.
        if(busy){
            Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
        }else if(selectedCount > 0){
            adapter.setAllDeSelected();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClicked(boolean dialogResult) {
        if(dialogResult){
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onComplete(OperationStatus status, int success, int failed, final ArrayList<String> deletePaths, ArrayList<String> alreadyExists) {
        busy = false;
        if (deletePaths != null && deletePaths.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
            if(Utils.isKitkat) {
                if (fromSdCard) {
                    // The dialog's answer is not read, so either button finishes in the same way.
                    DialogUtils.showKitkatDeleteDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean dialogResult) {
                            resultIntent.putExtra("doRefresh", true);
                            resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    });
                } else{
                    resultIntent.putExtra("doRefresh", true);
                    resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                    setResult(Activity.RESULT_OK,resultIntent);
                    finish();
                }
            }else{
                resultIntent.putExtra("doRefresh", true);
                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                setResult(Activity.RESULT_OK,resultIntent);
                finish();
            }

        } else {
            pendingDeletePaths = deletePaths;

            // treeUri is the string that onActivityResult stored after an earlier grant.
            String treeUri = preferences.getString("treeUri", null);
            if (treeUri != null) {
                new DeleteSdFilesAsync(NewMusicSelectActivityCloud.this, pendingDeletePaths, Uri.parse(treeUri), MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                    @Override
                    public void onDeleted(boolean success) {
                        pendingDeletePaths.clear();
                        if (success) {
                            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                        }
                        resultIntent.putExtra("doRefresh", true);
                        resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Set before the dialog, so that switching to the picker is not treated by the
                // onStop timer as leaving the app.
                awaitingSdCardGrant = true;
                showSdCardPermissionDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard = getIntent().getBooleanExtra("fromSdCard1", false);
        // A missing albumPath stays null. getAllSongListFromStorage then matches nothing, and the
        // empty view is shown.
        try{
            albumPath = getIntent().getStringExtra("albumPath");
            Log.e("NewMusicSelectActivity","-----directoryPath---------| "+ albumPath);
        intentPosition = getIntent().getIntExtra("position",0);
        Log.e("NewMusicSelectActivity","-----position----------| "+ intentPosition);
        } catch (Exception e){
        }

        // From here on, fromAlbum is true and fromSdCard and deleteAfterImport are false, whatever
        // the extras held. The import listener in onOptionsItemSelected therefore takes its
        // non-delete, non-SD branch.
        fromAlbum = true;
        fromSdCard = false;
        deleteAfterImport=false;

        // The screen stays on while this activity is in front, so the onStop screen-off check is
        // not triggered by a timeout here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_music);
        // Swiping from the left edge closes the activity.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getInstance is called only for its effect, and the returned instance is not kept.
        DbFilePaths.getInstance(getApplicationContext());

        // The onStop timer uses these managers to check for a ringing call and whether the screen
        // is on.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A GridLayoutManager with one span lays the songs out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1));

        // One dp is converted to pixels and used on every side of each item.
        int spacingInPixels1 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(NewMusicSelectActivityCloud.this, 1);
        int spacingInPixels2 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(NewMusicSelectActivityCloud.this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels1, spacingInPixels2, spacingInPixels1, spacingInPixels2));

        albumTitle = getIntent().getStringExtra("albumName");

        Log.e("tghtmusics", "dirName----------------------- " + albumTitle);
        Log.e("tghtmusics", "bucketId---------------------- " + getIntent().getStringExtra("bucketId"));


        // Concatenating with an empty string shows the text null, rather than throwing, when the
        // albumName extra is missing.
        getSupportActionBar().setTitle(""+albumTitle);

        // The MediaStore scan runs in doInBackground. onPostExecute runs on the main thread, where
        // it builds the views and the adapter.
        AsyncTask<Void, Void, ArrayList<MusicClass>> res = new AsyncTask<Void, Void, ArrayList<MusicClass>>() {
            @Override
            protected ArrayList<MusicClass> doInBackground(Void... voids) {

                return getAllSongListFromStorage(albumPath);

            }

            @Override
            protected void onPostExecute(ArrayList<MusicClass> result) {
                try {
                    // The returned list is the same object the scan filled, so this keeps songs
                    // pointing at it.
                    songs = result;

                    // With no matches, the empty view replaces the list and no adapter is made.
                    // adapter stays null, which the select-all action checks for.
                    if(result.size()<1){
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        adapter = new GalleryMusicReyclerviewAdapterCloud(NewMusicSelectActivityCloud.this, songs,false);
                        // The adapter reports selection changes to onItemSelected, which drives
                        // the title and the back behaviour.
                        adapter.setOnItemSelectListener(NewMusicSelectActivityCloud.this);
                        adapter.setVisible(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    }
                }catch (Exception e){}
            }
        };
        res.execute();


        // The face-down feature starts only when the faceDown preference is on, and it uses the
        // first accelerometer. On a device without one, get(0) throws, the catch swallows it and
        // the listener stays unregistered.
        try {
            if(preferences.getBoolean("faceDown",false)) {
                // The chosen action is read once here. Changing the preference later does not
                // affect this activity instance.
                newPosition=preferences.getInt("selectedPos",0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                faceDownSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, faceDownSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

        }



    /**
     * Inflates the gallery menu that supplies the select-all and lock items handled in
     * onOptionsItemSelected.
     */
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
        busy = true;
    }

    @Override
    public void onItemSelected(int count) {
        // Stored for onBackPressed. The title shows the count, for example 3 gives "3 selected",
        // and returns to the album title at zero.
        selectedCount = count;
        if(count != 0){
            getSupportActionBar().setTitle(count + " selected");
        } else {
            getSupportActionBar().setTitle(""+albumTitle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow follows the same rules as the back button.
        if(id == android.R.id.home){
            onBackPressed();
        } else if(id == R.id.item_selectall){
            if(adapter != null){
                adapter.setAllSelected();
            }
        } else if(id == R.id.item_lock){
            // Lock imports the selected files into currentPath. If the list never loaded, adapter
            // is null, and the catch makes this action do nothing.
            try {
                ArrayList<String> selectedFilePaths = adapter.getSelectedPaths();
                if (!selectedFilePaths.isEmpty()) {
                fromAlbum = true;
                    Log.e("ImportAsyncTask", "ImportAsyncTask 111111111111111111111111---------");

                    ImportAsyncTask importAsyncTask = new ImportAsyncTask(this, selectedFilePaths, deleteAfterImport, currentPath, new ImportExportListener() {

                        @Override
                        public void onComplete(OperationStatus status, int success, int failed, ArrayList<String> deletePaths, ArrayList<String> alreadyExists) {
                            // busy is cleared first, so back works again whatever happens next.
                            busy = false;
                            try {
                                // Each vault screen is refreshed through its static reference
                                // inside its own try. A failure in one still lets the others
                                // refresh and the finish logic below run.
                                if (AudioFragmentVaultReal.reference != null) {
                                    AudioFragmentVaultReal.reference.refreshLocalDatas();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                if (AudioFragmentVaultReal.reference != null) {
                                    AudioFragmentVaultReal.reference.refreshCloudDatas();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                if (AudioFragmentVaultFake.reference != null) {
                                    AudioFragmentVaultFake.reference.refreshLocalDatas();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                // deleteAfterImport is set false in onCreate and nowhere else in
                                // this class, so execution reaches the else branch below.
                                if (deleteAfterImport && deletePaths != null && !deletePaths.isEmpty()) {
                                    String treeUri = preferences.getString("treeUri", null);
                                    if (treeUri != null) {
                                        new DeleteSdFilesAsync(NewMusicSelectActivityCloud.this, deletePaths, Uri.parse(treeUri), MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                                            @Override
                                            public void onDeleted(boolean success) {
                                                pendingDeletePaths.clear();
                                                deletePaths.clear();
                                                if (success) {
                                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "File not deleted from external sdcard. Please delete manually using file manager", Toast.LENGTH_LONG).show();
                                                }
                                                setResult(Activity.RESULT_OK);
                                                finish();

                                            }
                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        // Without a saved grant, the paths wait in
                                        // pendingDeletePaths until onActivityResult receives the
                                        // tree URI.
                                        pendingDeletePaths = deletePaths;
                                        showSdCardPermissionDialog();
                                    }
                                } else {
                                    // fromSdCard is false after onCreate, so this finishes with
                                    // RESULT_OK and without the doRefresh extra that onComplete
                                    // sets.
                                    if (!fromSdCard) {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        if (Utils.isKitkat) {
                                            // The activity itself is the dialog listener, so its
                                            // onClicked decides whether to finish.
                                            DialogUtils.showKitkatDeleteDialog(NewMusicSelectActivityCloud.this, NewMusicSelectActivityCloud.this);
                                        } else {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                        }

                        @Override
                        public void onImportStart() {
                            busy = true;
                        }

                        @Override
                        public void onItemMoved(String destPath) {

                        }
                    }, 4, true, false);
                    importAsyncTask.execute();
                } else {
                    // Shown when the lock item is chosen with nothing selected, and no import
                    // starts.
                    Toast.makeText(this, "Select at least one picture", Toast.LENGTH_LONG).show();
                }
            }catch (Exception ignored){}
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
                sensorManager.registerListener(faceDownListener, faceDownSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }catch (Exception e){}
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Any earlier wait for the picker ends once this activity is visible again.
        awaitingSdCardGrant = false;
        super.onStart();


    }

    @Override
    protected void onStop() {
        try{
            if(sensorManager != null)
                sensorManager.unregisterListener(faceDownListener);
        }catch (Exception e){}
        // Close the vault screens if the app left the foreground, a call rings or the screen went off
        if(telephonyManager != null){
            // A one-shot Timer runs the check 1000 ms after onStop, on the timer's own thread.
            final Timer blackTimer = new Timer();
            TimerTask blackTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        boolean isRinging = com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager);
                        // A ringing call, or another process in the foreground, closes the vault
                        // and main screens and then all activities with false. This is skipped
                        // while awaitingSdCardGrant is set.
                        if (isRinging || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (!awaitingSdCardGrant) {
                                try {
                                    if (VaultMainActivityReal.reference != null) {
                                        VaultMainActivityReal.reference.finish();
                                    }
                                    if (MainActivity.reference != null) {
                                        MainActivity.reference.finish();
                                    }
                                } catch (Exception ignored) {
                                }
                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(NewMusicSelectActivityCloud.this, false);
                            }

                        }
                        // A screen that turned off closes everything with true, even while
                        // awaitingSdCardGrant is set, because this check does not read that flag.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {

                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                if (MainActivity.reference != null) {
                                    MainActivity.reference.finish();
                                }
                            } catch (Exception ignored) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(NewMusicSelectActivityCloud.this, true);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // The timer is cancelled after its single run, so its thread ends.
                    blackTimer.cancel();
                }
            };

            blackTimer.schedule(blackTask, 1000);

        }

        super.onStop();
    }


    @Override
    public void onItemMoved(String destPath) {

    }
}
