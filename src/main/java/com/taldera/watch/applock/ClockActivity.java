package com.taldera.watch.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;

/**
 * The disguised lock screen: a clock face whose PIN field appears on a double tap of the clock.
 * A PIN has 4 digits and is taken as soon as the fourth is typed.
 * - Unlock: the PIN ("passcode", which the app lock reads too) opens MainActivity; with the decoy
 * on ("fakeEnabled"), the decoy PIN ("fakePin") opens VaultMainActivityFake.
 * - First run ("welcome" false): IntroductionActivity first; back from it ("byIntro" true) the
 * PIN is created, then SetEmailActivity opens with SecurityQuestionsActivity over it.
 * - "CHANGE": a new PIN, after the old one unless "FromSecurityWay" (the security answer was
 * given; the home opens afterwards).
 * - "byFake": a new decoy PIN, written under both keys that FakePasswordActivity reads.
 */
public class ClockActivity extends LockActivity {
    /**
     * The notification channel of the cloud sync services; MyApplication creates it.
     */
    public static String channel_id = "test_channel_01";

    SharedPreferences prefs;
    boolean change, byFake, fromSecurityWay, firstRun, oldPinChecked;
    /**
     * A new PIN typed once and waiting for its confirmation; null while there is none.
     */
    String newPin;
    String prompt;
    long lastClockTap;
    View pinLayout;
    TextView titleView;
    EditText pinInput;

    BroadcastReceiver clearStackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(clearStackReceiver, new IntentFilter("CLEAR_STACK"));
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        change = getIntent().getBooleanExtra("CHANGE", false);
        byFake = getIntent().getBooleanExtra("byFake", false);
        fromSecurityWay = getIntent().getBooleanExtra("FromSecurityWay", false);
        firstRun = !change && !byFake && !prefs.getBoolean("welcome", false);
        // IntroductionActivity sets "byIntro" before it opens this screen and clears it when it stops.
        if (firstRun && !prefs.getBoolean("byIntro", false)) {
            startActivity(new Intent(this, IntroductionActivity.class));
            finish();
            return;
        }
        Utils.tf = Typeface.createFromAsset(getAssets(), "tf.ttf");
        Utils.tfBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        setContentView(R.layout.activity_clock);

        pinLayout = findViewById(R.id.llPin);
        titleView = findViewById(R.id.tvTitle);
        pinInput = findViewById(R.id.etPin);
        oldPinChecked = !change || byFake || fromSecurityWay;
        prompt = byFake ? "Set decoy PIN" : !oldPinChecked ? "Enter old PIN" : firstRun || change ? "Set new PIN" : "Enter PIN";
        titleView.setText(prompt);
        titleView.setTypeface(Utils.tf);
        if (firstRun || change || byFake) {
            pinLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.tvForgot).setVisibility(View.GONE);
        }
        findViewById(R.id.clock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (lastClockTap > 0 && now - lastClockTap < 500) {
                    pinLayout.setVisibility(View.VISIBLE);
                }
                lastClockTap = now;
            }
        });
        findViewById(R.id.tvForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SecurityQuestionsActivity.class).putExtra("confirm", true));
                finish();
            }
        });
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 4) {
                    String pin = s.toString();
                    s.clear();
                    onPinEntered(pin);
                }
            }
        });
    }

    void onPinEntered(String pin) {
        String passcode = prefs.getString("passcode", "0000");
        if (!firstRun && !change && !byFake) {
            if (pin.equals(passcode)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (prefs.getBoolean("fakeEnabled", false) && pin.equals(prefs.getString("fakePin", "0001"))) {
                startActivity(new Intent(this, VaultMainActivityFake.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Wrong PIN", Toast.LENGTH_SHORT).show();
            }
        } else if (!oldPinChecked) {
            oldPinChecked = pin.equals(passcode);
            if (oldPinChecked) {
                prompt = "Set new PIN";
                titleView.setText(prompt);
            } else {
                Toast.makeText(getApplicationContext(), "Wrong PIN", Toast.LENGTH_SHORT).show();
            }
        } else if (newPin == null) {
            if (byFake && pin.equals(passcode)) {
                Toast.makeText(getApplicationContext(), "The decoy PIN must differ from your PIN", Toast.LENGTH_SHORT).show();
                return;
            }
            newPin = pin;
            titleView.setText("Confirm PIN");
        } else if (!pin.equals(newPin)) {
            newPin = null;
            titleView.setText(prompt);
            Toast.makeText(getApplicationContext(), "The PINs do not match", Toast.LENGTH_SHORT).show();
        } else if (byFake) {
            // The decoy is read under "fakePin" and "fake_passcode", and is on when both flags are.
            prefs.edit().putString("fakePin", pin).putString(FakePasswordActivity.KEY_FAKE_PASSCODE, pin)
                    .putBoolean("fakeEnabled", true).putBoolean(KeyData.KEY_FAKE_PASSCODE_ENABLE, true)
                    .putInt(KeyData.KEY_FAKE_PASSCODE_COUNTER, prefs.getInt(KeyData.KEY_FAKE_PASSCODE_COUNTER, 0) + 1)
                    .commit();
            FakePasswordActivity fakePasswordActivity = FakePasswordActivity.getReferenceFakePaswordActivity();
            if (fakePasswordActivity != null) {
                fakePasswordActivity.ChangeViews();
            }
            finish();
        } else {
            prefs.edit().putString("passcode", pin).commit();
            Toast.makeText(getApplicationContext(), "PIN saved", Toast.LENGTH_SHORT).show();
            if (firstRun) {
                startActivities(new Intent[]{new Intent(this, SetEmailActivity.class),
                        new Intent(this, SecurityQuestionsActivity.class)});
            } else if (fromSecurityWay) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    /**
     * Leaving the creation of a new decoy PIN turns the decoy switch off again.
     */
    @Override
    public void onBackPressed() {
        FakePasswordActivity fakePasswordActivity = FakePasswordActivity.getReferenceFakePaswordActivity();
        if (byFake && !change && fakePasswordActivity != null) {
            fakePasswordActivity.disableView();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(clearStackReceiver);
        super.onDestroy();
    }
}
