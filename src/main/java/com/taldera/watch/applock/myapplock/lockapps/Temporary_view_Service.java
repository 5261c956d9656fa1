/*
 * On creation, adds a TextView hint as an overlay window at the bottom of the screen, and stops
 * itself after 5000 ms or on a tap; onDestroy then removes the view. Without the draw-overlay
 * permission it stops at once and adds nothing.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.myapplock.lockapps.update.StartUtil;

/**
 * A hint laid for a few seconds over the system accessibility settings, naming the entry to turn
 * on. A tap takes it away sooner.
 */
public class Temporary_view_Service extends Service {
    WindowManager windowManager;
    TextView hintView;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!StartUtil.checkDrawOverlayPermission(this)) {
            // hintView stays null on this path, which onDestroy checks before removing a view.
            stopSelf();
            return;
        }
        hintView = new TextView(this);
        hintView.setText("Find \"" + getString(R.string.app_name) + "\" in the list and turn it on");
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(0xCC000000);
        hintView.setPadding(40, 40, 40, 40);
        hintView.setOnClickListener(v -> stopSelf());
        // Full width and as tall as its text. The window type is TYPE_APPLICATION_OVERLAY from
        // Android O on and TYPE_PHONE before. Not focusable, so key input goes to the settings
        // screen below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(hintView, params);
        // The Handler uses the looper of the thread running onCreate, and after 5000 ms the
        // service stops, taking the hint with it.
        new Handler().postDelayed(this::stopSelf, 5000);
    }

    @Override
    public void onDestroy() {
        if (hintView != null) {
            // Removes the hint whichever way the service stops, by the timer or by a tap.
            windowManager.removeView(hintView);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
