/*
 * Switches which launcher component of a package is enabled. The Builder collects the activity,
 * the package name, the component to enable and the list of components to disable, and setNow
 * applies them through the PackageManager. The active component is enabled before the loop
 * disables the others, so the package keeps an enabled entry throughout the switch.
 */
package com.taldera.watch.applock.myapplock.lockapps.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.List;

public class AppIconNameChanger {
    List<String> disabledNames;
    String activeName;
    String packageName;
    private Activity activity;

    public AppIconNameChanger(Builder builder) {
        disabledNames = builder.disabledNames;
        activity = builder.activity;
        activeName = builder.activeName;
        packageName = builder.packageName;
    }

    /**
     * DONT_KILL_APP keeps the running process alive for each change. A failure on one disabled
     * name is printed, and the loop goes on with the next name. A failure while enabling the
     * active name is not caught, so it stops the method before anything is disabled.
     */
    public void setNow() {
        activity.getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, activeName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        for (int i = 0; i < disabledNames.size(); i++) {
            try {
                activity.getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, disabledNames.get(i)),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static class Builder {
        List<String> disabledNames;
        String activeName;
        String packageName;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder activeName(String activeName) {
            this.activeName = activeName;
            return this;
        }

        public AppIconNameChanger build() {
            return new AppIconNameChanger(this);
        }

        public Builder disableNames(List<String> disabledNames) {
            this.disabledNames = disabledNames;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }
    }
}
