/*
 * Settings screen of the app lock. Each row either writes a preference through one shared editor,
 * opens a sub-screen, or opens a picker dialog, and several of those paths first pass through the
 * interstitial gate in displayInterstialAds. onCreate restores every switch and label from
 * preferences, bumps the local ad counter and auto-expands the first of three collapsible cards.
 * onStart refreshes the accessibility status and onResume refreshes the unlock-mode label. A
 * face-down accelerometer listener runs one of three actions, chosen through RadioDialog,
 * installedApplications or URLLaunch and stored under selectedPos; it is registered in
 * onCreate/onResume and removed in onStop and by its switch. The freeze dialog with scheduleAlarm
 * pauses locking until an alarm fires, and startTimerUpdation counts down a reward period on
 * screen.
 */
package com.taldera.watch.applock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.AppListChooserAdapter;
import com.taldera.watch.applock.myapplock.lockapps.AlarmReciever;
import com.taldera.watch.applock.myapplock.lockapps.DisguiseActivity;
import com.taldera.watch.applock.myapplock.lockapps.MyAppLockService;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.myapplock.lockapps.Temporary_view_Service;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Implements the click, long-click and checked-change callbacks itself, so the shared onClick and
 * onCheckedChanged dispatch on view id; RadioDialog reports the chosen face-down action back
 * through onPositiveClick.
 */
