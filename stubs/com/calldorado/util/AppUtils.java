// Stand-in for the Calldorado after-call SDK's app helpers: the opt-in is the "optin" flag that the
// SDK's consent screens (not part of this stand-in) keep in its preferences, false until then.
package com.calldorado.util;

import android.content.Context;

public class AppUtils {
    public static boolean isOptedIn(Context context) {
        return context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).getBoolean("optin", false);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
