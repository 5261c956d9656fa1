package com.taldera.watch.applock.com.example.browser.Arraylist;

import android.graphics.Bitmap;

/**
 * A browser tab: its WebView id, page, whether it shows the home page or a bookmarked page, and
 * its thumbnail and icon for the tab switcher.
 */
public class TabList {

    private int id;
    private String url;
    private boolean homePage;
    private boolean bookmarked;
    private Bitmap bitmap;
    private Bitmap icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getHomePage() {
        return homePage;
    }

    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public Bitmap getbitmap() {
        return bitmap;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setbitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
