/*
 * Shows a two-column grid of audio entries, one per device folder that holds audio, by querying
 * MediaStore on a background task, and opens NewMusicSelectActivity for the folder the user taps.
 * A finished move or import comes back through onComplete. If originals on the SD card are still
 * pending deletion, they are removed through a stored document-tree grant; when no grant exists
 * yet, the user is asked to pick the SD-card root first. An optional face-down accelerometer
 * gesture leaves the screen. In onStop, a one-second timer closes the vault activities if a call
 * is ringing, another app is in front, or the screen is off.
 */
package com.taldera.watch.applock;

import android.app.Activity;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.bg.processes.DeleteSdFilesAsync;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the grid adapter's click listener, the import/export result listener and a dialog button
 * listener. resultIntent collects the "doRefresh" and "selectedAlbumName" extras returned to the
 * caller when the activity finishes after a delete.
 */
public class ActivityLocalMusicsPicker extends SwipeBackActivity implements CustomItemClickListener, ImportExportListener, DialogUtils.SelectSdCardDialogButtonClickListener, onItemSelectListener {


    PowerManager powerManager;
    TelephonyManager telephonyManager;
    String currentPath;

    private boolean fromAlbum;
    String albumName;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Set on the first face-down reading and never cleared in this class, so the gesture fires at
     * most once per activity instance.
     */
    boolean sensorTriggered;
    boolean fromSdCard1;
    /**
     * While true, the onStop timer skips the ringing/foreground-app shutdown, so leaving for the
     * system folder picker does not close the vault. The screen-off shutdown ignores it; onStart
     * resets it to false.
     */
    boolean dialogShowing;
    String url;
    String selectedAlbumName;
    /**
     * Gesture action read from the "selectedPos" preference: 0 goes home, 1 launches the stored
     * package, 2 opens the stored URL.
     */
    public int newPosition;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    FastScrollRecyclerView recyclerView;
    AdapterLocalMusicsPicker adapter;
    boolean isFake;
    int selectedItemIndex;
    Intent resultIntent = new Intent();
    /**
     * Filled by getSongListFromStorage and indexed by grid position in onItemClicked, so its order
     * must match the adapter's.
     */
    ArrayList<MusicClass> musicList = new ArrayList<MusicClass>();
    /**
     * SD-card paths still waiting for deletion, kept so that onActivityResult can retry onComplete
     * with them once the tree grant is stored.
     */
    ArrayList<String> pathsToDelete = new ArrayList<String>();


