// Stand-in for the Appodeal ads SDK's ready-made news feed native ad template: an empty ad container.
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;

public class NativeAdViewNewsFeed extends NativeAdView {
    public NativeAdViewNewsFeed(Context context, NativeAd nativeAd, String placement) {
        super(context);
    }
}
