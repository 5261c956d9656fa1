/*
 * Shows a dialog of lock actions over an otherwise empty activity and passes the chosen action to
 * AppLockActivity. onCreate loads the default shared preferences before initViews, which reads
 * "isQuickUnlocked" to label the first entry. Four entries call PerformTask with a code from 1 to
 * 4, and the rate entry opens the store page. Every path ends in finish, including plain dismissal
 * of the dialog.
 */
package com.taldera.watch.applock.myapplock.lockapps.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.myapplock.lockapps.AppLockActivity;

public class HarderServiceActivity extends AppCompatActivity {
    SharedPreferences preferences;

    /**
     * Returns true below API 23, where drawing overlays needs no runtime grant. From API 23 on,
     * the answer comes from Settings.canDrawOverlays.
     */
    public static boolean checkDrawOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M  || Settings.canDrawOverlays(context);
    }

    /**
     * The code arrives in AppLockActivity as the "fromNotificationAtPosition" extra, next to
     * "fromNotification" set to true. As wired in initViews, 1 is the disable/enable entry, 2 is
     * tvmovetoapp, 3 is tvsystemlock and 4 is tvappmanager.
     */
    public void PerformTask(int pos)
    {
        Log.e("taskk", "Perform Task----------------------- " + pos);

        Intent intent = new Intent(HarderServiceActivity.this, AppLockActivity.class);
        // NEW_TASK starts AppLockActivity in a task of its own, apart from this activity, which
        // finishes right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromNotification", true);
        intent.putExtra("fromNotificationAtPosition", pos);
        startActivity(intent);
    }

    public void initViews()
    {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        TextView tvdisablelock = (TextView) view.findViewById(R.id.tvdisablelock);
        TextView tvmovetoapp = (TextView) view.findViewById(R.id.tvmovetoapp);
        TextView tvrateus = (TextView) view.findViewById(R.id.tvrateus);
        TextView tvsystemlock = (TextView) view.findViewById(R.id.tvsystemlock);
        TextView tvappmanager = (TextView) view.findViewById(R.id.tvappmanager);

        // A false or missing "isQuickUnlocked" gives "Disable AppLock", and true gives "Enabled
        // AppLock".
        if(!preferences.getBoolean("isQuickUnlocked", false))
            tvdisablelock.setText("Disable AppLock");
        else
            tvdisablelock.setText("Enabled AppLock");

        Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        tvdisablelock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also runs the dismiss listener set below, which calls finish.
                // PerformTask still runs afterwards, because finish only schedules the end of the
                // activity and does not stop the current method.
                dialog.dismiss();
                PerformTask(1);
                HarderServiceActivity.this.finish();
            }
        });

        tvmovetoapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PerformTask(2);
                HarderServiceActivity.this.finish();
            }
        });

        tvrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The store URL is built from this app's own package name. NEW_TASK lets the
                // viewer open even though this activity finishes at once.
                Intent rate = new Intent(Intent.ACTION_VIEW, (Uri
                        .parse("https://play.google.com/store/apps/details?id="+getPackageName())));
                rate.setAction(Intent.ACTION_VIEW);
                rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rate);
                HarderServiceActivity.this.finish();
            }
        });

        tvsystemlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PerformTask(3);
                HarderServiceActivity.this.finish();
            }
        });

        tvappmanager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PerformTask(4);
                HarderServiceActivity.this.finish();
            }
        });

        // Any dismissal of the dialog ends up here, whether from back (it is cancelable) or from a
        // button. This means the activity never stays open without its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                HarderServiceActivity.this.finish();
            }
        });

    }


    /**
     * While the dialog is up, back goes to the dialog first, and its dismissal also leads to
     * finish.
     */
    @Override
    public void onBackPressed() {
        HarderServiceActivity.this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be loaded before initViews, which reads them right away.
        preferences = PreferenceManager.getDefaultSharedPreferences(HarderServiceActivity.this);
        SharedPreferences.Editor editor = preferences.edit();

        initViews();


    }
}
