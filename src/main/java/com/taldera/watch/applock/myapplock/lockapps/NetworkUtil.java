package com.taldera.watch.applock.myapplock.lockapps;

import android.content.Context;

/**
 * True whenever some network is active (Utils.checkConnection).
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return com.taldera.watch.applock.Utils.checkConnection(context);
    }
}
