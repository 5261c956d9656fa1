// Stand-in for the Calldorado after-call SDK's client config: re-opt-in reminders are enabled, and the
// last search is kept in the SDK's preferences.
package com.calldorado.android;

import android.content.Context;

import com.calldorado.data.Search;

public class ClientConfig {
    private final Context context;

    ClientConfig(Context context) {
        this.context = context;
    }

    public boolean isReoptinEnabled() {
        return true;
    }

    public void storeSearch(Search search, String tag) {
        context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit()
                .putString("search", Search.toJson(search).toString()).apply();
    }
}
