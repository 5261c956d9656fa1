/*
 * Runs the app lock's permissions screen. On each onResume it checks six requirements: auto start
 * on certain manufacturers, device admin, a stored security answer, usage access, accessibility,
 * and drawing over other apps. It shows the row for each one that is missing, or a "no permission"
 * layout when none are. Tapping a row or turning on its switch opens the matching system or app
 * screen, and the outcome is read back by the next onResume. Interstitial ads are gated by a
 * no-ads purchase, a premium flag, a server allow flag, a three-level priority chain and a counter
 * kept in default SharedPreferences; onCreate raises the counter and the ad paths reset it.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.deviceadmin.MyAdmin;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.myapplock.lockapps.Temporary_view_Service;

import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Serves as the click listener for all six permission rows and as the checked-change listener for
 * the five switches; the security-answer row has no switch.
 */
public class PermitiveActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Permission rows, each hidden or shown by onResume according to whether its requirement is
     * already met.
     */
    FrameLayout uninstallPermissionView;
    FrameLayout usageAccessPermissionView;
    FrameLayout autoStartPermissionView;
    FrameLayout overDrawPermissionView;
    FrameLayout emailExistsPermissionView;
    FrameLayout accessibilityPermissionView;

    /**
     * Switches that mirror five of the rows; onResume forces them off whenever their row is shown,
     * so a switch only ever turns on by user action.
     */
    Switch uninstallSwitch;
    Switch usageAccessSwitch;
    Switch autoStartSwitch;
    Switch overDrawSwitch;
    Switch accessibilitySwitch;

    /**
     * Exactly one of these two is visible after onResume: the list when any row is needed,
     * otherwise the "no permission" layout.
     */
    LinearLayout permissionListLayout;
    RelativeLayout noPermissionLayout;


    /**
     * Both are reassigned on every onResume just before the device admin check, so neither holds a
     * value before the first resume.
     */
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    /**
     * Set in onCreate before any listener is attached; every write through the shared editor is
     * followed by commit(), which saves synchronously.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached by onResume and read by the accessibility switch and row, so those handlers see the
     * state as of the last resume, not the live setting.
     */
    boolean accessibilityEnabled;


    /**
     * Counter-gated interstitial. If the no-ads purchase is absent and the allow flag is true, it
     * compares the local counter with the server counter. Equal means reset the local counter to 0
     * and show the ad; local above server means reset without showing; below means leave it for
     * later screen openings to raise. Example: server 3, local 2 before onCreate, 3 after it, so
     * the next call resets to 0 and shows. Any exception, including a non-numeric default string,
     * is swallowed.
     */
    private void showCountedAppodealInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(PermitiveActivity.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int yourCounterLocal = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + yourCounterLocal);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    // A missing server counter reads as 0, so with no server value only a local
                    // counter of 0 shows an ad, and any higher value is just reset.
                    if (yourCounterLocal == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                        InterstialHelper.showInterstial(PermitiveActivity.this, "appodeal", "INTERSTIAL", "PermitiveActivity");

                    } else {
                        // Resetting when local has passed server keeps the counter from staying
                        // above the target forever, for example after the server lowers its value.
                        if (yourCounterLocal > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                        }
                    }

                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Shows an interstitial without touching the counter; it only rechecks the no-ads purchase and
     * the allow flag. It is reached from showFacebookInterstialScreen after that method's own
     * counter check.
     */
    private void showAppodealInterstial() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(PermitiveActivity.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(PermitiveActivity.this, "appodeal", "INTERSTIAL", "PermitiveActivity");

                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Dispatches on the priority string from displayInterstialAds and does nothing without a
     * network. "adClient" takes the counted path; "fan" and every other value take
     * showFacebookInterstialScreen. typeAd must be non-null because equals is called on it.
     */
    public void displayCustomizableInterstial(String typeAd) {

        if (NetworkUtil.isNetworkAvailable(PermitiveActivity.this)) {

            if (typeAd.equals("fan")) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                try {
                    showFacebookInterstialScreen();
                } catch (Exception e) {

                }

            }
            else if (typeAd.equals("adClient")) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    showCountedAppodealInterstial();
                } catch (Exception e) {

                }


            } else {

                // Unrecognized priority values fall back to the same path as "fan".
                try {
                    showFacebookInterstialScreen();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Entry point for ads on this screen. It stops for no-ads buyers and for users whose premium
     * flag is set. Otherwise it tries priorities 1, 2 and 3 in turn and passes the first that is
     * not "disable" to displayCustomizableInterstial. Example: priority 1 "disable" and priority 2
     * "adClient" dispatches "adClient" and never reads priority 3. If all three are "disable", no
     * ad is attempted.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(PermitiveActivity.this)) {

            //users with premium features get no ads
            if (!prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                String AdPriorityString = AdsUtils.getAdsPriority1Interstial(PermitiveActivity.this);
                Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
                // The priority strings must be non-null, since equals is called on each one
                // directly.
                if (AdPriorityString.equals("disable")) {
                    AdPriorityString = AdsUtils.getAdsPriority2Interstial(PermitiveActivity.this);
                    if (AdPriorityString.equals("disable")) {
                        AdPriorityString = AdsUtils.getAdsPriority3Interstial(PermitiveActivity.this);
                        if (!AdPriorityString.equals("disable")) {
                            displayCustomizableInterstial(AdPriorityString);
                        }
                    } else {


                        displayCustomizableInterstial(AdPriorityString);

                    }
                } else {

                    displayCustomizableInterstial(AdPriorityString);

                }
            }


        }
    }


    /**
     * Points an explicit intent at one manufacturer-specific auto-start settings screen, matched
     * case-insensitively against five names. For any other manufacturer the intent stays without a
     * component. It is the same manufacturer list that onResume uses to decide whether the
     * auto-start row appears at all.
     */
    public void enableAutoStart(String manufacturer) {
        try {
            Intent intent = new Intent();
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            // The screen is started only if some activity resolves, so a missing settings app on a
            // device does not throw from startActivity; any other exception is logged.
            if (isIntentAvailable(intent)) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }
    }

    /**
     * True when at least one activity matches with MATCH_DEFAULT_ONLY, which is the set that
     * startActivity can launch with an implicit intent.
     */
    public boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    /**
     * The ad is requested before super.onBackPressed(), so it is triggered while this activity is
     * still finishing.
     */
    @Override
    public void onBackPressed() {
        displayInterstialAds();
        super.onBackPressed();
    }

    /**
     * Every case acts only when the switch turns on. onResume and the dismiss listeners turn
     * switches off programmatically, which calls back here with false and is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switchUninstallProtection:
                // Opens the device admin flow; onResume later hides this row once the admin
                // component reports active.
                if (isChecked) {
                    try {
                        displayInterstialAds();
                        Intent intent = new Intent(getApplicationContext(), AdminPermissionActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.switchAppUsageAccess:
                if (isChecked) {
                    try {
                        if (!DialogUtils.hasApplockPermission(PermitiveActivity.this)) {
                            //without usage access, show the dialog that leads to its settings
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting with a 0 ms delay runs this after the current
                                    // checked-change event finishes. The dialog appears only if
                                    // the usage access settings screen exists, and this class's
                                    // own dialog is used, whose dismiss unchecks the switch.
                                    if (isIntentAvailable(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
                                        showApplockPermissionDialog(PermitiveActivity.this);
                                    }
                                }
                            }, 0);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.switchAutoStart:
                if (isChecked) {
                    try {
                        // Non-cancelable confirmation dialog. ENABLE stores "autostart" as 1 and
                        // opens the manufacturer screen; CANCEL stores 0. onResume hides the row
                        // once the stored value is nonzero, so tapping ENABLE alone hides it,
                        // whether or not the user actually changes the setting.
                        PrettyDialog dialog = new PrettyDialog(this);
                        dialog
                                .setTitle(getResources().getString(R.string.auto_start_title))
                                .setMessage(getResources().getString(R.string.auto_start_descriptions))
                                .setIcon(
                                        R.drawable.ic_error_dialog,
                                        R.color.primary,
                                        null)
                                .addButton(
                                        "ENABLE",
                                        R.color.white,
                                        R.color.primary,
                                        new PrettyDialogCallback() {
                                            @Override
                                            public void onClick() {
                                                dialog.dismiss();
                                                prefsEditor.putInt("autostart", 1).commit();
                                                enableAutoStart(Build.MANUFACTURER);

                                            }
                                        }
                                )
                                .addButton(
                                        "CANCEL",
                                        R.color.pdlg_color_white,
                                        R.color.pdlg_color_red,
                                        new PrettyDialogCallback() {
                                            @Override
                                            public void onClick() {
                                                dialog.dismiss();
                                                prefsEditor.putInt("autostart", 0).commit();
                                            }
                                        }
                                );
                        dialog.setCancelable(false);
                        dialog.show();
                        // Either button dismisses the dialog, so the switch always returns to off;
                        // the listener is attached after show() but before any button can be
                        // tapped.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                autoStartSwitch.setChecked(false);
                            }
                        });

                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.switchOverDraw:
                if (isChecked) {
                    try {
                        // Delayed by 1000 ms, then runs only on API 23 and above while the overlay
                        // permission is missing. It opens the overlay settings for this package,
                        // and onResume rechecks canDrawOverlays when the user returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (!Settings.canDrawOverlays(PermitiveActivity.this)) {
                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, 1222);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {

                    }
                }
                break;
            // Like the other cases, this one acts only when isChecked is true. It acts on
            // accessibilityEnabled as stored by the last onResume.
            case R.id.switchAccessibility:
                try {
                    if (isChecked && !accessibilityEnabled) {
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        startService(new Intent(getApplicationContext(), Temporary_view_Service.class));

                    }
                } catch (Exception e) {

                }
                break;

        }
    }

    /**
     * Row taps mirror the switch actions, but every row acts regardless of switch state. The
     * auto-start and overlay rows request no ad, while the other four call displayInterstialAds
     * before acting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.permissionPreventUninstall: {
                displayInterstialAds();
                try {
                    Intent intent = new Intent(getApplicationContext(), AdminPermissionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            }
            case R.id.permissionUsageAccess: {

                displayInterstialAds();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isIntentAvailable(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
                                // This row uses the DialogUtils dialog rather than this class's
                                // showApplockPermissionDialog, so dismissing it does not touch
                                // usageAccessSwitch here.
                                DialogUtils.showApplockPermissionDialog(PermitiveActivity.this);
                            }
                        }
                    }, 0);
                } catch (Exception e) {

                }


                break;
            }
            case R.id.permissionEmailExists: {

                displayInterstialAds();
                try {
                    Intent intent = new Intent(PermitiveActivity.this, SecurityQuestionsActivity.class);
                    startActivity(intent);
                } catch (Exception e) {

                }

                break;

            }
            // Same dialog as the auto-start switch case, including the dismiss listener that turns
            // autoStartSwitch off.
            case R.id.permissionAutoStart: {
                try {
                    PrettyDialog dialog = new PrettyDialog(this);
                    dialog
                            .setTitle(getResources().getString(R.string.auto_start_title))
                            .setMessage(getResources().getString(R.string.auto_start_descriptions))
                            .setIcon(
                                    R.drawable.ic_error_dialog,
                                    R.color.primary,
                                    null)
                            .addButton(
                                    "ENABLE",
                                    R.color.white,
                                    R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            prefsEditor.putInt("autostart", 1).commit();
                                            enableAutoStart(Build.MANUFACTURER);

                                        }
                                    }
                            )
                            .addButton(
                                    "CANCEL",
                                    R.color.pdlg_color_white,
                                    R.color.pdlg_color_red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            prefsEditor.putInt("autostart", 0).commit();
                                        }
                                    }
                            );
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            autoStartSwitch.setChecked(false);
                        }
                    });
                } catch (Exception e) {
                }
                break;
            }
            case R.id.permissionOverDraw: {
                try {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.canDrawOverlays(PermitiveActivity.this)) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, 1222);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 1000);
                } catch (Exception e) {

                }
                break;
            }
            case R.id.permissionAccessibility: {
                displayInterstialAds();
                try {
                    // Relies on the value cached by the last onResume; if accessibility was
                    // enabled since then without a resume, nothing happens.
                    if (!accessibilityEnabled) {
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        startService(new Intent(getApplicationContext(), Temporary_view_Service.class));

                    }
                } catch (Exception e) {

                }
                break;
            }

        }
    }

    /**
     * Builds the screen and wires listeners, and counts one screen opening toward the interstitial
     * counter. Row visibility is not set here; onResume does that, and it runs after onCreate
     * every time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_permitive_layout);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mToolbar.setTitle("Permissions");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // prefs and prefsEditor must exist before the listeners below are attached, because both
        // handlers and the ad methods write through them.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        permissionListLayout = (LinearLayout) findViewById(R.id.permissionView);
        noPermissionLayout = (RelativeLayout) findViewById(R.id.noPermission);
        uninstallPermissionView = (FrameLayout) findViewById(R.id.permissionPreventUninstall);
        uninstallPermissionView.setOnClickListener(this);
        usageAccessPermissionView = (FrameLayout) findViewById(R.id.permissionUsageAccess);
        usageAccessPermissionView.setOnClickListener(this);
        autoStartPermissionView = (FrameLayout) findViewById(R.id.permissionAutoStart);
        autoStartPermissionView.setOnClickListener(this);
        overDrawPermissionView = (FrameLayout) findViewById(R.id.permissionOverDraw);
        overDrawPermissionView.setOnClickListener(this);
        emailExistsPermissionView = (FrameLayout) findViewById(R.id.permissionEmailExists);
        emailExistsPermissionView.setOnClickListener(this);
        accessibilityPermissionView = (FrameLayout) findViewById(R.id.permissionAccessibility);
        accessibilityPermissionView.setOnClickListener(this);

        uninstallSwitch = (Switch) findViewById(R.id.switchUninstallProtection);
        usageAccessSwitch = (Switch) findViewById(R.id.switchAppUsageAccess);
        autoStartSwitch = (Switch) findViewById(R.id.switchAutoStart);
        overDrawSwitch = (Switch) findViewById(R.id.switchOverDraw);
        accessibilitySwitch = (Switch) findViewById(R.id.switchAccessibility);

        uninstallSwitch.setOnCheckedChangeListener(this);
        usageAccessSwitch.setOnCheckedChangeListener(this);
        autoStartSwitch.setOnCheckedChangeListener(this);
        overDrawSwitch.setOnCheckedChangeListener(this);
        accessibilitySwitch.setOnCheckedChangeListener(this);
        //count this screen opening towards the next interstitial and store the counter in preferences
        try {
            // The default comes from a string resource parsed as an int. If parsing fails, the
            // catch skips the increment and nothing is stored. Example: stored 2 becomes 3.
            int yourCounterLocal = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + yourCounterLocal);
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, yourCounterLocal + 1).commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + (yourCounterLocal + 1));
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it triggers the same ad request as
        // the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Recomputes every row each time the screen returns to the foreground, which is how results
     * from the settings screens opened here become visible. Each check has its own try block, so a
     * failure in one leaves that row as it was and does not stop the others. It also does not mark
     * permissions as needed. shouldShowPermissions becomes true if any row is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean shouldShowPermissions = false;
        boolean isnStartRequired = false;
        try {
            String manufacturer = Build.MANUFACTURER;
            Log.e("manufacturer", "manufacturer= " + manufacturer);
            // Only the five manufacturers that enableAutoStart also handles get the auto-start
            // row; everywhere else it is always hidden.
            isnStartRequired = "xiaomi".equalsIgnoreCase(manufacturer)
                    || "oppo".equalsIgnoreCase(manufacturer)
                    || "vivo".equalsIgnoreCase(manufacturer)
                    || "Letv".equalsIgnoreCase(manufacturer)
                    || "Honor".equalsIgnoreCase(manufacturer);
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));

        }
        try {
            if (isnStartRequired) {
                // A missing "autostart" value reads as 0, so the row shows until the user has
                // tapped ENABLE in the auto-start dialog.
                if (prefs.getInt("autostart", 0) == 0) {
                    Log.e("permittive", "------------------AutoStart required");
                    autoStartPermissionView.setVisibility(View.VISIBLE);
                    // Turning the switch off here calls onCheckedChanged with false, which does
                    // nothing, so resetting the switches causes no side effects.
                    autoStartSwitch.setChecked(false);
                    shouldShowPermissions = true;
                } else {
                    autoStartPermissionView.setVisibility(View.GONE);
                }

            } else {
                autoStartPermissionView.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
        try {
            devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            adminComponent = new ComponentName(this, MyAdmin.class);
            // A null manager is treated like an inactive admin, so the uninstall row is shown.
            if (devicePolicyManager != null && devicePolicyManager.isAdminActive(adminComponent)) {
                Log.e("permittive", "------------------App Uninstall protection not required");
                uninstallPermissionView.setVisibility(View.GONE);
            } else {
                Log.e("permittive", "------------------App Uninstall protection required");
                //device admin is not enabled
                uninstallPermissionView.setVisibility(View.VISIBLE);
                uninstallSwitch.setChecked(false);
                shouldShowPermissions = true;
            }
        } catch (Exception e) {

        }
        try {
            Log.e("answer", "ANSWER-------------| " + prefs.getString(KeyData.KEY_SECURITY_ANSWER, ""));
            // Any non-empty stored security answer hides the row; an absent key reads as "" and
            // shows it.
            if (prefs.getString(KeyData.KEY_SECURITY_ANSWER, "").length() > 0) {
                emailExistsPermissionView.setVisibility(View.GONE);
            } else {
                emailExistsPermissionView.setVisibility(View.VISIBLE);
                shouldShowPermissions = true;
            }
        } catch (Exception e) {

        }
        try {
            if (!DialogUtils.hasApplockPermission(this)) {
                usageAccessPermissionView.setVisibility(View.VISIBLE);
                usageAccessSwitch.setChecked(false);
                shouldShowPermissions = true;
            } else {
                usageAccessPermissionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // Stored in the field so the accessibility switch and row can skip opening settings
            // when it is already on.
            accessibilityEnabled = Utils.isAccessibilitySettingsOn(PermitiveActivity.this);
            if (!accessibilityEnabled) {
                accessibilityPermissionView.setVisibility(View.VISIBLE);
                accessibilitySwitch.setChecked(false);
                shouldShowPermissions = true;
            } else {
                accessibilityPermissionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // Below API 23 the overlay permission needs no runtime grant, so the row is always
            // hidden there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("DrawOverAppsAccess", "--------------- >>>>>> Marshmallow");
                if (!Settings.canDrawOverlays(PermitiveActivity.this)) {
                    overDrawPermissionView.setVisibility(View.VISIBLE);
                    overDrawSwitch.setChecked(false);
                    shouldShowPermissions = true;
                } else {
                    overDrawPermissionView.setVisibility(View.GONE);

                }
            } else {
                Log.e("DrawOverAppsAccess", "--------------- <<<<<<  Marshmallow");
                overDrawPermissionView.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }

        // Example: only usage access missing means the list is shown with only that row visible;
        // if nothing is missing, only the "no permission" layout is visible.
        if (shouldShowPermissions) {
            noPermissionLayout.setVisibility(View.GONE);
            permissionListLayout.setVisibility(View.VISIBLE);
        } else {
            noPermissionLayout.setVisibility(View.VISIBLE);
            permissionListLayout.setVisibility(View.GONE);
        }

    }

    /**
     * method to show dialog for APPLOCK to request USAGE PERMISSION from user
     */
    public void showApplockPermissionDialog(final Activity activity) {
        // Builds a custom-themed dialog from the usage permission layout, sets the launcher icon
        // and app name, and wires button1. The button dismisses the dialog and calls
        // startSettingIntent on MainActivity's static reference only when that reference is
        // non-null; otherwise it just closes.
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.usage_permission_dialog, null);
        ImageView img = (ImageView) dialogView.findViewById(R.id.appIcon);
        img.setBackgroundResource(R.drawable.ic_launcher);
        TextView title = (TextView) dialogView.findViewById(R.id.appName);
        title.setText(activity.getResources().getString(R.string.lock_name));
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity reference = MainActivity.reference;
                if (reference != null) {
                    reference.startSettingIntent();
                }
            }
        });
        try {
            // A failure to show, for example when the activity window is gone, is ignored, but the
            // dismiss listener below is still attached.
            dialog.show();
        } catch (Exception ignored) {
        }
        // Every dismissal, including the button above, turns usageAccessSwitch off. onResume then
        // decides from the real permission whether the row stays.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                usageAccessSwitch.setChecked(false);
            }
        });
    }

    /**
     * Same counter logic as showCountedAppodealInterstial: equal counters reset the local counter
     * to 0 and request an ad, a higher local counter resets without an ad, and a lower one does
     * nothing. Exceptions are swallowed.
     */
    public void showFacebookInterstialScreen() {

        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(PermitiveActivity.this)) {
                if (prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int yourCounterLocal = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + yourCounterLocal);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
                    if (yourCounterLocal == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                        // Delegates to showAppodealInterstial, which shows the ad without a second
                        // counter check; the reset above has already happened by then.
                        showAppodealInterstial();

                    } else {
                        if (yourCounterLocal > prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0).commit();
                        }
                    }

                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        } catch (Exception e) {

        }


    }
}
