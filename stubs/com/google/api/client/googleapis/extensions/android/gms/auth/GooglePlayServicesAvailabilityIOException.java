// Stand-in for Google sign-in's "Google Play services missing or outdated" error
// (google-api-client-android, left out of the build). Never thrown here, since no token is fetched.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;

public class GooglePlayServicesAvailabilityIOException extends UserRecoverableAuthIOException {
    private final GooglePlayServicesAvailabilityException wrapped;

    public GooglePlayServicesAvailabilityIOException(GooglePlayServicesAvailabilityException wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    public int getConnectionStatusCode() {
        return wrapped.getConnectionStatusCode();
    }
}