    /**
     * Two-level dialog chain. Accepting the first dialog opens the system tree picker with request
     * code 42. Declining it offers manual deletion, and accepting that finishes with the refresh
     * extras without deleting anything.
     */
    private void showSdCardDialog() {
        DialogUtils.showSelectSDCardDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
            @Override
            public void onClicked(boolean clicked) {

                if (clicked) {
                    dialogShowing = true;
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, 42);
                } else {
                    DialogUtils.showDeleteManuallyDialog(ActivityLocalMusicsPicker.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean clicked) {

                            // Declining the manual-delete dialog only shows the how-to dialog and
                            // keeps the activity open.
                            if (!clicked) {
                                DialogUtils.showHowToDeleteDialog(ActivityLocalMusicsPicker.this);
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }

                        }
                    });
                }

            }
        }, false);

    }


    /**
     * Walks every MediaStore audio row and keeps only the first file seen in each parent folder.
     * With /m/a/x.mp3, /m/a/y.mp3 and /m/b/z.mp3, it yields two entries: x.mp3 for a and z.mp3 for
     * b. Rows are appended to the musicList field itself, and that same object is returned.
     */
    public ArrayList<MusicClass> getSongListFromStorage() {
        ArrayList<String> parentFoldersList = new ArrayList<String>();

        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // The null projection, selection and sort order ask for all columns of all rows, in the
        // provider's default order, so which file represents a folder depends on that order.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
            int pathColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);

            // one entry per folder that contains audio
            do {
                // Any failure on a row, such as a null DATA path making new File throw, skips just
                // that row; the loop goes on.
                try {
                    String filePath = cursor.getString(pathColumn);
                    String parentPath = new File(filePath).getParent();

                    if (!parentFoldersList.contains(parentPath)) {
                        long albumId = cursor.getLong(albumIdColumn);
                        parentFoldersList.add(parentPath);
                        cursor.getString(titleColumn);
                        long duration = cursor.getLong(durationColumn);

                        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                        // The cover is the album-art content URI for the album id, for example
                        // .../albumart/17. No art lookup happens here; the adapter resolves it.
                        Uri coverUri = ContentUris.withAppendedId(sArtworkUri, albumId);

                        MusicClass mb = new MusicClass();

                        mb.setFilename(new File(filePath).getName());
                        Log.e("musics", "FileName---------------------- " + new File(filePath).getName());

                        mb.setFilePath(filePath);
                        Log.e("musics", "FilePath---------------------- " + filePath);

                        mb.setParentFileName(new File(parentPath).getName());
                        Log.e("musics", "ParentFileName---------------------- " + new File(parentPath).getName());

                        mb.setParentPath(parentPath);
                        Log.e("musics", "ParentFilePath---------------------- " + parentPath);

                        mb.setCoverPath(coverUri);
                        Log.e("musics", "uri--------------------------------- " + coverUri);

                        mb.setDuration(duration);
                        Log.e("musics", "duration---------------------------- " + duration);

                        mb.setExistInStorage(true);
                        mb.setExistInDrive(false);
                        musicList.add(mb);
                    }
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed even when it was empty, since moveToFirst returned false without
        // closing it.
        if (cursor != null)
            cursor.close();
        return musicList;
    }


    /**
     * Compared in onActivityResult; this class never starts an activity with it.
     */
    int treeRequestCode = 900;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 42 is the tree picker above. A tree at the SD-card root is kept as "treeUri" with its
        // grant, and onComplete then deletes the pending originals through it; any other folder
        // asks again.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            if (!Utils.checkIfSDCardRoot(treeUri)) {
                Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                showSdCardDialog();
            } else {
                // Only the read/write bits that the picker actually granted are persisted, so the
                // grant survives restarts and can be used later by DeleteSdFilesAsync.
                getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                editor.putString("treeUri", "" + treeUri);
                editor.putString("extSdCardPath", Utils.extSdCardPath);
                editor.commit();
                // Re-enters onComplete with the saved pending paths. Now that "treeUri" is stored,
                // it takes the deletion branch instead of asking again.
                onComplete(null, 0, 0, pathsToDelete, null);
            }
        }
        // Request code 900 with RESULT_OK hands the returned data to the caller and closes.
        if (requestCode == treeRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClicked(boolean clicked) {
        // Only a positive click ends the activity, returning RESULT_OK with no extras; a negative
        // one leaves it open.
        if (clicked) {
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    public void onImportStart() {

    }

    @Override
    public void onItemMoved(String newFileName) {

    }


    /**
     * Finishing point of a move. An empty, non-null list means nothing is left to delete, so the
     * activity returns doRefresh and finishes. Any other list, null included, is kept and deleted
     * either through the stored tree URI or after the user grants one.
     */
    @Override
    public void onComplete(OperationStatus status, int totalSuccess, int totalItems, ArrayList<String> pathsToDelete, ArrayList<String> notMovedPathsList) {

        if (pathsToDelete != null && pathsToDelete.isEmpty()) {

            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();

            if (Utils.isKitkat) {
                // fromSdCard1 is forced to false in onCreate, so on KitKat this always takes the
                // direct finish path below.
                if (fromSdCard1) {

                    DialogUtils.showKitkatDeleteDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
                        @Override
                        public void onClicked(boolean clicked) {
                            resultIntent.putExtra("doRefresh", true);
                            resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                            setResult(RESULT_OK, resultIntent);
                            finish();

                        }
                    });

                } else {
                    resultIntent.putExtra("doRefresh", true);
                    resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else {

                resultIntent.putExtra("doRefresh", true);
                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                setResult(RESULT_OK, resultIntent);
                finish();

            }


        } else {
            // Keeps the list so that a later grant from the tree picker can resume the deletion
            // with it.
            this.pathsToDelete = pathsToDelete;
            String treeUriStr = preferences.getString("treeUri", null);
            if (treeUriStr != null) {
                new DeleteSdFilesAsync(this, this.pathsToDelete, Uri.parse(treeUriStr), MediaType.PHOTO, new DeleteSdFilesAsync.DeleteSdFilesListener() {
                    @Override
                    public void onDeleted(boolean deleted) {

                        // Cleared before finishing whether deletion succeeded or not; a failure
                        // only changes the toast, and the caller is still told to refresh.
                        ActivityLocalMusicsPicker.this.pathsToDelete.clear();
                        if (deleted)
                            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();

                        resultIntent.putExtra("doRefresh", true);
                        resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                        setResult(RESULT_OK, resultIntent);
                        finish();

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Marks a dialog as open so that switching to the system picker is not treated as
                // leaving the app by the onStop timer.
                dialogShowing = true;
                showSdCardDialog();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        try {
            // Raises a launch counter stored in preferences, starting from the resource default
            // when none is saved. A default of 3 is stored as 4 on first open. A non-numeric
            // default throws and is swallowed, so the counter is left unchanged.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            editor.commit();

            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }


        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard1 = getIntent().getBooleanExtra("fromSdCard1", false);
        isFake = getIntent().getBooleanExtra("isFake", false);

        // These assignments override the extras just read: fromAlbum is true and fromSdCard1 is
        // false for the rest of this activity, whatever the caller sent.
        fromAlbum = true;
        fromSdCard1 = false;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_images);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Audio");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DbFilePaths.getInstance(getApplicationContext());
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // Both values are 1dp converted to pixels.
        int horizontalSpacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 1);
        int verticalSpacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new SpacesItemDecoration(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing));

        albumName = getIntent().getStringExtra("albumName");
        getIntent().getStringExtra("bucketId");

        // The MediaStore query runs off the UI thread. onPreExecute empties the list first, and
        // onPostExecute either shows the "no image" view for zero entries or attaches the adapter.
        AsyncTask<Void, Void, ArrayList<MusicClass>> getMusicTask = new AsyncTask<Void, Void, ArrayList<MusicClass>>() {
            @Override
            protected ArrayList<MusicClass> doInBackground(Void... params) {
                return getSongListFromStorage();
            }

            @Override
            protected void onPostExecute(ArrayList<MusicClass> musicClasses) {

                try {

                    musicList = musicClasses;
                    // With no audio folders, the grid is hidden and never gets an adapter, so item
                    // clicks cannot happen.
                    if (musicList.size() < 1){
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        adapter = new AdapterLocalMusicsPicker(ActivityLocalMusicsPicker.this, ActivityLocalMusicsPicker.this, musicList);
                        adapter.setOnItemClickListener(ActivityLocalMusicsPicker.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                musicList.clear();
            }
        };

        getMusicTask.execute();

        // face-down gesture
        try {
            boolean faceDown = preferences.getBoolean("faceDown", false);
            if (faceDown) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // Takes the first accelerometer the device lists. If there is none, get(0) throws,
                // the catch swallows it, and the gesture stays off.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onItemClicked(View view, final int position) {
        // Navigation waits for the scale animation to end, so the tap feedback plays before the
        // next screen opens. The index is captured in the final position parameter.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                try {
                    selectedItemIndex = position;
                    Intent intent = new Intent(getApplicationContext(), NewMusicSelectActivity.class);
                    MusicClass audiofile = musicList.get(position);
                    intent.putExtra("albumPath", audiofile.getParentPath());
                    intent.putExtra("position", position);
                    // Sends the representative file's name as "albumName", not the folder name;
                    // the folder itself goes in "albumPath".
                    intent.putExtra("albumName", audiofile.getFilename());
                    intent.putExtra("bucketId", audiofile.bucketId);
                    intent.putExtra("currentPath", currentPath);
                    intent.putExtra("fromAlbum", fromAlbum);
                    // Both SD-card flags are fixed to false for the opened screen, whatever this
                    // activity received.
                    intent.putExtra("fromSdCard", false);
                    intent.putExtra("fromSdCard1", false);
                    intent.putExtra("isFake", isFake);
                    startActivity(intent);
                } catch(Exception e){}

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);

    }

    @Override
    public void onItemSelected(int totalSelected) {


        if (totalSelected != 0) {
            getSupportActionBar().setTitle(totalSelected + " selected");
        } else
            getSupportActionBar().setTitle("" + albumName);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation goes through onBackPressed, so it behaves exactly like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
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
            // Registers the gesture listener again on every resume, pairing with the unregister in
            // onStop; it does nothing if the gesture was never enabled.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Coming back from the tree picker or another screen clears the flag, so the next stop is
        // checked normally.
        dialogShowing = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // After one second, the timer checks whether the stop came from a ringing call,
            // another app's process in front, or the screen going off. In those cases it finishes
            // the vault activities it holds references to and then all activities. It cancels
            // itself after the single run.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A ringing call or a different foreground process triggers the shutdown,
                        // unless a dialog or picker was marked as showing.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {

                            if (!dialogShowing) {
                                try {
                                    Activity activity = VaultMainActivityReal.reference;
                                    if (activity != null)
                                        activity.finish();
                                } catch (Exception ex) {
                                }
                                try {
                                    Activity activity = MainActivity.reference;
                                    if (activity != null)
                                        activity.finish();
                                } catch (Exception ex) {
                                }

                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalMusicsPicker.this,false);
                            }
                        }

                        // Screen off always triggers the shutdown, even when dialogShowing is
                        // true, and passes true instead of false to finishAllActivity.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                Activity activity = VaultMainActivityReal.reference;
                                if (activity != null)
                                    activity.finish();
                            } catch (Exception ex) {
                            }
                            try {
                                Activity activity = MainActivity.reference;
                                if (activity != null)
                                    activity.finish();
                            } catch (Exception ex) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalMusicsPicker.this,true);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    timer.cancel();
                }
            };
            // The one-second delay gives the next activity or the picker time to come to the front
            // before the foreground check runs.
            timer.schedule(task, 1000);
        }


        super.onStop();
    }


    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            try {
                // Face down, the z axis reads about -9.8 m/s² from gravity, so the open window
                // between -10 and -9 accepts that pose with slight tilt: -9.7 passes, while -8.5
                // or -10.2 does not.
                float zValue = event.values[2];
                // device lies face down
                if (zValue > -10 && zValue < -9) {
                    if (sensorTriggered) {
                        return;
                    }

                    sensorTriggered = true;

                    // The checks run in the order 1, 2, 0, but at most one value matches. A stored
                    // value outside 0–2 does nothing, yet sensorTriggered is already set.
                    if (newPosition == 1) {

                        String currentPackeage = preferences.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(), currentPackeage);

                    }
                    if (newPosition == 2) {
                        url = preferences.getString("URL_Name", null);
                        // A missing "URL_Name" preference gives a null url; Uri.parse then throws,
                        // and the catch ignores it, so nothing opens.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                    if (newPosition == 0) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }
        }
    };


}
