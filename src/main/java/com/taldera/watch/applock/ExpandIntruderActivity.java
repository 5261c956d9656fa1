/*
 * Shows one captured intruder photo full screen with the time and app name passed in the intent,
 * and offers delete and save from the menu. Delete removes the file, its entry in the intruder
 * list screen and its stored path, then closes the screen; save copies the photo into the locker's
 * "Intruder Selfies" folder under the next free intruderN.jpg name. The two directory callbacks
 * copy the photo into a chosen folder, keeping its name. A face-down accelerometer listener,
 * registered in onCreate and onResume and removed in onStop, runs one preset action, and onStop
 * schedules a one-second check that closes several screens when a call rings, another app is in
 * front or the screen is off.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.com.customphotoview.PhotoView;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.myapplock.lockapps.AppIntruderActivity;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.ListApplicationActivity;
import com.taldera.watch.applock.mysqlite.dbdata.DbFilePaths;
import com.taldera.watch.applock.mysqlite.dbdata.DbSelfiPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.apache.commons.io.FileUtils;

public class ExpandIntruderActivity extends SwipeBackActivity implements DialogUtils.onNewDirAddListener {

    /**
     * Path of the photo from the "path" extra; it is loaded for display, deleted, copied and used
     * as the key to remove the stored path.
     */
    String picturePath;
    /**
     * Index of this photo in the intruder list, from the "pos" extra (0 when absent), handed to
     * removeSelfie on delete.
     */
    int picturePosition;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    String urlName;
    SharedPreferences preferences;

    /**
     * Face-down action from "selectedPos": 0 opens the home screen, 1 launches the app in
     * "Package_Name", 2 opens the "URL_Name" address; read only when "faceDown" is on.
     */
    public int newPosition;

    /**
     * Latched on the first face-down reading; nothing in this class resets it, so at most one
     * action runs per instance.
     */
    boolean actionTriggered;
    SensorManager sensorManager;
    Sensor sensor;

    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Any exception from a launch or intent is swallowed so it never escapes the sensor
            // callback.
            try {
                // z is the third value in m/s²; face down, gravity reads near -9.8, so the window
                // -10 < z < -9 accepts it and rejects an upright, tilted or face-up device.
                float z = event.values[2];
                // react only when the device lies face down
                if (!((z > -10) && (z < -9)))
                    return;
                if(actionTriggered){
                    return;
                }
                // Set before the action so the readings that keep arriving while the device stays
                // face down do not repeat it.
                actionTriggered = true;
                if(newPosition == 1){
                    String appPackageName = preferences.getString("Package_Name", null);
                    Utils.launchApp(getApplicationContext(), getPackageManager(), appPackageName);
                }
                if(newPosition == 2){
                    urlName = preferences.getString("URL_Name", null);
                    Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                    startActivity(intentBrowser);
                }
                if(newPosition == 0){
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_v_intruder);

        // Only a drag from the left edge swipes this screen closed.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String time = getIntent().getStringExtra("time");
        String appName = getIntent().getStringExtra("appName");
        picturePath = getIntent().getStringExtra("path");
        picturePosition = getIntent().getIntExtra("pos", 0);

        TextView tvTime = (TextView) findViewById(R.id.tvTime);
        tvTime.setText(time);

        TextView tvAppName = (TextView) findViewById(R.id.tvAppName);
        // The message is built in code around the "appName" extra.
        tvAppName.setText("This guy is trying to break in your " + appName + ". we catch him.");

        PhotoView ivImage = findViewById(R.id.ivImage);

        // Glide loads the file asynchronously into the zoomable PhotoView with a cross-fade.
        GlideApp.with(this)
                .load(picturePath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivImage);



        try {
            boolean faceDown = preferences.getBoolean("faceDown", false);
            // The sensor is set up only when the feature is on; otherwise sensorManager stays
            // null, which onResume and onStop test before touching the listener.
            if (faceDown) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Uses the first accelerometer; without one get(0) throws into the catch and no
                // listener is registered.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, sensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_intruder, menu);
        // Returns true directly so the inflated delete and save items are shown.
        return true;
    }



    @Override
    public void onDirAdded(String dir) {
        // Copies the photo into the new folder under its own file name, e.g. dir "/x" and a
        // picture named a.jpg give "/x/a.jpg"; FileUtils.copyFile overwrites a file already there.
        File destFile = new File(dir + "/" + new File(picturePath).getName());

        try {
            FileUtils.copyFile(new File(picturePath), destFile);
            Toast.makeText(getApplicationContext(), "Selfie saved into locker", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "error copying picture", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDirSelected(String path) {
        // Same copy as onDirAdded, into the folder the user picked.
        File destFile = new File(path + "/" + new File(picturePath).getName());

        try {
            FileUtils.copyFile(new File(picturePath), destFile);
            // Runs only after the copy succeeded, because a copy failure jumps to the catch; the
            // stored folder is the public DCIM "IntruderSelfie" path whatever folder was picked.
            DbFilePaths.getInstance(getApplicationContext()).insertPath(new File(picturePath).getName(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/IntruderSelfie");
            Toast.makeText(getApplicationContext(), "Selfie saved into locker", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "error copying picture", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Delete asks for confirmation first; nothing is removed until its confirm button is
        // pressed.
        if (id == R.id.action_delete) {
            try {
                final PrettyDialog dialog = new PrettyDialog(this);
                dialog.setTitle(getResources().getString(R.string.delete_title))
                        .setMessage(getResources().getString(R.string.delete_intruder_selfie_pic))
                        .setIcon(
                                R.drawable.ic_delete_dialog,     // icon resource
                                R.color.primary,  // icon tint
                                null)
                        .addButton(
                                getResources().getString(R.string.delete_title),    // button text
                                R.color.white,        // button text color
                                R.color.primary,        // button background color
                                new PrettyDialogCallback() {        // button OnClick listener
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                        try {
                                            // Removes the file, then the list entry at
                                            // picturePosition, then the stored path, and only then
                                            // closes; a throw at any step skips finish() and
                                            // leaves this screen open.
                                            new File(picturePath).delete();
                                            AppIntruderActivity.act.removeSelfie(picturePosition);
                                            DbSelfiPaths.getInstance(getApplicationContext()).removePath(picturePath);
                                            finish();
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                        )
                        .addButton(
                                getResources().getString(R.string.cancel),    // button text
                                R.color.pdlg_color_white,        // button text color
                                R.color.red,        // button background color
                                new PrettyDialogCallback() {        // button OnClick listener
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                    }
                                }

                        );
                dialog.show();
            } catch (Exception e) {

            }

        } else if (id == R.id.action_save) {
            // Save also asks for confirmation; the copy runs only from the confirm button's
            // callback.
            try {
                final PrettyDialog dialog = new PrettyDialog(this);
                dialog.setTitle(getResources().getString(R.string.lock_selfie_title))
                        .setMessage(getResources().getString(R.string.save_selfie_photo))
                        .setIcon(
                                R.drawable.ic_save_dialog,     // icon resource
                                R.color.primary,  // icon tint
                                null)
                        .addButton(
                                getResources().getString(R.string.save_title),    // button text
                                R.color.white,        // button text color
                                R.color.primary,        // button background color
                                new PrettyDialogCallback() {        // button OnClick listener
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                        try{
                                            ArrayList<String> listToCompress = new ArrayList<>();
                                            listToCompress.add(picturePath);
                                            Log.e("intruderTesting", "path------| " + picturePath);
                                            File selfiePic = null;
                                            String fileName = "";
                                            // Destination is the locker picture directory plus
                                            // "/Intruder Selfies/"; the trailing slash lets file
                                            // names be appended directly.
                                            String selfiePicPath = com.taldera.watch.applock.com.helper.Utils.getLockerPictureDirectory(ExpandIntruderActivity.this)
                                                    + "/Intruder Selfies/";
                                            Log.e("intruderTesting", "selfiePicPath------| " + selfiePicPath);

                                            // A missing folder is created and the first save is
                                            // named intruder1.jpg.
                                            if(!new File(selfiePicPath).exists()){
                                                new File(selfiePicPath).mkdir();

                                                fileName = "intruder1.jpg";
                                                Log.e("intruderTesting", "fileName------| " + fileName);


                                            }else{
                                                selfiePic = new File(selfiePicPath);
                                                if(new File(selfiePicPath).listFiles().length > 0){
                                                    Log.e("intruderTesting", "length1 ------| " + new File(selfiePicPath).listFiles().length);

                                                    // Starts one past the file count and steps over
                                                    // names already taken: a folder holding
                                                    // intruder1.jpg and intruder3.jpg gives count 2,
                                                    // tries 3 (taken), then 4, and saves intruder4.jpg.
                                                    int fileId = selfiePic.listFiles().length + 1;
                                                    while (new File(selfiePicPath + "intruder" + fileId + ".jpg").exists()) fileId++;
                                                    String caseId = String.valueOf(fileId);
                                                    // fileId is at least 2 here because the folder is
                                                    // non-empty, so this branch always sets the name.
                                                    if (fileId > 0) {
                                                        fileName = "intruder" + caseId + ".jpg";
                                                        Log.e("intruderTesting", "fileName NEW NEW ------| " + fileName);
                                                    }
                                                } else {
                                                    // folder exists but holds no selfies yet
                                                    fileName = "intruder1.jpg";
                                                }

                                            }
                                            try {
                                                // A copy failure shows a toast; other failures in
                                                // this callback, such as a null folder listing,
                                                // reach the outer catch and are only logged.
                                                FileUtils.copyFile(new File(picturePath), new File(selfiePicPath + fileName));
                                                Toast.makeText(getApplicationContext(), "Intruder Selfie saved into Vault", Toast.LENGTH_SHORT).show();
                                            } catch (IOException e) {
                                                Toast.makeText(getApplicationContext(), "error copying picture", Toast.LENGTH_SHORT).show();
                                            }

                                        }catch(Exception e){
                                            Log.e("intruderTesting", "Exception*********  "+ e.getMessage());
                                        }
                                    }
                                }
                        )
                        .addButton(
                                getResources().getString(R.string.cancel),    // button text
                                R.color.pdlg_color_white,        // button text color
                                R.color.red,        // button background color
                                new PrettyDialogCallback() {        // button OnClick listener
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                    }
                                }

                        );
                dialog.show();
            } catch (Exception e) {

            }



        }else if (id == android.R.id.home) {
            // The up arrow behaves like the back key.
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
        try{
            if (sensorManager != null){
                // Registers again after onStop removed the listener; sensorManager is non-null
                // only when onCreate enabled the feature.
                sensorManager.registerListener(sensorListener, sensor, sensorManager.SENSOR_DELAY_NORMAL);
            }
        }catch (Exception e){

        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        try{
            if (sensorManager != null){
                // Removed on stop so the face-down action cannot fire while this screen is hidden.
                sensorManager.unregisterListener(sensorListener);
            }
        }catch (Exception e){

        }
        // The checks run one second after the stop, giving the next screen time to come to the
        // front before the foreground package is compared with this app's.
        if (telephonyManager != null) {
            // finish activity if switched to another one
            final Timer mTimer = new Timer();
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {

                        // A ringing call or another app in front finishes the app list, intruder
                        // list, settings and vault screens if open, then calls finishAllActivity
                        // with true.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            try{

                                if (ListApplicationActivity.act != null)
                                    ListApplicationActivity.act.finish();

                                if (AppIntruderActivity.act != null)
                                    AppIntruderActivity.act.finish();

                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();

                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                            }catch(Exception e){

                            }


                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ExpandIntruderActivity.this, true);

                        }
                        // With the screen off, the same four screens are finished, then
                        // finishAllActivity is called with false; the two checks are independent,
                        // so both can run in one pass.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try{

                                if (ListApplicationActivity.act != null)
                                    ListApplicationActivity.act.finish();

                                if (AppIntruderActivity.act != null)
                                    AppIntruderActivity.act.finish();

                                if (SettingActivity.act != null)
                                    SettingActivity.act.finish();

                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                            }catch(Exception e){

                            }

                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ExpandIntruderActivity.this, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling ends the timer thread after its single run, even when a check
                    // threw.
                    mTimer.cancel();
                }
            };
            mTimer.schedule(mTimerTask, 1000);
        }
        // The superclass stop runs last, after the listener is removed and the timer is scheduled.
        super.onStop();
    }
}
