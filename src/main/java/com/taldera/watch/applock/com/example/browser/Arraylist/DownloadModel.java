package com.taldera.watch.applock.com.example.browser.Arraylist;

/**
 * An image address found on a page, with the id of the tab (WebView) that showed it.
 */
public class DownloadModel {

    public String filePath;
    public int id;

    public DownloadModel(String filePath, int id) {
        this.filePath = filePath;
        this.id = id;
    }
}
