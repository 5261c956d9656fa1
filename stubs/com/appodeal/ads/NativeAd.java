// Stand-in for the Appodeal ads SDK's native ad: Appodeal.getNativeAds never returns one here.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    /** Null when the ad has no age restriction. */
    String getAgeRestrictions();

    float getRating();

    /** Null when the ad network has no view of its own. */
    View getProviderView(Context context);

    void destroy();
}
