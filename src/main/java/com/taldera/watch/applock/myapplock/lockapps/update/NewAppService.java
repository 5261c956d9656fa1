/*
 * Asks whether a newly installed app should be locked, using a full-screen overlay dialog drawn
 * from a service. When overlay drawing is allowed, onStartCommand keeps the intent, inflates the
 * layout, shows it with showDialog and wires it with setView. Without the permission it opens
 * NewAppDialogActivity and stops. The started flag lets only the first start that has permission
 * build the dialog. Both buttons stop the service, and onDestroy removes the dialog.
 */
package com.taldera.watch.applock.myapplock.lockapps.update;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.myapplock.lockapps.DbAppsHelper;
import com.taldera.watch.applock.myapplock.lockapps.MyAccessibilityService;
import com.taldera.watch.applock.myapplock.lockapps.NewAppDialogActivity;
import com.taldera.watch.applock.myapplock.lockapps.Utils;

import java.util.ArrayList;

public class NewAppService extends Service {
    SharedPreferences preferences;
    Dialog dialog;
    View view;
    Intent intent;
    /**
     * Set only once the overlay permission is granted, so a start without permission leaves it
     * false.
     */
    boolean started = false;

    public NewAppService() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("NewAppDialogActivity", "NewAppService onStart------------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("NewAppDialogActivity", "NewAppService onStartCommand------------");
        // A null intent, as on a system restart after the process was killed, ends the service at
        // once. START_NOT_STICKY keeps it from being restarted again.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!started) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            Log.e("NewAppDialogActivity", "Overlay Permission Status------- " + StartUtil.checkDrawOverlayPermission(this));

            if (StartUtil.checkDrawOverlayPermission(this)) {
                this.started = true;
                // Kept for setView, which reads "packName" from it. Later starts do not replace
                // it, because started is already true.
                this.intent = intent;
                view = LayoutInflater.from(this).inflate(R.layout.new_app_installed_dialog_layout, null);
                // showDialog runs before setView, but both use the same view object. The text and
                // listeners set afterwards therefore appear in the dialog already shown.
                showDialog();
                setView();
            } else {
                Intent myIntent = new Intent(this, NewAppDialogActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                stopSelf();
            }
        }
        // Returns the default start mode of Service for both branches, including a start that did
        // nothing because started was already set.
        return super.onStartCommand(intent, flags, startId);
    }

    public void setView() {
        final String packName = intent.getStringExtra("packName");
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo info = null;
        // An unknown package leaves info null, and the label falls back to "(unknown)".
        try {
            info = pm.getApplicationInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // For a package labelled Maps, for example, the text becomes the lock_new_app_desc string
        // followed by " 'Maps' ?".
        String appName = info != null ? (String) pm.getApplicationLabel(info) : "(unknown)";
        ((TextView) view.findViewById(R.id.desc)).setText(getResources().getString(R.string.lock_new_app_desc) + " '" + appName + "' ?");

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAppService.this.stopSelf();
            }
        });
        view.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 is written to the database on both branches below.
                DbAppsHelper.getInstance(getApplicationContext()).insertApp(packName, 1);

                // With "isAccess" true, the package goes straight into MyAccessibilityService's
                // static locked_list, but only if that list exists. Otherwise a
                // Utils.ACTION_UPDATE broadcast is sent instead.
                if (prefs.getBoolean("isAccess", false)) {
                    ArrayList<String> lockedList = MyAccessibilityService.locked_list;
                    if (lockedList != null) {
                        lockedList.add(packName);
                    }
                } else {
                    Intent intent = new Intent(Utils.ACTION_UPDATE);
                    sendBroadcast(intent);
                }
                // Stopping leads to onDestroy, which dismisses the overlay.
                NewAppService.this.stopSelf();
            }
        });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns early when a dialog is already showing, so repeated calls do not stack overlays. The
     * application context is used because a service has no activity window; the overlay window
     * type is what lets the dialog appear.
     */
    void showDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new Dialog(((getApplicationContext())), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setType(overlayWindowType());
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

        } catch (Exception e) {
            Log.e("NewAppDialogActivity", "sssssssss-------- " + e.getMessage());

            AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
            builder.setMessage("Write your message here.");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setType(overlayWindowType());
            alertDialog.show();
        }
    }

    @SuppressWarnings("deprecation")
    private static int overlayWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Only a dialog that is showing is dismissed. A service that stopped for lack of
        // permission never created one.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }
}
