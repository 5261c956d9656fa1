package com.taldera.watch.applock.myapplock.lockapps.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest {

    // SMS-DELIVER from +15551234567 with the body "@protect", GSM 7-bit.
    private static final String PDU = "00040B915155214365F70000421010214365000800B8FC4D2F8FE9";

    @Test
    public void readsIncomingSmsOnlyWhenRemoteControlIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        byte[] pdu = HexFormat.of().parseHex(PDU);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu});

        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowLog.getLogsForTag("SMSMessages").size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("remote_status", true).commit();
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sms_str---------------- Sent From: +15551234567\r\nMessage: @protect\r\n",
                ShadowLog.getLogsForTag("SMSMessages").get(0).msg);
    }
}
