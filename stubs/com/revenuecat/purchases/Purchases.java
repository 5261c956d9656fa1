// Stand-in for the RevenueCat billing SDK: no store is reachable here, so the purchaser is always
// unpaid (holds no entitlement). Only a test in this package can grant one, through "entitlements".
package com.revenuecat.purchases;

import android.content.Context;

import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.HashMap;
import java.util.Map;

public class Purchases {
    private static Purchases sharedInstance;
    final Map<String, EntitlementInfo> entitlements = new HashMap<>();

    public static void setDebugLogsEnabled(boolean enabled) {
    }

    public static Purchases configure(Context context, String apiKey) {
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    public void getPurchaserInfo(ReceivePurchaserInfoListener listener) {
        listener.onReceived(new PurchaserInfo(entitlements));
    }
}
