package com.taldera.watch.applock.com.deviceadmin;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator behind app protection (AdminPermissionActivity): while it is active
 * the app cannot be uninstalled. It uses no policy.
 */
public class MyAdmin extends DeviceAdminReceiver {
}
