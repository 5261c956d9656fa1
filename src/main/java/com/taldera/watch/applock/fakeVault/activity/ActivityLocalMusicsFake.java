/*
 * Lists the folders of hidden audio in the fake vault's audio directory as a two-column grid, and
 * opens a folder's contents when its tile is tapped. Each onResume calls refreshData, whose
 * background task rebuilds hiddenMusics through getHiddenSongListFromStorage and then either shows
 * the empty view or sets a new AdapterLocalMusics. When the "faceDown" preference is on, an
 * accelerometer listener is registered in onCreate and onResume and removed in onStop; turning the
 * device face down opens the home screen, a saved app or a saved URL. onStop also schedules a
 * one-second check that finishes the vault screens when a call is ringing, another process is in
 * front, or the screen is off.
 */
package com.taldera.watch.applock.fakeVault.activity;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.taldera.watch.applock.ActivityLocalMusicsPicker;
import com.taldera.watch.applock.AdapterLocalMusics;
import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivity;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityLocalMusicsFake extends SwipeBackActivity implements CustomItemClickListener
{
    public static ActivityLocalMusicsFake reference;
    public static ActivityLocalMusicsFake act;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Set to the tapped position just before the folder screen opens; no other shown code reads
     * it.
     */
    int selectedPosition;
    boolean gestureHandled;
    String url;
    SharedPreferences preferences;
    FastScrollRecyclerView recyclerView;
    AdapterLocalMusics adapter;
    /**
     * Backs the adapter and is indexed by adapter position in onItemClicked. onPreExecute clears
     * it on the UI thread, and the background build then replaces it with a new list.
     */
    private ArrayList<MusicClass> hiddenMusics;
    FButton addButton;
    /**
     * Absolute paths already added during the current build, used to skip duplicates.
     */
    ArrayList<String> folderPaths = new ArrayList<>();
    /**
     * Only a result with this code and RESULT_OK is forwarded to the caller in onActivityResult.
     */
    int requestCode = 900;
    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;
    /**
     * Face-down action read from "selectedPos": 0 goes home, 1 launches the app in "Package_Name",
     * 2 opens "URL_Name"; any other value does nothing.
     */
    public int newPosition;

    /**
     * Rebuilds the list from scratch with one entry per folder under the fake audio directory.
     * folderPaths drops duplicate absolute paths. Every entry is marked as stored locally and not
     * on the drive. This runs on the background thread from refreshData, and it fills a new list
     * that replaces hiddenMusics and is then given to the adapter.
     */
    public synchronized ArrayList<MusicClass> getHiddenSongListFromStorage() {
        // Cleared on every call so the duplicate check only compares entries from this build.
        // Because the method is synchronized, overlapping refreshes cannot interleave their use of
        // this shared list.
        folderPaths.clear() ;
        ArrayList<MusicClass> list = new ArrayList<MusicClass>() ;

        String dataPath = com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryFake(ActivityLocalMusicsFake.this) ;
        Log.e("pitpoti","----------------- "+dataPath) ;
        // Each returned File is one folder; its absolute path, name and parent supply the fields
        // of one MusicClass.
        ArrayList<File> data = com.taldera.watch.applock.com.helper.Utils.getListFolders(dataPath) ;
        Log.e("pitpoti","data.length----------------- "+data.size()) ;
        if (data != null && data.size()>0) {
            for (int i = 0; i < data.size(); i++) {
                // If the same absolute path shows up twice, the second copy is skipped, so two
                // such entries give one tile.
                if (!folderPaths.contains(data.get(i).getAbsolutePath())) {
                    {
                        folderPaths.add(data.get(i).getAbsolutePath()) ;
                        MusicClass mc = new MusicClass() ;
                        mc.setFilename(data.get(i).getName());
                        Log.e("ticktick","fileName----------------------- "+data.get(i).getName()) ;
                        mc.setFilePath(data.get(i).getAbsolutePath()) ;
                        Log.e("ticktick","filePath----------------------- "+data.get(i).getAbsolutePath()) ;
                        // For a folder at /x/audio/Rock, the parent name is "audio" and the parent
                        // path is "/x/audio".
                        File direcoty = new File(data.get(i).getParent());
                        mc.setParentFileName(direcoty.getName());
                        Log.e("ticktick","ParentFileName----------------- "+new File(data.get(i).getParent()).getName()) ;
                        mc.setParentPath(data.get(i).getParent()) ;
                        Log.e("ticktick","ParentFilePath----------------- "+data.get(i).getParent()) ;
                        mc.setExistInDrive(false);
                        mc.setExistInStorage(true);
                        list.add(mc) ;
                    }
                }
            }
        }
        // Assigning the field is what lets onPostExecute see the new list. The list cleared in
        // onPreExecute is the older one the current adapter still holds.
        hiddenMusics = list ;
        return hiddenMusics ;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With code 900 and RESULT_OK, the returned data is passed on to this screen's caller and
        // the screen closes.
        if(requestCode==this.requestCode && resultCode==RESULT_OK) {
            setResult(Activity.RESULT_OK,data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    TextView emptyText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz", "--------ActivityLocalPicture.java------------");
        super.onCreate(savedInstanceState);
        // Both static fields point to the newest instance and are cleared when it is destroyed.
        reference = this ;
        act = this ;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_local_musics);
        // The swipe-back layout only tracks swipes that start at the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        noFilesImage = findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        // Loops until onPostExecute cancels and hides it, in both the empty and the filled case.
        loadingAnimation.setAnimation("load.json");
        loadingAnimation .loop(true);
        loadingAnimation .playAnimation();
        addButton = findViewById(R.id.addAudios) ;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with "isFake" set to true and without a request code. Files added there
                // show up because onResume refreshes the list when this screen returns.
                Intent intent = new Intent(getApplicationContext(), ActivityLocalMusicsPicker.class) ;
                intent.putExtra("isFake",true) ;
                startActivity(intent);
            }
        });
        boolean fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Audios");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns. The spacing below is 5 dp and 3 dp, turned into pixels for the screen
        // density before it reaches the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        int spacingInPixels = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
        int spacingInPixels1 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingInPixels1, spacingInPixels, spacingInPixels1));
        emptyText = (TextView) findViewById(R.id.textView2);
        emptyText.setTypeface(Utils.tf);
        // Starts empty so the clear in onPreExecute and the size check in onPostExecute have a
        // list before the first build.
        hiddenMusics = new ArrayList<MusicClass>() ;
        try {
            // Sensor setup only happens when "faceDown" is true; otherwise sensorManager stays
            // null, and onResume and onStop check for that. The catch swallows failures such as a
            // device with no accelerometer, where get(0) throws.
            if (preferences.getBoolean("faceDown", false)) {
                // The default of 0 means the home screen action.
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onItemClicked(final View v, final int position) {
        // The tile plays the scale animation first, and the folder opens only when it ends.
        final Animation anim = AnimationUtils.loadAnimation(ActivityLocalMusicsFake.this.getApplicationContext(), R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                try {

                    selectedPosition = position;

                    Intent intent = new Intent(getApplicationContext(), HiddenMusicsDirectoryWiseActivity.class);
                    // The position is looked up when the animation ends. If a refresh has replaced
                    // or cleared the list in the meantime, get can throw; the catch swallows it
                    // and nothing opens.
                    MusicClass current = hiddenMusics.get(position);
                    intent.putExtra("dirName", current.getFilename());
                    // Built from parent path and name, e.g. "/x/audio" and "Rock" give
                    // "/x/audio/Rock", the same value stored as the file path.
                    intent.putExtra("directoryPath", current.getParentPath() + "/"+current.getFilename());
                    intent.putExtra("parentPath", current.getParentPath());
                    startActivity(intent);

                } catch (Exception e) {

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

        });
        v.startAnimation(anim);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back; super is still called for every item.
        if(item.getItemId()== android.R.id.home)
        {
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
        // Cleared only when the field still points here, so destroying an older instance does not
        // wipe a newer one's reference.
        if (reference == this)
            reference = null;
        if (act == this)
            act = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.e("popopopopopopopop","------------onResume()-----------") ;
        try {
            // Rebuilds on every resume; any exception is swallowed so the rest of onResume still
            // runs.
            refreshData();
        }
        catch (Exception e){}

        try {
            if (sensorManager != null) {
                // Registers again because onStop unregistered the listener.
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        catch (Exception e){}
        super.onResume();
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // Z is gravity along the screen's normal, about +9.8 face up and about -9.8 face
                // down. Only -10 < z < -9 triggers, so z = -9.7 fires and z = -8.5 does not.
                float z = event.values[2];
                // Face up does nothing; the branch only keeps that band away from the face-down
                // check.
                if (z > 9 && z < 10) {
                } else if (z > -10 && z < -9) {
                    // device turned face down
                    if (gestureHandled)
                        return;
                    gestureHandled = true;
                    // Three separate checks on the same value, so at most one of them matches.
                    if (newPosition == 1) {
                        String packageName = preferences.getString("Package_Name", null);
                        Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (newPosition == 2) {
                        url = preferences.getString("URL_Name", null);
                        // A null URL or no app to handle the intent throws, and the outer catch
                        // swallows it.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(webIntent);
                    }
                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK puts the home screen in its own task.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            }
            catch (Exception e){}
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Stops sensor updates while the screen is not visible; onResume registers again.
                sensorManager.unregisterListener(sensorListener);
            }
        }
        catch (Exception e){}
        if (telephonyManager != null) {
            // One-shot timer that runs its task on the timer's own thread, then cancels itself.
            final Timer timer = new Timer();
            TimerTask tasknew = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Ringing, or a process other than this package in front, finishes the
                        // main screen, the real vault and all activities with false. A screen that
                        // is off does the same with true, and both checks can fire in one run.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            Activity ma = MainActivity.reference ;
                            if(ma!=null)
                                ma.finish();
                            Activity vt = VaultMainActivityReal.reference ;
                            if(vt!=null)
                                vt.finish() ;
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalMusicsFake.this, false);
                        }
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            Activity ma = MainActivity.reference ;
                            if(ma!=null)
                                ma.finish();
                            Activity vt = VaultMainActivityReal.reference ;
                            if(vt!=null)
                                vt.finish() ;
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalMusicsFake.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            };
            // The checks run once, 1000 ms after this screen stops, so they see the state a second
            // later.
            timer.schedule(tasknew, 1000);
        }
        super.onStop();
    }

    /**
     * Runs on every onResume and returns early if the layout is not set up yet. onPreExecute
     * clears the list on the UI thread, doInBackground builds a new one, and onPostExecute picks the
     * empty view or a new adapter. THREAD_POOL_EXECUTOR lets overlapping refreshes run at the same
     * time, but each builds its own list and the builds take turns.
     */
    public void refreshData() {
        Log.e("popopopopopopopop","------------refreshData()-----------") ;
        if(recyclerView==null)
            return;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // On failure a toast is shown on the UI thread. hiddenMusics still holds the
                    // list cleared in onPreExecute, so onPostExecute shows the empty view.
                    getHiddenSongListFromStorage();
                } catch (Exception e) {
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
                    // Empty result: the loading text set in onPreExecute stays visible and becomes
                    // the empty message.
                    if (hiddenMusics.size() < 1) {
                        emptyText.setText("No Hidden Audios Found!");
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
                        // Each refresh gets a new adapter over the new list, and this screen
                        // handles its clicks.
                        adapter = new AdapterLocalMusics(ActivityLocalMusicsFake.this, ActivityLocalMusicsFake.this, hiddenMusics);
                        adapter.setOnItemClickListener(ActivityLocalMusicsFake.this);
                        recyclerView.setAdapter(adapter);
                    }
                }
                catch (Exception e){}
            }

            @Override
            protected void onPreExecute() {
                try {
                    // Empties the list the current adapter holds and notifies it, so the grid
                    // clears while loading.
                    hiddenMusics.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    Log.e("popopopopopopopop", "------------refreshData()-----------");
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getResources().getString(R.string.text_loading_gallery));
                    // The Handler is made on the UI thread. After 5 s, if items have loaded, the
                    // text changes and fades in only when it is still visible; after a successful
                    // load it is already GONE.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hiddenMusics.size() > 0) {
                                if (emptyText.getVisibility() == View.VISIBLE) {
                                    Animation fadeIn = AnimationUtils.loadAnimation(ActivityLocalMusicsFake.this, R.anim.fade_in);
                                    emptyText.startAnimation(fadeIn);
                                }
                                emptyText.setText("just few moments more..");
                            }
                        }
                    }, 5000);
                }
                catch (Exception e){}
                super.onPreExecute();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
