// Stand-in for the Appodeal ads SDK's ready-made content stream native ad template: an empty ad container.
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;

public class NativeAdViewContentStream extends NativeAdView {
    public NativeAdViewContentStream(Context context, NativeAd nativeAd, String placement) {
        super(context);
    }
}
