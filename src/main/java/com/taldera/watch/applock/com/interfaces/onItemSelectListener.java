package com.taldera.watch.applock.com.interfaces;

/**
 * Told the number of selected items each time a list's selection changes.
 */
public interface onItemSelectListener {
    void onItemSelected(int selectedCount);
}
