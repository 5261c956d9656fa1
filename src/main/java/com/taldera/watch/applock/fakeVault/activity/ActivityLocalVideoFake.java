/*
 * Shows the folders found in the fake locker video directory as a two-column grid and opens the
 * chosen folder's videos. Each onResume calls refreshData. Its AsyncTask clears the list on the UI
 * thread, calls loadAlbums in the background to rebuild albums, then attaches a new
 * AdapterLocalVideo in onPostExecute. onItemClicked reads that same albums list by position. When
 * the faceDown preference is on, an accelerometer listener is registered, and turning the device
 * face down opens the home screen, a stored app or a stored URL. onStop unregisters that listener
 * and, one second later, finishes the vault screens if a call is ringing, another package is in
 * front or the screen is off.
 */
package com.taldera.watch.applock.fakeVault.activity;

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
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.taldera.watch.applock.ActivityLocalVideoPicker;
import com.taldera.watch.applock.AdapterLocalVideo;
import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenVideosDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.custovideogallery.NewVidePhotoActivity;
import com.taldera.watch.applock.com.helper.FButton;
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
 * Lists the folders under the fake locker video directory as a two-column grid. It is also the
 * hook for the face-down gesture. The static reference is set in onCreate and cleared in
 * onDestroy.
 */
public class ActivityLocalVideoFake extends SwipeBackActivity implements CustomItemClickListener {
    public static ActivityLocalVideoFake reference;
    FastScrollRecyclerView recyclerView;
    AdapterLocalVideo adapter;
    /**
     * Backs the adapter and is indexed by click position. refreshData clears the current list,
     * then loadAlbums assigns a new list, so the old adapter keeps pointing at the emptied one.
     */
    private ArrayList<ImagesImageModel> albums;
    private ImageView noFilesImage;
    TextView statusText = null;
    /**
     * Read from the launching intent and passed unchanged to NewVidePhotoActivity, together with
     * currentPath.
     */
    boolean fromAlbum;
    String currentPath;
    private LottieAnimationView loadingAnimation;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    /**
     * Set on the first face-down reading and never cleared anywhere in this class, so the gesture
     * acts at most once per instance.
     */
    boolean triggered;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Chooses the face-down action, loaded from the selectedPos preference. 0 opens the home
     * screen, 1 launches the stored package and 2 opens the stored URL; any other value does
     * nothing.
     */
    public int newPosition;
    SharedPreferences preferences;
    String url;
    FButton addVideosButton;

    /**
     * Any RESULT_OK reply that carries data is handed unchanged to this screen's caller, and this
     * screen closes. A cancel or a null intent leaves it open, and the request code is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("test", "========| In method------ ActivityLocalVideo 1111 ----" + this);
        // currentPath is null when the extra is absent; fromAlbum defaults to false.
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Log.e("test", "========| In method------ ActivityLocalVideo 2222 ----" + this);
        setContentView(R.layout.activity_local_videos);
        addVideosButton = findViewById(R.id.addVideos);
        // The picker is started with isFake true and without a request code, so it never reaches
        // onActivityResult. The grid is rebuilt by onResume when this screen comes back.
        addVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityLocalVideoFake.this,ActivityLocalVideoPicker.class);
                i.putExtra("isFake",true);
                startActivity(i);
            }
        });
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        reference = this;

        // The looping loader keeps playing until onPostExecute stops and hides it.
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        statusText = (TextView) findViewById(R.id.textView2);
        noFilesImage = findViewById(R.id.ivNoFiles);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        Environment.getExternalStorageDirectory().getAbsolutePath();

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns, with item spacing given as 5dp and 3dp values converted to pixels for the
        // current screen density.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        int px5 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
        int px3 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new SpacesItemDecoration(px5, px3, px5, px3));
        albums = new ArrayList<>();
        // The listener is set up only when the faceDown preference is true; otherwise
        // sensorManager stays null and onResume and onStop skip all sensor calls. On a device with
        // no accelerometer, get(0) throws, the empty catch swallows it, and the screen still
        // opens.
        try {
            if (preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points at this instance. A newer instance created
        // before this one is destroyed therefore keeps its reference.
        if (reference == this)
            reference = null;
        super.onDestroy();
    }

    /**
     * Position of the last clicked album, recorded when the click animation ends and used by
     * removeEmptyAlbum.
     */
    int selectedPosition;

