// Stand-in for the Calldorado after-call SDK's short logger: writes to the Android log.
package com.calldorado.android;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
