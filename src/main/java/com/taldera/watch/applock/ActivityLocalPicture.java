/*
 * Shows the folders found under the app's locker picture directory as a two-column grid and opens
 * the folder the user taps. Each onResume calls refreshData, whose AsyncTask runs loadAlbums off
 * the UI thread, swaps in a newly built albums list and then builds a new AdapterLocalPicture over
 * it; taps come back through onItemClicked. Most navigation first calls displayInterstialAds,
 * which may show an interstitial gated by a launch counter that onCreate raises in shared
 * preferences. When the faceDown preference is on, an accelerometer listener performs a chosen
 * action once the device lies face down, and onStop schedules a check that closes the app's
 * screens when another app comes forward, a call rings or the screen turns off.
 */
package com.taldera.watch.applock;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.custompicturesgallery.PickImagesByBucketIdActivityLocal;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements CustomItemClickListener so that the adapter built in refreshData can pass grid taps
 * to onItemClicked.
 */
public class ActivityLocalPicture extends SwipeBackActivity implements CustomItemClickListener {
    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;

    AdapterLocalPicture adapter;

    FastScrollRecyclerView recyclerView;
    /**
     * Replaced, not cleared, on each refresh: first with an empty list in onPreExecute, then with
     * the scanned list from loadAlbums.
     */
    private ArrayList<ImagesImageModel> albums;
    FButton addPicturesButton;


    String currentPath;
    /**
     * Static handles to the live screen, set in onCreate (reference at the start, act after the
     * views are built) so that other code can reach it.
     */
    public static ActivityLocalPicture reference;
    public static ActivityLocalPicture act;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    TextView statusText;

