/*
 * Plays one hidden video full-screen, with a fading toolbar whose buttons share the file, open it
 * in another player, or restore it out of the vault. onCreate reads the path from the launching
 * intent, starts MyVideoPlayer and routes the three toolbar buttons to onClick; restoring goes
 * through restoreOneFile, which hands the file to RestoreAsyncTask, while onActivityResult handles
 * an SD card folder grant and then retries that restore. When the stored faceDown setting is on,
 * an accelerometer listener turns lying the device face down into one configured action. onStop
 * schedules a check one second later that may close the app's activities.
 */
package com.taldera.watch.applock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.ImportExportTask.RestoreAsyncTask;
import com.taldera.watch.applock.com.VideoPlayer.MyVideoPlayer;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.fakeVault.fragments.VideoFragmentVaultFake;
import com.taldera.watch.applock.vaultFragments.VideoFragmentVaultReal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Extends SwipeBackActivity so a swipe from the left edge, enabled in onCreate, can dismiss the
 * player, and acts as the click listener for the three toolbar buttons.
 */
@SuppressLint("Registered")
public class VidPlayerActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Bound from the layout in onCreate; onBackPressed and onStop call onStop on it without a null
     * check, so they rely on onCreate having run.
     */
    MyVideoPlayer videoPlayer;
    /**
     * Path of the hidden file from the videoPath intent extra, reused for playback, every
     * FileProvider URI and restoreOneFile.
     */
    String videoPath;
    /**
     * Read only by the delayed check in onStop to learn whether the screen is still on.
     */
    PowerManager powerManager;
    /**
     * Besides the ringing test in onStop's check, its being non-null is what makes onStop schedule
     * that check at all.
     */
    TelephonyManager telephonyManager;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    FrameLayout toolbar;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Latch for the face-down action; nothing in this class resets it, so the action fires at most
     * once per activity instance.
     */
    boolean actionTriggered;
    String url;
    SharedPreferences preferences;
    /**
     * True while the SD card folder picker is open, so onStop's delayed check does not close the
     * app when the picker takes the foreground.
     */
    boolean sdCardRequested;
    /**
     * Which face-down action to run, read from selectedPos in onCreate: 0 opens the home screen, 1
     * launches a stored package, 2 opens a stored URL; any other value does nothing.
     */
    public int newPosition;
    /**
     * Kept so showHowToUseDialog can tell whether its dialog is already on screen.
     */
    Dialog howToUseDialog;
    /**
     * Registered only when the faceDown preference is true; onStop unregisters it and onResume
     * registers it again.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the accelerometer z axis in m/s²; the test below lets execution
                // continue only when z is strictly between -10 and -9, so -9.6 passes while 9.6 or
                // -8.5 returns early.
                float z = event.values[2];
                // only react when the device lies face down
                if ((z > 9 && z < 10) || !(z > -10 && z < -9)) {
                    return;
                }
                if (actionTriggered) {
                    return;
                }
                // Set before any action starts, so further sensor events arriving while the new
                // screen opens cannot launch it again.
                actionTriggered = true;


                if (newPosition == 1) {
                    // Package name stored under Package_Name; launching is left to
                    // Utils.launchApp.
                    String packageName = preferences.getString("Package_Name", null);
                    Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }
                if (newPosition == 2) {
                    // Opens whatever URL is stored under URL_Name with ACTION_VIEW; any exception,
                    // in any branch, is swallowed by the catch below.
                    url = preferences.getString("URL_Name", null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                if (newPosition == 0) {
                    // A home-screen intent, which puts the player behind whatever the launcher
                    // shows.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            } catch (Exception e) {


            }
        }

    };

    /**
     * Shows the SD card explanation dialog and, only if the user proceeds, opens the system
     * folder-tree picker.
     */
    private void requestSdCardPermission() {
        DialogUtils.showSelectSDCardDialog(this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
            @Override
            public void onClicked(boolean actionPerformed) {
                if (actionPerformed) {
                    // Raised before the picker starts so onStop's delayed check sees it when this
                    // activity stops.
                    sdCardRequested = true;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                    // Request code 142 is what onActivityResult matches to recognise the picker's
                    // answer.
                    startActivityForResult(intent, 142);
                }
            }
        }, true);
    }

    /**
     * Shows the full-screen how-to dialog over the player.
     */
    void showHowToUseDialog() {

        // The flag is cleared with a synchronous commit before the dialog is shown, so onCreate
        // shows it only on the first run even if the activity is closed while it is open.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showVideoDialog", false);
        editor.commit();

        // Avoids stacking a second copy when the dialog is already visible.
        if (howToUseDialog != null && howToUseDialog.isShowing()) {
            return;
        }

        final View rootView = LayoutInflater.from(VidPlayerActivity.this).inflate(R.layout.video_how_to_use_dialog, null);

        // Full-screen theme plus a transparent window background lets the inflated layout alone
        // define what is drawn over the video.
        howToUseDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        howToUseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        howToUseDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        howToUseDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        howToUseDialog.setContentView(rootView);
        howToUseDialog.getWindow().setGravity(Gravity.CENTER);
        howToUseDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        howToUseDialog.getWindow().setWindowAnimations(R.style.ServiceDialogAnimation);

        rootView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                howToUseDialog.dismiss();


            }
        });

        howToUseDialog.show();
    }

    /**
     * Handles the folder-tree picker result: on success it checks the folder, keeps access to it
     * and retries the restore.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Cleared for every result, since the picker has closed whether or not a folder was
        // chosen.
        sdCardRequested = false;
        if (requestCode == 142) {
            if (resultCode == RESULT_OK) {
                // Get Uri from Storage Access Framework.

                Uri root = resultData.getData();
                // Only the SD card root is accepted; any other folder shows a toast and opens the
                // picker again, repeating until the root is chosen or the user cancels.
                if (!Utils.checkIfSDCardRoot(root)) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestSdCardPermission();
                } else {
                    Uri treeUri = resultData.getData();

                    // Keeps only the read and write grant bits from the result flags, since those
                    // are the bits takePersistableUriPermission takes, so access survives
                    // restarts.
                    int takeFlags = resultData.getFlags();
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    // treeUri and extSdCardPath are saved with a synchronous commit before the
                    // retry below, so the restore can find the granted tree.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("treeUri", "" + treeUri);
                    editor.putString("extSdCardPath", Utils.extSdCardPath);
                    editor.commit();
                    try {
                        // Runs the restore again now that the SD card tree is granted; failures
                        // are silently ignored.
                        restoreOneFile(videoPath);

                    } catch (Exception e) {

                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onBackPressed() {

        // In landscape, back only forces portrait and keeps the activity open; the request stays
        // in force, so a later back in portrait stops playback and closes the player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            videoPlayer.onStop();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

        // Any toolbar button pauses playback first, before its dialog or chooser appears.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pauseVideo();
        }

        switch (view.getId()) {
            // Shares the file through a FileProvider content URI with a read grant, so the
            // receiving app can open it without file-path access.
            case R.id.btnShare: {

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VidPlayerActivity.this,
                            "com.taldera.watch.applock.VidPlayerActivity",
                            new File(videoPath)));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share video using"));
                } catch (Exception e) {

                }
                break;
            }
            // Asks for confirmation first; only the unhide button calls restoreOneFile, while
            // cancel just closes the dialog.
            case R.id.btnUnhide: {

                try {
                    final PrettyDialog prettyDialog = new PrettyDialog(this);
                    prettyDialog
                            .setTitle(getResources().getString(R.string.menu_unhide))
                            .setMessage(getResources().getString(R.string.unhide_desc_video))
                            .setIcon(
                                    Integer.valueOf(R.drawable.ic_unhide_dialog),     // icon resource
                                    Integer.valueOf(R.color.primary),      // icon tint
                                    null)
                            .addButton(
                                    getResources().getString(R.string.menu_unhide),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();

                                            try {
                                                restoreOneFile(videoPath);
                                            } catch (Exception e) {

                                            }

                                        }
                                    }
                            )
                            .addButton(
                                    getResources().getString(R.string.cancel),  // button text
                                    R.color.pdlg_color_white,   // button text color
                                    R.color.red,    // button background color
                                    new PrettyDialogCallback() {  // button OnClick listener
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();

                                        }
                                    }
                            );
                    prettyDialog.show();
                } catch (Exception e) {
                }

                break;
            }
            // Confirms, then hands the video to an external player through a read-granted
            // FileProvider URI.
            case R.id.btnOpenWith: {
                try {

                    final PrettyDialog prettyDialog = new PrettyDialog(this);
                    prettyDialog
                            .setTitle(getResources().getString(R.string.play_video_with))
                            .setMessage(getResources().getString(R.string.play_video_with_desc))
                            .setIcon(
                                    Integer.valueOf(R.drawable.ic_video_play_out_dialog),     // icon resource
                                    Integer.valueOf(R.color.primary),      // icon tint
                                    null)
                            .addButton(
                                    getResources().getString(R.string.play),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();

                                            try {


                                                // Playback here is stopped, not paused, so the
                                                // external player is the only one playing the file.
                                                if (videoPlayer != null) {
                                                    videoPlayer.onStop();
                                                }

                                                Uri imageUri = FileProvider.getUriForFile(VidPlayerActivity.this,
                                                        "com.taldera.watch.applock.VidPlayerActivity",
                                                        new File(videoPath));

                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setDataAndType(imageUri, "video/*");

                                                // Set the flag to give temporary permission to external app to use your FileProvider
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                // Start the Intent
                                                startActivity(intent);
                                            } catch (Exception e) {

                                            }

                                        }
                                    }
                            )
                            .addButton(
                                    getResources().getString(R.string.cancel),  // button text
                                    R.color.pdlg_color_white,   // button text color
                                    R.color.red,    // button background color
                                    new PrettyDialogCallback() {  // button OnClick listener
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();

                                        }
                                    }
                            );
                    prettyDialog.show();
                } catch (Exception e) {

                }
                break;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Bar colours and system UI flags are set before super.onCreate and setContentView, so the
        // window starts with this look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#99000000"));
            window.setNavigationBarColor(Color.parseColor("#99000000"));
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Lay the content out behind the status and navigation bars
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        super.onCreate(savedInstanceState);
        // Keeps the screen from turning off while the activity is shown, which also keeps onStop's
        // screen-off branch from firing during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getIntent().getIntExtra("index", 0);
        getIntent().getStringExtra("currentPath");

        // Swipe-back is set up after setContentView, since getSwipeBackLayout refers to the layout
        // that call attached.
        setContentView(R.layout.layout_movie_player);

        // track swipes from the left edge
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Guarded because onResume uses the same field and may also be the one to fill it.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }

        toolbar = findViewById(R.id.toolbar);
        // Because content is laid out behind the status bar, the toolbar gets a fixed 26dp top
        // margin on the same API levels that set those flags.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarParams.setMargins(0, com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 26), 0, 0);
            toolbar.setLayoutParams(toolbarParams);
        }

        final TextView tvTitle = findViewById(R.id.tvTitle);
        View btnBack = (View) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar back button takes the same path as the system back key, including
                // the landscape-to-portrait step.
                onBackPressed();

            }
        });

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        videoPlayer = (MyVideoPlayer) findViewById(R.id.videoView1);
        // Swipe gestures get the activity window, so the player can act on window-level settings.
        videoPlayer.enableSwipeGestures(getWindow());

        videoPath = getIntent().getStringExtra("videoPath");
        String name = new File(videoPath).getName();
        // Titles longer than 15 characters are cut and marked, e.g. my_long_video_name.mp4 (22
        // characters) shows as my_long_video_n...; the empty-string concatenation only turns the
        // result into text.
        tvTitle.setText("" + (name.length() > 15 ? name.substring(0, 15) + "..." : name));
        tvTitle.setTypeface(Utils.tfBold);


        // The player reports when its controls appear or hide and when playback fails; the toolbar
        // fades in step with the controls.
        videoPlayer.controllerVisibilityChangeListener(new MyVideoPlayer.ToggleController() {

            @Override
            public void onShow() {

                toolbar.startAnimation(fadeInAnimation);


            }

            @Override
            public void onHide() {


                toolbar.startAnimation(fadeOutAnimation);


            }

            @Override
            public void onError(final int what, final int extra) {
                // The error pair what 0 with extra 111 is handled by setting up and starting the
                // same path again instead of showing the warning dialog.
                if (what == 0 && extra == 111) {
                    videoPlayer.enableSwipeGestures(getWindow());
                    videoPlayer.setUp(videoPath, "", VidPlayerActivity.this);
                    videoPlayer.startPlayer();
                    return;
                }

                // Any other error shows a dialog offering to open the file in another app or close
                // the player.
                final View dialogView = getLayoutInflater().inflate(R.layout.player_warning_dialog, null);
                ((TextView) dialogView.findViewById(R.id.textView1)).setTypeface(Utils.tfBold);

                final Dialog dialog = new Dialog(VidPlayerActivity.this, R.style.CustomDialogTheme);
                TextView tv_dialogText = dialogView.findViewById(R.id.tv_dialogText);
                tv_dialogText.setTypeface(Utils.tf);
                dialog.setContentView(dialogView);
                // Opens the file in an external player with a read-granted FileProvider URI, then
                // shows a toast with the local path.
                dialogView.findViewById(R.id.rlIntent).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        Uri imageUri = FileProvider.getUriForFile(VidPlayerActivity.this,
                                "com.taldera.watch.applock.VidPlayerActivity",
                                new File(videoPath));

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(imageUri, "video/*");

                        // Set the flag to give temporary permission to external app to use your FileProvider
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Start the Intent
                        startActivity(intent);

                        Toast.makeText(VidPlayerActivity.this, videoPath, Toast.LENGTH_SHORT).show();
                    }
                });
                // Cancel leaves the player altogether, since nothing can be played here.
                dialogView.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        });
        // Playback starts here, at the end of the player setup.
        videoPlayer.setUp(videoPath, "", this);
        videoPlayer.startPlayer();

        // Visibility is changed only when each animation ends: fade-in sets the toolbar VISIBLE,
        // fade-out sets it GONE, so a hidden toolbar takes no layout space and gets no touches.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_dialog);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbar.setVisibility(View.VISIBLE);


            }
        });


        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_dialog);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbar.setVisibility(View.GONE);

            }
        });

        try {
            // The face-down feature is set up only when the stored preference is true; selectedPos
            // is read once here, so changing it later needs a new activity instance.
            if (preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                // Uses the first accelerometer; on a device without one, list.get(0) throws and
                // the catch leaves the feature off.
                sensor = list.get(0);
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

        } catch (Exception e) {

        }

        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnUnhide).setOnClickListener(this);
        findViewById(R.id.btnOpenWith).setOnClickListener(this);

        // Defaults to true, so a fresh install sees the how-to dialog once before
        // showHowToUseDialog clears the flag.
        if (preferences.getBoolean("showVideoDialog", true)) {
            showHowToUseDialog();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {

        // Registers the listener again after onStop removed it; sensorManager is set only when
        // onCreate enabled the feature, so otherwise nothing is registered.
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferences.getInt("rateCount", 0);
        }

        super.onResume();
    }

    @Override
    protected void onStart() {


        sdCardRequested = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Playback stops and the sensor listener is removed whenever the activity leaves the
        // screen; one catch covers both calls.
        try {
            videoPlayer.onStop();
            if (sensorManager != null) {
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception e) {

        }
        if (telephonyManager != null) {
            // One-shot timer: its task runs once on the timer's own thread, one second after the
            // stop, when the foreground state has settled.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {

                    try {
                        // Closes the app's activities if a call is ringing or another package is
                        // in the foreground, but not while the SD card picker is open.
                        if ((com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
                                || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName()))
                                && (!sdCardRequested)) {
                            try {

                                // The two main screens are finished through their static
                                // references first, each only when set.
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                                if (MainActivity.reference != null) {
                                    MainActivity.reference.finish();
                                }
                            } catch (Exception e) {

                            }

                            // The boolean differs between the two cases: false for the call or
                            // foreground case here, true for the screen-off case below.
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(VidPlayerActivity.this, false);
                        }
                        // Screen-off check runs on its own, so a turned-off screen closes
                        // everything even while the SD card picker is open.
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {

                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }

                                if (MainActivity.reference != null) {
                                    MainActivity.reference.finish();
                                }
                            } catch (Exception e) {

                            }

                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(VidPlayerActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling the timer after its single run ends the timer thread instead of
                    // leaving it waiting.
                    timer.cancel();


                }
            };
            // Scheduled only when telephonyManager was obtained in onCreate.
            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }

    /**
     * Restores one hidden video through RestoreAsyncTask, then refreshes any open video lists and
     * leaves the player if the folder is left empty.
     */
    public void restoreOneFile(String path) {

        // The folder name of the hidden file becomes the restore folder name, e.g. for
        // /storage/emulated/0/vault/Trips/clip.mp4 the parent is /storage/emulated/0/vault/Trips,
        // the last slash gives dirName Trips and restorePath is the external storage root plus
        // /Trips.
        final String pathFile = new File(path).getParent();
        Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
        final int lastSlashIndex = pathFile.lastIndexOf("/");
        Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
        // With no slash in the parent, lastIndexOf returns -1 and substring(0) keeps the whole
        // parent; a path with no parent at all makes getParent return null and throws, which both
        // callers catch.
        final String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
        Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
        final String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
        final String restorePath = internalPath + "/" + dirName;
        Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
        final String restoreFilePath = restorePath + "/" + new File(new File(path).getName());
        Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

        // The task takes a list of paths; this method always sends a single one.
        ArrayList<String> selectList = new ArrayList<>();
        selectList.add(path);


        Log.e("XVideoTag", "------Video File ---------------- " + path);

        // Kept so the completion callback can test whether the folder is now empty.
        final File parentFile = new File(new File(path).getParent());
        Log.e("XVideoTag", "------Video ParentFile ---------- " + parentFile);

        // dirName and the Videos label are passed to the task along with the single-path list and
        // this listener.
        RestoreAsyncTask importExportTask = new RestoreAsyncTask(this, selectList, false,
                new ImportExportListener() {

                    @Override
                    public void onImportStart() {
                    }

                    @Override
                    public void onItemMoved(final String newPath) {
                    }

                    @Override
                    public void onComplete(final OperationStatus status, final int successCount,
                                           final int failCount, final ArrayList<String> deletePaths, final ArrayList<String> restoredPaths) {

                        // Each refresh sits in its own try, so one failing list does not stop the
                        // others from being refreshed.
                        try {
                            if (VideoFragmentVaultReal.reference != null) {
                                VideoFragmentVaultReal.reference.refreshLocalDatas();
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (VideoFragmentVaultReal.reference != null) {
                                VideoFragmentVaultReal.reference.refreshCloudDatas();
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (VideoFragmentVaultFake.reference != null) {
                                VideoFragmentVaultFake.reference.refreshLocalDatas();
                            }
                        } catch (Exception e) {

                        }

                        try {

                            Log.e("XVideoTag", "------onComplete ---------- " + successCount);
                            Log.e("XVideoTag", "parentFile.listFiles()----- " + parentFile.listFiles());
                            Log.e("XVideoTag", "parentFile.listFiles() lenght----- " + parentFile.listFiles().length);
                            // If the restore leaves the hidden folder empty, the folder itself is
                            // deleted; a null listFiles result throws and the catch skips this
                            // step.
                            if (parentFile.listFiles().length == 0) {
                                boolean statusDelete = parentFile.delete();
                                Log.e("XVideoTag", "parentFile statusDelete---- " + statusDelete);
                                if (statusDelete) {
                                    // Called only after a successful delete; in landscape this
                                    // just rotates to portrait rather than closing the player.
                                    onBackPressed();
                                }
                            }

                        } catch (Exception e) {

                        }
                    }

                }, dirName, "", "Videos");

        // Starts the restore; the result arrives through onComplete above.
        importExportTask.execute();

    }
}
