// Stand-in for the Calldorado after-call SDK's phone number for a manual search.
package com.calldorado.manual_search;

public class CDOPhoneNumber {
    private final String number;

    public CDOPhoneNumber(String number) {
        this.number = number;
    }
}
