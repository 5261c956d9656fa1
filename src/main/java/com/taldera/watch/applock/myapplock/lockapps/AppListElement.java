package com.taldera.watch.applock.myapplock.lockapps;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One row of the lockable app list: an app (or a pseudo app such as Wi-Fi), a category header or
 * an ad placeholder. Rows sort by priority, highest first, then by label, so each header (its
 * group's priority + 1) heads its apps. Apps are equal by package and headers by title and
 * priority, so the set the list is gathered in keeps one of each.
 */
public class AppListElement implements Comparable<AppListElement> {

    public boolean locked;
    public boolean isAd;
    public String packageName;
    public String title;
    public int priority;
    private PackageItemInfo info;
    private Drawable icon;

    public AppListElement(String label, PackageItemInfo info, int priority) {
        this.title = label;
        this.info = info;
        this.packageName = info.packageName;
        this.priority = priority;
    }

    public AppListElement(String title, int priority) {
        this.title = title;
        this.priority = priority;
    }

    public AppListElement(boolean isAd, String title, String description, String imageUrl, String id) {
        this.isAd = isAd;
        this.title = title;
    }

    public boolean isApp() {
        return info != null;
    }

    public String getLabel(PackageManager packageManager) {
        return title;
    }

    public Drawable getIcon(PackageManager packageManager) {
        return icon != null ? icon : info.loadIcon(packageManager);
    }

    public void setIcon(Context context, int resId) {
        icon = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public int compareTo(AppListElement other) {
        return priority != other.priority ? other.priority - priority : title.compareToIgnoreCase(other.title);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppListElement)) {
            return false;
        }
        AppListElement other = (AppListElement) o;
        return isApp() ? packageName.equals(other.packageName) : !other.isApp() && priority == other.priority && title.equals(other.title);
    }

    @Override
    public int hashCode() {
        return isApp() ? packageName.hashCode() : title.hashCode() + priority;
    }
}
