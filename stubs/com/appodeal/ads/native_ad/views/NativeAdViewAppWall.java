// Stand-in for the Appodeal ads SDK's ready-made app wall native ad template: an empty ad container.
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;

public class NativeAdViewAppWall extends NativeAdView {
    public NativeAdViewAppWall(Context context, NativeAd nativeAd, String placement) {
        super(context);
    }
}
