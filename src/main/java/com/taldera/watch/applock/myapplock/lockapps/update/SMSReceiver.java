/*
 * Reads incoming SMS broadcasts, and when the "remote_status" preference is on, rebuilds the
 * message text from the "pdus" extra. It compares that text with the stored remote lock and unlock
 * keys and the stored position. When unset, the keys default to "@protect" and "@unprotect" and
 * the position to 0. A matching message at position 0 reads the apps with a true state from
 * DbAppsHelper and logs them.
 */
package com.taldera.watch.applock.myapplock.lockapps.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.taldera.watch.applock.myapplock.lockapps.DbAppsHelper;

import java.util.ArrayList;

public class SMSReceiver extends BroadcastReceiver {

    SharedPreferences preferences;
    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // A broadcast without extras is ignored, as is every message while remote_status is off.
        Bundle bundle = intent.getExtras();           //---get the SMS message passed in---
        SmsMessage[] msgs = null;
        String str_n = "";
        String body_n = "";

        if (bundle != null)
        {
            if(preferences.getBoolean("remote_status", false)) {
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A long SMS arrives as several PDUs, each decoded in order. body_n joins the
                // bodies with no separator, while str_n adds sender and message labels for the
                // log. For example, parts "@pro" and "tect" give body_n "@protect".
                msgs = new SmsMessage[pdus.length];
                for (int i=0; i < msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    str_n += "Sent From: " + msgs[i].getOriginatingAddress();
                    str_n += "\r\nMessage: ";
                    str_n += msgs[i].getMessageBody().toString();
                    body_n += msgs[i].getMessageBody().toString();
                    str_n += "\r\n";
                }


                Log.e("SMSMessages", "sms_str---------------- " + str_n);

                int positionR = preferences.getInt("remotePos", 0);
                Log.e("SMSMessages", "positionR--------------- " + positionR);

                String remote_key_lock = preferences.getString("remote_key_lock", "@protect");
                Log.e("SMSMessages", "remote_key_lock--------- " + remote_key_lock);

                String remote_key_unlock = preferences.getString("remote_key_unlock", "@unprotect");
                Log.e("SMSMessages", "remote_key_unlock------- " + remote_key_unlock);

                ArrayList<String> allSMSLockedApps;

                // Only at position 0, and only when the joined message bodies equal one of the keys,
                // the apps whose state is true are read. Here that list is only logged.
                if((remote_key_lock.equals(body_n) || remote_key_unlock.equals(body_n)) && positionR == 0) {
                    allSMSLockedApps = DbAppsHelper.getInstance(context).getApsHasStateTrue();
                    Log.e("SMSMessages", "=======================================================");
                    for(String s: allSMSLockedApps) {
                        Log.e("SMSMessages", "  " + s);
                    }
                    Log.e("SMSMessages", "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                }

            }

        }
    }
}
