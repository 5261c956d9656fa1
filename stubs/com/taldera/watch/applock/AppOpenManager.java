// Stand-in for the app-open ad controller (an outside ad SDK's app-open ads): it loads and shows no ad.
package com.taldera.watch.applock;

import android.app.Application;

public class AppOpenManager {
    public AppOpenManager(Application application) {
    }
}
