package com.taldera.watch.applock;

/**
 * One of the app's own large promo banners, as AdsUtils.getAdsCustomSlidesBig reads it from the
 * server.
 */
public class CustomAdsLargeBanner {
    String id, url, name;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
