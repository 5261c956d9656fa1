/*
 * Shows a one-off full-screen overlay that reports a captured intruder photo, using values left in
 * default shared preferences. onCreate checks the overlay permission and the showSelfie flag.
 * After a 500 ms delay, showSelfie reads the photo path, time, app name and package, builds the
 * view and hands it to showDialog, which shows it in an overlay window and starts a home-key
 * watcher. The preference values are cleared once the view is built, so each capture is shown only
 * once. Close buttons, keys while no zoomed image is open, home presses, screen-off and the
 * outbound actions all call stopSelf, and onDestroy tears down both dialogs, the watcher and the
 * screen-off receiver.
 */
package com.taldera.watch.applock.myapplock.lockapps.update;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.customphotoview.PhotoView;

import java.io.File;

public class ShowSelfieService extends Service {
    SharedPreferences prefs;
    /**
     * Copied from preferences by showSelfie; viewImageDialog later reuses selfiePath from here
     * because clearPref has already emptied the stored value.
     */
    String selfiePath;
    String selfieTime;
    String appName;
    String appPackage;
    /**
     * Zoom dialog created by viewImageDialog; the key listener checks it so that a key first
     * closes the zoom view rather than the whole service.
     */
    Dialog imageDialog;

    private Dialog dialog;
    private HomeWatcher homeWatcher;
    /**
     * Holds the delayed showSelfie post so onDestroy can cancel it if the service stops within the
     * 500 ms.
     */
    private Handler showHandler;

    private View selfieView;


    /**
     * From API 24 (N) on, the overload that takes a flag is used; FROM_HTML_MODE_LEGACY keeps the
     * older parsing behaviour. Older versions use the single-argument form.
     */
    public static Spanned fromHtml(String html){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(html);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound: returning null refuses binding.
        return null;
    }
    void showSelfie(){
        selfiePath = prefs.getString("filePath","");
        selfieTime = prefs.getString("fileTime","");
        appName = prefs.getString("appName","");
        appPackage = prefs.getString("appPackage","");
        // All four values must be non-empty. Because getString defaults to an empty string, a
        // missing key is treated the same as one cleared by clearPref, and nothing is shown.
        if(selfieTime.equals("") || selfiePath.equals("") || appName.equals("") || appPackage.equals("")){
            stopSelf();
            return;
        }
        Bitmap bitmap = null;
        try {
            // Loads the locked app's launcher icon. An unknown package, or an icon that is not a
            // BitmapDrawable (so the cast throws), leaves bitmap null and no icon is set.
            Drawable d = getPackageManager().getApplicationInfo(appPackage, 0).loadIcon(getPackageManager());
            BitmapDrawable bitDw = ((BitmapDrawable) d);
            bitmap = bitDw.getBitmap();
        }catch (Exception e){
            // the app icon is optional
        }

        selfieView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_selfie_layout, null);
        selfieView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        ImageView selfie = selfieView.findViewById(R.id.iv_selfie);
        // The rating row is visible by default and stays hidden once the rating image has been
        // tapped, because that tap writes showRate false.
        if(!prefs.getBoolean("showRate",true)){
            selfieView.findViewById(R.id.llRate).setVisibility(View.GONE);
        }
        FrameLayout setting = selfieView.findViewById(R.id.setting);
        TextView tv_text = selfieView.findViewById(R.id.tv_text);
        TextView tv_time = selfieView.findViewById(R.id.tv_time);
        // btOk is the same R.id.close view, so the listener below replaces the one set above; both
        // only stop the service.
        Button btOk = selfieView.findViewById(R.id.close);

