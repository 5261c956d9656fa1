/*
 * Stores and reads the no-ads purchase flag under CloudUtil.KEY_PURCHASE_NO_ADS_STATUS, through a
 * static preferences object and editor shared by all callers.
 */
package com.taldera.watch.applock.com.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RemoveAds {
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    public RemoveAds(Context context) {
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedpreferences.edit();
    }


    /**
     * The editor is static and starts null, so the constructor or isStatusInAppPurchaseNoAds must
     * run first; commit writes synchronously.
     */
    public static void setStatusInAppPurchase(boolean statue) {
        editor.putBoolean(CloudUtil.KEY_PURCHASE_NO_ADS_STATUS, statue);
        editor.commit();
    }

    public static boolean isStatusInAppPurchaseNoAds(Context context) {
        if (sharedpreferences == null) {
            sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sharedpreferences.edit();
        }
        return sharedpreferences.getBoolean(CloudUtil.KEY_PURCHASE_NO_ADS_STATUS, false);
    }
}
