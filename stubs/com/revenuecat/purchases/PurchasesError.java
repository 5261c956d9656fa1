// Stand-in for the RevenueCat billing SDK's error: never delivered here.
package com.revenuecat.purchases;

public class PurchasesError {
    private final String message;

    PurchasesError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
