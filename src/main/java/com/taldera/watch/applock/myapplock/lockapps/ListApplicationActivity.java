/*
 * Shows the lockable entries in a list, lets the user lock or unlock one row or a whole category,
 * and keeps the background lock service and its in-memory list in step with those choices. Row
 * taps write lock state to DbAppsHelper and, for the recent-task, Wi-Fi and Bluetooth rows, to
 * shared preferences; category taps also keep a per-position row in DBManager. onPause and onStop
 * read that stored state to decide whether to start MyAppLockService and broadcast an update or to
 * broadcast ACTION_STOP_SELF, while onResume, onPause and onDestroy copy the locked apps into
 * MyAppLockService.locked_list. A quick-unlock overlay, a face-down accelerometer shortcut, a
 * home-key watcher and an interstitial visit counter share the same preferences.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.DBManager;
import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.MyNotiService;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.onListLoaded;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.AppListRecyclerAdater;
import com.taldera.watch.applock.myapplock.lockapps.update.HomeWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the adapter's row-click and load-complete listener and as the onListLoaded receiver
 * for extra entries merged into the list; the live instance is published through the static act
 * and referenceStatic fields.
 */
public class ListApplicationActivity extends SwipeBackActivity implements AppListRecyclerAdater.onItemClickListener, onListLoaded, AppListRecyclerAdater.OnEventListener {
    /**
     * Default preferences holding lock flags, the quick-unlock state and ad counters; writes go
     * through prefsEditor and each is committed at once, so a following getBoolean in the same
     * flow, such as the toggle reads in onItemClicked, sees the new value.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set to this in onCreate; the home-key callbacks use it to finish this screen, and onStop and
     * onPause send ACTION_STOP_SELF through it.
     */
    public static ListApplicationActivity act;
    /**
     * quickUnlocked mirrors the isQuickUnlocked preference and is flipped by the overlay button
     * and the menu item before updateQuickLockState runs; faceDownHandled is set by the first
     * face-down reading and nothing in this class clears it, so the shortcut fires at most once
     * per instance.
     */
    boolean quickUnlocked, faceDownHandled;
    /**
     * Overlay shown while quick unlock is on; its visibility follows quickUnlocked.
     */
    View disabledView;
    /**
     * Toolbar item whose title and icon offer the opposite of the current quick-unlock state; it
     * stays null until onCreateOptionsMenu runs.
     */
    MenuItem unlockMenuItem;
    TextView loadingText;
    RecyclerView recyclerView;
    AppListRecyclerAdater appListAdapter;
    NotificationManager notificationManager;

    /**
     * Second static handle to the current instance, used by refreshServiceErgent to start the
     * services on Android O and later.
     */
    public static ListApplicationActivity referenceStatic;

    /**
     * Holds one row per category position with a "true" or "false" string; opened in onCreate and
     * closed in onDestroy.
     */
    private DBManager dbManager;

    public static String ACTION_UPDATE = "applock.secret.refreshList";
    public static String ACTION_REMOVE_APP = "com.secret.vault.removeapp";
    /**
     * Broadcast from onPause and onStop when quick unlock is on, when the isAccess preference is
     * true, or when nothing is locked and recent_task is off.
     */
    public static String ACTION_STOP_SELF = "applock.secret.stopself";

    /**
     * Only set when the faceDown preference is on; onResume and onStop use its null check to
     * decide whether to register or unregister faceDownListener.
     */
    SensorManager sensorManager;
    Sensor faceDownSensor;

    /**
     * Same id as the channel that createNotificationChannel creates.
     */
    public static String id = "test_channel_01";
    /**
     * Face-down action read from selectedPos: 0 opens the home screen, 1 launches the package
     * stored under Package_Name, 2 opens the URL stored under URL_Name.
     */
    public int newPosition;
    /**
     * Per-package lock store; onItemClicked and the category listener write 1 for locked and 0 for
     * unlocked.
     */
    DbAppsHelper appsDbHelper;

    String urlName;

