/*
 * Holds one visited address; items compare by identity.
 */
package com.taldera.watch.applock.com.example.browser.Arraylist;

/**
 * A visited page.
 */
public class HistoryItem {

    public String url;

    public HistoryItem(String url) {
        this.url = url;
    }
}
