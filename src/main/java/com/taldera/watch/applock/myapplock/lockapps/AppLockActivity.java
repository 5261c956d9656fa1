package com.taldera.watch.applock.myapplock.lockapps;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;

/**
 * The PIN lock as a screen, on the lock layout and PIN ("passcode") of AppLockService. It stands
 * in for the overlay when that may not be drawn (extra packName), and guards the Wi-Fi and
 * Bluetooth switches (wifiLock, btLock) and the notification menu (fromNotification,
 * fromNotificationAtPosition). The right PIN does what the screen was opened for.
 */
public class AppLockActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int[] DIGIT_IDS = {R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9};

    SharedPreferences prefs;
    LinearLayout dotsLayout;
    String passcode;
    String enteredPasscode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(prefs.getInt("layoutId", R.layout.lock_theme_extra));
        passcode = prefs.getString("passcode", "0000");
        dotsLayout = findViewById(R.id.ll_dots);
        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.rlDelete).setOnClickListener(this);
        findViewById(R.id.tvForget).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvForget) {
            if (prefs.getString("regEmail", "").length() > 3)
                DialogUtils.showSendMailDialogForPasscode(this, prefs.getString("regEmail", ""), passcode, "pin");
            else
                Toast.makeText(this, "Sorry, you did not save any email address to receive password.", Toast.LENGTH_LONG).show();
            return;
        }
        if (view.getId() == R.id.rlDelete) {
            enteredPasscode = enteredPasscode.replaceFirst(".$", "");
        } else {
            for (int digit = 0; digit < 10; digit++) {
                if (DIGIT_IDS[digit] == view.getId()) {
                    enteredPasscode += digit;
                }
            }
        }
        if (enteredPasscode.equals(passcode)) {
            unlock();
        } else if (enteredPasscode.length() >= 4) {
            enteredPasscode = "";
            dotsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wrong_pass_shake));
        }
        // One dot per digit entered.
        dotsLayout.removeAllViews();
        int dotSize = (int) Utils.convertDpToPixel(10f, this);
        for (int i = 0; i < enteredPasscode.length(); i++) {
            ImageView dot = new ImageView(this);
            dot.setBackgroundResource(R.drawable.shape_circle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 2, dotSize / 2, 2);
            dotsLayout.addView(dot, params);
        }
    }

    void unlock() {
        Intent intent = getIntent();
        // The stored states go first: the receiver reads them when the radio comes back on.
        if (intent.getBooleanExtra("wifiLock", false)) {
            prefs.edit().putBoolean("wifiDisabled", false).commit();
            ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).setWifiEnabled(true);
        }
        if (intent.getBooleanExtra("btLock", false)) {
            prefs.edit().putBoolean("btDisabled", false).commit();
            BluetoothAdapter.getDefaultAdapter().enable();
        }
        if (intent.getBooleanExtra("fromNotification", false)) {
            switch (intent.getIntExtra("fromNotificationAtPosition", 0)) {
                case 1:
                    prefs.edit().putBoolean("isQuickUnlocked", !prefs.getBoolean("isQuickUnlocked", false)).commit();
                    break;
                case 2:
                    startActivity(new Intent(this, MainActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    break;
                case 4:
                    startActivity(new Intent(this, ListApplicationActivity.class));
                    break;
            }
        }
        // The app stays open until the watcher reloads the list (home screen or screen off).
        if (MyAppLockService.locked_list != null) {
            MyAppLockService.locked_list.remove(intent.getStringExtra("packName"));
        }
        finish();
    }

    /**
     * Back leaves for the home screen, not for the locked app below.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }
}
