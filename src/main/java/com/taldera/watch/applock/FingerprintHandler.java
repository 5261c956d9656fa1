/*
 * Wraps FingerprintManager.authenticate. startAuth stores the listener and a fresh
 * CancellationSignal, then starts the scan. The system's failed and succeeded callbacks are
 * forwarded to the listener. stopAuth cancels the scan in progress.
 */
package com.taldera.watch.applock;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Runs one fingerprint authentication and tells the listener whether a finger matched.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private CancellationSignal cancellationSignal;
    private onFingerScanListener listener;

    public interface onFingerScanListener {
        void onAuthFailed();

        void onAuthSucceed();
    }

    /**
     * The context is not kept.
     */
    public FingerprintHandler(Context context) {
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, onFingerScanListener listener) {
        this.listener = listener;
        // A new signal is made for each scan, so stopAuth cancels only the latest one.
        cancellationSignal = new CancellationSignal();
        // Flags are 0 and the handler is null, so the callbacks arrive on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Called for each finger that is not recognised; the scan keeps running, so this can fire
        // several times before a success.
        listener.onAuthFailed();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        listener.onAuthSucceed();
    }
}
