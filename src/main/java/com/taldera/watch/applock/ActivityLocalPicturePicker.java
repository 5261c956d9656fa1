/*
 * Queries MediaStore on a background task, groups the image rows into one album per bucket, and
 * then fills a two-column grid once the task completes. A tap plays a scale animation and, only at
 * its end, opens the bucket's image screen for a result; an OK result is passed back to this
 * picker's own caller. Alongside, the screen raises the local interstitial counter, may listen to
 * the accelerometer for a face-down gesture, and on stop schedules a one-second check that can
 * close the vault screens.
 */
package com.taldera.watch.applock;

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
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.custompicturesgallery.PickImagesByBucketIdActivityLocal;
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

/**
 * The picture twin of ActivityLocalVideoPicker: one grid card per picture folder found in
 * MediaStore. Tapping a card opens PickImagesByBucketIdActivityLocal for a result, where the
 * pictures are hidden into the vault (the decoy vault when isFake), and an OK result closes this
 * picker too.
 */
public class ActivityLocalPicturePicker extends SwipeBackActivity implements CustomItemClickListener {
    ArrayList<ImagesImageModel> pictureAlbums = new ArrayList<>();
    FastScrollRecyclerView recyclerView;
    TextView emptyText;
    /**
     * Root of primary external storage; albums whose folder lies outside it are flagged as SD
     * card.
     */
    String externalStoragePath;
    String currentPath;
    boolean fromAlbum;
    boolean isFake;
    SharedPreferences preferences;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Selects the face-down action, read from selectedPos: 0, 1 or 2; any other value runs
     * nothing.
     */
    public int newPosition;
    /**
     * Set when the gesture fires and never reset in this class, so the action runs at most once
     * per instance.
     */
    boolean sensorTriggered;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Tags the bucket screen request; onActivityResult acts only on this code.
     */
    int requestCode = 800;

