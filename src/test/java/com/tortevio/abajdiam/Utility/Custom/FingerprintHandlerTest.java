/*
 * Tests LoginActivity's fingerprint login under Robolectric. setUp prepares TestSupport's server
 * and the software key store, then grants the fingerprint permission and fakes a device with one
 * enrolled finger and a secure lock screen. It logs alice in once, accepts the Touch ID offer, and
 * then builds a fresh login screen that must show its Touch ID section. Each test makes the shadow
 * sensor report a match or a miss, then checks which activity the login screen starts or which
 * toast it shows.
 */
package com.tortevio.abajdiam.Utility.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.tortevio.abajdiam.Activity.LoginActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

import stubdevice.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class FingerprintHandlerTest {

    private LoginActivity login;

    /** A device with an enrolled finger and a secure lock screen; alice logged in once and turned Touch ID on. */
    @Before
    public void setUp() {
        TestSupport.server();
        // Installed before the first login, so any key the app asks the AndroidKeyStore for during
        // that login can be made on the JVM.
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        ((ShadowKeyguardManager) Shadow.extract(context.getSystemService(KeyguardManager.class))).setIsKeyguardSecure(true);
        // The dashboard offers Touch ID after the first login: accepted.
        TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        // ShadowDialog lists every dialog shown so far, so only those still open and holding a
        // btnYes button get the click.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnYes) != null) dialog.findViewById(R.id.btnYes).performClick();
        }
        // This login screen is built only after Touch ID was turned on, so the check below sees
        // the state the tests rely on.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.loutTouch).getVisibility());
    }

    private static ShadowFingerprintManager sensor() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    @Test
    public void recognisedFingerLogsIn() {
        sensor().authenticationSucceeds();
        // The login result arrives asynchronously, so the test waits until a start is queued; peek
        // leaves the intent in the queue for the next line to take.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppEnum.NavigationType.DASHBOARD, next.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals("alice123", new Utils().getPassword(login)); // for the next fingerprint login
    }

    @Test
    public void unknownFingerIsToldAndDoesNotLogIn() {
        sensor().authenticationFails();
        TestSupport.waitFor(() -> true);
        assertEquals("Fingerprint not recognised, please try again", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when nothing was started, so this proves that a miss
        // opens no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
