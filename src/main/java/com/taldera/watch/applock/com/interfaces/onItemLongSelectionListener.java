/*
 * Callback for a long press, given the pressed item's position.
 */
package com.taldera.watch.applock.com.interfaces;

public interface onItemLongSelectionListener {
    void onItemLongClick(int position);
}
