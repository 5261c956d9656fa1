/*
 * Lists the hidden-video folders of the locker video directory in a two-column grid and opens a
 * folder when it is tapped. The "isFake" extra chooses between the fake and the real directory.
 * onCreate reads the intent extras, builds the views, registers an accelerometer listener for the
 * face-down action when that preference is on, and increments a local interstitial counter;
 * onResume reloads the list through refreshData, whose background task fills albums via
 * loadAlbums. Back, the add button and item taps each try an interstitial, gated by purchase
 * status, a premium flag, priority settings, network and that counter. onStop unregisters the
 * sensor and, one second later, may finish the app's screens.
 */
package com.taldera.watch.applock;

import android.app.Activity;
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
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenVideosDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.custovideogallery.NewVidePhotoActivity;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityLocalVideo extends SwipeBackActivity implements CustomItemClickListener {


    /**
     * Used only by the delayed check in onStop; when telephonyManager is null, that whole check is
     * skipped.
     */
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * currentPath and fromAlbum come from the launching intent and are only forwarded to
     * NewVidePhotoActivity.
     */
    String currentPath;
    /**
     * actionTriggered is only ever set to true in this class, so the face-down action fires at
     * most once per instance of this activity.
     */
    boolean fromAlbum, actionTriggered;
    /**
     * sensorManager stays null unless the "faceDown" preference was true in onCreate; onResume and
     * onStop test it before touching the listener.
     */
    SensorManager sensorManager;
    Sensor sensor;
    SharedPreferences prefs;
    /**
     * One editor shared by every write in this class; each put is followed by commit, so the value
     * is stored before the next read.
     */
    SharedPreferences.Editor prefsEditor;

    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;
    String urlName;
    public static ActivityLocalVideo reference;
    /**
     * isFake chooses the fake locker directory in loadAlbums and is passed on to the picker
     * screen.
     */
    boolean isFake;

    /**
     * Request code for NewVidePhotoActivity; onActivityResult does not compare it, so any OK
     * result with data closes this screen.
     */
    int pickerRequestCode = 800;
    TextView emptyText;

    /**
     * Chooses the face-down action, read from "selectedPos": 0 goes to the home screen, 1 launches
     * the saved package, 2 opens the saved URL.
     */
    public int newPosition;

    FButton addVideosButton;

    FastScrollRecyclerView recyclerView;
    AdapterLocalVideo adapter;
    /**
     * Replaced as a whole by onPreExecute and loadAlbums rather than emptied, while
     * removeEmptyAlbum edits the list in place; the adapter is built over whichever list is
     * current in onPostExecute.
     */
    private ArrayList<ImagesImageModel> albums;

    /**
     * Fills a local list and assigns albums only at the end, so if anything throws, albums stays
     * the empty list set by onPreExecute and the exception reaches refreshData's toast. For a
     * folder /x/Videos/Trip, the model gets path /x/Videos and name Trip, which onItemClicked
     * joins back into /x/Videos/Trip.
     */
    private void loadAlbums() throws Exception {
        ArrayList<ImagesImageModel> loaded = new ArrayList<ImagesImageModel>();
        String lockerDirectory = isFake ? com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectoryFake(this) : com.taldera.watch.applock.com.helper.Utils.getLockerVideoDirectory(this);
        Log.e("popopopopopopopop", "----------------- " + lockerDirectory);
        ArrayList<File> listFolderData = com.taldera.watch.applock.com.helper.Utils.getListFolders(lockerDirectory);
        Log.e("popopopopopopopop", "data.length----------------- " + listFolderData.size());

        if (listFolderData != null && listFolderData.size() > 0) {
            for (int d = 0; d < listFolderData.size(); d++) {
                Log.e("popopopopopopopop", "Dir Path----------------- " + listFolderData.get(d));
                Log.e("popopopopopopopop", "Dir Name----------------- " + listFolderData.get(d).getName());
                ImagesImageModel mediaItem = new ImagesImageModel(listFolderData.get(d).getParent(), false, listFolderData.get(d).getName(), false);
                // Items built here are always marked as not from the SD card, so both SD-card
                // extras in onItemClicked are false for them.
                mediaItem.setFromSDCARD(false);
                loaded.add(mediaItem);
            }
        }
        albums = loaded;
        Log.e("popopopopopopopop", "arrayListAlbums.size()--------------- " + albums.size());

    }

    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent se) {
            try {
                // values[2] is the accelerometer z axis. It reads about +9.8 when the phone lies
                // face up and about -9.8 when it lies face down, so only the range from -10 to -9
                // triggers an action.
                float z = se.values[2];
                if (z > 9 && z < 10) {

                } else if (z > -10 && z < -9) {
                    // Set before the action runs, so a failing launch or a bad URL still uses up
                    // the single trigger; the exception itself is swallowed by the outer catch.
                    if (actionTriggered) return;
                    actionTriggered = true;
                    // Three separate ifs rather than else-if, but newPosition holds one value, so
                    // at most one of them matches; any other value does nothing.
                    if (newPosition == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(),
                                packageName);
                    }
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(i);
                    }
                    if (newPosition == 0)
                    {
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
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    ////for interstial ads
    private void showCounterInterstial() {
        try {
            // Users who bought ad removal never reach the counter logic, so their counter is not
            // reset here.
            if (RemoveAds.isStatusInAppPurchaseNoAds(this))
                return;
            if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                // The default comes from a string resource parsed as an int; a value that does not
                // parse throws and is swallowed by the catch.
                int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                // Example: local 3 and server 3 resets local to 0 and shows an ad; local 5 and
                // server 3 resets to 0 without an ad; local 2 and server 3 changes nothing. A
                // missing server value counts as 0, so a local count of 0 shows an ad.
                if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "ActivityLocalVideo");
                } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                }

            } else {
                Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

            }
        } catch (Exception e) {
        }
    }

    ///for intertial
    public void displayCustomizableInterstial(String AdPriorityString) {
        // The priority string is not used on this path; the only gates are network availability
        // and then the counter check.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showCounterInterstial();
        }


    }

    /**
     * Stops for ad-free purchases and the premium flag, then tries priorities 1, 2 and 3 in order.
     * The first one not equal to "disable" triggers one ad attempt; when all three are "disable",
     * nothing happens.
     */
    public void displayInterstialAds() {

        if (RemoveAds.isStatusInAppPurchaseNoAds(this))
            return;
        if (prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false))
            return;
        String AdPriorityString = AdsUtils.getAdsPriority1Interstial(this);
        Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
        if (!AdPriorityString.equals("disable")) {
            displayCustomizableInterstial(AdPriorityString);
        } else {
            ///priority 2

            AdPriorityString = AdsUtils.getAdsPriority2Interstial(this);
            if (!AdPriorityString.equals("disable")) {
                displayCustomizableInterstial(AdPriorityString);
            } else {
                ///priority 3
                AdPriorityString = AdsUtils.getAdsPriority3Interstial(this);
                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableInterstial(AdPriorityString);
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the child's OK result and data up to this screen's caller and closes this screen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // The ad attempt runs before the screen closes, and the home arrow in
        // onOptionsItemSelected also comes through here.
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Keeps the screen awake while this list is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("test", "========| In method------ ActivityLocalVideo 1111 ----" + this);
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Log.e("test", "========| In method------ ActivityLocalVideo 2222 ----" + this);
        isFake = getIntent().getBooleanExtra("isFake", false);
        setContentView(R.layout.activity_local_videos);
        addVideosButton = (FButton) findViewById(R.id.addVideos);
        // Each tap first tries an interstitial and then opens the picker with the same isFake
        // value, so picked videos go to the same locker.
        addVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstialAds();
                Intent intent = new Intent(ActivityLocalVideo.this,
                        ActivityLocalVideoPicker.class);
                intent.putExtra("isFake", isFake);
                startActivity(intent);
            }
        });
        // Enables swipe-to-close from the left edge only.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Local Videos");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The static reference points at the open screen; onDestroy clears it.
        reference = this;
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

        // Loops until onPostExecute cancels and hides it, in both the empty and the filled branch.
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();

        emptyText = (TextView) findViewById(R.id.textView2);
        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Environment.getExternalStorageDirectory().getAbsolutePath();

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two-column grid with 5 dp of horizontal and 3 dp of vertical spacing around each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int leftRightSpacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
        int topBottomSpacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new SpacesItemDecoration(leftRightSpacing,
                topBottomSpacing, leftRightSpacing, topBottomSpacing));
        // Starts with an empty list so that code reading albums before the first load finds a
        // list.
        albums = new ArrayList<ImagesImageModel>();
        try {
            // Registers here and again in onResume. Any exception, such as a device without an
            // accelerometer making get(0) throw, is swallowed, and the face-down feature is then
            // simply absent.
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }


        try {
            // Each creation of this screen adds one to the local counter, which
            // showCounterInterstial later compares with the server value.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter).commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears the static reference only if it still points here, so a newer instance's
        // reference is kept.
        if (reference == this)
            reference = null;
        super.onDestroy();
    }

    @Override
    public void onItemClicked(View view, final int position) {
        // load animation
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);

        myAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    Log.e("ViViViViVi", "selected============| " + position);
                    // Saved so that removeEmptyAlbum can later remove this same entry.
                    selectedPosition = position;
                    ImagesImageModel imagesImageModel = albums.get(position);
                    // A model with a bucket id opens NewVidePhotoActivity for a result that may
                    // close this screen; without one, the folder path is rebuilt from path and
                    // fileName and HiddenVideosDirectoryWiseActivity is started without a result.
                    if (imagesImageModel.getBucketId() != null) {
                        displayInterstialAds();
                        Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
                        intent.putExtra("bucketId", imagesImageModel.getBucketId());
                        intent.putExtra("albumName", imagesImageModel.fileName);
                        intent.putExtra("bucketId", imagesImageModel.getBucketId());
                        intent.putExtra("currentPath", currentPath);
                        intent.putExtra("fromAlbum", fromAlbum);
                        // fromSdCard also needs Utils.isLollipop, while fromSdCard1 passes the
                        // model's flag unchanged.
                        intent.putExtra("fromSdCard", imagesImageModel.getFromSdCard() && Utils.isLollipop);
                        intent.putExtra("fromSdCard1", imagesImageModel.getFromSdCard());
                        startActivityForResult(intent, pickerRequestCode);

                    } else {
                        displayInterstialAds();
                        Log.e("ViViViViVi", "imagesImageModel.fileName============| " + imagesImageModel.fileName);
                        Log.e("ViViViViVi", "directoryPath========================| " + imagesImageModel.path + "/" + imagesImageModel.fileName);
                        Log.e("ViViViViVi", "parentPath===========================| " + imagesImageModel.path);

                        Intent intent = new Intent(getApplicationContext(), HiddenVideosDirectoryWiseActivity.class);
                        intent.putExtra("dirName", imagesImageModel.fileName);
                        intent.putExtra("directoryPath", imagesImageModel.path + "/" + imagesImageModel.fileName);
                        intent.putExtra("parentPath", imagesImageModel.path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Start animating the image
        view.startAnimation(myAnim);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the home arrow through onBackPressed, so it gets the same ad attempt as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        try {
            // Reloads on every resume, so folders added in the picker show up on return.
            refreshData();
        } catch (Exception e) {
        }
        try {
            if (sensorManager != null) {
                // Registers the listener again after onStop removed it.
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

        super.onResume();
    }

    public int selectedPosition;

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Removing the listener stops face-down actions while the screen is not visible.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // A one-shot timer; cancelling it at the end of run stops its background thread.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    try {

                        // If a call is ringing, or getInActivityProcess returns something other
                        // than this app's package name, the main screens are finished and
                        // finishAllActivity runs with false.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();
                            if (MainActivity.reference != null)
                                MainActivity.reference.finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalVideo.this, false);
                        }
                        // Checked separately, so both branches can run; when the screen is off,
                        // finishAllActivity runs with true instead.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            if (MainActivity.reference != null)
                                MainActivity.reference.finish();
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalVideo.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            };
            // The check runs 1000 ms after onStop, giving the next screen time to start.
            timer.schedule(task, 1000);
        }
        super.onStop();
    }

    /**
     * Does nothing until onCreate has set recyclerView. onPreExecute swaps in an empty list and
     * shows the loading text on the UI thread. loadAlbums builds a new list in the background.
     * onPostExecute then shows either the empty state or a new adapter over that list.
     */
    public void refreshData() {
        // Does nothing until onCreate has set recyclerView. Each call starts a new task, and
        // overlapping calls all write to the same albums field.
        if (recyclerView != null)
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        loadAlbums();
                    } catch (Exception e) {
                        // The toast must be posted to the UI thread because doInBackground runs on
                        // a worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error getting video albums,try again later", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    return null;
                }

                @SuppressWarnings({"deprecation"})
                @Override
                protected void onPostExecute(Void unused) {
                    // After a load error, albums stays empty.
                    if (albums.size() < 1) {
                        emptyText.setText("No Hidden Videos Found!");
                        noFilesImage.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }
                    } else {
                        emptyText.setVisibility(View.GONE);
                        noFilesImage.setVisibility(View.GONE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }
                        // A new adapter is built on each refresh rather than updating the old one,
                        // so the grid shows the current albums list.
                        adapter = new AdapterLocalVideo(ActivityLocalVideo.this, ActivityLocalVideo.this, albums);
                        adapter.setOnItemClickListener(ActivityLocalVideo.this);
                        recyclerView.setAdapter(adapter);
                        emptyText.setVisibility(View.GONE);
                    }

                }

                @Override
                protected void onPreExecute() {
                    try {
                        // Clears the list before the load starts so a failed load shows the empty
                        // state instead of stale folders.
                        albums = new ArrayList<ImagesImageModel>();
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.text_loading_gallery));
                        // After 5 seconds the loading text changes only if albums has items and
                        // emptyText is still visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (albums.size() > 0 && emptyText.getVisibility() == View.VISIBLE) {
                                    emptyText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalVideo.this, R.anim.fade_in));
                                    emptyText.setText("just few moments..");
                                }
                            }
                        }, 5000);

                    } catch (Exception e) {

                    }

                    super.onPreExecute();
                }
            }.execute();
    }

    /**
     * Removes the last tapped entry from the list the adapter holds; the adapter is not notified
     * here, and an index outside the list throws IndexOutOfBoundsException.
     */
    public void removeEmptyAlbum() {
        albums.remove(selectedPosition);
    }

}
