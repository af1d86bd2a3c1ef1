/*
 * startAuth begins listening and keeps the CancellationSignal, which CancelFinger later uses to
 * stop it; the framework then calls back on this object. Call CancelFinger before a second
 * startAuth, because a new start replaces the stored signal and the earlier one can then no longer
 * be cancelled from here.
 */
package com.tortevio.abajdiam.Utility.Custom;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.tortevio.abajdiam.Utility.AppInterface;

/**
 * Listens for one fingerprint on the login screen. A match calls back onFingerprint, which logs
 * in with the stored credentials; a finger that does not match, or a hint from the sensor, is
 * toasted. Cancelling (when the screen pauses) ends the listening quietly.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private Activity activity;
    private AppInterface.OnFingerprint onFingerprint;
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Activity activity, AppInterface.OnFingerprint onFingerprint) {
        this.activity = activity;
        this.onFingerprint = onFingerprint;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Without the fingerprint permission it returns quietly: no listening starts, and no
        // callback, toast or error follows.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        // The flags are 0 and the handler is null, so the framework delivers callbacks on the main
        // thread, where the toasts below can be shown.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void CancelFinger() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Clearing the field makes a second call, or a call before any start, do nothing.
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        onFingerprint.onFingerprint();
    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(activity, "Fingerprint not recognised, please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        if (helpString != null) {
            Toast.makeText(activity, helpString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // FINGERPRINT_ERROR_CANCELED is what follows CancelFinger, so it is skipped; every other
        // error that has a message is toasted.
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED && errString != null) {
            Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
        }
    }
}
