package com.taldera.watch.applock;

/**
 * One of the app's own large promo banners, as AdsUtils.getAdsCustomSlidesBig reads it from the
 * server: a promo slide with a name.
 */
public class CustomAdsLargeBanner extends CustomAdsUrl {
    String name;

    public void setName(String name) {
        this.name = name;
    }
}
