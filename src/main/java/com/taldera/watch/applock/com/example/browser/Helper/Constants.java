package com.taldera.watch.applock.com.example.browser.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

/**
 * The browser's settings, kept in the default preferences: night mode and its dim level,
 * incognito, and the two ticks of the exit dialog (under the keys its checkboxes save too).
 */
public class Constants {

    /**
     * Black overlays from opaque to clear, one per dim percent 100..0.
     */
    public static String[] transparentCode = new String[101];

    static {
        for (int i = 0; i <= 100; i++) {
            transparentCode[i] = String.format("#%02X000000", (100 - i) * 255 / 100);
        }
    }

    private static Typeface typeface;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean NightModeStatus(Context context) {
        return prefs(context).getBoolean("nightMode", false);
    }

    public static void SaveNightModeStatus(Context context, Boolean status) {
        prefs(context).edit().putBoolean("nightMode", status).apply();
    }

    public static boolean IncognitoStatus(Context context) {
        return prefs(context).getBoolean("incognito", false);
    }

    public static void SaveIncognitoStatus(Context context, Boolean status) {
        prefs(context).edit().putBoolean("incognito", status).apply();
    }

    public static int CurrentTransparency(Context context) {
        return prefs(context).getInt("nightTransparency", 0);
    }

    public static void CurrentTransparency(Context context, int level) {
        prefs(context).edit().putInt("nightTransparency", level).apply();
    }

    /**
     * True when the exit dialog is not to be shown again.
     */
    public static boolean Remaining_Status(Context context) {
        return prefs(context).getBoolean("cbReminded", false);
    }

    public static void SaveRemainingStatuss(Context context, boolean status) {
        prefs(context).edit().putBoolean("cbReminded", status).apply();
    }

    public static boolean HistoryClearStatus(Context context) {
        return prefs(context).getBoolean("cbHistory", false);
    }

    public static void SaveHistortClearStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("cbHistory", status).apply();
    }

    public static Typeface tff(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "tf.ttf");
        }
        return typeface;
    }
}
