package com.taldera.watch.applock.custom.adapters;

/**
 * A background picture: its thumbnail is shown until the full image is available.
 */
public class BgImageClass {
    public boolean isAvailable;
    public String imageUrl;
    public String thumbUrl;
}