    @Override
    public void onBackPressed() {
        // The ad check runs before super.onBackPressed finishes the screen; displayInterstialAds
        // decides, from the purchase state, freemium flag and counters, whether an ad actually
        // shows.
        displayInterstialAds();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this list is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_list_application);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Published early so the home-key callbacks below can finish this screen.
        act = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Counts visits for interstitial pacing: the stored local counter, or the
        // interstial_count_default resource when none is stored, goes up by one per onCreate, and
        // the ad methods later compare it with the server counter. Any failure, such as a
        // non-numeric default string, is swallowed and leaves the counter unchanged.
        try {
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

        referenceStatic = ListApplicationActivity.this;

        // Until the recent-task row has been tapped once, which sets isRecentInit in
        // onItemClicked, recent_task is forced back to false on every create.
        boolean isRecentInit = prefs.getBoolean("isRecentInit", false);
        if (!isRecentInit) {
            prefsEditor.putBoolean("recent_task", false);
            prefsEditor.commit();
        }
        // On Android O and later the channel is created before MyNotiService is started with times
        // set to 1; older versions start only the lock service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            startService(new Intent(getBaseContext(), MyAppLockService.class));
            Intent notificationIntent = new Intent(getBaseContext(), MyNotiService.class);
            notificationIntent.putExtra("times", 1);
            startService(notificationIntent);
        } else {
            startService(new Intent(getBaseContext(), MyAppLockService.class));
        }


        // The category listener reads and writes category rows through this open connection.
        dbManager = new DBManager(this);
        dbManager.open();

        // Pressing or long-pressing home finishes the main screen, this screen and the vault
        // screen through their static references, ignoring any exception; stopWatch in onDestroy
        // pairs with startWatch below.
        homeWatcher = new HomeWatcher(getApplicationContext());
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                try {
                    if (MainActivity.reference != null) {
                        MainActivity.reference.finish();
                    }
                    if (ListApplicationActivity.act != null) {
                        ListApplicationActivity.act.finish();
                    }
                    if (VaultMainActivityReal.reference != null) {
                        VaultMainActivityReal.reference.finish();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onHomeLongPressed() {
                try {
                    if (MainActivity.reference != null) {
                        MainActivity.reference.finish();
                    }
                    if (ListApplicationActivity.act != null) {
                        ListApplicationActivity.act.finish();
                    }
                    if (VaultMainActivityReal.reference != null) {
                        VaultMainActivityReal.reference.finish();
                    }
                } catch (Exception ex) {
                }
            }
        });
        homeWatcher.startWatch();


