/*
 * Plain holder of one installed app's name, package name, version name and code, size, last-update
 * time and icon. Values are set one at a time through setters, and only the app name and
 * last-update time can be read back.
 */
package com.taldera.watch.applock;

import android.graphics.drawable.Drawable;

/**
 * An installed app's details, as MyAppLockService collects them.
 */
public class PInfo {

    private String appname;
    private String pname;
    private String versionName;
    private int versionCode;
    private String size;
    /**
     * Kept as text in whatever format the caller wrote it.
     */
    private String lastupdated_time;
    private Drawable icon;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLastupdated_time() {
        return lastupdated_time;
    }

    public void setLastupdated_time(String lastupdated_time) {
        this.lastupdated_time = lastupdated_time;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
