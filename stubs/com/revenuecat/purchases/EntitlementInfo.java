// Stand-in for the RevenueCat billing SDK's entitlement: only this package can make one.
package com.revenuecat.purchases;

public class EntitlementInfo {
    private final boolean active;

    EntitlementInfo(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
