package com.taldera.watch.applock.com.helper;

/**
 * Preference keys of the USB-connection lock and the outgoing-call lock.
 */
public class StaticStringsAndData {
    public static final String USB_CONNECTIONS = "usb_connections";
    public static final String OUTGOING_CALL = "outgoing_call";
}
