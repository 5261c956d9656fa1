package com.taldera.watch.applock.com.example.browser.Arraylist;

/**
 * A video found on a page: its address, the tab (WebView id) and page it was found on, and
 * whether it is picked in the video dialog.
 */
public class CurrentPageVideo {

    private String url;
    private int webViewId;
    private String webViewUrl;
    private boolean cheked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getwebViewId() {
        return webViewId;
    }

    public void setwebViewId(int webViewId) {
        this.webViewId = webViewId;
    }

    public String getwebViewUrl() {
        return webViewUrl;
    }

    public void setwebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public boolean getCheked() {
        return cheked;
    }

    public void setCheked(boolean cheked) {
        this.cheked = cheked;
    }
}
