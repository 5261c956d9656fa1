/*
 * Lists the device's video folders as a two-column grid so the user can pick one, then opens a
 * per-folder video picker and passes its successful result back to whoever started this screen.
 * onCreate fills the album list from MediaStore on a background task and hands it to the adapter
 * when loading ends. A tap animates the tile and then starts the folder picker for a result. An
 * optional face-down accelerometer gesture can go to the home screen, launch a saved app or open a
 * saved URL. On stop, a one-shot timer checks the call and screen state and may close the app's
 * activities.
 */
package com.taldera.watch.applock;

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
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.custompicturesgallery.PickVideosByBucketIdActivityCloud;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityCloudVideoPicker extends SwipeBackActivity
        implements CustomItemClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only while they still point to this instance, so an
     * older instance being destroyed does not wipe a newer one's references.
     */
    public static ActivityCloudVideoPicker act, reference;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Request code for the folder picker; onActivityResult matches it before forwarding a result.
     */
    int requestCode = 800;
    private ArrayList<ImagesImageModel> albums;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    TextView statusText;
    //Sensor
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Set on the first face-down reading and never reset here, so the gesture action fires at most
     * once per instance.
     */
    boolean sensorTriggered;
    String urlName;
    String externalStoragePath;
    /**
     * Loaded from "selectedPos": 0 goes home, 1 launches the saved package, 2 opens the saved URL,
     * and any other value does nothing.
     */
    public int newPosition;
    //RecyclerView
    FastScrollRecyclerView recyclerView;
    AdapterCloudVideoPicker adapter;
    /**
     * Recorded in onItemClicked so that deleteEmptyAlbum removes the album the user last opened.
     */
    int clickedPosition;
    String currentPath;
    boolean fromAlbum;
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the z-axis acceleration in m/s², about +9.8 lying face up and about
                // -9.8 face down; for example, -9.7 falls in the face-down range while -10.2 falls
                // outside both ranges and is ignored.
                float z = event.values[2];
                // face up is ignored, face down triggers the configured action once
                if (z > 9 && z < 10) {
                } else if (z > -10 && z < -9) {
                    if (sensorTriggered) {
                        return;
                    } else {
                        sensorTriggered = true;
                    }
                    // Only one branch can match because newPosition holds a single value; any
                    // exception from a launch is caught and ignored, so a failed launch shows
                    // nothing.
                    if (newPosition == 1) {
                        String PackageName = prefs.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(), PackageName);
                    }
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent launchbrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(launchbrowser);
                    }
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

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Builds one album per MediaStore video bucket and appends it to albums, which must already
     * exist; it runs on the background thread, and anything it throws reaches doInBackground,
     * which shows a toast.
     */
    private void loadVideoAlbums() throws Exception {
        String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // selection injects a GROUP BY so that one row per bucket is returned
        Cursor cursor = getContentResolver().query(uri, projection, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
        try {
        // An empty result adds nothing and leaves albums empty.
        if (cursor.moveToFirst()) {
            int bucketColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int bucket_id_column = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            do {
                String bucket = cursor.getString(bucketColumn);
                String vPath = cursor.getString(dataColumn);
                String bucket_id = cursor.getString(bucket_id_column);
                File vFile = null;
                // Buckets whose display name is null or empty are skipped.
                if (bucket != null) {
                    if (bucket.length() > 0) {
                        // DATA is the path of one video in the bucket; its parent folder becomes
                        // the album, so ".../Movies/Trip/a.mp4" gives the folder ".../Movies/Trip"
                        // named "Trip".
                        vFile = new File(vPath);
                        ImagesImageModel image = new ImagesImageModel(vFile.getParent(), false, vFile.getParentFile().getName(), false);
                        image.setBucketId(bucket_id);
                        // A folder outside the primary storage path is flagged as SD card, e.g.
                        // "/storage/sdcard1/DCIM" when externalStoragePath is
                        // "/storage/emulated/0".
                        if (!vFile.getParentFile().getAbsolutePath().startsWith(externalStoragePath)) {
                            image.setFromSDCARD(true);
                        }
                        albums.add(image);
                    }
                }
            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
        }
    }

    /**
     * Depends on clickedPosition from the last tap and does not notify the adapter; the next
     * onResume calls notifyDataSetChanged to redraw the grid.
     */
    public void deleteEmptyAlbum() {
        albums.remove(clickedPosition);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the folder picker is passed on unchanged to this screen's
        // caller before closing; a cancel leaves the user on the album grid.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz", "--------ActivityCloudVideoPicker.java------------");
        super.onCreate(savedInstanceState);
        reference = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        try {
            // The counter goes up by one on each creation, starting from the integer in a string
            // resource; a non-numeric resource throws, and the catch skips the increment; commit
            // writes synchronously.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
        // currentPath and fromAlbum are not used here except to pass them through to the folder
        // picker.
        currentPath = getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_cloud_videos_picker);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        act = this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before the background load starts below, because loadVideoAlbums compares
        // each folder against it.
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
// Spacing of 5 dp horizontally and 3 dp vertically, converted to pixels for this screen's density.
int horizontalSpacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(ActivityCloudVideoPicker.this, 5);
        int verticalSpacing =  com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(ActivityCloudVideoPicker.this, 3);
        recyclerView.addItemDecoration(new SpacesItemDecoration(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing));
        statusText = (TextView) findViewById(R.id.textView2);
        statusText.setTypeface(Utils.tf);
        // Created before the task starts; the background thread fills it, and the adapter gets it
        // only in onPostExecute, after loading has finished.
        albums = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {
                try {
                    loadVideoAlbums();
                } catch (final Exception e) {
                    // doInBackground runs off the main thread, so the toast is posted to the UI
                    // thread; onPostExecute still runs and shows any albums found before the
                    // error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error getting albums list, try again", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    // With no albums, the status text stays visible and reads "No Images";
                    // otherwise it is hidden and the grid is filled.
                    if (albums.size() < 1) {
                        statusText.setText("No Images");
                    } else {
                        statusText.setVisibility(View.GONE);
                        adapter = new AdapterCloudVideoPicker(ActivityCloudVideoPicker.this, ActivityCloudVideoPicker.this, albums);
                        adapter.setOnItemClickListener(ActivityCloudVideoPicker.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void onPreExecute() {
                try {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.text_loading_gallery));
                    // The Handler is created on the main thread, so after 5 seconds this runs
                    // there and, if some albums have already been found, changes the text and
                    // fades it in when it is still showing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (albums.size() > 0) {
                                if (statusText.getVisibility() == View.VISIBLE) {
                                    statusText.startAnimation(AnimationUtils.loadAnimation(act, R.anim.fade_in));
                                }
                                statusText.setText("just few moments more..");
                            }
                        }
                    }, 5000);
                } catch (Exception e) {
                }
                super.onPreExecute();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            // The gesture is set up only when "faceDown" is true; otherwise sensorManager stays
            // null, which onResume and onStop use as the sign that the feature is off. An empty
            // accelerometer list throws at get(0), and the catch skips registration.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    // RecyclerView
    @Override
    public void onItemClicked(View v, final int position) {
        // The folder picker opens only when the scale animation ends, using the final position
        // captured when the tile was tapped.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                try {
                    Log.e("PickingVideo", "----------------------c6 77 7890   currentPath------------------ " + currentPath);
                    Log.e("PickingVideo", "----------------------c6 77 7890   fromAlbum  ------------------ " + fromAlbum);
                    // Saved for deleteEmptyAlbum.
                    clickedPosition = position;
                    Intent intent = new Intent(getApplicationContext(), PickVideosByBucketIdActivityCloud.class);
                    ImagesImageModel item = albums.get(position);
                    intent.putExtra("albumName", item.fileName);
                    intent.putExtra("bucketId", item.getBucketId());
                    intent.putExtra("currentPath", currentPath);
                    intent.putExtra("fromAlbum", fromAlbum);
                    // fromSdCard is true only for an SD-card album when Utils.isLollipop holds,
                    // while fromSdCard1 carries the raw flag.
                    intent.putExtra("fromSdCard", item.getFromSdCard() && Utils.isLollipop);
                    intent.putExtra("fromSdCard1", item.getFromSdCard());
                    intent.putExtra("isFake", false);
                    // Started with requestCode so that onActivityResult can recognise and forward
                    // the result.
                    startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    Log.e("PickingVideo", "Exception s---------- " + e.getMessage());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        v.startAnimation(anim);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the event still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (reference == this) reference = null;
        if (act == this) act = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Redraws the grid on return, which picks up any removal made by deleteEmptyAlbum.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        try {
            if (sensorManager != null) {
                // Registers again on each resume because onStop unregisters the listener.
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Stops accelerometer updates while the screen is not visible.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        if (telephonyManager != null) {
            // A one-shot check runs 1000 ms after stopping, on the timer's own thread.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Ringing, or a foreground package other than this app, closes the main
                        // screens and all activities; the screen-off check below is separate, so
                        // both can run in the same pass.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.reference != null) {
                                MainActivity.reference.finish();
                            }
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityCloudVideoPicker.this, false);
                        }
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            if (MainActivity.reference != null) {
                                MainActivity.reference.finish();
                            }
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityCloudVideoPicker.this, true);
                        }
                    }catch (Exception e){e.printStackTrace();} finally { timer.cancel(); }
                }
            };
            timer.schedule(task, 1000);
        }
        super.onStop();
    }
}