public class SettingActivity extends SwipeBackActivity implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, RadioDialog.PositiveClickListener {
    /**
     * Static handle to the most recently created instance, assigned near the end of onCreate;
     * nothing in this class clears it.
     */
    public static SettingActivity act;
    /**
     * Face-down action code, read from and written to selectedPos: 0 goes to the home screen, 1
     * launches the stored package, 2 opens the stored URL. It is also passed to RadioDialog as the
     * preselected option.
     */
    public int newPosition;
    public int Oldposition;
    /**
     * Checked by the reward countdown; only while it is non-null and showing does the remaining
     * time also go into fremiumDialogView.
     */
    public Dialog dialog_fremium;
    public ProgressDialog rewardProgressDialog;
    TextView fakeCoverText, necessaryText, accessibilityText, freezeTimeText, immediatelyText, unlockModeText;
    FrameLayout fingerUnlockFrame, advanceSettingsFrame, unlockSettingsFrame, securitySettingsFrame, appProtectionFrame, accessibilityFrame, faceDownFrame, faceDownActionsFrame;
    /**
     * accessibilityEnabled is recomputed in every onStart; accessibilityRequested marks that this
     * screen sent the user to system accessibility settings, so the next onStart can react to what
     * they changed.
     */
    boolean accessibilityEnabled, accessibilityRequested;
    /**
     * Mirrors the faceDown preference and decides whether onCreate, onResume and onStop register
     * or remove sensorListener.
     */
    boolean faceDownEnabled;
    Switch faceDownSwitch, uninstallProtectionSwitch, vibrationSwitch, soundSwitch, instaLockSwitch, fingerprintSwitch;
    SensorManager sensorManager;
    Sensor accelerometer;
    /**
     * Set in onCreate from whether any accelerometer is listed; the face-down switch refuses to
     * turn on without one.
     */
    boolean hasAccelerometer;
    PowerManager powerManager;
    KeyguardManager keyguardManager;
    String websiteUrl;
    /**
     * selectedPackage holds the last app picked in installedApplications; savedUrl is reloaded
     * from URL_Name each time the URL action fires.
     */
    String selectedPackage, savedUrl;
    TelephonyManager telephonyManager;
    /**
     * Drives the reward countdown in startTimerUpdation; created in onCreate and cancelled in
     * onDestroy.
     */
    Timer fremiumTimer;
    /**
     * Latches on the first face-down detection; nothing in this class clears it, so the action
     * runs at most once per activity instance.
     */
    boolean actionTriggered;
    /**
     * Shared by every handler in the class; each write is followed by commit, which saves
     * synchronously before returning.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set true when an app is picked or the URL action fires, false when URL entry is cancelled or
     * rejected; onPositiveClick reads it.
     */
    boolean selectionMade = false;
    private CardView firstExpandedCard;
    private CardView secondExpandedCard;
    private CardView thirdExpandedCard;
    private ImageView firstExpandIcon, secondExpandIcon, thirdExpandIcon;
    View fremiumDialogView;
    RelativeLayout firstLayout, secondLayout, thirdLayout;
    View fingerprintSectionView;
    /**
     * Becomes 1 after an app is picked and 2 whenever the URL dialog's OK is pressed, whether or
     * not the input was accepted.
     */
    int pendingSelectionType;
    /**
     * Used by the fingerprint row when fingerprints cannot be used: the row's tag carries the
     * message, so one listener can show whatever text the tapped view holds.
     */
    View.OnClickListener tagToastListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must be a String; any other tag type makes this cast throw
            // ClassCastException.
            String text = (String) v.getTag();
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    };
    FingerprintManager fingerprintManager;
    /**
     * Face-down detector; registered only while faceDownEnabled is true, from onCreate or onResume
     * until onStop.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor s, int acc) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[2] is acceleration along the axis out of the screen in m/s². Lying flat face
            // down puts gravity, about 9.81, against it, so only readings strictly between -10 and
            // -9 count; a tilted device reading, say, -7 does not trigger.
            float z = event.values[2];
            // device lies face down
            if (z > -10 && z < -9 && !actionTriggered) {
                // Set before acting because sensor events keep arriving while the device stays
                // face down, and each would otherwise repeat the action.
                actionTriggered = true;

                // Action 1 reads the package from preferences rather than the selectedPackage
                // field, so a choice saved in an earlier session still works.
                if (newPosition == 1) {
                    String selectedPackage = prefs.getString("Package_Name", null);
                    Utils.launchApp(SettingActivity.this.getApplicationContext(), getPackageManager(), selectedPackage);
                }

                if (newPosition == 2) {
                    savedUrl = prefs.getString("URL_Name", null);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(savedUrl));
                    SettingActivity.this.startActivity(i);
                    selectionMade = true;
                    newPosition = 2;

                }

                if (newPosition == 0) {
                    // Action 0: a HOME intent with NEW_TASK brings up the launcher and sends this
                    // screen to the background.
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SettingActivity.this.startActivity(homeIntent);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Offers an interstitial before the normal back handling finishes the activity; passBack
        // and the toolbar home button also come through here.
        displayInterstialAds();
        super.onBackPressed();
    }

    /**
     * Counter pacing: the local counter, bumped once per onCreate, is compared with the server
     * counter. Equal resets local to 0 and shows an ad; local greater resets it without an ad;
     * local smaller does nothing. Example: server 3, local 0 after a reset; three more screen
     * openings make local 3, and the next call here shows the ad.
     */
    private void showInterstitialAd() {
        try {
            // Skipped entirely for users who bought ad removal; any exception below is swallowed
            // so an ad failure does not reach the caller.
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) // if set then ads are allowed
                {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    // When the key is absent the default comes from a string resource parsed as an
                    // integer; a non-numeric resource would throw and land in the catch.
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(this.getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));


                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) // counters equal
                    {
                        // set local counter to 0
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                        // show interstial ads
                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "SettingActivity");
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) // if current counter of local is greater than server
                    {
                        // set local counter to 0
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }

        } catch (Exception e) {
            //
        }
    }

    /**
     * Shows an interstitial after only the purchase and allow checks, with no counter;
     * showFacebookInterstialScreen calls it after doing its own counter check.
     */
    private void showInterstitialWithoutCounter() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) // if set then ads are allowed
                {
                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "SettingActivity");
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {
            //
        }
    }

    //============================================= SHOW DIALOG ========================================

    private void showAccessibilityDisableDialog() {
        // Posting with a 0 delay still defers building the dialog until the current click handling
        // on the main thread has returned.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    final PrettyDialog dialog = new PrettyDialog(SettingActivity.this);
                    dialog
                            .setTitle(getResources().getString(R.string.disable_accessibility_title))
                            .setMessage(getResources().getString(R.string.disable_accessibility))
                            .setIcon(R.drawable.ic_error_dialog,// icon
                                    R.color.primary,     // icon tint
                                    null)
                            .addButton(
                                    "DISABLE",    // button text
                                    R.color.white,        // button text color
                                    R.color.primary,    // button background color
                                    new PrettyDialogCallback() {        // button OnClick listener
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            // Marks the trip to system settings so that onStart
                                            // re-evaluates the accessibility state when the user
                                            // comes back.
                                            accessibilityRequested = true;
                                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                            startActivity(intent);
                                        }
                                    }

                            ).addButton(
                            "CANCEL",    // button text
                            R.color.pdlg_color_white,        // button text color
                            R.color.pdlg_color_red,    // button background color
                            new PrettyDialogCallback() {        // button OnClick listener
                                @Override
                                public void onClick() {
                                    dialog.dismiss();

                                }
                            }

                    );
                    // Not cancelable, so only the two buttons close it.
                    dialog.setCancelable(false);
                    dialog.show();

                } catch (Exception e) {
                }
            }
        }, 0);
    }


    //===========================================================================================

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showFreezeDialog() {
        // items and freezeMillis are parallel arrays, each label matching its duration: index 2,
        // "Disable for 3 hour", is 10800000 ms, that is 3 × 3600000.
        final CharSequence[] items = {"Enable App Lock", "Disable for 1 hour", "Disable for 3 hour", "Disable for 6 hour", "Disable for 9 hour", "Disable for 12 hour"};
        final long freezeMillis[] = {0, 3600000, 10800000, 21600000, 32400000, 43200000};
        AlertDialog.Builder builder;
        // The Material alert theme needs Lollipop or newer; older versions get the builder's
        // default theme. The same choice is repeated in showRelockDialog and URLLaunch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Set Time");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Any pause option schedules the re-enable alarm at now plus the chosen duration,
                // records the frozen state and broadcasts the stop action so locking halts at
                // once.
                if (item != 0) {
                    scheduleAlarm(System.currentTimeMillis() + freezeMillis[item]);
                    prefsEditor.putBoolean("startApplock", false);
                    prefsEditor.putBoolean("isFrozen", true);
                    prefsEditor.commit();
                    Intent s = new Intent(com.taldera.watch.applock.myapplock.lockapps.Utils.ACTION_STOP_SELF);
                    sendBroadcast(s);
                } else {
                    // Option 0 re-enables immediately. The intent and request code 1 match those
                    // in scheduleAlarm, so getBroadcast returns the same PendingIntent, which is
                    // cancelled both itself and in AlarmManager.
                    Intent intent = new Intent(SettingActivity.this.getApplicationContext(), AlarmReciever.class);
                    PendingIntent sender = PendingIntent.getBroadcast(SettingActivity.this.getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    sender.cancel();
                    AlarmManager alarmManager = (AlarmManager) SettingActivity.this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(sender);
                    freezeTimeText.setText("App Lock Enabled");
                    prefsEditor.putBoolean("startApplock", true);
                    prefsEditor.putBoolean("isFrozen", false);
                    prefsEditor.commit();
                    // Without accessibility the lock runs as MyAppLockService, so it is started
                    // and told to refresh; with accessibility on, nothing is started here.
                    if (!accessibilityEnabled) {
                        Intent i = new Intent(SettingActivity.this.getApplicationContext(), MyAppLockService.class);
                        startService(i);
                        Intent w = new Intent(com.taldera.watch.applock.myapplock.lockapps.Utils.ACTION_UPDATE);
                        sendBroadcast(w);
                    }
                }
            }
        });
        builder.create().show();
    }

    private void showRelockDialog() {
        // Writes the immediately flag that onCreate reads back into the label; commit sits after
        // the switch, so an index other than 0 or 1 commits nothing new.
        final CharSequence[] items = {"Immediately", "After screen turns off"};
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Re-Lock App");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        prefsEditor.putBoolean("immediately", true);
                        immediatelyText.setText("Immediately");
                        break;
                    case 1:
                        prefsEditor.putBoolean("immediately", false);
                        immediatelyText.setText("After screen turns off");
                        break;
                }
                prefsEditor.commit();
            }
        });
        builder.create().show();
    }

    /**
     * Returns an unstarted animator that rewrites the first card's layout height on every frame;
     * callers attach listeners and start it. The second and third versions below do the same for
     * their cards.
     */
    private ValueAnimator createFirstCardAnimator(int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = firstExpandedCard.getLayoutParams();
                layoutParams.height = value;
                firstExpandedCard.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private ValueAnimator createSecondCardAnimator(int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = secondExpandedCard.getLayoutParams();
                layoutParams.height = value;
                secondExpandedCard.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private ValueAnimator createThirdCardAnimator(int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = thirdExpandedCard.getLayoutParams();
                layoutParams.height = value;
                thirdExpandedCard.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Animates from the current on-screen height down to 0 and sets GONE only at the end, so the
     * card shrinks visibly; GONE is what the header handlers test to choose expand or collapse.
     * The second and third collapse methods follow the same steps.
     */
    private void collapseFirstCard() {
        ValueAnimator animator = createFirstCardAnimator(firstExpandedCard.getHeight(), 0);

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Swaps in the up icon and spins it 180 degrees as the collapse begins.
                firstExpandIcon.setImageResource(R.drawable.up);
                rotateFirstArrow(180f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                firstExpandedCard.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.start();
    }

    /**
     * Formats with a 12-hour clock, seconds and no AM/PM marker in the default locale, so 13:05:09
     * becomes 01:05:09.
     */
    public static String retrieveTimeDate(long currentTimeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
        return sdf.format(new Date(currentTimeMillis));
    }

    private void collapseSecondCard() {
        ValueAnimator animator = createSecondCardAnimator(secondExpandedCard.getHeight(), 0);

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                secondExpandIcon.setImageResource(R.drawable.up);
                rotateSecondArrow(180f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                secondExpandedCard.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.start();
    }

    private void collapseThirdCard() {
        ValueAnimator animator = createThirdCardAnimator(thirdExpandedCard.getHeight(), 0);

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                thirdExpandIcon.setImageResource(R.drawable.up);
                rotateThirdArrow(180f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                thirdExpandedCard.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.start();
    }

    /**
     * The card must be VISIBLE before measuring; measure with UNSPECIFIED width and height yields
     * its natural size, which becomes the animation target. The height set on the last frame stays
     * in its layout params.
     */
    private void expandFirstCard() {
        firstExpandedCard.setVisibility(View.VISIBLE);

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        firstExpandedCard.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = createFirstCardAnimator(0,
                firstExpandedCard.getMeasuredHeight());
        mAnimator.start();
        firstExpandIcon.setImageResource(R.drawable.down);
        rotateFirstArrow(-180f);
    }

    private void expandSecondCard() {
        secondExpandedCard.setVisibility(View.VISIBLE);

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        secondExpandedCard.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = createSecondCardAnimator(0,
                secondExpandedCard.getMeasuredHeight());
        mAnimator.start();
        secondExpandIcon.setImageResource(R.drawable.down);
        rotateSecondArrow(-180f);
    }

    private void expandThirdCard() {
        thirdExpandedCard.setVisibility(View.VISIBLE);

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        thirdExpandedCard.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = createThirdCardAnimator(0,
                thirdExpandedCard.getMeasuredHeight());
        mAnimator.start();
        thirdExpandIcon.setImageResource(R.drawable.down);
        rotateThirdArrow(-180f);
    }

    /**
     * Spins the icon about its centre (0.5 of its own width and height) over 250 ms; fillAfter
     * keeps the final angle, and each call starts again from 0 on the image just set.
     */
    private void rotateFirstArrow(float rotation) {
        Animation a = new RotateAnimation(0.0f, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(true);
        a.setDuration(250);
        firstExpandIcon.startAnimation(a);
    }

    private void rotateSecondArrow(float rotation) {
        Animation a = new RotateAnimation(0.0f, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(true);
        a.setDuration(250);
        secondExpandIcon.startAnimation(a);
    }

    private void rotateThirdArrow(float rotation) {
        Animation a = new RotateAnimation(0.0f, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(true);
        a.setDuration(250);
        thirdExpandIcon.startAnimation(a);
    }

    /**
     * Opens ManageSpaceActivity with the CHANGE extra set to true and also stores byChange as true
     * in preferences.
     */
    public void OpenClockActivityUserWantChangePassword() {
        Intent mActivity = new Intent(this.getApplicationContext(), ManageSpaceActivity.class);
        mActivity.putExtra("CHANGE", true);
        startActivity(mActivity);
        prefsEditor.putBoolean("byChange", true);
        prefsEditor.commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void URLLaunch() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("New Website");
        builder.setMessage("Enter your URL here")
                .setPositiveButton("OK", null).setNegativeButton("CANCEL", null);

        builder.setCancelable(false);

        final EditText input = new EditText(this.getApplicationContext());
        input.setTextColor(Color.BLACK);
        // The input gets an explicit black text colour and the shared typeface from Utils.
        input.setTypeface(Utils.tf);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final AlertDialog dialog = builder.create();
        dialog.setView(input);

        // buttons are wired after showing so that an invalid URL keeps the dialog open
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface d) {
                Button button = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = input.getEditableText().toString();
                        if (Patterns.WEB_URL.matcher(s).matches()) {
                            if (!s.startsWith("https://") && !s.startsWith("http://")) {
                                s = "http://" + s;
                            }
                            websiteUrl = s;
                            d.dismiss();
                            newPosition = 2;
                            prefsEditor.putString("URL_Name", websiteUrl);
                            prefsEditor.putInt("selectedPos", newPosition);
                            prefsEditor.commit();
                        } else {
                            Toast.makeText(getApplicationContext(), "INVALID URL", Toast.LENGTH_SHORT).show();
                            selectionMade = false;
                            Oldposition = 2;
                        }
                        // Reached for accepted and rejected input alike.
                        pendingSelectionType = 2;
                    }
                });

                Button button1 = (dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes without touching preferences, so the previously saved URL
                        // and selectedPos remain.
                        dialog.dismiss();
                        selectionMade = false;
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Chooses the interstitial path from the priority string: "fan" goes through
     * showFacebookInterstialScreen and every other value, "adClient" included, through
     * showInterstitialAd. Nothing happens without a network connection.
     */
    public void displayCustomizableInterstial(String prioritySetup) {
        if (NetworkUtil.isNetworkAvailable(this)) {

            String typeAd = prioritySetup;

            if (typeAd.equals("fan")) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    showFacebookInterstialScreen();

                } catch (Exception e) {
                    //
                }

            } else if (typeAd.equals("adClient")) {
                try {
                    showInterstitialAd();
                } catch (Exception e) {
                    //
                }

            } else {
                try {
                    showInterstitialAd();
                } catch (Exception e) {
                    //
                }

            }
        }

    }

    // -----------------------------------------------------------------------------------------------------------------

    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            // first check paid version
            // then check fremium
            if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                // Takes the first of priority slots 2, 3 and 4 whose value is not "iron" and hands
                // it on; if all three are "iron", no ad is attempted. Each assignment inside a
                // condition keeps the value it has just tested.
                String prioritySetup = "";
                if (!(prioritySetup = AdsUtils.getAdsPriority2Interstial(this)).equals("iron")) {
                    displayCustomizableInterstial(prioritySetup);
                } else if (!(prioritySetup = AdsUtils.getAdsPriority3Interstial(this)).equals("iron")) {
                    displayCustomizableInterstial(prioritySetup);
                } else if (!(prioritySetup = AdsUtils.getAdsPriority4Interstial(this)).equals("iron")) {
                    displayCustomizableInterstial(prioritySetup);
                }
            }
        }


    }

    //=========================================== GET DATE AND TIME ========================================

    public long getCurrentTimeDateLong() {
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * Returns the current time plus one hour, in epoch milliseconds.
     */
    public long getDateTimeAfter1DaysLong() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date()); // Set to current date time.
        c.add(Calendar.HOUR_OF_DAY, 1); // Adds one hour.
        return c.getTimeInMillis();
    }

    /**
     * Formats end minus start as HH:MM:SS. Hours do not wrap at 24, so 90000000 ms gives 25:00:00;
     * 3725000 ms gives 01:02:05; integer division truncates, so 1999 ms shows as 00:00:01.
     */
    public String getDifferenceTimeFremium(long endCountTime, long startCountTime) {
        String BetweenTime;
        long different = endCountTime - startCountTime;

        long totalHours = different / (60 * 60 * 1000);
        int Hours = (int) totalHours;
        long totalMinutes = (different / (1000 * 60)) % 60;
        int Minute = (int) totalMinutes;
        long totalSeconds = (different / 1000) % 60;
        int Second = (int) totalSeconds;

        String SLC = String.valueOf(Second);
        String SLCH = String.valueOf(Minute);
        String SLCD = String.valueOf(Hours);
        // Padding only adds a leading zero to single-character values, so 100 hours stays "100".
        if (String.valueOf(Hours).length() == 1) {
            SLCD = String.valueOf("0" + String.valueOf(Hours));
        }
        if (String.valueOf(Minute).length() == 1) {
            SLCH = String.valueOf("0" + String.valueOf(Minute));
        }
        if (String.valueOf(Second).length() == 1) {
            SLC = String.valueOf("0" + String.valueOf(Second));
        }
        BetweenTime = SLCD + ":" + SLCH + ":" + SLC;
        return BetweenTime;
    }

    /**
     * Keeps only apps that have a launch intent, so the picker lists only apps that can be started
     * from the launcher.
     */
    public List<ApplicationInfo> getInstalledApplication(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        final List<ApplicationInfo> newList = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                newList.add(packageInfo);
            }
        }
        return newList;
    }
    //-----------------------------------------------------------------------

    public void getOpenFacebookIntent(Context mContext) {
        // Builds a page link from a string resource and prefers the native app when its package is
        // installed: versions at or above the fixed version code get a facewebmodal link that
        // wraps the web URL, older ones a page link, and if the package is missing the plain web
        // URL is opened.
        String fbUrl = "https://www.facebook.com/" + getResources().getString(R.string.facebookPageId);
        String pageName = getResources().getString(R.string.facebookPageId);
        PackageManager packageManager = mContext.getPackageManager();
        Intent i = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
            int versioncode = packageInfo.versionCode;
            if (versioncode >= 3002850) {

                i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + fbUrl));
            } else {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));
        }
        startActivity(i);

    }

    /**
     * Returns now + 1 hour + PP hours + MM minutes + SS seconds, with MM of 60 added as one hour
     * and SS of 59 added as one whole minute. Example: PP=2, MM=30, SS=15 gives now + 3h 30m 15s;
     * PP=0, MM=60, SS=59 gives now + 2h 1m.
     */
    public long getUpdatedTimeHere(int PP, int MM, int SS) {

        Log.e("settings", "HHHHHH===========================/ " + PP);
        Log.e("settings", "MMMMMM===========================/ " + MM);
        Log.e("settings", "SSSSSS===========================/ " + SS);

        DateFormat sdf = new SimpleDateFormat("hh:mm:ss");
        Calendar cLocal = Calendar.getInstance();
        cLocal.setTime(new Date()); // Set to current date time.
        cLocal.add(Calendar.HOUR_OF_DAY, 1); // Add another one hour.

        // Zero hours are skipped; Calendar.add also accepts negative values, which would move the
        // time back.
        if (PP != 0) {
            cLocal.add(Calendar.HOUR_OF_DAY, PP); // Adds PP hours.
            Log.e("settings", "after adding PP hour----------------------/ " + sdf.format(cLocal.getTime()));
        }
        if (MM == 60) {
            cLocal.add(Calendar.HOUR_OF_DAY, 1); // Adds 1 Hour.
            Log.e("settings", "after adding 1 hour----------------------/ " + sdf.format(cLocal.getTime()));
        } else {
            cLocal.add(Calendar.MINUTE, MM); // Adds MM minutes.
            Log.e("settings", "after adding XX minutes----------------------/ " + sdf.format(cLocal.getTime()));
        }

        if (SS == 59) {
            cLocal.add(Calendar.MINUTE, 1); // Adds 1 Minutes.
            Log.e("settings", "after adding 1 minutes----------------------/ " + sdf.format(cLocal.getTime()));
        } else {
            cLocal.add(Calendar.SECOND, SS); // Adds SS seconds.
            Log.e("settings", "after adding YY seconds----------------------/ " + sdf.format(cLocal.getTime()));
        }

        return cLocal.getTimeInMillis();

    }

    //--------------------------------------------------------------------------------------
    public void installedApplications() {
        // Shows a dialog listing launchable apps; tapping one stores its package and label, sets
        // face-down action 1 and closes the dialog.
        List<ApplicationInfo> appInfoList = getInstalledApplication(this);
        final AppListChooserAdapter adapter = new AppListChooserAdapter(this, appInfoList, getPackageManager());

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.app_layout);

        ListView listView = dialog.findViewById(R.id.lvApp);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppListChooserAdapter adapter = (AppListChooserAdapter) parent.getAdapter();
                ApplicationInfo selectedApp = (ApplicationInfo) adapter.getItem(position);
                selectedPackage = selectedApp.packageName;
                prefsEditor.putString("Package_Name", selectedPackage);
                // The visible label is stored under app_name next to the package name.
                prefsEditor.putString("app_name", "" + selectedApp.loadLabel(getPackageManager()));
                selectionMade = true;
                newPosition = 1;
                prefsEditor.putInt("selectedPos", 1);
                prefsEditor.commit();
                pendingSelectionType = 1;
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //--------------------------------------------------------------------------------------

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            // Turning face-down on needs an accelerometer. Without one the switch is reset, which
            // calls this method again with isChecked false and runs the off branch: false is
            // stored and the listener is removed.
            case R.id.face_btn:
                if (isChecked) {
                    if (hasAccelerometer) {
                        prefsEditor.putBoolean("faceDown", true);
                        prefsEditor.commit();
                        faceDownEnabled = true;
                        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                    } else {
                        Toast.makeText(getApplicationContext(), "Accelerometer sensor is not preset to avail this function.", Toast.LENGTH_LONG).show();
                        faceDownSwitch.setChecked(false);
                    }
                } else {
                    prefsEditor.putBoolean("faceDown", false);
                    prefsEditor.commit();
                    faceDownEnabled = false;
                    sensorManager.unregisterListener(sensorListener);
                }
                break;
            case R.id.fingerBtn:
                // The value is saved by the commit at the end of this method, after the switch.
                prefsEditor.putBoolean("isFinger", isChecked);
                if (isChecked) {
                    Toast.makeText(getApplicationContext(), "Awesome. You can use fingerprint for both app lock and a Vault", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Fingerprint Disabled", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Shared commit for the fingerprint case; the face-down branches have already committed,
        // so for them this writes nothing new.
        prefsEditor.commit();
    }

    @Override
    public void onClick(View v) {
        // Rows that open sub-screens offer an interstitial first; rows that wrap a switch only
        // toggle it, so the switch's own listener stores the value.
        switch (v.getId()) {
            case R.id.frameAdvanceSettings:
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), AdvancedSettings.class));
                break;

            case R.id.frameUnlockFromFinger:
                fingerprintSwitch.setChecked(!fingerprintSwitch.isChecked());
                break;

            case R.id.frameUnlockSettings:
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), UnlockSettingActivity.class));
                break;

            case R.id.frameSecuritySettings:
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), SecuritySetupActivity.class));
                break;

            case R.id.frameAppProtection:
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), AdminPermissionActivity.class));
                break;

            case R.id.frameAccessibility:
                // The new-feature badge is hidden and its flag cleared the first time the row is
                // tapped.
                if (necessaryText.getVisibility() == View.VISIBLE) {
                    necessaryText.setVisibility(View.GONE);
                    prefsEditor.putBoolean("tvNewAccess", false);
                    prefsEditor.commit();
                }
                // When accessibility is off, opens the system accessibility settings and starts
                // Temporary_view_Service alongside; when it is on, asks first before sending the
                // user there to turn it off.
                if (!accessibilityEnabled) {
                    accessibilityRequested = true;
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivity(intent);
                    Intent showpermission = new Intent(getApplicationContext(), Temporary_view_Service.class);
                    startService(showpermission);
                } else {
                    showAccessibilityDisableDialog();
                }
                break;
            case R.id.frameFaceDownActions:
                // Opens RadioDialog with the current action preselected; the choice comes back
                // through onPositiveClick.
                FragmentManager manager = getFragmentManager();
                DialogFragment dialog = new RadioDialog();
                Bundle args = new Bundle();
                args.putInt("position", newPosition);
                dialog.setArguments(args);
                dialog.show(manager, "alert_dialog_radio");
                break;
            case R.id.frameFaceDown:
                faceDownSwitch.setChecked(!faceDownSwitch.isChecked());
                break;

            case R.id.rlSound:
                soundSwitch.setChecked(!soundSwitch.isChecked());
                break;

            case R.id.rlLockNew:
                instaLockSwitch.setChecked(!instaLockSwitch.isChecked());
                break;
            case R.id.rl_fakecover:
                displayInterstialAds();
                startActivity(new Intent(getApplicationContext(), DisguiseActivity.class));
                if (fakeCoverText.getVisibility() == View.VISIBLE) {
                    fakeCoverText.setVisibility(View.GONE);
                    prefsEditor.putBoolean("tvNewFakeCover", false);
                    prefsEditor.commit();
                }
                break;
            case R.id.rlUninstallProtection:
                uninstallProtectionSwitch.setChecked(!uninstallProtectionSwitch.isChecked());
                break;

            case R.id.rlVib:
                vibrationSwitch.setChecked(!vibrationSwitch.isChecked());
                break;
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Swipe-to-go-back is tracked only from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Counts screen openings for the pacing in showInterstitialAd: the stored local counter,
        // or the resource default if absent, is written back plus one, so a stored 2 becomes 3.
        try {
            //---------------------------------------------------------------
            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(this.getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            int tempUpdatedCounter = currentCounter + 1;

            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, tempUpdatedCounter);
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + tempUpdatedCounter);
            //---------------------------------------------------------------
        } catch (Exception e) {
            //
        }

        vibrationSwitch = findViewById(R.id.vib_btn);
        // Each switch is set from its preference before its listener is attached, so restoring the
        // stored state does not trigger a write back.
        vibrationSwitch.setChecked(prefs.getBoolean("vib_flag_app", false));
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("vib_flag_app", isChecked);
                prefsEditor.commit();
            }
        });

        soundSwitch = findViewById(R.id.sound_btn);
        soundSwitch.setChecked(prefs.getBoolean("sound_flag_app", true));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("sound_flag_app", isChecked);
                prefsEditor.commit();
            }
        });

        faceDownSwitch = findViewById(R.id.face_btn);
        faceDownEnabled = prefs.getBoolean("faceDown", false);
        // selectedPos defaults to 0, the go-home action.
        newPosition = prefs.getInt("selectedPos", 0);
        faceDownSwitch.setChecked(faceDownEnabled);
        faceDownSwitch.setOnCheckedChangeListener(this);

        unlockModeText = findViewById(R.id.tvUnlockMode);

        fakeCoverText = findViewById(R.id.tvNewFakeCover);
        // tvNewFakeCover and tvNewAccess default to true, so each badge shows until its row is
        // first tapped.
        fakeCoverText.setVisibility(prefs.getBoolean("tvNewFakeCover", true) ? View.VISIBLE : View.GONE);

        necessaryText = findViewById(R.id.tvNecessary);
        necessaryText.setVisibility(prefs.getBoolean("tvNewAccess", true) ? View.VISIBLE : View.GONE);

        accessibilityText = findViewById(R.id.tvAccessibility);
        // accessibilityEnabled still holds its default false here; onStart, which follows
        // onCreate, recomputes it and rewrites this text.
        accessibilityText.setText(accessibilityEnabled ? "Enabled" : "Decrease battery usage by 50% and enable improved lock engine");

        fingerUnlockFrame = findViewById(R.id.frameUnlockFromFinger);
        fingerUnlockFrame.setOnClickListener(this);
        advanceSettingsFrame = findViewById(R.id.frameAdvanceSettings);
        advanceSettingsFrame.setOnClickListener(this);
        unlockSettingsFrame = findViewById(R.id.frameUnlockSettings);
        unlockSettingsFrame.setOnClickListener(this);

        securitySettingsFrame = findViewById(R.id.frameSecuritySettings);
        securitySettingsFrame.setOnClickListener(this);

        appProtectionFrame = findViewById(R.id.frameAppProtection);
        appProtectionFrame.setOnClickListener(this);
        accessibilityFrame = findViewById(R.id.frameAccessibility);
        accessibilityFrame.setOnClickListener(this);
        faceDownFrame = findViewById(R.id.frameFaceDown);
        faceDownFrame.setOnClickListener(this);
        faceDownActionsFrame = findViewById(R.id.frameFaceDownActions);
        faceDownActionsFrame.setOnClickListener(this);
        findViewById(R.id.rl_fakecover).setOnClickListener(this);

        freezeTimeText = findViewById(R.id.tvFreezeTime);
        immediatelyText = findViewById(R.id.tvImmediately);
        // frozenTime is the text written by scheduleAlarm, so the label is restored when the
        // activity is recreated while frozen.
        if (prefs.getBoolean("isFrozen", false)) {
            freezeTimeText.setText("Disabled until " + prefs.getString("frozenTime", ""));
        }
        // immediately defaults to true, matching the first choice in showRelockDialog.
        immediatelyText.setText(prefs.getBoolean("immediately", true) ? "Immediately" : "After screen turns off");

        immediatelyText.setTypeface(Utils.tf);
        freezeTimeText.setTypeface(Utils.tf);
        findViewById(R.id.rlSound).setOnClickListener(this);
        findViewById(R.id.rlVib).setOnClickListener(this);

        findViewById(R.id.rlRelock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelockDialog();
            }
        });

        findViewById(R.id.rlFreeze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFreezeDialog();
            }
        });
        findViewById(R.id.rlLockNew).setVisibility(View.VISIBLE);

        findViewById(R.id.rlLockNew).setOnClickListener(this);
        instaLockSwitch = findViewById(R.id.lock_new_btn);
        // instaLock defaults to true.
        instaLockSwitch.setChecked(prefs.getBoolean("instaLock", true));
        instaLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("instaLock", isChecked);
                prefsEditor.commit();
            }
        });

        firstLayout = findViewById(R.id.first);
        secondLayout = findViewById(R.id.second);
        thirdLayout = findViewById(R.id.third);

        //==================================== FINGERPRINT ===================================================================================================

        fingerprintSwitch = findViewById(R.id.fingerBtn);
        firstExpandIcon = findViewById(R.id.imageViewExpand);
        firstExpandedCard = findViewById(R.id.card_graph_expanded);
        // All three cards start GONE; the posted click below then expands the first one.
        firstExpandedCard.setVisibility(View.GONE);

        RelativeLayout mainlayout = findViewById(R.id.mainLayout);


        // expand the first card once the layout is ready
        mainlayout.post(new Runnable() {

            @Override
            public void run() {
                // By the time this posted runnable runs, onCreate has finished, so the header
                // listener set below is attached and the card can be measured.
                firstLayout.performClick();
            }
        });

        firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a header whose card is hidden only expands that card. A tap on an open
                // one collapses it together with any other open card, so several cards can be open
                // at once, but closing one closes them all.
                if (firstExpandedCard.getVisibility() == View.GONE) {
                    expandFirstCard();
                } else {
                    if (secondExpandedCard.getVisibility() == View.VISIBLE) {
                        collapseSecondCard();
                    }
                    if (thirdExpandedCard.getVisibility() == View.VISIBLE) {
                        collapseThirdCard();
                    }
                    collapseFirstCard();
                }
            }
        });

        secondExpandIcon = findViewById(R.id.imageViewExpand1);
        secondExpandedCard = findViewById(R.id.card_graph_expanded1);
        secondExpandedCard.setVisibility(View.GONE);

        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondExpandedCard.getVisibility() == View.GONE) {
                    expandSecondCard();
                } else {
                    if (firstExpandedCard.getVisibility() == View.VISIBLE) {
                        collapseFirstCard();
                    }
                    if (thirdExpandedCard.getVisibility() == View.VISIBLE) {
                        collapseThirdCard();
                    }
                    collapseSecondCard();
                }
            }
        });

        thirdExpandIcon = findViewById(R.id.imageViewExpand2);
        thirdExpandedCard = findViewById(R.id.card_graph_expanded2);
        thirdExpandedCard.setVisibility(View.GONE);

        thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdExpandedCard.getVisibility() == View.GONE) {
                    expandThirdCard();
                } else {
                    if (firstExpandedCard.getVisibility() == View.VISIBLE) {
                        collapseFirstCard();
                    }
                    if (secondExpandedCard.getVisibility() == View.VISIBLE) {
                        collapseSecondCard();
                    }
                    collapseThirdCard();
                }
            }
        });

        //===========================================================
        rewardProgressDialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        rewardProgressDialog.setCancelable(false);
        rewardProgressDialog.setMessage("Loading video...");
        //-----------------------------------------------------------------
        fingerprintSectionView = findViewById(R.id.viewIn);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // act is published only after views and listeners are wired.
        act = this;

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Reassigns prefs and the editor from the application context; getDefaultSharedPreferences
        // names the file after the package, so it is the same store, and the listeners built
        // earlier read these fields when they fire, so they use the new editor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //------------------------------
        fremiumTimer = new Timer();

        // getSensorList returns an empty list when no accelerometer exists, and the first entry is
        // used otherwise; if the lookup throws, hasAccelerometer keeps its default false.
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensors.size() > 0) {
                hasAccelerometer = true;
                accelerometer = sensors.get(0);
            } else {
                hasAccelerometer = false;
            }
        } catch (Exception e) {

        }

        // Resumes face-down detection when the preference was saved as on.
        if (faceDownEnabled) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        try {
            // Fingerprint APIs need API 23; below that, or without fingerprint hardware, the row
            // and its separator view are hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fingerUnlockFrame.setVisibility(View.GONE);
                fingerprintSectionView.setVisibility(View.GONE);
            } else {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                if (!fingerprintManager.isHardwareDetected()) {
                    fingerUnlockFrame.setVisibility(View.GONE);
                    fingerprintSectionView.setVisibility(View.GONE);
                } else {
                    // Hardware present but no secure lock screen or no enrolled finger: the row
                    // stays visible, the switch is disabled, and tapping the row shows the tag
                    // message through tagToastListener.
                    if (!keyguardManager.isKeyguardSecure() || !fingerprintManager.hasEnrolledFingerprints()) {
                        fingerUnlockFrame.setTag("Please set atLeast one fingerprint on your phone");
                        fingerUnlockFrame.setOnClickListener(tagToastListener);
                        fingerprintSwitch.setClickable(false);
                        fingerprintSwitch.setEnabled(false);
                    } else {
                        fingerUnlockFrame.setOnClickListener(this);
                        // Usable fingerprint: the switch defaults to on, and the resolved value is
                        // stored at once so isFinger is saved even if the user never touches the
                        // switch.
                        fingerprintSwitch.setChecked(prefs.getBoolean("isFinger", true));
                        prefsEditor.putBoolean("isFinger", fingerprintSwitch.isChecked());
                        prefsEditor.commit();
                        fingerprintSwitch.setOnCheckedChangeListener(this);
                    }
                    fingerprintSectionView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure while querying the fingerprint services hides the section as if there
            // were no hardware.
            fingerUnlockFrame.setVisibility(View.GONE);
            fingerprintSectionView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the reward countdown's timer thread so it does not keep updating views after the
        // activity is gone.
        if (fremiumTimer != null) {
            fremiumTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        // Consumes the long click by returning true without acting on it.
        view.getId();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Runs the ad-then-back flow; the superclass call afterwards still receives the
                // item.
                passBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPositiveClick(final int pos) {
        // Receives the RadioDialog choice. Only option 0 is stored here; options 1 and 2 open
        // pickers whose own handlers write newPosition and selectedPos once the user confirms.
        Oldposition = pos;
        switch (pos) {
            case 0:
                newPosition = 0;
                prefsEditor.putString("CloseAppIns", "CLS_APP");
                prefsEditor.putInt("selectedPos", newPosition);
                prefsEditor.commit();
                break;
            case 1:
                installedApplications();
                if (selectionMade) {
                    Oldposition = newPosition;
                } else {
                    Oldposition = pos;
                }
                break;
            case 2:
                URLLaunch();
                if (selectionMade) {
                    Oldposition = newPosition;
                } else {
                    Oldposition = pos;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a change to pattern_status made on another screen shows on
        // return; false means PIN.
        if (unlockModeText != null) {
            if (prefs.getBoolean("pattern_status", false)) {
                unlockModeText.setText(getString(R.string.unlock_mode_pattern));
            } else {
                unlockModeText.setText(getString(R.string.unlock_mode_pin));
            }
        }
        // Registers again after onStop removed the listener.
        if (faceDownEnabled) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStart() {

        // Runs before super.onStart on every return to this screen and stores the result under
        // isAccess.
        accessibilityEnabled = Utils.isAccessibilitySettingsOn(getApplicationContext());
        accessibilityText.setText(accessibilityEnabled ? "Enabled" : "Decrease battery usage by 50% and enable improved lock engine");

        prefsEditor.putBoolean("isAccess", accessibilityEnabled);
        prefsEditor.commit();
        // Only after this screen sent the user to accessibility settings: if the service is now
        // on, the stop action is broadcast. The flag is cleared either way, so this runs once per
        // trip.
        if (accessibilityRequested) {
            accessibilityRequested = false;
            if (accessibilityEnabled) {
                Intent s = new Intent(com.taldera.watch.applock.myapplock.lockapps.Utils.ACTION_STOP_SELF);
                sendBroadcast(s);
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Unregisters only while face-down is on. This mirrors the registration
        // in onCreate and onResume.
        if (faceDownEnabled) {
            sensorManager.unregisterListener(sensorListener);
        }

        // After a one-second delay a one-shot check decides whether to close the app's screens: if
        // the phone is ringing or the foreground package is not this app, finishAllActivity gets
        // false; if the screen is off, it gets true. In both cases the vault screen, if open, is
        // finished first.
        if (telephonyManager != null) {

            // Declared as a TimerTask but only ever run directly by the wrapper below, never
            // scheduled itself.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                            } catch (Exception e) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(SettingActivity.this, false);
                        }

                        // close everything when the screen is off
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.reference != null) {
                                    VaultMainActivityReal.reference.finish();
                                }
                            } catch (Exception e) {
                            }
                            com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(SettingActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // A fresh Timer for each onStop; its single task cancels the timer in finally, so the
            // timer thread ends even if the check throws.
            final Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        timerTask.run();
                    } finally {
                        t.cancel();
                    }
                }
            }, 1000);

        }
        super.onStop();
    }

    public void passBack() {
        this.onBackPressed();
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm that broadcasts to AlarmReciever at the given wall-clock
     * time, waking the device if asleep. The same intent and request code 1 let showFreezeDialog
     * cancel it, and a new freeze with the same PendingIntent replaces any earlier pending one.
     */
    public void scheduleAlarm(long time) {
        // Construct an intent that will execute the AlarmReciever
        Intent intent = new Intent(getApplicationContext(), AlarmReciever.class);
        // Create a PendingIntent to be triggered when the alarm goes off
        final PendingIntent pIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, time, pIntent);

        // The end time is stored as display text in "hh:mm aa" form, for example 03:45 PM, and
        // onCreate shows it while isFrozen is true.
        String mTime = new SimpleDateFormat("hh:mm aa").format(new Date(time));
        freezeTimeText.setText("Disabled until " + mTime);
        prefsEditor.putString("frozenTime", mTime);
        prefsEditor.commit();
    }

    /**
     * The mailto SENDTO selector limits the apps that match to email clients, while the SEND
     * intent carries the recipient and subject; if no activity can take it,
     * ActivityNotFoundException is caught and a toast is shown.
     */
    protected void sendEmail() {
        String emailStr = getResources().getString(R.string.contact_mail);
        String[] recipients = {emailStr};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "There is no email client installed in your phone.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same counter pacing as showInterstitialAd, but the ad itself goes through
     * showInterstitialWithoutCounter, which checks the purchase and allow flags again without
     * touching the counter.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) // if set then ads are allowed
                {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));

                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(this.getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));


                    if (currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) // counters equal
                    {
                        // set local counter to 0
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                        // show interstial ads
                        showInterstitialWithoutCounter();
                    } else if (currentCounter > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) // if current counter of local is greater than server
                    {
                        // set local counter to 0
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }

        } catch (Exception e) {
            //
        }
    }

    //====================================FREMIUM TIMER=====================================


    public void startTimerUpdation(final long endcountTime) {

        // Replaces any running countdown with a fresh Timer; this relies on fremiumTimer being
        // non-null, as onCreate leaves it.
        if (fremiumTimer != null) {
            fremiumTimer.cancel();
            fremiumTimer = null;
            fremiumTimer = new Timer();
        }

        // Ticks at once and then every 1000 ms on the timer thread; all view and preference
        // updates are posted to the UI thread.
        fremiumTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                try {
                    final long currentcountTime = System.currentTimeMillis();
                    String differences = getDifferenceTimeFremium(endcountTime, currentcountTime);

                    Log.e("settings", "Differences===============/ " + differences);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Expiry is detected only when the formatted remaining time is exactly
                            // 00:00:01, for example an end time 1500 ms away. The reward flags are
                            // then cleared, the timer stops and the labels switch to the disabled
                            // text.
                            if (differences.equals("00:00:01")) {
                                prefsEditor.putBoolean("rewardSetup", false);
                                prefsEditor.putBoolean(Utils.KEY_FREMIUM_STATUS, false);
                                prefsEditor.commit();
                                fremiumTimer.cancel();
                                ((TextView) findViewById(R.id.premiumTimer)).setText("-----");
                                ((TextView) findViewById(R.id.preminumDescriptions)).setText(getResources().getString(R.string.description_disable_fremium));

                            } else {
                                // Every other tick sets the reward status again and shows the
                                // remaining time, copying it into the reward dialog while that
                                // dialog is showing.
                                prefsEditor.putBoolean(Utils.KEY_FREMIUM_STATUS, true);
                                prefsEditor.commit();
                                ((TextView) findViewById(R.id.premiumTimer)).setText(differences);
                                ((TextView) findViewById(R.id.preminumDescriptions)).setText(getResources().getString(R.string.description_enable_fremium));

                                try {
                                    if (SettingActivity.this.fremiumDialogView != null && dialog_fremium != null && dialog_fremium.isShowing()) {
                                        ((TextView) fremiumDialogView.findViewById(R.id.tvStatusTime)).setVisibility(View.VISIBLE);
                                        ((TextView) fremiumDialogView.findViewById(R.id.tvStatusTime)).setText(differences);

                                    }
                                } catch (Exception e) {
                                    //
                                }


                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000L);


    }
}
