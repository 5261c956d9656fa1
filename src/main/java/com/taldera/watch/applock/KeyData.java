package com.taldera.watch.applock;

/**
 * Preference keys of the security answer and of the fake passcode.
 */
public class KeyData {
    public static final String KEY_SECURITY = "security";
    public static final String KEY_SECURITY_ANSWER = "security_answer";
    public static final String KEY_FAKE_PASSCODE_ENABLE = "fake_passcode_enable";
    public static final String KEY_FAKE_PASSCODE_COUNTER = "fake_passcode_counter";
}
