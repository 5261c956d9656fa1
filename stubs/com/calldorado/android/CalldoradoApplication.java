// Stand-in for the Calldorado after-call SDK's state holder: its client config and its colour scheme
// (light: black text on white; dark: white text on black).
package com.calldorado.android;

import android.content.Context;
import android.graphics.Color;

public class CalldoradoApplication {
    private static CalldoradoApplication instance;
    private final ClientConfig clientConfig;
    private final ColorScheme colorScheme = new ColorScheme();

    private CalldoradoApplication(Context context) {
        clientConfig = new ClientConfig(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public static class ColorScheme {
        public int getBackgroundColor(boolean darkMode) {
            return darkMode ? Color.BLACK : Color.WHITE;
        }

        public int getTextColor(boolean darkMode) {
            return darkMode ? Color.WHITE : Color.BLACK;
        }
    }
}
