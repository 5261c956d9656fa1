/*
 * Opens the plain-text note named by the "filePath" extra, shows its text in an editor under a
 * title taken from the file name, and writes the editor text back over the file when save is
 * chosen. When the "faceDown" preference is on, an accelerometer listener set up in onCreate,
 * registered again in onResume and removed in onStop runs one preset action when the device is
 * laid face down. onStop also schedules a one-second check that closes this and other screens if a
 * call is ringing, another app is in front, or the screen is off.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class EditNoteActivity extends SwipeBackActivity {


    /**
     * Holds the URL read from the "URL_Name" preference when the face-down browser action runs.
     */
    String urlName;
    SharedPreferences preferences;

    /**
     * Face-down action read from "selectedPos": 0 opens the home screen, 1 launches the app stored
     * in "Package_Name", 2 opens the "URL_Name" address; any other value does nothing.
     */
    public int newPosition;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    EditText editText;
    Toolbar toolbar;
    String filePath;
    File noteFile;

    /**
     * Latched on the first face-down reading and never cleared in this class, so the action fires
     * at most once per instance of this screen.
     */
    boolean actionTriggered;
    SensorManager sensorManager;
    Sensor sensor;


    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Any exception from launching an app or building an intent is swallowed, so a failed
            // action never leaves the sensor callback.
            try {
                // Index 2 is the z axis in m/s²; face down, gravity reads about -9.8, so only
                // readings strictly between -10 and -9 pass.
                float z = event.values[2];
                // react only when the device lies face down
                if (!((z > -10) && (z < -9)))
                    return;
                if(actionTriggered){
                    return;
                }
                // Set before the action starts so the stream of readings that keeps arriving while
                // the device stays face down is ignored.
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
        setContentView(R.layout.activity_view_note);

        // Only a drag from the left edge swipes this screen closed.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        TextView tvForDate = findViewById(R.id.tv_for_Date);
        tvForDate.setTypeface(Utils.tf);

        editText = (EditText) findViewById(R.id.etText);
        // The caller must pass "filePath"; both loading here and saveNote use this path.
        filePath = getIntent().getStringExtra("filePath");

        // load plain text file from given path
        noteFile = new File(filePath);

        // get file name
        String fileName = noteFile.getName();
        int pos = fileName.lastIndexOf(".");
        try{
            String titleName = fileName.substring(0, pos);
            getSupportActionBar().setTitle(titleName + "");
        }catch (Exception e){

        }

        // create file if it doesn't exist
        if (!noteFile.exists()) {
            try {
                // A missing file is created empty, so the editor starts blank and a later save
                // writes to that file.
                noteFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // read contents of file and put it to backed string
        else {
            BufferedReader noteReader;
            String inLine;
            StringBuilder outBuffer = new StringBuilder();
            try {
                noteReader = new BufferedReader(new FileReader(noteFile));
                // readLine strips line endings, so each line gets "\n" back; the loaded text
                // therefore ends in a newline, e.g. lines "a" and "b" load as "a\nb\n".
                while ((inLine = noteReader.readLine()) != null) {
                    inLine += "\n";
                    outBuffer.append(inLine);
                }

                // change text field to backed string
                editText.setText(outBuffer);

                try {
                    // Puts the cursor just before that final newline: for "ab\n" (length 3) it
                    // lands at 2. An existing empty file gives -1, which throws and is ignored.
                    editText.setSelection(outBuffer.length() - 1);
                }catch(Exception e){

                }

                try {
                    noteReader.close();
                } catch (IOException e) {
                }
            } catch (IOException ignored) {
            }
        }

        // get date format
        SimpleDateFormat sf = new SimpleDateFormat("MMM,d hh:mm:a");

        // Shows the moment the screen opened, not the file's time, e.g. "Mar,5 02:07:PM".
        tvForDate.setText(sf.format(Calendar.getInstance().getTime()));

        editText.setTypeface(Utils.tf);
        try{
            // The sensor is set up only when the feature is on; otherwise sensorManager stays
            // null, which onResume and onStop test before touching the listener.
            boolean faceDown = preferences.getBoolean("faceDown", false);
            if (faceDown) {
                newPosition = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Takes the first accelerometer; on a device without one get(0) throws into the
                // catch and no listener is registered.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, sensorManager.SENSOR_DELAY_NORMAL);
            }
        }catch(Exception e){

        }




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_note, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Empty text is refused with a snackbar and returns true so the menu event is consumed;
        // otherwise the note is written and the screen closes.
        if (id == R.id.action_save) {
            try {
                if (editText.getText().toString().length() < 1) {
                    Snackbar.make(editText, "Can not save empty menu_note", Snackbar.LENGTH_SHORT).show();
                    return true;
                }
                saveNote();
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {

            }
        }else if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Replaces the whole file with the editor text in the platform default charset. On success the
     * screen closes with RESULT_OK; on failure it prints the trace and throws, so the caller's
     * catch keeps the screen and the text open.
     */
    private void saveNote() {
        try {
            FileOutputStream out;
            out = new FileOutputStream(new File(filePath));
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out);
            outputStreamWriter.write(editText.getText().toString());
            outputStreamWriter.close();
            setResult(RESULT_OK);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }



        @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Recolours the save action's title white through a span each time the menu is prepared,
        // looking the item up on the toolbar's menu rather than the menu argument.
        MenuItem btnSettings = toolbar.getMenu().findItem(R.id.action_save);
        SpannableString s = new SpannableString(btnSettings.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, s.length(), 0);
        btnSettings.setTitle(s);
        return super.onPrepareOptionsMenu(menu);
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
    public void onStop() {
        super.onStop();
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

                        // A ringing call or another app in front closes the vault and main screens
                        // if open, then the rest through finishAllActivity with false.
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            if (VaultMainActivityReal.reference != null)
                                VaultMainActivityReal.reference.finish();

                            if (MainActivity.reference != null)
                                MainActivity.reference.finish();

                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(EditNoteActivity.this, false);

                        }
                        // With the screen off this screen also finishes itself, and
                        // finishAllActivity is called with true.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                if (MainActivity.reference != null)
                                    MainActivity.reference.finish();
                                if (VaultMainActivityReal.reference != null)
                                    VaultMainActivityReal.reference.finish();
                            }catch(Exception e){

                            }
                            finish();
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(EditNoteActivity.this, true);
                        }
                    } catch (Exception ignored) {
                    }
                    // Cancelling ends the timer thread after its single run, whether or not the
                    // checks threw.
                    mTimer.cancel();
                }
            };
            mTimer.schedule(mTimerTask, 1000);
        }
    }


}
