// Stand-in for the RevenueCat billing SDK's purchaser: the entitlements it holds, read-only.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PurchaserInfo {
    private final Map<String, EntitlementInfo> entitlements;

    PurchaserInfo(Map<String, EntitlementInfo> entitlements) {
        this.entitlements = Collections.unmodifiableMap(new HashMap<>(entitlements));
    }

    /** get(id) is null for an entitlement the purchaser does not hold. */
    public Map<String, EntitlementInfo> getEntitlements() {
        return entitlements;
    }
}