        disabledView = findViewById(R.id.llDisabled);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The overlay is restored from the stored flag here, before the menu exists; the menu item
        // is matched to it later in onCreateOptionsMenu.
        quickUnlocked = prefs.getBoolean("isQuickUnlocked", false);
        disabledView.setVisibility(quickUnlocked ? View.VISIBLE : View.GONE);
        Button btnEnable = (FButton) findViewById(R.id.btnEnable);
        btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the state and lets updateQuickLockState store it; this relies on
                // unlockMenuItem having been set by onCreateOptionsMenu.
                quickUnlocked = !quickUnlocked;
                updateQuickLockState();
            }
        });
        // Before Lollipop the button gets a separate drawable background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            btnEnable.setBackgroundResource(R.drawable.customselectablebackground3);

        loadingText = findViewById(R.id.textView2);
        prefsEditor = prefs.edit();

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives the same prefs and editor, so its reads see the commits made in
        // this class.
        appListAdapter = new AppListRecyclerAdater(this, this, prefs, prefsEditor);
        appListAdapter.setOnEventListener(this);

        // A category header tap toggles every app in it as one group: if all are locked they are
        // all unlocked, otherwise all are locked. For example, a header with 5 apps of which 3 are
        // locked locks all 5, while one with all 5 locked unlocks all 5.
        appListAdapter.setOnCategoryClickListener(new AppListRecyclerAdater.onCategorySelectAllListener() {
            @Override
            public void onCategorySelected(View v, int category, final ArrayList<AppListElement> itemsArrayList, final int position) {
                Log.e("CheckSelection", "position position position-------------------|| " + position);
                int lockedApp = 0;
                for (AppListElement appItem : itemsArrayList) {
                    if (appItem.locked) {
                        lockedApp++;
                    }
                }
                // An empty category counts as all locked, since 0 equals a size of 0, so it takes
                // the unlock path.
                boolean isAllLocked = lockedApp == itemsArrayList.size();

                // Reads every DBManager row into subject-to-description pairs; only the keys
                // matter, to choose between update and insert for this category position.
                HashMap<Integer, String> map = new HashMap<Integer, String>();
                Cursor cursor = dbManager.fetch();

                Log.e("fetching", "cursor================= " + cursor);
                // An empty cursor leaves the map empty, so the position gets an insert rather than
                // an update.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        map.put(cursor.getInt(cursor.getColumnIndex("subject")), cursor.getString(cursor.getColumnIndex("description")));
                        Log.e("fetching", "POSITION================= " + cursor.getInt(cursor.getColumnIndex("subject")));
                        Log.e("fetching", "STRING_VALUE============== " + cursor.getString(cursor.getColumnIndex("description")));
                        cursor.moveToNext();
                    }
                } else {
                    Log.e("fetching", "===========  cursor is EMPTY  ================ " + cursor);

                }
                cursor.close();
                if (isAllLocked) {
                    Log.e("CheckSelection", "isAllLocked TRUE-------------------|| " + isAllLocked);
                    // Stores "false" under the category position, updating the existing row when
                    // there is one so each position keeps a single row; the branch below does the
                    // same with "true".
                    if (map.containsKey(position)) {
                        Log.e("fetching", "map.containsKey(position) 111111111111===================== " + position);
                        dbManager.update(position, position, "false");
                        Log.e("fetching", "dbManager.update 11111111111111============================= " + "false");
                    } else {
                        Log.e("fetching", "map.containsKey(position) 11111111111111******************** " + position);
                        dbManager.insert(position, "false");
                        Log.e("fetching", "dbManager.insert 111111111111111**************************** " + "false");
                    }

                    // Each app flag changes in memory at once while its database write runs on
                    // AsyncTask's background executor; appsDbHelper is assigned later in onCreate,
                    // which finishes before any header tap can be handled.
                    for (final AppListElement appItem : itemsArrayList) {
                        appItem.locked = false;
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                appsDbHelper.updateApp(appItem.packageName, 0);
                            }
                        });
                    }
                    // Category 10 also sets the wifiLock and btLock preferences that rows 1 and 2
                    // read in onItemClicked.
                    if (category == 10) {
                        prefsEditor.putBoolean("wifiLock", false);
                        prefsEditor.putBoolean("btLock", false);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("CheckSelection", "isAllLocked FALSE-------------------|| " + !isAllLocked);
                    if (map.containsKey(position)) {
                        Log.e("fetching", "map.containsKey(position) 22222222222222===================== " + position);
                        dbManager.update(position, position, "true");
                        Log.e("fetching", "dbManager.update 222222222222222============================= " + "true");
                    } else {
                        Log.e("fetching", "map.containsKey(position) 22222222222222******************** " + position);
                        dbManager.insert(position, "true");
                        Log.e("fetching", "dbManager.insert 222222222222222222************************* " + "true");
                    }
                    for (final AppListElement appItem : itemsArrayList) {
                        appItem.locked = true;
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                appsDbHelper.updateApp(appItem.packageName, 1);
                            }
                        });
                    }
                    if (category == 10) {
                        prefsEditor.putBoolean("wifiLock", true);
                        prefsEditor.putBoolean("btLock", true);
                        prefsEditor.commit();
                    }
                }
                // Redraws every row so icons show the new in-memory flags without waiting for the
                // background writes.
                appListAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(appListAdapter);
        appListAdapter.setOnItemClickListener(this);

        // Created after the listeners are set; the package installer entry, whose package name
        // differs from Android M on, is inserted on each create with state 0.
        appsDbHelper = new DbAppsHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appsDbHelper.insertApp("com.google.android.packageinstaller", 0);
        } else {
            appsDbHelper.insertApp("com.android.packageinstaller", 0);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // On Android 5.0 and later, when DialogUtils reports the permission missing, the dialog is
        // shown 1000 ms later, and only if some activity can handle the usage-access settings
        // intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && !DialogUtils.hasApplockPermission(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    if (isIntentAvailable(intent)) {
                        DialogUtils.showApplockPermissionDialog(ListApplicationActivity.this);
                    }
                }
            }, 1000);
        }

        // The face-down shortcut is armed only when the faceDown preference is on, using the first
        // accelerometer listed; on a device without one, get(0) throws inside this try and the
        // listener is not registered here.
        try {
            boolean isFaceDown = prefs.getBoolean("faceDown", false);
            if (isFaceDown) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                faceDownSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, faceDownSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {
        }


    }

    /**
     * Applies quickUnlocked to the menu item, the stored flag and the overlay. Turning it on
     * stores the flag at once and fades the overlay in; turning it off stores the flag and hides
     * the overlay only when the fade-out ends, so until then isQuickUnlocked still reads true.
     */
    private void updateQuickLockState() {
        if (quickUnlocked) {
            unlockMenuItem.setTitle("Quick Lock All");
            unlockMenuItem.setIcon(R.drawable.ic_lock_white);
            prefsEditor.putBoolean("isQuickUnlocked", true);
            prefsEditor.commit();
            disabledView.setVisibility(View.VISIBLE);
            disabledView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_dialog));
        } else {
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_dialog);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    unlockMenuItem.setTitle("Quick Unlock All");
                    unlockMenuItem.setIcon(R.drawable.unlock_toolbar);
                    prefsEditor.putBoolean("isQuickUnlocked", false);
                    prefsEditor.commit();
                    disabledView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            disabledView.startAnimation(fadeOut);
        }
    }

    /**
     * Merges extra entries into the adapter's list at every eighth slot, 8, 16, 24 and so on, each
     * only while the list is longer than that index. For example, with 20 rows and 3 entries, the
     * first lands at 8 (21 rows), the second at 16 (22 rows), and the third is left out because 22
     * is not greater than 24.
     */
    @Override
    public void gotList(final ArrayList<?> allList) {
        // The incoming list is taken to hold AppListElement items; the cast is unchecked.
        final ArrayList<AppListElement> elements = (ArrayList<AppListElement>) allList;
        boolean needReset = false;
        int index = 8;

        List<AppListElement> list = appListAdapter.mItems;
        for (AppListElement element : elements) {
            if (list.size() > index) {
                list.add(index, element);
                index += 8;
                needReset = true;
            }
        }
        // The adapter is notified only when at least one entry was inserted.
        if (needReset) {
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void onItemClicked(final View view, final int position) {
        final ImageView imageView = view.findViewById(R.id.applist_item_image);

        final AppListElement appItem = appListAdapter.getItemAtPosition(position);
        Log.e("adsPosition", "app clicked as------------- " + appItem.getLabel(getPackageManager()) + "    position      " + position);
        if (!appItem.isApp())
            return;

        appItem.locked = !appItem.locked;

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.applock_setting_icon_rotate);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                // The recent-tasks row and rows 1 and 2 (Wi-Fi, Bluetooth) take their icon from
                // their own preference, flipped from its stored value, not from
                // appItem.locked.
                if (appItem.packageName.equals("com.android.recenttask")) {
                    Log.e("ghghghghg", "item_picture.packageName=============/ com.android.recenttask");
                    prefsEditor.putBoolean("isRecentInit", true);
                    prefsEditor.commit();
                    if (prefs.getBoolean("recent_task", false)) {
                        imageView.setBackgroundResource(R.drawable.unlock_app);
                        prefsEditor.putBoolean("recent_task", false);
                        prefsEditor.commit();
                    } else {
                        imageView.setBackgroundResource(R.drawable.lock_app);
                        prefsEditor.putBoolean("recent_task", true);
                        prefsEditor.commit();
                    }
                } else if (!appItem.packageName.equals("com.android.recenttask")) {
                    // Rows past 2 show the app's own flag; row 0, unless it is the recent-task
                    // entry, matches neither inner branch and keeps its icon.
                    if (position > 2) {
                        imageView.setBackgroundResource(appItem.locked ? R.drawable.lock_app : R.drawable.unlock_app);
                    } else {
                        Log.e("ghghghghg", "Position=============/ " + position);
                        if (position == 1) {
                            if (prefs.getBoolean("wifiLock", false)) {
                                imageView.setBackgroundResource(R.drawable.unlock_app);
                                prefsEditor.putBoolean("wifiLock", false);
                                prefsEditor.commit();
                                Log.e("ghghghghg", "Position=============/  WIfi Disabled");
                            } else {
                                imageView.setBackgroundResource(R.drawable.lock_app);
                                prefsEditor.putBoolean("wifiLock", true);
                                prefsEditor.commit();
                                Log.e("ghghghghg", "Position=============/  WIfi Enabled");
                            }
                        } else if (position == 2) {
                            if (prefs.getBoolean("btLock", false)) {
                                imageView.setBackgroundResource(R.drawable.unlock_app);
                                prefsEditor.putBoolean("btLock", false);
                                prefsEditor.commit();
                                Log.e("ghghghghg", "Position=============/  Bluetooth Disabled");
                            } else {
                                imageView.setBackgroundResource(R.drawable.lock_app);
                                prefsEditor.putBoolean("btLock", true);
                                prefsEditor.commit();
                                Log.e("ghghghghg", "Position=============/  Bluetooth Enabled");
                            }
                        }
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.startAnimation(anim);

        // The database write happens now rather than when the animation ends; rows 1 and 2 get
        // appItem.locked written here besides their own preference.
        appsDbHelper.updateApp(appItem.packageName, appItem.locked ? 1 : 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_apps, menu);
        unlockMenuItem = menu.findItem(R.id.action_unlock);
        unlockMenuItem.setTitle(quickUnlocked ? "Quick Lock All" : "Quick Unlock All");
        unlockMenuItem.setIcon(quickUnlocked ? R.drawable.ic_lock_white : R.drawable.unlock_toolbar);

        // Reloads preferences and editor if they were not yet set, so later menu actions have
        // something to write through.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefsEditor = prefs.edit();
        }
        return true;
    }

    @Override
    public void onDirtyStateChanged(boolean dirty) {
    }

    @Override
    public void onLoadComplete() {
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so the up arrow gets the same ad check as the back key;
        // the unlock item toggles quick unlock like the overlay button. The super result is
        // returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_unlock:
                quickUnlocked = !quickUnlocked;
                updateQuickLockState();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    HomeWatcher homeWatcher;

    @Override
    protected void onDestroy() {
        // Copies the locked packages into the running service's list, stops the home watcher and
        // closes DBManager; the service and watcher steps each swallow their own exceptions so the
        // later steps still run.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            if (MyAppLockService.reference != null) {
                MyAppLockService.locked_list = DbAppsHelper.getInstance(getApplicationContext()).getApsHasStateTrue();
            }
        } catch (Exception e) {
        }
        try {
            if (homeWatcher != null) {
                homeWatcher.stopWatch();
            }
        } catch (Exception e) {
        }
        if (dbManager != null) {
            dbManager.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops face-down listening, then decides from the stored flags what the lock service
        // should do once this screen is hidden. Nothing is sent while isFrozen is true; with quick
        // unlock on, startApplock is cleared and ACTION_STOP_SELF is broadcast.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception ex) {
        }
        // True when appsDbHelper holds at least one package with state true; false if appsDbHelper
        // was never created.
        boolean lockedApps = appsDbHelper != null && appsDbHelper.getApsHasStateTrue().size() > 0;
        if (!prefs.getBoolean("isFrozen", false)) {
            if (!prefs.getBoolean("isQuickUnlocked", false)) {
                // With locked apps, startApplock is set; the service is started and told to
                // refresh unless isAccess is true, in which case it is told to stop.
                if (lockedApps) {
                    prefsEditor.putBoolean("startApplock", true);
                    prefsEditor.commit();
                    if (!prefs.getBoolean("isAccess", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel();
                            startService(new Intent(getBaseContext(), MyAppLockService.class));
                            Intent notificationIntent = new Intent(getBaseContext(), MyNotiService.class);
                            notificationIntent.putExtra("times", 1);
                            startService(notificationIntent);
                        } else {
                            startService(new Intent(getBaseContext(), MyAppLockService.class));
                        }
                        sendBroadcast(new Intent(Utils.ACTION_UPDATE));
                    } else {
                        Intent stopSelfIntent = new Intent(ACTION_STOP_SELF);
                        sendBroadcast(stopSelfIntent);
                    }
                } else {
                    // With no locked apps, a locked recent-task row still starts the service.
                    // After either branch the service is started and Utils.ACTION_UPDATE is
                    // broadcast again, so with recent_task off the stop-self broadcast is followed
                    // by a start and an update.
                    if (prefs.getBoolean("recent_task", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel();
                            startService(new Intent(getBaseContext(), MyAppLockService.class));
                            Intent notificationIntent = new Intent(getBaseContext(), MyNotiService.class);
                            notificationIntent.putExtra("times", 1);
                            startService(notificationIntent);
                        } else {
                            startService(new Intent(getBaseContext(), MyAppLockService.class));
                        }
                        Intent i = new Intent(Utils.ACTION_UPDATE);
                        sendBroadcast(i);
                    } else {
                        prefsEditor.putBoolean("startApplock", false);
                        prefsEditor.commit();
                        Intent stopSelfIntent = new Intent(ACTION_STOP_SELF);
                        sendBroadcast(stopSelfIntent);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                        startService(new Intent(getBaseContext(), MyAppLockService.class));
                        Intent notificationIntent = new Intent(getBaseContext(), MyNotiService.class);
                        notificationIntent.putExtra("times", 1);
                        startService(notificationIntent);
                    } else {
                        startService(new Intent(getBaseContext(), MyAppLockService.class));
                    }
                    sendBroadcast(new Intent(Utils.ACTION_UPDATE));
                }
            } else {
                prefsEditor.putBoolean("startApplock", false);
                prefsEditor.commit();
                Intent stopSelfIntent = new Intent(ACTION_STOP_SELF);
                act.sendBroadcast(stopSelfIntent);
            }
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Runs the same decision as onStop but starts the service from the application context
        // without the notification channel or MyNotiService, then, when the service is running,
        // replaces MyAppLockService.locked_list with the packages DbAppsHelper reports as locked.
        boolean lockedApps = appsDbHelper != null && appsDbHelper.getApsHasStateTrue().size() > 0;

        if (!prefs.getBoolean("isFrozen", false)) {
            if (!prefs.getBoolean("isQuickUnlocked", false)) {
                if (lockedApps) {
                    prefsEditor.putBoolean("startApplock", true);
                    prefsEditor.commit();
                    if (!prefs.getBoolean("isAccess", false)) {
                        startService(new Intent(getApplicationContext(), MyAppLockService.class));
                        sendBroadcast(new Intent(Utils.ACTION_UPDATE));
                    } else {
                        Intent stopSelfIntent = new Intent(ACTION_STOP_SELF);
                        sendBroadcast(stopSelfIntent);
                    }
                } else {
                    if (prefs.getBoolean("recent_task", false)) {
                        startService(new Intent(getApplicationContext(), MyAppLockService.class));
                        sendBroadcast(new Intent(Utils.ACTION_UPDATE));
                    } else {
                        prefsEditor.putBoolean("startApplock", false);
                        prefsEditor.commit();
                        Intent stopSelfIntent = new Intent(ACTION_STOP_SELF);
                        sendBroadcast(stopSelfIntent);
                    }
                    startService(new Intent(getApplicationContext(), MyAppLockService.class));
                    sendBroadcast(new Intent(Utils.ACTION_UPDATE));
                }
            } else {
                prefsEditor.putBoolean("startApplock", false);
                prefsEditor.commit();
                Intent stopSelfIntent = new Intent(ACTION_STOP_SELF);
                act.sendBroadcast(stopSelfIntent);
            }
        }
        if (MyAppLockService.reference != null) {
            MyAppLockService.locked_list = DbAppsHelper.getInstance(getApplicationContext()).getApsHasStateTrue();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-registers the face-down listener that onStop removed and reloads the running
        // service's locked list.
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(faceDownListener, faceDownSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {
        }
        if (MyAppLockService.reference != null) {
            MyAppLockService.locked_list = DbAppsHelper.getInstance(getApplicationContext()).getApsHasStateTrue();
        }
        super.onResume();
    }

    /**
     * Reads the accelerometer's z value, values[2], and acts on a reading strictly between -10 and
     * -9; for example -9.6 triggers, while -8.5 or 9.8 does not.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            try {
                float Z = event.values[2];
                // only reacts when the device lies face down
                if (!(Z > 9 && Z < 10) && Z > -10 && Z < -9) {
                    // Later readings return early here, so one placement triggers one action.
                    if (faceDownHandled) return;
                    faceDownHandled = true;

                    // newPosition picks the action, and a value other than 0, 1 or 2 does nothing;
                    // a missing URL_Name makes Uri.parse throw inside the try, and the exception
                    // is dropped.
                    if (newPosition == 1) {
                        String pkg_name = prefs.getString("Package_Name", null);
                        com.taldera.watch.applock.Utils.launchApp(getApplicationContext(), getPackageManager(), pkg_name);
                    }
                    if (newPosition == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(intent);
                    }
                    if (newPosition == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            } catch (Exception ex) {
            }

        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY; onCreate uses
     * it to skip the permission dialog when usage-access settings cannot be opened.
     */
    public boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel("test_channel_01", name, importance);
            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            // Notification channel should only be created for devices running Android 26
            // (O) or higher.
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
        } catch (Exception ex) {
        }
    }

    /**
     * Starts the lock service, and on Android O and later also MyNotiService with times 1, through
     * referenceStatic; on O and later nothing starts when referenceStatic is null, while older
     * versions start from this instance.
     */
    public void refreshServiceErgent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            if (referenceStatic != null) {
                Intent intent = new Intent(getBaseContext(), MyAppLockService.class);
                referenceStatic.startService(intent);

                Intent notificationIntent = new Intent(getBaseContext(), MyNotiService.class);
                notificationIntent.putExtra("times", 1);
                referenceStatic.startService(notificationIntent);
            }
        } else {
            Intent intent = new Intent(getBaseContext(), MyAppLockService.class);
            startService(intent);
        }
    }

    /**
     * Paces ads by comparing the local visit counter with the server counter: when equal, local is
     * reset to 0 and showAppodealInterstial runs; when local is larger it is reset without an ad;
     * when smaller nothing changes. For example, with a server value of 3, the visit that brings
     * local to 3 shows one ad and restarts the count.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean allowInterstial = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (allowInterstial) {

                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + allowInterstial);
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        showAppodealInterstial();
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + allowInterstial);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same counter rule as showFacebookInterstialScreen, but on a match it calls InterstialHelper
     * directly. Neither runs after a no-ads purchase or while KEY_INTERSTIAL_ALLOW is false, and a
     * server value lowered below local resets local to 0 without an ad.
     */
    private void showCounterInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean allowInterstial = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (allowInterstial) {

                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + allowInterstial);
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));

                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(ListApplicationActivity.this, "appodeal", "INTERSTIAL", "ListApplicationActivity");
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + allowInterstial);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows an interstitial with no counter check, still subject to the no-ads purchase and the
     * KEY_INTERSTIAL_ALLOW flag.
     */
    private void showAppodealInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean allowInterstial = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (allowInterstial) {
                    InterstialHelper.showInterstial(ListApplicationActivity.this, "appodeal", "INTERSTIAL", "ListApplicationActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + allowInterstial);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing without a network. With freemium status on, the local counter is reset to 0
     * instead; otherwise "fan" goes through showFacebookInterstialScreen and any other value,
     * "adClient" included, through showCounterInterstial.
     */
    public void displayCustomizableInterstial(String typeAd) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false));

            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {

                if (typeAd.equals("fan")) {
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception ex) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + ex.getMessage());
                    }
                } else {
                    boolean isAdClient = typeAd.equals("adClient");
                    try {
                        if (isAdClient) {
                            showCounterInterstial();
                        } else {
                            showCounterInterstial();
                        }
                    } catch (Exception ex) {
                    }
                }
            } else {
                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Tries the three ad-priority settings in order and passes on the first that is not "disable";
     * if all three are "disable" nothing is shown. For example, priority 1 "disable" and priority
     * 2 "fan" sends "fan".
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            if (!prefs.getBoolean(com.taldera.watch.applock.Utils.KEY_FREMIUM_STATUS, false)) {

                String AdPriorityString = AdsUtils.getAdsPriority1Interstial(ListApplicationActivity.this);
                Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);

                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableInterstial(AdPriorityString);
                } else {
                    AdPriorityString = AdsUtils.getAdsPriority2Interstial(ListApplicationActivity.this);
                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableInterstial(AdPriorityString);
                    } else {
                        AdPriorityString = AdsUtils.getAdsPriority3Interstial(ListApplicationActivity.this);
                        if (!AdPriorityString.equals("disable")) {
                            displayCustomizableInterstial(AdPriorityString);
                        }
                    }
                }
            }
        }
    }
}
