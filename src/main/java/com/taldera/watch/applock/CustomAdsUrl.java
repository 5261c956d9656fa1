package com.taldera.watch.applock;

/**
 * One of the app's own promo slides, as AdsUtils.getAdsCustomSlides reads it from the server.
 */
public class CustomAdsUrl {
    String id, url;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
