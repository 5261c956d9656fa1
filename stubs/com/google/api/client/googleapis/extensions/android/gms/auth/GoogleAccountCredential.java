// Stand-in for Google sign-in's OAuth 2.0 credential (google-api-client-android, left out of the build):
// it keeps the chosen account's name and opens the system account picker, but adds no token to the
// Drive requests it initializes.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.BackOff;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private String accountName;

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public GoogleAccountCredential setBackOff(BackOff backOff) {
        return this;
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getSelectedAccountName() {
        return accountName;
    }

    /** The picker answers with the chosen name in AccountManager.KEY_ACCOUNT_NAME. */
    public Intent newChooseAccountIntent() {
        Account selected = accountName == null ? null : new Account(accountName, "com.google");
        return AccountManager.newChooseAccountIntent(selected, null, new String[]{"com.google"}, true,
                null, null, null, null);
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
