package com.taldera.watch.applock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.taldera.watch.applock.com.helper.AdsUtils;

/**
 * Base of the PIN screen. AdsUtils.getAdsCustomSlidesBig (from "pin") calls back the live one
 * through refStatic once it has fetched the large custom banners; the layout holds ivCustomAd.
 */
public abstract class LockActivity extends AppCompatActivity {
    public static LockActivity refStatic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refStatic = this;
    }

    @Override
    protected void onDestroy() {
        if (refStatic == this) {
            refStatic = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the first fetched large banner; an empty list (failed fetch) shows nothing.
     */
    public void startShowingCustomAds() {
        if (!AdsUtils.customAdsUrlsBigBanners.isEmpty()) {
            ImageView adView = findViewById(R.id.ivCustomAd);
            Glide.with(this).load(AdsUtils.customAdsUrlsBigBanners.get(0).getUrl()).into(adView);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
