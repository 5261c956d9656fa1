// Stand-in for the Calldorado after-call SDK's entry point: the user's settings (notifications on,
// not everything disabled) and a manual number search that looks nothing up here.
package com.calldorado;

import android.content.Context;

import com.calldorado.manual_search.CDOPhoneNumber;

public class Calldorado {
    private static final UserSettings userSettings = new UserSettings();

    public static UserSettings getUserSettings(Context context) {
        return userSettings;
    }

    /** The SDK's caller lookup server is not reachable here, so nothing is searched. */
    public static void search(Context context, CDOPhoneNumber phoneNumber) {
    }

    public static class UserSettings {
        public boolean isNotificationsEnabled() {
            return true;
        }

        public boolean isAllDisabled() {
            return false;
        }
    }

    public enum ReEngagementIcon {
        Arrow(1);

        private final int value;

        ReEngagementIcon(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
