package com.taldera.watch.applock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown instead of the app while the purchaser holds no premium entitlement. It only says so: no
 * control here leads on into the app.
 */
public class UpsellActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upsell);
    }
}
