package com.taldera.watch.applock;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.myapplock.lockapps.ListApplicationActivity;

/**
 * The home after unlock: opens the app lock list, the vault, the cabinet, the settings and the
 * permission list. "reference" is the live home; the screens that re-lock finish it through it. On
 * the first visit ("firstVisit", after the first-run set-up) the permission list opens at once.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static MainActivity reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reference = this;
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnAppLock).setOnClickListener(this);
        findViewById(R.id.btnVault).setOnClickListener(this);
        findViewById(R.id.btnCabinet).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.btnPermissions).setOnClickListener(this);
        if (getIntent().getBooleanExtra("firstVisit", false)) {
            startActivity(new Intent(this, PermitiveActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAppLock) {
            startActivity(new Intent(this, ListApplicationActivity.class));
        } else if (id == R.id.btnVault) {
            startActivity(new Intent(this, VaultMainActivityReal.class));
        } else if (id == R.id.btnCabinet) {
            startActivity(new Intent(this, CabinetActivity.class));
        } else if (id == R.id.btnSettings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.btnPermissions) {
            startActivity(new Intent(this, PermitiveActivity.class));
        }
    }

    /**
     * Opens the system screen where the user grants usage access, which the app lock needs.
     */
    public void startSettingIntent() {
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * Shows the first custom slide that AdsUtils.getAdsCustomSlides fetched, if any.
     */
    public void startShowingCustomAds() {
        if (!AdsUtils.customAdsUrls.isEmpty()) {
            showAd(R.id.ivSlides, AdsUtils.customAdsUrls.get(0).getUrl());
        }
    }

    /**
     * Shows the custom main banner; a failed fetch passes a null id and url, and shows nothing.
     */
    public void startShowingSingleBanner(String id, String url) {
        if (url != null) {
            showAd(R.id.ivBanner, url);
        }
    }

    private void showAd(int viewId, String url) {
        ImageView adView = findViewById(viewId);
        Glide.with(this).load(url).into(adView);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (reference == this) {
            reference = null;
        }
        super.onDestroy();
    }
}
