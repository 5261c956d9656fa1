/*
 * Plain holder for one intruder record: image path, time text and app name.
 */
package com.taldera.watch.applock.custom.adapters;

public class IntruderClass {

    String path;
    String appName;
    String time;
    public IntruderClass(String path, String time, String appName) {
        this.path = path;
        this.appName = appName;
        this.time = time;

    }
}