    /**
     * Acts only on readings whose z value lies strictly between -10 and -9; the first clause of
     * the condition then always holds, since such a z is never above 9. The launched flag is set
     * before any action, so the action runs at most once while the flag stays true, even if the
     * action throws and the catch swallows it.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                // z close to -g means the device is lying face down
                if ((!(z > 9.0f) || !(z < 10.0f)) && z > -10.0f && z < -9.0f && !ActivityLocalPicture.this.launched) {
                    ActivityLocalPicture.this.launched = true;
                    // newPosition 1 launches the package saved under Package_Name, 2 opens the URL
                    // saved under URL_Name with a VIEW intent, 0 sends the user to the home
                    // screen, and any other value does nothing.
                    if (ActivityLocalPicture.this.newPosition == 1) {
                        String packageName = ActivityLocalPicture.this.prefs.getString("Package_Name", null);

                        Utils.launchApp(ActivityLocalPicture.this.getApplicationContext(), ActivityLocalPicture.this.getPackageManager(), packageName);
                    }
                    if (ActivityLocalPicture.this.newPosition == 2) {
                        ActivityLocalPicture.this.url = ActivityLocalPicture.this.prefs.getString("URL_Name", null);
                        ActivityLocalPicture.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ActivityLocalPicture.this.url)));
                    }
                    if (ActivityLocalPicture.this.newPosition == 0) {
                        Intent i = new Intent("android.intent.action.MAIN");
                        i.addCategory("android.intent.category.HOME");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityLocalPicture.this.startActivity(i);
                    }
                }
            } catch (Exception e) {
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    Sensor sensor;
    SensorManager sensorManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String url;
    /**
     * Read from the selectedPos preference in onCreate, and only when faceDown is enabled;
     * otherwise it stays 0.
     */
    public int newPosition;
    /**
     * Index of the album last tapped in onItemClicked; deleteEmptyAlbum removes that index, and it
     * is 0 until a tap.
     */
    int selectedPosition;
    boolean fromAlbum;
    boolean launched;
    /**
     * Request code for the bucket picker started in onItemClicked; onActivityResult acts only on
     * results carrying this code.
     */
    int pickRequestCode = 900;

    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz", "--------ActivityLocalPicture.java------------");
        super.onCreate(savedInstanceState);
        reference = this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        // currentPath and fromAlbum, read below, are used only to be forwarded to the bucket
        // picker in onItemClicked.
        this.currentPath = getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_local_pictures);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);


        noFilesImage = findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);


        // The looping load.json animation keeps playing until onPostExecute cancels and hides it.
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();


        addPicturesButton = findViewById(R.id.addPictures);


        // Shows the possible interstitial first, then opens the picker with isFake set to false.
        addPicturesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityLocalPicture.this.displayInterstialAds();
                Intent addPicturesIntent = new Intent(ActivityLocalPicture.this.getApplicationContext(),
                        ActivityLocalPicturePicker.class);
                addPicturesIntent.putExtra("isFake", false);
                ActivityLocalPicture.this.startActivity(addPicturesIntent);
            }
        });


        act = this;
        this.fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Local Pictures");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Environment.getExternalStorageDirectory().getAbsolutePath();
        this.powerManager = (PowerManager) getSystemService("power");
        this.telephonyManager = (TelephonyManager) getSystemService("phone");
        this.recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns; the decoration below receives spacings of 5 dp and 3 dp converted to
        // pixels.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int spacingInPixels = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
        int spacingInPixels2 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
        this.recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingInPixels2, spacingInPixels, spacingInPixels2));
        this.statusText = (TextView) findViewById(R.id.textView2);


        this.statusText.setTypeface(Utils.tf);
        this.albums = new ArrayList();
        try {
            // The listener is set up only when the faceDown preference is true; otherwise
            // sensorManager stays null, which onResume and onStop check before registering or
            // unregistering.
            if (this.prefs.getBoolean("faceDown", false)) {
                this.newPosition = this.prefs.getInt("selectedPos", 0);
                this.sensorManager = (SensorManager) getSystemService("sensor");
                // On a device without an accelerometer, get(0) throws and the catch leaves the
                // face-down action off.
                this.sensor = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                this.sensorManager.registerListener(this.sensorListener, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        try {
            int currentCounter;
            // Raises the local interstitial counter by one on every creation of this screen,
            // starting from the interstial_count_default string resource when nothing is stored;
            // for example a stored 2 becomes 3. If that resource does not parse as an integer,
            // parseInt throws and the catch leaves the counter unchanged. commit writes the value
            // to disk before returning.
            int storedCounter = this.prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + storedCounter);

            currentCounter = storedCounter + 1;
            this.prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            this.prefsEditor.commit();


            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picture_settings, menu);
        return true;
    }

    /**
     * Removes the album at selectedPosition from the albums list; an index outside the list makes
     * remove throw IndexOutOfBoundsException.
     */
    public void deleteEmptyAlbum() {
        this.albums.remove(this.selectedPosition);

    }

    /**
     * Acts only when the user has not bought ad removal and KEY_INTERSTIAL_ALLOW is true, then
     * compares the local counter with the server counter, both read from shared preferences. Equal
     * values reset the local counter to 0 and show an interstitial; a local value above the server
     * value resets it to 0 with no ad, and a lower value leaves it alone. For example with a
     * server value of 3, a local 3 shows the ad and resets to 0, a local 5 is silently reset, and
     * a local 2 waits for another onCreate.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (this.prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + this.prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = this.prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + this.prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == this.prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        this.prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        this.prefsEditor.commit();

                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "ActivityLocalPicture");

                    } else if (currentCounter > this.prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        this.prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        this.prefsEditor.commit();

                    }

                    return;

                }
                Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + this.prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
            }
        } catch (Exception e) {
        }

    }

    /**
     * The only gate here is network availability; the provider handed to InterstialHelper is fixed
     * inside showCounterInterstial.
     */
    public void displayCustomizableInterstial(String priority) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showCounterInterstial();
        }
    }

    /**
     * Tries the three interstitial priority settings from AdsUtils in order and uses the first
     * that is not "disable". Nothing is shown when all three are disable, when ads were removed by
     * purchase, or when the premium flag is set.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this) && !this.prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {

            String AdPriorityString = AdsUtils.getAdsPriority1Interstial(this);
            Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
            if (!AdPriorityString.equals("disable")) {
                displayCustomizableInterstial(AdPriorityString);
            } else {
                AdPriorityString = AdsUtils.getAdsPriority2Interstial(this);
                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableInterstial(AdPriorityString);
                } else {
                    AdPriorityString = AdsUtils.getAdsPriority3Interstial(this);
                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableInterstial(AdPriorityString);
                    }
                }
            }
        }
    }

    /**
     * Returns the current time plus 30 minutes in epoch milliseconds; a current value of 1,000,000
     * ms gives 1,000,000 + 1,800,000 = 2,800,000.
     */
    public long getDateTimeAfterHalfHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 30);
        return calendar.getTimeInMillis();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow. Handling falls through to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Settings shows the possible interstitial before opening PictureViewerSettings.
        if (item.getItemId() == R.id.action_settings) {
            displayInterstialAds();
            startActivity(new Intent(this, PictureViewerSettings.class));
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The identity checks keep an older instance being destroyed after a newer one has started
     * from clearing the newer instance's static references.
     */
    protected void onDestroy() {
        if (reference == this)
            reference = null;
        if (act == this)
            act = null;
        super.onDestroy();

    }


    /**
     * Every back press, including the toolbar up arrow routed here from onOptionsItemSelected, may
     * show an interstitial before the screen closes.
     */
    public void onBackPressed() {
        displayInterstialAds();
        super.onBackPressed();

    }


    /**
     * Reloads the grid on every resume and re-registers the face-down listener that onStop
     * removed. Each step has its own catch, so a failure in one skips neither the other nor
     * super.onResume.
     */
    public void onResume() {
        Log.e("popopopopopopopop", "------------onResume()-----------");

        try {
            refreshData();

        } catch (Exception e) {

        }
        try {
            if (this.sensorManager != null) {
                this.sensorManager.registerListener(this.sensorListener, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Removes the sensor listener, then, if a TelephonyManager was obtained, schedules a one-shot
     * check on a Timer thread one second later.
     */
    protected void onStop() {
        try {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this.sensorListener);
            }
        } catch (Exception e) {
        }

        if (this.telephonyManager != null) {
            final Timer stopCheckTimer = new Timer();
            stopCheckTimer.schedule(new TimerTask() {
                public void run() {
                    try {
                        // When a call is ringing or the foreground process reported by
                        // getInActivityProcess is not this package, finishes MainActivity,
                        // VaultMainActivityReal and the app's activities through
                        // finishAllActivity, passing false here and true in the screen-off case
                        // below.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(ActivityLocalPicture.this.telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(ActivityLocalPicture.this.getApplicationContext()).equals(ActivityLocalPicture.this.getPackageName())) {
                            if (MainActivity.reference != null) {
                                MainActivity.reference.finish();
                            }
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalPicture.this, false);
                        }
                        // This check runs independently of the one above, so both can finish
                        // activities in the same run.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(ActivityLocalPicture.this.powerManager)) {
                            if (MainActivity.reference != null) {
                                MainActivity.reference.finish();
                            }
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalPicture.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling in finally ends the Timer's thread after this single run
                        // whether or not the checks threw.
                        stopCheckTimer.cancel();
                    }
                }
            }, 1000);
        }
        super.onStop();
    }


    public void refreshData() {
        Log.e("popopopopopopopop", "------------refreshData()-----------");


        // Does nothing until onCreate has found the RecyclerView.
        if (this.recyclerView != null) {
            // onPreExecute and onPostExecute run on the UI thread and doInBackground on a pool
            // thread; THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead
            // of queueing behind them.
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                public void onPreExecute() {
                    try {
                        // Starting from an empty list means that if loadAlbums throws, albums
                        // stays empty and onPostExecute shows the no-pictures state.
                        ActivityLocalPicture.this.albums = new ArrayList<ImagesImageModel>();
                        Log.e("popopopopopopopop", "------------refreshData()-----------");

                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(getResources().getString(R.string.text_loading_gallery));


                        // Five seconds after loading starts, the text changes to a waiting hint
                        // only if albums already holds entries; because loadAlbums assigns the
                        // list only when its scan completes, that means the load has already
                        // finished.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (ActivityLocalPicture.this.albums.size() > 0) {
                                    if (statusText.getVisibility() == View.VISIBLE) {
                                        statusText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalPicture.this, R.anim.fade_in));
                                    }
                                    ActivityLocalPicture.this.statusText.setText("just few moments more..");
                                }
                            }
                        }, 5000);
                    } catch (Exception e) {
                    }


                    super.onPreExecute();
                }

                public Void doInBackground(Void... voids) {
                    try {
                        loadAlbums();
                    } catch (Exception e) {
                        // The toast is posted to the UI thread because doInBackground runs on a
                        // pool thread.
                        ActivityLocalPicture.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(ActivityLocalPicture.this.getApplicationContext(), "Error getting albums list, try again", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    return null;
                }

                public void onPostExecute(Void result) {
                    // An empty or failed load shows the no-pictures text and image; otherwise both
                    // are hidden and a new adapter is built over the list. The loading animation
                    // stops in both branches.
                    if (ActivityLocalPicture.this.albums.size() < 1) {

                        ActivityLocalPicture.this.statusText.setText("No Hidden Pictures Found!");


                        noFilesImage.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);

                        }

                    } else {
                        ActivityLocalPicture.this.statusText.setVisibility(View.GONE);
                        ActivityLocalPicture.this.noFilesImage.setVisibility(View.GONE);

                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);

                        }


                        // A new adapter is made on every refresh, with this activity as its
                        // listener so taps reach onItemClicked.
                        ActivityLocalPicture.this.adapter = new AdapterLocalPicture(ActivityLocalPicture.this, ActivityLocalPicture.this, ActivityLocalPicture.this.albums);
                        ActivityLocalPicture.this.adapter.setOnItemClickListener(ActivityLocalPicture.this);
                        ActivityLocalPicture.this.recyclerView.setAdapter(ActivityLocalPicture.this.adapter);
                    }
                }


            };


            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }


    /**
     * Builds one ImagesImageModel per folder returned by getListFolders for the locker picture
     * directory, giving each the folder's parent path and name and marking it as not from the SD
     * card. The list is built locally and assigned to albums only at the end, so albums never
     * holds a partly filled list; an exception before that leaves albums as onPreExecute set it.
     */
    private void loadAlbums() throws Exception {
        ArrayList<ImagesImageModel> loaded = new ArrayList<ImagesImageModel>();


        String lockerpicturepath = com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectory(this);
        Log.e("popopopopopopopop", "----------------- " + lockerpicturepath);


        ArrayList<File> fileslist = com.taldera.watch.applock.com.helper.Utils.getListFolders(lockerpicturepath);
        Log.e("popopopopopopopop", "data.length----------------- " + fileslist.size());

        if (fileslist != null && fileslist.size() > 0) {
            for (int i = 0; i < fileslist.size(); i++) {
                Log.e("popopopopopopopop", "Dir Path----------------- " + fileslist.get(i));
                Log.e("popopopopopopopop", "Dir Name----------------- " + fileslist.get(i).getName());
                ImagesImageModel imagesImageModel =
                        new ImagesImageModel(fileslist.get(i).getParent(),
                                false,
                                fileslist.get(i).getName(),
                                false
                        );
                imagesImageModel.setFromSDCARD(false);
                loaded.add(imagesImageModel);
            }
        }
        this.albums = loaded;


        Log.e("popopopopopopopop", "arrayListAlbums.size()--------------- " + this.albums.size());

    }


    /**
     * Plays the scale animation on the tapped view and acts only when it ends; position is copied
     * into a final local for the listener.
     */
    public void onItemClicked(View view, int position) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        final int i = position;
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                try {
                    ActivityLocalPicture.this.selectedPosition = i;
                    // If a refresh replaced albums after the tap, the index can be out of range;
                    // get then throws and the catch drops the tap.
                    ImagesImageModel imagesImageModel = ActivityLocalPicture.this.albums.get(i);
                    Log.e("waaah", "selectedPosition |||||||||     ----------------| " + ActivityLocalPicture.this.selectedPosition);
                    Log.e("waaah", "imagesImageModel.fileName     -----------------| " + imagesImageModel.fileName);
                    Log.e("waaah", "imagesImageModel.fileName     -----------------| " + imagesImageModel.fileName);
                    Log.e("waaah", "imagesImageModel.path     ---------------------| " + imagesImageModel.path);
                    Log.e("waaah", "imagesImageModel.fileName  --------------------| " + imagesImageModel.fileName);
                    // A folder named DownloadPhotos, and any model without a bucket id, open
                    // HiddenLocalPicturesDirectoryWiseActivity with directoryPath built as path +
                    // "/" + fileName, so path /x and name y give /x/y. Only models with a bucket
                    // id go to the bucket picker, which is started for a result so that
                    // onActivityResult can forward its pick.
                    if (imagesImageModel.fileName.equals("DownloadPhotos")) {
                        ActivityLocalPicture.this.displayInterstialAds();
                        Intent directoryIntent = new Intent(ActivityLocalPicture.this.getApplicationContext(), HiddenLocalPicturesDirectoryWiseActivity.class);
                        directoryIntent.putExtra("dirName", imagesImageModel.fileName);
                        directoryIntent.putExtra("directoryPath", imagesImageModel.path + "/" + imagesImageModel.fileName);
                        directoryIntent.putExtra("parentPath", imagesImageModel.path);
                        ActivityLocalPicture.this.startActivity(directoryIntent);
                    } else if (imagesImageModel.getBucketId() != null) {
                        ActivityLocalPicture.this.displayInterstialAds();
                        Intent intent = new Intent(ActivityLocalPicture.this.getApplicationContext(), PickImagesByBucketIdActivityLocal.class);
                        intent.putExtra("bucketId", imagesImageModel.getBucketId());
                        intent.putExtra("albumName", imagesImageModel.fileName);
                        intent.putExtra("bucketId", imagesImageModel.getBucketId());
                        intent.putExtra("currentPath", ActivityLocalPicture.this.currentPath);
                        intent.putExtra("fromAlbum", ActivityLocalPicture.this.fromAlbum);
                        // fromSdCard is true only when the model reports the SD card and
                        // Utils.isLollipop is true; fromSdCard1 carries the model's flag
                        // unchanged.
                        intent.putExtra("fromSdCard", imagesImageModel.getFromSdCard() && Utils.isLollipop);
                        intent.putExtra("fromSdCard1", imagesImageModel.getFromSdCard());
                        intent.putExtra("isFake", false);
                        ActivityLocalPicture.this.startActivityForResult(intent, ActivityLocalPicture.this.pickRequestCode);
                    } else {
                        ActivityLocalPicture.this.displayInterstialAds();
                        Intent directoryIntent = new Intent(ActivityLocalPicture.this.getApplicationContext(), HiddenLocalPicturesDirectoryWiseActivity.class);
                        directoryIntent.putExtra("dirName", imagesImageModel.fileName);
                        directoryIntent.putExtra("directoryPath", imagesImageModel.path + "/" + imagesImageModel.fileName);
                        directoryIntent.putExtra("parentPath", imagesImageModel.path);
                        ActivityLocalPicture.this.startActivity(directoryIntent);
                    }
                } catch (Exception e) {
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked data is forwarded to this screen's caller and this screen then finishes.
        if (requestCode == this.pickRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        // Results with another request code, or whose result is not RESULT_OK, reach only the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
