/*
 * Callback for a long press on an item at a position.
 */
package com.taldera.watch.applock.com.interfaces;

public interface RecycleViewItemLongClick {
    void onRecycleViewItemLongClick(int position);
}
