package com.taldera.watch.applock.custom.adapters;

/**
 * A file of the files grid and whether it is picked.
 */
public class ImageModel {

    public String path;
    public boolean isChecked;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
