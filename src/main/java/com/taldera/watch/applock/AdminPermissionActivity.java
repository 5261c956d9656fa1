/*
 * Toggles MyAdmin's device-administrator state from a single button, whose label is recomputed on
 * each resume to match the current state.
 */
package com.taldera.watch.applock;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.taldera.watch.applock.com.deviceadmin.MyAdmin;

/**
 * App protection: while MyAdmin is an active device administrator the app cannot be uninstalled.
 * The button asks the system to activate it, or deactivates it when it is active.
 */
public class AdminPermissionActivity extends AppCompatActivity {
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    Button adminButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_permission);
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // The same ComponentName naming the MyAdmin receiver is used for checking, activating and
        // removing.
        adminComponent = new ComponentName(this, MyAdmin.class);
        adminButton = findViewById(R.id.btnAdmin);
        adminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devicePolicyManager.isAdminActive(adminComponent)) {
                    // Removal happens without a confirmation screen, and the activity then closes.
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                    finish();
                } else {
                    // Activation goes through the system confirmation screen, which shows the
                    // explanation; its outcome is read back only in onResume, when the label is
                    // recomputed.
                    startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent)
                            .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "While active, Clock cannot be uninstalled."));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from the system screen, so the label follows the user's
        // choice there.
        adminButton.setText(devicePolicyManager.isAdminActive(adminComponent) ? "Deactivate" : "Activate");
    }
}
