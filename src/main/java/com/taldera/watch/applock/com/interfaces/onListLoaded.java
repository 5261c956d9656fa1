/*
 * Result callback of a list load: gotList receives the list, and loadFailed reports failure.
 */
package com.taldera.watch.applock.com.interfaces;

import java.util.ArrayList;

public interface onListLoaded {
    void gotList(ArrayList<?> list);

    void loadFailed();
}