    /**
     * The click first plays a scale animation, and navigation runs only in onAnimationEnd, so
     * albums is read after the animation finishes. A model with a bucket id opens
     * NewVidePhotoActivity for a result. A model without one opens
     * HiddenVideosDirectoryWiseActivity for its folder.
     */
    @Override
    public void onItemClicked(View v, final int position) {
        Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If a refresh cleared albums during the animation, get throws. The empty catch
                // swallows that and the click does nothing.
                try {
                    Log.e("selected", "selected============| " + position);
                    selectedPosition = position;
                    ImagesImageModel albumModel = albums.get(position);
                    if (albumModel.getBucketId() != null) {
                        Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
                        intent.putExtra("bucketId", albumModel.getBucketId());
                        intent.putExtra("albumName", albumModel.fileName);
                        intent.putExtra("bucketId", albumModel.getBucketId());
                        intent.putExtra("currentPath", currentPath);
                        intent.putExtra("fromAlbum", fromAlbum);
                        // fromSdCard is true only when the album is on the SD card and
                        // Utils.isLollipop holds; fromSdCard1 carries the raw flag.
                        intent.putExtra("fromSdCard", albumModel.getFromSdCard() && Utils.isLollipop);
                        intent.putExtra("fromSdCard1", albumModel.getFromSdCard());
                        intent.putExtra("isFake", true);
                        startActivityForResult(intent, requestCode);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), HiddenVideosDirectoryWiseActivity.class);
                        intent.putExtra("dirName", albumModel.fileName);
                        // The folder path is rebuilt from parent and name, for example path
                        // /a/vault and fileName Trips give /a/vault/Trips.
                        intent.putExtra("directoryPath", albumModel.path + "/" + albumModel.fileName);
                        intent.putExtra("parentPath", albumModel.path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(animScale);
    }

    /**
     * Request code for NewVidePhotoActivity. onActivityResult ignores it, so any OK result with
     * data is forwarded.
     */
    int requestCode = 800;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the grid on every resume, so folders added through the picker appear on return. It
     * also re-registers the face-down listener that onStop removed.
     */
    @Override
    protected void onResume() {
        try {
            refreshData();
        } catch (Exception e) {
        }
        try {
            if (sensorManager != null) {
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
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        // The check runs once, one second after stop, on the Timer's own thread. The timer is
        // cancelled after that single run, even when a check throws.
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A ringing call, or a foreground process other than this package,
                        // finishes both vault screens and calls finishAllActivity with false.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();
                            if (MainActivity.reference != null)
                                MainActivity.reference.finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalVideoFake.this, false);
                        }

                        // This check is separate from the one above. A screen that is off finishes
                        // the same two screens and passes true, and both branches can run in one
                        // pass.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            if (MainActivity.reference != null)
                                MainActivity.reference.finish();
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalVideoFake.this, true);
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
     * Runs on the background thread. Each folder returned for the fake video directory becomes one
     * model holding the folder's parent path and name, marked as not on the SD card. Exceptions
     * from the helpers propagate to doInBackground, which shows a toast; albums then keeps
     * whatever was added before the failure.
     */
    private void loadAlbums() throws Exception {

        albums = new ArrayList<>();
        String lockerDirectoryPath = com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryFake(this);
        Log.e("popopopopopopopop", "----------------- " + lockerDirectoryPath);
        ArrayList<File> data = com.taldera.watch.applock.com.helper.Utils.getListFolders(lockerDirectoryPath);
        Log.e("popopopopopopopop", "data.length----------------- " + data.size());
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                Log.e("popopopopopopopop", "Dir Path----------------- " + data.get(i));
                Log.e("popopopopopopopop", "Dir Name----------------- " + data.get(i).getName());
                ImagesImageModel albumModel = new ImagesImageModel(data.get(i).getParent(), false, data.get(i).getName(), false);
                albumModel.setFromSDCARD(false);
                albums.add(albumModel);
            }

        }