        ImageView iv_icon = selfieView.findViewById(R.id.iv_icon);
        // Glide loads the saved file off the main thread and cross-fades it into the view.
        GlideApp.with(this).load(new File(selfiePath)).transition(DrawableTransitionOptions.withCrossFade()).into(selfie);
        if(bitmap != null){
            iv_icon.setImageBitmap(bitmap);
        }
        tv_time.setText("" + selfieTime);
        // appName is wrapped in a font tag so the app name appears in green within the message.
        tv_text.setText(fromHtml("This person snooped on your  <font color='#00A000'>" + appName +"</font>"));
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's launch activity by package name. A null launch intent makes
                    // addFlags throw, and the catch then just stops the service.
                    // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.taldera.watch.applock");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    stopSelf();
                } catch (Exception e) {
                    stopSelf();
                }

            }
        });
        showDialog();

        selfieView.findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the rating image turns showRate off so later overlays hide the row, then
                // opens the store listing for this app's own package.
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("showRate", false);
                ed.apply();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopSelf();
            }
        });
        selfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewImageDialog();
            }
        });

        // Clearing only after the values are copied into fields makes the report one-shot: a later
        // start finds showSelfie false, or empty keys, and stops.
        clearPref();
    }

    void showDialog() {
        // Returns early so a second call while the overlay is up does not stack another window.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(ShowSelfieService.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 (O); earlier versions use
        // TYPE_PHONE. Both depend on the draw-over-apps permission checked in onCreate.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(selfieView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        // Consumes every key, including back, by returning true: a key closes the zoom dialog if
        // it is open, and otherwise stops the service.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (imageDialog != null && imageDialog.isShowing()) {
                    imageDialog.dismiss();
                } else {
                    stopSelf();
                }
                return true;
            }
        });
        dialog.show();
        // Home presses are not delivered to a dialog's key listener, so a HomeWatcher reports them
        // instead; onDestroy stops it.
        homeWatcher = new HomeWatcher(getApplicationContext());
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomeLongPressed() {
                stopSelf();
            }

            @Override
            public void onHomePressed() {
                stopSelf();
            }
        });
        homeWatcher.startWatch();

        // Focusing the view lets key events reach the dialog as soon as it appears.
        selfieView.setFocusable(true);
        selfieView.setFocusableInTouchMode(true);
        selfieView.requestFocus();
    }

    /**
     * Empties the four values and the showSelfie flag that onCreate and showSelfie check; apply
     * writes them to disk asynchronously.
     */
    public void clearPref(){
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("filePath", "");
        ed.putString("fileTime", "");
        ed.putString("appName", "");
        ed.putString("appPackage", "");
        ed.putBoolean("showSelfie", false);
        ed.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean drawOver = StartUtil.checkDrawOverlayPermission(this);
        if(!drawOver){
            // Without draw-over permission, the pending report is discarded so it is not shown on
            // a later start either.
            clearPref();
            stopSelf();
        }
        if(prefs.getBoolean("showSelfie", false)){
            // Handler() binds to the thread running onCreate, so showSelfie runs there after 500
            // ms.
            showHandler = new Handler();
            showHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSelfie();
                }
            }, 500);

        }else{
            stopSelf();
        }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (showHandler != null) {
                showHandler.removeCallbacksAndMessages(null);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (imageDialog != null && imageDialog.isShowing()) {
                imageDialog.dismiss();
            }
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
        }
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered; it
        // sits inside the try so that exception is only logged.
        unregisterReceiver(screenOffReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered on each start command. A screen-off broadcast stops the service, so the
        // overlay is gone when the screen turns off.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        return super.onStartCommand(intent, flags, startId);
    }

    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                stopSelf();
            }
        }
    };

    /**
     * Opens a second full-screen overlay that shows the same photo in a PhotoView for zooming,
     * above the main dialog. It closes through its own button, a key on the main dialog, or
     * onDestroy.
     */
    public void viewImageDialog() {
        View viewDialog = LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_image_view, null);
        GlideApp.with(this).load(new File(selfiePath)).transition(DrawableTransitionOptions.withCrossFade()).into((PhotoView) viewDialog.findViewById(R.id.image));
        imageDialog = new Dialog(ShowSelfieService.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        imageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        imageDialog.setContentView(viewDialog);
        imageDialog.getWindow().setGravity(Gravity.CENTER);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageDialog.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        imageDialog.show();
        viewDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
    }
}
