// Stand-in for Google sign-in's "user must grant access" error (google-api-client-android, left out of
// the build): getIntent is the consent screen to start. Never thrown here, since no token is fetched.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    private final UserRecoverableAuthException wrapped;

    public UserRecoverableAuthIOException(UserRecoverableAuthException wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    public Intent getIntent() {
        return wrapped.getIntent();
    }
}
