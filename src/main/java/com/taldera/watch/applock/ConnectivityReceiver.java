/*
 * On each broadcast it receives, asks Utils.checkConnection whether the device is connected and
 * passes the answer to the one static listener. With no listener set, the broadcast is simply
 * ignored.
 */
package com.taldera.watch.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;

/**
 * Tells the listener set through MyApplication.setConnectivityListener that the network changed.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Static, so one listener serves every receiver instance; setting another replaces it, and
     * null stops the calls.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            // Any exception the listener throws, including the checked ones its interface allows,
            // is printed and swallowed, so onReceive always returns normally.
            try {
                connectivityReceiverListener.onNetworkConnectionChanged(Utils.checkConnection(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException;
    }
}