    /**
     * One album per bucket, newest pictures first, so the first row of a bucket stands for it. The
     * album path is the folder of that row's file, the title that folder's name.
     */
    private void loadPictureAlbums() {
        // Only bucket id, bucket name and file path are read, by index 0, 1 and 2 below, in that
        // order.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // bucketIds is a list, so the duplicate check scans it for every row.
        ArrayList<String> bucketIds = new ArrayList<>();
        try {
        while (cur.moveToNext()) {
            String bucketName = cur.getString(1);
            String bucketId = cur.getString(0);
            // Rows with no bucket name are skipped, and so are rows of a bucket already added.
            if (bucketName == null || bucketName.length() == 0 || bucketIds.contains(bucketId))
                continue;
            bucketIds.add(bucketId);
            File file = new File(cur.getString(2));
            ImagesImageModel album = new ImagesImageModel(file.getParent(), false, file.getParentFile().getName(), false);
            album.setBucketId(bucketId);
            // Example: with root /storage/emulated/0, a folder /storage/1234-5678/DCIM does not
            // share the prefix and is flagged as SD card.
            if (!file.getParentFile().getAbsolutePath().startsWith(externalStoragePath))
                album.setFromSDCARD(true);
            pictureAlbums.add(album);
        }
        } finally {
            // The cursor is closed even when a row throws, and the exception still reaches the
            // catch in doInBackground.
            cur.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PickImagesByBucketIdActivityLocal returns RESULT_OK with or without data.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // The result data is passed on unchanged and this picker closes, so the caller
            // receives the result directly.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        // super is called for every request code, including the handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while the picker is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // An unset counter starts from the interstial_count_default resource; each creation
            // adds one, and a non-numeric default or any other failure skips the increment.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            preferences.edit().putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter + 1).commit();
        } catch (Exception e) {
        }
        // currentPath, fromAlbum and isFake are only forwarded to the bucket screen on a tap.
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        isFake = getIntent().getBooleanExtra("isFake", false);
        // The video picker's layout is reused for pictures.
        setContentView(R.layout.activity_video_picker);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Picture");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyText = (TextView) findViewById(R.id.textView2);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int spacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
        int spacing2 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
        // The gaps are 5 dp and 3 dp, converted to pixels for this display.
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing2, spacing, spacing2));
        emptyText.setText(getResources().getString(R.string.text_loading_gallery));

        // The query runs off the main thread; pictureAlbums is filled there and read only in
        // onPostExecute, after doInBackground has ended.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    loadPictureAlbums();
                } catch (Exception e) {
                    // A failure shows a toast on the UI thread; albums added before the failure
                    // remain and are still shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error getting picture albums,try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
                // With no album the loading text becomes No Pictures and no adapter is set.
                if (pictureAlbums.size() < 1) {
                    emptyText.setText("No Pictures");
                } else {
                    AdapterLocalPicturePicker adapter = new AdapterLocalPicturePicker(ActivityLocalPicturePicker.this, ActivityLocalPicturePicker.this, pictureAlbums);
                    adapter.setOnItemClickListener(ActivityLocalPicturePicker.this);
                    recyclerView.setAdapter(adapter);
                    emptyText.setVisibility(View.GONE);
                }
            }
        }.execute();

        try {
            // The face-down feature stays off unless the faceDown preference is set; the first
            // accelerometer is used, and any failure during setup is ignored.
            if (preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    // Runs the stored action once when the device is laid face down: 0 home, 1 the stored app, 2
    // the stored URL.
    private SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // Face down, z reads near -9.81 m/s², the negative of gravity, so the open band
                // (-10, -9) catches it; exactly -10 or -9 does not pass.
                if (z > -10 && z < -9 && !sensorTriggered) {
                    sensorTriggered = true;
                    // A stored package for 1, a stored URL for 2; any exception from these calls
                    // is swallowed by the catch below.
                    if (newPosition == 1)
                        Utils.launchApp(getApplicationContext(), getPackageManager(), preferences.getString("Package_Name", null));
                    if (newPosition == 2)
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.getString("URL_Name", null))));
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

    @Override
    public void onItemClicked(final View view, final int position) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This runs after the animation ends, so the album is read from pictureAlbums at
                // that moment.
                ImagesImageModel albumModel = pictureAlbums.get(position);
                Intent intent = new Intent(getApplicationContext(), PickImagesByBucketIdActivityLocal.class);
                intent.putExtra("albumName", albumModel.fileName);
                intent.putExtra("bucketId", albumModel.getBucketId());
                // fromSdCard is true only for an SD-card album when Utils.isLollipop holds, while
                // fromSdCard1 carries the plain SD-card flag.
                intent.putExtra("fromSdCard", albumModel.getFromSdCard() && Utils.isLollipop);
                intent.putExtra("fromSdCard1", albumModel.getFromSdCard());
                intent.putExtra("currentPath", currentPath);
                intent.putExtra("fromAlbum", fromAlbum);
                intent.putExtra("isFake", isFake);
                // Started for a result with requestCode, so an OK result from the bucket screen
                // also closes this picker.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar Up arrow acts as Back, and the call still falls through to super.
        if (menuItem.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        // The listener removed in onStop is registered again on each resume.
        if (sensorManager != null)
            sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Listening stops once the picker is no longer visible.
        if (sensorManager != null)
            sensorManager.unregisterListener(faceDownListener);
        // As on the other vault screens: one second later, a ringing call or another app in front
        // closes the vault, and a screen turned off closes it back to the lock.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // left is true when a call is ringing or when the foreground process's package
                    // is not this app's.
                    boolean left = com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName());
                    boolean screenOff = !com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager);
                    if (left || screenOff) {
                        // The real vault and MainActivity are closed through their static
                        // references before finishAllActivity receives screenOff.
                        if (VaultMainActivityReal.reference != null)
                            VaultMainActivityReal.reference.finish();
                        if (MainActivity.reference != null)
                            MainActivity.reference.finish();
                        com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalPicturePicker.this, screenOff);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The timer cancels itself after its single run, which ends its thread.
                timer.cancel();
            }
        }, 1000);
        super.onStop();
    }
}
