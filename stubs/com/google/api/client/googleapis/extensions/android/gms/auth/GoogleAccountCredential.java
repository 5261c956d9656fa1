// Stand-in for Google sign-in's OAuth 2.0 credential (google-api-client-android, left out of the build):
// like the real one it keeps the chosen account only if the device holds that Google account, and opens
// the system account picker; it adds no token to the Drive requests it initializes. When the system
// property drive.rootUrl holds a root URL (the one that stubs/driveserver/DriveServer prints),
// it sends those requests to that server instead of www.googleapis.com.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.BackOff;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private final Context context;
    private String accountName;

    private GoogleAccountCredential(Context context) {
        this.context = context;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context);
    }

    public GoogleAccountCredential setBackOff(BackOff backOff) {
        return this;
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = null;
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) this.accountName = accountName;
        }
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
        String rootUrl = System.getProperty("drive.rootUrl");
        if (rootUrl != null) {
            GenericUrl root = new GenericUrl(rootUrl), url = request.getUrl().clone();
            url.setScheme(root.getScheme());
            url.setHost(root.getHost());
            url.setPort(root.getPort());
            request.setUrl(url);
        }
    }
}