        Log.e("popopopopopopopop", "arrayListAlbums.size()--------------- " + albums.size());

    }

    /**
     * Does nothing until onCreate has set recyclerView. onPreExecute empties the list, blanks the
     * old grid, shows the loading text and schedules a five-second check. doInBackground rebuilds
     * albums. onPostExecute then shows either the empty state or a fresh adapter.
     */
    public void refreshData() {

        if (recyclerView != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    try {
                        albums.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(getResources().getString(R.string.text_loading_gallery));
                        // After five seconds the text changes only if albums already has entries
                        // and the status text is still visible. That means loading finished with
                        // an empty result is never relabelled.
                        new Handler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (albums.size() > 0 && statusText.getVisibility() == View.VISIBLE) {
                                            statusText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalVideoFake.this, R.anim.fade_in));
                                            statusText.setText("just few moments..");
                                        }
                                    }
                                }, 5000);
                    } catch (Exception e) {
                    }
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        loadAlbums();
                    } catch (Exception e) {
                        // Toasts must be shown on the UI thread, so the message is posted from the
                        // worker through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error getting video albums,try again later", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    try {
                        // Empty result: the not-found message stays visible, the no-files image
                        // shows and the loader stops. No adapter is attached, so the grid stays
                        // blank.
                        if (albums.size() < 1) {
                            statusText.setText("No Hidden Videos Found!");


                            noFilesImage.setVisibility(View.VISIBLE);
                            if (loadingAnimation != null) {
                                loadingAnimation.clearAnimation();
                                loadingAnimation.cancelAnimation();
                                loadingAnimation.setVisibility(View.GONE);

                            }

                            return;
                        }
                        statusText.setVisibility(View.GONE);
                        noFilesImage.setVisibility(View.GONE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);

                        }

                        // Each refresh builds a new adapter over the new albums list and makes
                        // this activity its click listener.
                        adapter = new AdapterLocalVideo(ActivityLocalVideoFake.this, ActivityLocalVideoFake.this, albums);
                        adapter.setOnItemClickListener(ActivityLocalVideoFake.this);
                        recyclerView.setAdapter(adapter);
                        statusText.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                }
            }.execute();
        }
    }


    /**
     * Removes the entry at selectedPosition, the last clicked album. The adapter is not notified
     * here, so the grid changes only on a later notify or refresh. An index at or past the list
     * size throws IndexOutOfBoundsException.
     */
    public void removeEmptyAlbum() {
        albums.remove(selectedPosition);
    }


    /**
     * Listens to accelerometer updates while registered, between onCreate or onResume and onStop.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {

                // values[2] is the acceleration along the axis out of the screen, in m/s². Lying
                // face down, gravity reads about -9.8, which falls in the open range from -10 to
                // -9. Face up reads about +9.8 and is ignored, as is any tilt that leaves z
                // outside that band.
                float z = event.values[2];

                // Act once when the device is turned face down
                if (z > -10 && z < -9) {
                    if (triggered) {
                        return;
                    } else {
                        triggered = true;
                    }
                } else {
                    return;
                }

                if (newPosition == 1) {
                    // Package_Name and URL_Name come from default preferences written elsewhere. A
                    // missing URL makes Uri.parse throw, and the empty catch swallows it, leaving
                    // triggered already set.
                    String packageName = preferences.getString("Package_Name", null);
                    Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }
                if (newPosition == 2) {
                    url = preferences.getString("URL_Name", null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                if (newPosition == 0) {
                    // NEW_TASK is set and the HOME category is added, so the launcher comes to the
                    // front over this screen.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            } catch (Exception ex) {
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


}
