package com.taldera.watch.applock.myapplock.lockapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;

/**
 * The intruder-selfie settings that AppLockService reads: isSelfie, tryCount, isMute (on: the
 * shutter is heard), mailIntru and mailIdIntru (empty: the registered address).
 */
public class IntruderSettingActivity extends SwipeBackActivity {
    SharedPreferences prefs;
    EditText mailIdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_setting);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        bindSwitch(R.id.swSelfie, "isSelfie");
        bindSwitch(R.id.swMute, "isMute");
        bindSwitch(R.id.swMail, "mailIntru");
        // More than four wrong PINs close the lock before a fifth could take the picture.
        Spinner tryCountSpinner = findViewById(R.id.spTryCount);
        tryCountSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new Integer[]{1, 2, 3, 4}));
        tryCountSpinner.setSelection(prefs.getInt("tryCount", 3) - 1);
        tryCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.edit().putInt("tryCount", position + 1).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mailIdEdit = findViewById(R.id.etMailId);
        mailIdEdit.setText(prefs.getString("mailIdIntru", ""));
    }

    /**
     * All three switches are on until first changed, as AppLockService reads them.
     */
    void bindSwitch(int id, final String key) {
        CompoundButton button = findViewById(id);
        button.setChecked(prefs.getBoolean(key, true));
        button.setOnCheckedChangeListener((view, isChecked) -> prefs.edit().putBoolean(key, isChecked).commit());
    }

    @Override
    protected void onPause() {
        prefs.edit().putString("mailIdIntru", mailIdEdit.getText().toString().trim()).commit();
        super.onPause();
    }
}
