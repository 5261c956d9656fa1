package com.revenuecat.purchases;

/**
 * Test code only: makes the billing stand-in's purchaser hold an active entitlement.
 */
public class PaidPurchaser {
    public static void grant(String entitlementId) {
        Purchases.getSharedInstance().entitlements.put(entitlementId, new EntitlementInfo(true));
    }
}
