/*
 * Shows a full-screen, swipeable pager over the static items list of pictures, starting at the
 * page given by the launching intent, with a top and bottom bar that slide away after a delay or
 * on tap. The bars offer rotate, slideshow play and pause with optional shuffle, share through a
 * FileProvider URI, delete through a background task and unhide through RestoreAsyncTask; delete
 * and unhide both end by finishing the activity and removing an emptied parent folder.
 * currentPosition is the index every action works on, and onPageSelected and the slideshow timer
 * keep it in step with the pager. A postponed shared-element enter transition is released once the
 * opening picture loads, and finishAfterTransition reports the exit position back. Around this sit
 * a face-down sensor action, a delayed lock check in onStop, and an interstitial counter bumped on
 * each open and checked on back press.
 */
package com.taldera.watch.applock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;
import com.eftimoff.viewpagertransformers.DrawFromBackTransformer;
import com.eftimoff.viewpagertransformers.FlipHorizontalTransformer;
import com.eftimoff.viewpagertransformers.FlipVerticalTransformer;
import com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;
import com.eftimoff.viewpagertransformers.RotateUpTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.TabletTransformer;
import com.eftimoff.viewpagertransformers.ZoomInTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.ImportExportTask.ImportExportListener;
import com.taldera.watch.applock.com.ImportExportTask.RestoreAsyncTask;
import com.taldera.watch.applock.com.customphotoview.PhotoView;
import com.taldera.watch.applock.com.customphotoview.RotateTransformation;
import com.taldera.watch.applock.com.customphotoview.TrickyViewPager;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.fakeVault.fragments.PictureFragmentVaultFake;
import com.taldera.watch.applock.vaultFragments.PictureFragmentVaultReal;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Implements the pager listener and one click handler for all bar buttons, so onClick dispatches
 * on view id and onPageSelected is the single place where a swipe moves the current index.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ViewPicActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Shared list of pictures shown by the pager; it must be filled before this activity starts,
     * since onCreate reads its size at once. The adapter, name label, share, delete and unhide all
     * index it by position.
     */
    public static ArrayList<ImagesImageModel> items;
    /**
     * Latest created instance, set in onCreate; the adapter's Glide calls and toggleFullView's
     * animation loading use it as their context.
     */
    public static ViewPicActivity act;
    /**
     * Face-down action read from the "selectedPos" preference: 0 opens the home screen, 1 launches
     * the app stored in "Package_Name", 2 opens the link stored in "URL_Name".
     */
    public int newPosition;
    /**
     * Created here so onDestroy can always cancel it; the play button replaces it with a fresh
     * Timer on each start, because a cancelled Timer cannot schedule tasks again.
     */
    Timer slideTimer = new Timer();
    TimerTask slideTask;
    /**
     * Rotation angle in degrees for each pager index, grown by 90 on each rotate tap and never
     * wrapped, so four taps store 360.
     */
    ArrayList<Float> rotations = new ArrayList<Float>();

    /**
     * Gallery position the viewer was opened from (the "p" extra); it is compared with
     * imagePositionArray values to find the page that owns the shared-element transition.
     */
    int startPosition;
    TrickyViewPager viewPager;
    ImagePagerAdapter adapter;
    /**
     * Index into items of the page on screen; every bar action reads it. A sequential slideshow
     * can push it one past the last index, which is the signal for the show to stop.
     */
    int currentPosition;
    CheckBox shuffleCheckBox;
    FrameLayout shuffleLayout;
    Random random;
    /**
     * Slideshow tick in milliseconds: the "interval" preference times 800, so the default of 2
     * gives 1600 ms.
     */
    int intervalMs;
    boolean shuffleEnabled;
    /**
     * Extra milliseconds added to the slideshow period while shuffle is on; it is read only when
     * play is pressed, so toggling shuffle mid-show switches between random and sequential picks
     * without changing the period.
     */
    int shuffleDelay = 0;
    /**
     * Set on the first face-down reading and never cleared here, so the face-down action fires at
     * most once per activity instance.
     */
    boolean sensorTriggered;
    String url;
    TextView nameText;
    ImageButton playButton, pauseButton;
    RelativeLayout topBar;
    FrameLayout bottomBar;
    ViewPager.PageTransformer[] transformers = new ViewPager.PageTransformer[]{new DefaultTransformer(),
            null,
            new AccordionTransformer(), new BackgroundToForegroundTransformer(),
            new CubeOutTransformer(), new DepthPageTransformer(), new DrawFromBackTransformer(),
            new FlipHorizontalTransformer(), new FlipVerticalTransformer(),
            new ForegroundToBackgroundTransformer(), new RotateDownTransformer(),
            new RotateUpTransformer(), new StackTransformer(),
            new TabletTransformer(), new ZoomInTransformer(),
            new ZoomOutSlideTransformer(), new ZoomOutTranformer()};
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ViewPager.PageTransformer pageTransformer;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Snapshot of items.size() taken in onCreate; the slideshow uses it both as its end bound and
     * as its random range.
     */
    int itemCount;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * True while the SD-card folder picker is open, so the delayed check in onStop does not close
     * the app just because another screen is in front; onStart and onActivityResult clear it.
     */
    boolean pickingSdCard;
    /**
     * Read from the "currentPath" extra and only logged.
     */
    String currentPath;

    /**
     * Main-thread handler that owns the delayed hideRunnable, so a pending auto-hide can be
     * removed and re-posted.
     */
    Handler handler = new Handler();
    /**
     * controlsVisible starts true and only the hide animation clears it, so the one-second
     * runnable in onCreate hides the bars on the first open only; hideScheduled records whether
     * hideRunnable is pending.
     */
    boolean controlsVisible = true, hideScheduled = false;

    /**
     * Swaps ViewPager's private mScroller field by reflection so that smooth page moves use the
     * fixed-duration scroller below. Any failure, such as the field being absent, is logged and
     * the pager keeps its stock scroller.
     */
    private void replaceScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(viewPager.getContext());
            scroller.set(viewPager, fixedDurationScroller);
        } catch (Exception e) {
            Log.e("main", "error of change scroller ", e);
        }
    }

    /**
     * Scroller that ignores the duration the caller asks for and always uses its own duration
     * field of 800 ms.
     */
    private class FixedDurationScroller extends Scroller {

        private int duration = 800;

        public FixedDurationScroller(Context context) {
            super(context);
        }

        /**
         * The requested duration parameter is discarded in favour of the field, so the pager's
         * distance- and velocity-based timing has no effect on how long a page move takes.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

    }

    /**
     * The enter transition is postponed first and is released later by waitForPreDraw once the
     * opening page's image has loaded or failed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityCompat.postponeEnterTransition(this);
            }
        } catch (Exception e) {
        }

        // Keeps the screen on while this window is shown, so a running slideshow is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentPath = getIntent().getStringExtra("currentPath");
        Log.e("test23", "ViewPicActivity                     currentPath-------------| " + currentPath);
        setContentView(R.layout.activity_view_picture);
        // Only the left edge starts a swipe-back gesture on this screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        startPosition = getIntent().getIntExtra("p", 0);
        Log.e("test23", "ViewPicActivity                     position-------------| " + startPosition);
        act = this;
        random = new Random();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        intervalMs = prefs.getInt("interval", 2) * 800;
        shuffleLayout = (FrameLayout) findViewById(R.id.flShuffle);
        shuffleLayout.setOnClickListener(this);
        shuffleCheckBox = (CheckBox) findViewById(R.id.btnShuffle);
        // Checking the box flips shuffleEnabled and sets shuffleDelay to 2000 ms or 0; the
        // flShuffle frame toggles this box, so both ways of switching shuffle land here.
        shuffleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                Utils.showToast(ViewPicActivity.this, "Shuffle Pictures " + (checked ? "ON" : "OFF"));
                shuffleEnabled = checked;
                shuffleDelay = shuffleEnabled ? 2000 : 0;
            }
        });

        // Fills a 0-degree angle for each index from 0 through items.size(), so a rotate tap on
        // any page finds an entry to add to.
        rotations = new ArrayList<>();
        for (int i = 0; i <= items.size(); i++) {

            rotations.add((float) 0);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnExport).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.flRRight).setOnClickListener(this);
        findViewById(R.id.flShare).setOnClickListener(this);
        playButton = (ImageButton) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        pauseButton = (ImageButton) findViewById(R.id.btnPause);
        pauseButton.setOnClickListener(this);
        itemCount = items.size();
        viewPager = (TrickyViewPager) findViewById(R.id.viewPager);
        // Page changes are routed to onPageSelected, which keeps currentPosition and the name
        // label in step with swipes and slideshow moves.
        viewPager.setOnPageChangeListener(this);
        // "trans" indexes the transformers array, so the stored value must lie within 0..16. Index
        // 1 holds null and means "pick a random transformer". A random pick of 1 or more is
        // moved up by one so the null entry is never installed.
        pageTransformer = transformers[prefs.getInt("trans", 0)];
        if (pageTransformer != null)
            viewPager.setPageTransformer(true, pageTransformer);
        else {
            // nextInt(16) yields 0..15; for example 5 becomes 6 (DrawFromBackTransformer) and 0
            // stays DefaultTransformer, so index 0 and indexes 2..16 can all be picked.
            int i = random.nextInt(transformers.length - 1);
            if (i >= 1)
                i++;
            viewPager.setPageTransformer(true, transformers[i]);
        }
        Log.e("test23", "ccccccccccccccccccccccccccccccccccccccccccccccccccccccccc");
        // The adapter builds each page lazily from items and tags it "iv" plus its position, which
        // the rotate action and finishAfterTransition use to find the page view.
        adapter = new ImagePagerAdapter(this);
        Log.e("test23", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD " + adapter);
        viewPager.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTransition has an empty body, so the "TRANSITION" extra has no effect on the
            // adapter.
            adapter.setTransition(getIntent().getStringExtra("TRANSITION"));
        }

        replaceScroller();

        // Restores the pager's lock flag on recreation, reading the "isLocked" key with false as
        // the default.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            viewPager.setLocked(isLocked);
        }
        // The opening page comes from the "position" extra, separate from "p", which is compared
        // with imagePositionArray values instead.
        currentPosition = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(currentPosition);
        nameText = (TextView) findViewById(R.id.tv_imagename);
        topBar = (RelativeLayout) findViewById(R.id.rlTop);
        bottomBar = (FrameLayout) findViewById(R.id.rlBottom);
        // Shows the file name cut to 15 characters plus "..": "holiday_picture_large.jpg" becomes
        // "holiday_picture..". A bad index or path leaves the label empty.
        try {
            String s = new File(items.get(currentPosition).path).getName();
            if (s.length() > 15) s = s.substring(0, 15) + "..";
            nameText.setText(s);
        } catch (Exception ex) {
            nameText.setText("");
        }

        // Starting with "play" set runs the same path as tapping play, so the slideshow begins
        // right away.
        if (getIntent().getBooleanExtra("play", false)) {
            onClick(playButton);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Starts in low-profile layout with the system bars still shown; toggleFullView later
            // hides them fully.
            setSystemUiFlags(false);
        }

        // The accelerometer listener is registered only when the face-down option is on;
        // sensorManager stays null otherwise, which onResume and onStop test before touching it. A
        // device with no accelerometer makes get(0) throw and the option is silently skipped.
        try {
            if (prefs.getBoolean("faceDown", false)) {
                newPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ignored) {
        }

        // hide the controls shortly after opening
        final Runnable r = new Runnable() {
            public void run() {
                if (controlsVisible) {
                    toggleFullView();
                }

            }
        };
        // A separate local handler, so this one-second post cannot be cancelled through the field
        // handler's removeCallbacks.
        Handler handler = new android.os.Handler();
        handler.postDelayed(r, 1000);

        try {
            // Counts openings of the viewer: the stored local counter, defaulting to the
            // interstial_count_default string, is bumped and committed; on back press
            // showInterstialIfAllowed or showFacebookInterstialScreen compare it with the server
            // counter. A non-numeric default makes parseInt throw and the bump is skipped.
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

    }

    /**
     * Dispatches all bar buttons by view id; export, delete and share act on
     * items.get(currentPosition), and export and delete first stop a running slideshow so the
     * index cannot move while their dialog is open.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.flRRight:
                try {
                    // The page view is found by its "iv" tag; each tap adds 90 degrees to this
                    // page's stored angle and reloads the file rotated, so taps give 90, 180, 270,
                    // 360 and so on. Any failure, such as the page view not being found, is
                    // swallowed.
                    ImageView currentView = (ImageView) viewPager.findViewWithTag("iv" + currentPosition);
                    String imgPath = items.get(currentPosition).path;
                    float r = rotations.get(currentPosition) + 90;
                    rotations.set(currentPosition, r);
                    loadRotatedImage(imgPath, r, currentView);
                } catch (Exception ex) {
                }
                break;

            case R.id.btnPlay:
                try {
                    // Hides the bars first if they are shown, then fades the pager in as the show
                    // starts.
                    if (topBar.getVisibility() == View.VISIBLE) toggleFullView();
                    viewPager.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                    // A new Timer each time, since a cancelled one cannot be reused. The task hops
                    // to the UI thread because it touches views and the pager.
                    slideTimer = new Timer();
                    slideTask = new TimerTask() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // End of a sequential show: with 3 items and currentPosition
                                    // 2, a tick asks the pager for page 3, which it clamps to page
                                    // 2 without firing onPageSelected, leaving currentPosition at
                                    // 3; the next tick sees 3 >= 3, steps back to 2, cancels task
                                    // and timer, shows the bars and swaps pause back to play.
                                    if (currentPosition >= itemCount) {
                                        --currentPosition;
                                        slideTask.cancel();
                                        slideTimer.cancel();
                                        if (topBar.getVisibility() != View.VISIBLE) {
                                            toggleFullView();
                                        }
                                        playButton.setVisibility(View.VISIBLE);
                                        pauseButton.setVisibility(View.GONE);
                                        return;
                                    }
                                    // Sequential mode advances by one; shuffle picks any index in
                                    // 0..itemCount-1 and can repeat the current page. While
                                    // shuffle stays on, the end check above is never met, so the
                                    // show runs until paused or stopped.
                                    if (!shuffleEnabled) {
                                        viewPager.setCurrentItem(++currentPosition, true);
                                    } else {
                                        currentPosition = random.nextInt(itemCount);
                                        viewPager.setCurrentItem(currentPosition, true);
                                    }
                                }
                            });
                        }
                    };
                    // First tick after intervalMs, then every intervalMs + shuffleDelay: with
                    // defaults 1600 ms then every 1600 ms, or 1600 ms then every 3600 ms if
                    // shuffle was on when play was pressed.
                    slideTimer.scheduleAtFixedRate(slideTask, intervalMs, intervalMs + shuffleDelay);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }
                break;
            case R.id.btnPause:
                // Without an earlier play, slideTask is null; the exception is swallowed and the
                // buttons stay as they are.
                try {
                    slideTask.cancel();
                    slideTimer.cancel();
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
                break;
            case R.id.btnExport:
                stopSlideshow();
                try {
                    // Confirmation dialog: the unhide button calls restoreOneFile on the current
                    // picture; cancel re-applies the full-screen flags through
                    // setSystemUiFlags(true) so the viewer returns to full screen.
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog
                            .setTitle(getResources().getString(R.string.menu_unhide))
                            .setMessage(getResources().getString(R.string.unhide_desc))
                            .setIcon(
                                    R.drawable.ic_unhide_dialog,
                                    R.color.primary,
                                    null)
                            .addButton(
                                    getResources().getString(R.string.menu_unhide),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            try {
                                                restoreOneFile(items.get(currentPosition).path);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                            )
                            .addButton(
                                    getResources().getString(R.string.cancel),
                                    R.color.pdlg_color_white,
                                    R.color.red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                                setSystemUiFlags(true);

                                            }
                                        }
                                    }
                            );
                    dialog.show();

                } catch (Exception ex) {
                }
                break;
            case R.id.btnDelete:
                stopSlideshow();
                try {
                    // Confirmation dialog; confirming hands the current item to
                    // deleteSingleFilesAsync, which closes the viewer on success instead of
                    // updating the pager.
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog
                            .setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(
                                    R.drawable.ic_delete_dialog,
                                    R.color.primary,
                                    null)
                            .addButton(
                                    getResources().getString(R.string.delete_title),
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            new deleteSingleFilesAsync(items.get(currentPosition)).execute();
                                        }
                                    }
                            )
                            .addButton(
                                    getResources().getString(R.string.cancel),
                                    R.color.pdlg_color_white,
                                    R.color.red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                                setSystemUiFlags(true);

                                            }
                                        }
                                    }
                            );
                    dialog.show();

                } catch (Exception ex) {
                }
                break;
            case R.id.flShuffle:
                // Tapping the larger frame flips the checkbox, whose listener then updates the
                // shuffle state and shows the toast.
                shuffleCheckBox.setChecked(!shuffleCheckBox.isChecked());
                break;
            case R.id.btnBack:
                // Goes through onBackPressed so the interstitial check runs, just as for the
                // system back key.
                onBackPressed();
                break;
            case R.id.flShare:
                try {
                    // FileProvider requires this authority string to match a provider declared in
                    // the manifest; a mismatch or a path outside its configured folders throws,
                    // and the share is silently dropped.
                    Uri photoURI = FileProvider.getUriForFile(this, "applock.fingerprint.VidPlayerActivity", new File(items.get(currentPosition).path));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                } catch (Exception ex) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reloads the picture from its file with the accumulated angle applied by RotateTransformation
     * and a cross-fade; nothing goes to Glide's disk cache, so each angle is decoded fresh from
     * the file.
     */
    private void loadRotatedImage(String imgPath, float r, ImageView currentView) {
        GlideApp.with(this)
                .load(imgPath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new RotateTransformation(this.getApplicationContext(), r)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(currentView);
    }

    /**
     * Runs for swipes and for slideshow moves that actually change the page. setCurrentItem in
     * onCreate can call it before the label is bound, which the null check covers.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (nameText != null) {
            try {
                String s = new File(items.get(currentPosition).path).getName();
                if (s.length() > 15) s = s.substring(0, 15) + "..";
                nameText.setText(s);
            } catch (Exception ex) {
                nameText.setText("");
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Cancels the most recent slideshow timer so no task posts to a destroyed activity; the
     * delayed timer from onStop cancels itself.
     */
    @Override
    protected void onDestroy() {
        slideTimer.cancel();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Re-registers the face-down listener that onStop removed; sensorManager is only set when that
     * option is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ignored) {
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
    }

    /**
     * Coming back to the viewer clears the flag set when the SD-card picker was opened.
     */
    @Override
    protected void onStart() {
        pickingSdCard = false;
        super.onStart();
    }

    /**
     * Shows an interstitial if the counters allow it, then closes the screen normally.
     */
    public void onBackPressed() {
        displayInterstialAds();
        super.onBackPressed();
    }

    /**
     * Acts only while a slideshow runs, which the visible pause button marks; each cancel has its
     * own guard so a null task does not skip cancelling the timer.
     */
    private void stopSlideshow() {
        if (pauseButton.getVisibility() == View.VISIBLE) {
            try {
                slideTask.cancel();
            } catch (Exception ex) {
            }
            try {
                slideTimer.cancel();
            } catch (Exception ex) {
            }
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the gallery position of the page now shown as "exit_position", or 0 when
     * imagePositionArray is empty. When the user has moved away from the opening picture, the
     * shared element is remapped to the current page so the return transition targets it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void finishAfterTransition() {
        int currentItem = viewPager.getCurrentItem();
        Intent data = new Intent();
        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0)
            data.putExtra("exit_position", com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(currentItem));
        else
            data.putExtra("exit_position", 0);
        setResult(RESULT_OK, data);
        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0 && startPosition != com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(currentItem)) {
            setTransitionCallback(viewPager.findViewWithTag("iv" + currentItem));
        }
        super.finishAfterTransition();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setTransitionCallback(final View sharedView) {

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                names.clear();
                sharedElements.clear();
                names.add(sharedView.getTransitionName());
                sharedElements.put(sharedView.getTransitionName(), sharedView);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void waitForPreDraw(final View view) {

        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return false;
            }
        });
    }

    /**
     * Deletes one picture file off the main thread behind a non-cancelable progress dialog, then
     * closes the viewer.
     */
    public class deleteSingleFilesAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        ImagesImageModel image;
        File parentDir;
        boolean deleted;

        public deleteSingleFilesAsync(ImagesImageModel image) {
            this.image = image;
        }


        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ViewPicActivity.this);
            progressDialog.setTitle("Deleting");
            progressDialog.setMessage("Deleting picture...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File pictureFile = null;
            try {

                pictureFile = new File(image.path);
                parentDir = new File(pictureFile.getParent());
                Log.e("XVideoTag", "------Video ParentFile ---------- " + parentDir);
                deleted = new File(image.path).delete();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
            }
            // On failure the viewer stays open with a toast. On success it finishes, unless the
            // folder was emptied and could not be removed; a null listFiles result throws, is
            // swallowed and also leaves the activity open.
            if (!deleted) {
                Toast.makeText(ViewPicActivity.this, "Could not delete picture", Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                if (parentDir.listFiles().length == 0) {
                    boolean statusDelete = parentDir.delete();
                    Log.e("XImageTag", "parentFile----statusDelete---- " + statusDelete);
                    if (statusDelete == true) {
                        finish();
                    }
                } else {
                    finish();
                }
            } catch (Exception e) {
            }

            super.onPostExecute(result);

        }
    }


    /**
     * Unhides one picture. The name of the folder it sits in is taken from the parent path;
     * restorePath and restoreFilePath, built from the external storage root plus that name, are
     * only logged, while RestoreAsyncTask receives the folder name itself along with "Pictures". A
     * path with no parent makes pathFile null and the lastIndexOf call throws.
     */
    public void restoreOneFile(String destinationFilePath) {

        File destinationFile = new File(destinationFilePath);

        String pathFile = destinationFile.getParent();

        Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);

        // With no slash, lastIndexOf gives -1 and the substring below keeps the whole string, e.g.
        // "Holidays" stays "Holidays"; "/a/Holidays" gives "Holidays".
        int lastSlashIndex = pathFile.lastIndexOf("/");

        Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);

        String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());

        Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);

        String restorePath = internalPath + "/" + dirName;

        Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);

        // Concatenating a File uses its toString, which here is just the bare file name.
        String restoreFilePath = restorePath + "/" + new File(destinationFile.getName());

        Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

        ArrayList<String> listItemsPath = new ArrayList<>();
        listItemsPath.add(destinationFilePath);

        Log.e("XImageTag", "------Photo File ---------------- " + destinationFilePath);
        final File parentFile = new File(new File(destinationFilePath).getParent());
        Log.e("XImageTag", "------Photo ParentFile ---------- " + parentFile);

        new RestoreAsyncTask(ViewPicActivity.this, listItemsPath, false, new ImportExportListener() {
            @Override
            public void onImportStart() {
            }

            @Override
            public void onItemMoved(String item) {
            }

            // Runs whatever the status and counts are: the picture lists of
            // PictureFragmentVaultReal and PictureFragmentVaultFake are refreshed through their
            // static references, then the activity finishes, an emptied parent folder is removed
            // and onBackPressed runs, which also gives the interstitial check a turn.
            @Override
            public void onComplete(OperationStatus status, int successfulOperations, int errors, ArrayList<String> deletePaths, ArrayList<String> restoredPaths) {


                // Each refresh has its own guard so one failing fragment does not stop the others.
                try{
                    if(PictureFragmentVaultReal.reference!=null){
                        PictureFragmentVaultReal.reference.refreshLocalDatas();
                    }
                }catch (Exception e){}


                try{
                    if(PictureFragmentVaultReal.reference!=null){
                        PictureFragmentVaultReal.reference.refreshCloudDatas();
                    }
                }catch (Exception e){}

                try{
                    if(PictureFragmentVaultFake.reference!=null){
                        PictureFragmentVaultFake.reference.refreshLocalDatas();
                    }
                }catch (Exception e){}

                try {

                    Log.e("async", "----------/onComplete----------------- ");
                    Log.e("async", "----------/listSelectedPath------------------ " + restoredPaths);
                    Log.e("async", "----------/listSelectedPath.size()------------------ " + restoredPaths.size());
                    finish();

                    // When the folder is emptied but deleting it fails, onBackPressed is skipped;
                    // finish has already been requested either way.
                    if (parentFile.listFiles().length == 0) {
                        boolean statusDelete = parentFile.delete();
                        Log.e("XImageTag", "parentFile statusDelete---- " + statusDelete);
                        if (statusDelete == true) {
                            ViewPicActivity.this.onBackPressed();
                        }
                    } else {
                        ViewPicActivity.this.onBackPressed();
                    }

                } catch (Exception e) {
                }
            }
        }, dirName, "", "Pictures").execute();

    }


    /**
     * Builds pages on demand from items; the object returned for a page is the page view itself,
     * which isViewFromObject relies on.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        public ImagePagerAdapter(Context context) {

        }

        /**
         * Removes a page view the pager no longer keeps around.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }


        /**
         * Empty; the transition name passed from onCreate is not stored.
         */
        public void setTransition(String transitionName) {
        }

        /**
         * Picks the view by extension: paths ending in "gif" (case-sensitive) get a plain
         * ImageView that toggles the bars on tap, others get a PhotoView. Each view gets
         * transition name "img" plus its gallery position and tag "iv" plus its pager index.
         */
        @Override
        public Object instantiateItem(View container, final int position) {

            final String imgPath = items.get(position).path;
            Log.e("test23", "ViewPicActivity                     imgPath-------------| " + imgPath);

            if (imgPath.endsWith("gif")) {
                final ImageView imageView = new ImageView(getApplicationContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFullView();
                    }
                });
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Guarded on size here; in the PhotoView branch below an empty
                        // imagePositionArray is instead caught by the surrounding try block.
                        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0)
                            imageView.setTransitionName("img" + com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(position));
                    }
                } catch (Exception ignored) {
                }


                // Both listeners release the postponed enter transition when this is the page the
                // viewer opened on, whether the load succeeded or failed, so a broken file does
                // not hold the screen. Returning false lets Glide set the image or error on the
                // view as usual.
                GlideApp.with(ViewPicActivity.act)
                        .load(imgPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                    if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0) {
                                        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(position) == startPosition) {
                                            waitForPreDraw(imageView);
                                        }
                                    }

                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                    if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0) {
                                        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(position) == startPosition) {
                                            waitForPreDraw(imageView);
                                        }
                                    }

                                }
                                return false;

                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                ((ViewPager) container).addView(imageView);
                imageView.setTag("iv" + position);
                return imageView;
            } else {

                Log.e("test23", "ViewPicActivity                     1111  -------------| " + imgPath);
                final PhotoView photoView = new PhotoView(act);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        photoView.setTransitionName("img" + com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(position));
                    }
                } catch (Exception ignored) {
                }

                // Skips both memory and disk caches, so every visit to this page decodes the file
                // again.
                GlideApp.with(act)
                        .load(imgPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    try {
                                        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0) {
                                            if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(position) == startPosition) {
                                                waitForPreDraw(photoView);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    try {
                                        if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.size() > 0) {
                                            if (com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.get(position) == startPosition) {
                                                waitForPreDraw(photoView);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(photoView);
                ((ViewPager) container).addView(photoView);
                photoView.setTag("iv" + position);
                return photoView;
            }
        }

        /**
         * No adapter state is saved; pages are rebuilt from items after recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * One second after the viewer leaves the screen, a Timer thread checks whether a call is
     * ringing or another package is in front; unless the SD-card picker caused the stop, it
     * finishes VaultMainActivityReal.reference, MainActivity.reference and the rest through
     * finishAllActivity with false. If the screen is off it does the same with true regardless of
     * pickingSdCard. The timer cancels itself after its one run.
     */
    protected void onStop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception ignored) {
        }
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(ViewPicActivity.this.getApplicationContext()).equals(getPackageName())) {
                            if (!pickingSdCard) {
                                try {
                                    if (VaultMainActivityReal.reference != null) {
                                        VaultMainActivityReal.reference.finish();
                                    }
                                    if (MainActivity.reference != null) {
                                        MainActivity.reference.finish();
                                    }
                                } catch (Exception e) {
                                }
                                com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ViewPicActivity.this, false);
                            }
                        }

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
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ViewPicActivity.this, true);
                        }
                    } catch (Exception ignored) {
                    }

                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
        super.onStop();
    }

    /**
     * Uses only the z axis: close to +9.8 m/s² means lying screen up and does nothing, close to
     * -9.8 means screen down and fires the chosen action once.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];

                if (z > 9 && z < 10) {
                    // the device is lying face up
                } else if (z > -10 && z < -9) {
                    // the device is lying face down
                    if (!sensorTriggered) {
                        sensorTriggered = true;

                        // A missing "URL_Name" makes Uri.parse throw for action 2; the outer catch
                        // swallows it, but sensorTriggered stays true so the action is not
                        // retried.
                        if (newPosition == 1) {
                            String appName = prefs.getString("Package_Name", null);
                            Utils.launchApp(getApplicationContext(), getPackageManager(), appName);

                        }
                        if (newPosition == 2) {
                            url = prefs.getString("URL_Name", null);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        if (newPosition == 0) {
                            // Sends the user to the home screen; FLAG_ACTIVITY_NEW_TASK is set
                            // because the launcher runs in its own task.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Toggles the bars by top-bar visibility: hiding slides both out and, at the end, makes them
     * GONE and hides the system UI; showing brings system UI and bars back at animation start and,
     * at the end, schedules hideRunnable 4.5 s later so the bars hide themselves again.
     */
    public void toggleFullView() {
        final Animation bottomOut = AnimationUtils.loadAnimation(act, R.anim.slideto_bottom);
        final Animation bottomIn = AnimationUtils.loadAnimation(act, R.anim.slide_toup);
        final Animation topOut = AnimationUtils.loadAnimation(act, R.anim.top_to_up_trans);
        final Animation topIn = AnimationUtils.loadAnimation(act, R.anim.top_to_down_trans);
        topOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                controlsVisible = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topBar.setVisibility(View.GONE);
                topBar.setClickable(false);
                bottomBar.setVisibility(View.GONE);
                bottomBar.setClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    hideSystemUI();
                }
            }
        });
        topIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    showSystemUI();
                }
                topBar.setVisibility(View.VISIBLE);
                topBar.setClickable(true);
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.setClickable(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // A pending hide is removed before re-posting, so repeated shows keep a single
                    // pending hide that restarts at 4500 ms.
                    if (hideScheduled) {
                        handler.removeCallbacks(hideRunnable);
                        handler.postDelayed(hideRunnable, 4500);
                        hideScheduled = true;
                    } else {
                        handler.postDelayed(hideRunnable, 4500);
                        hideScheduled = true;
                    }
                } catch (Exception e) {
                    showSystemUI();
                }
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.startAnimation(topOut);
            bottomBar.startAnimation(bottomOut);
        } else {
            topBar.startAnimation(topIn);
            bottomBar.startAnimation(bottomIn);

        }
    }

    /**
     * Hides the bars only if they are still visible when the 4.5 s delay ends, then marks no hide
     * as pending.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {

            if (topBar.getVisibility() == View.VISIBLE) {
                toggleFullView();
                hideScheduled = false;
            }
        }
    };

    /**
     * Lays content out behind the system bars while leaving them shown, so bars appearing or
     * leaving does not resize the pager.
     */
    public void showSystemUI() {
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Adds fullscreen, hidden navigation, low profile and immersive to the layout flags; with
     * IMMERSIVE an edge swipe brings the bars back and clears these flags.
     */
    public void hideSystemUI() {
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * true applies exactly the hideSystemUI set; false keeps the status and navigation bars
     * visible, dimmed by LOW_PROFILE, with the same stable full-screen layout.
     */
    private void setSystemUiFlags(boolean show) {
        if (show) {
            viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            viewPager.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }


    /**
     * Opens the platform folder picker with request code 142 after the dialog is accepted;
     * pickingSdCard is set first so the onStop check does not close the app meanwhile.
     */
    private void showSdCardDialog() {
        DialogUtils.showSelectSDCardDialog(ViewPicActivity.this, new DialogUtils.SelectSdCardDialogButtonClickListener() {
            @Override
            public void onClicked(boolean dialogResult) {
                if (dialogResult) {
                    pickingSdCard = true;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, 142);
                } else Utils.showToast(getApplicationContext(), "Choose Internal Storage to restore");
            }
        }, true);
    }

    /**
     * Handles the 142 picker result: a folder that is not the SD-card root shows a toast and
     * reopens the dialog; the root gets a persistable grant for only the read and write bits the
     * result carries, is stored as "treeUri" with Utils.extSdCardPath, and its path is passed to
     * restoreOneFile.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        pickingSdCard = false;
        if (requestCode == 142) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = resultData.getData();
                if (!Utils.checkIfSDCardRoot(treeUri)) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    showSdCardDialog();
                } else {
                    int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("treeUri", treeUri + "");
                    editor.putString("extSdCardPath", Utils.extSdCardPath);
                    editor.commit();
                    String path = treeUri.toString();
                    try {
                        File file = new File(new URI(path));
                        path = file.getAbsolutePath();
                        restoreOneFile(path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /********************************************************************
     * To Show Ads
     ********************************************************************/


    /*
     * Shows an interstitial for the given ad network type
     * when the network is available.
     ** */


    public void displayCustomizableInterstial(String typeAd) {
        // Only with a network: "fan" goes to showFacebookInterstialScreen, "adClient" and any
        // other value to showInterstialIfAllowed; all routes end in the same
        // InterstialHelper.showInterstial call.
        if (NetworkUtil.isNetworkAvailable(ViewPicActivity.this)) {
            if (typeAd.equals("fan")) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                try {
                    showFacebookInterstialScreen();

                } catch (Exception e) {
                }

            } else if (typeAd.equals("adClient")) {
                try {
                    showInterstialIfAllowed();
                } catch (Exception e) {
                }
            } else {
                showInterstialIfAllowed();
            }
        }
    }

    /*AppoDeal interstial*/
    private void showInterstialIfAllowed() {
        // Counter rule when ads are allowed: a local count equal to the server count resets local
        // to 0 and shows the ad; a larger local count resets to 0 without an ad; a smaller one
        // waits. With server 3 and local 2 before opening, onCreate makes 3 and back shows the ad;
        // the next open makes 1.
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(ViewPicActivity.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "ViewPicActivity");
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same counter rule as showInterstialIfAllowed, but shows through showInterstial, which checks
     * the purchase and allow flags again before the helper call.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(ViewPicActivity.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                        showInterstial();
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }

    private void showInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(ViewPicActivity.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    /*APPODEAL*/
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "ViewPicActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Skipped for a no-ads purchase or when KEY_FREMIUM_STATUS is set; otherwise tries priority 2,
     * 3, then 4 and passes on the first value that is not "iron". If all three are "iron", nothing
     * is shown.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(ViewPicActivity.this) && !prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
            String priority2Ads = AdsUtils.getAdsPriority2Interstial(ViewPicActivity.this);
            if (!priority2Ads.equals("iron")) {
                displayCustomizableInterstial(priority2Ads);
            } else {
                String priority3Ads = AdsUtils.getAdsPriority3Interstial(ViewPicActivity.this);
                if (!priority3Ads.equals("iron")) {
                    displayCustomizableInterstial(priority3Ads);
                } else {
                    String priority4Ads = AdsUtils.getAdsPriority4Interstial(ViewPicActivity.this);
                    if (!priority4Ads.equals("iron")) {
                        displayCustomizableInterstial(priority4Ads);
                    }
                }
            }
        }
    }

}
