// Stand-in for the Flurry analytics SDK: no analytics are sent, every call does nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setLogEvents(boolean logEvents) {
    }
}
