/*
 * Plain holder filled through setters and read by HomeFragment's tile adapter.
 */
package com.taldera.watch.applock.com.example.browser.Arraylist;

/**
 * A bookmark tile of the home page.
 */
public class Bookmarklist {

    /**
     * A packed colour int, set directly as the tile's background.
     */
    private int colorCode;
    /**
     * File path decoded into the tile's icon each time the tile is drawn.
     */
    private String iconPath;
    private String name;
    private String url;
    private boolean add;

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public int getColorCode() {
        return colorCode;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
