/*
 * Callback for a tap on a list item, given its view and position.
 */
package com.taldera.watch.applock.com.interfaces;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClicked(View v, int position);
}
