/*
 * Tests the password-reset screen under Robolectric. It covers reaching the screen from the login
 * link, keeping the result when the activity is paused mid-request, and rejecting empty, malformed
 * and unknown addresses. Each case types an e-mail and taps the reset button. It then either reads
 * the toast at once, for checks made on the device, or waits for the activity to finish, for the
 * server's answer, before looking at the StubServer outbox.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** From the login screen's link: the mail for a seed e-mail lands in the stand-in's outbox. */
    @Test
    public void resetMailGoesToTheOutbox() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgotPassword).performClick();
        // The screen is built from the intent the login link started, so any extras the login
        // screen passes are present.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edtEmailAddress)).setText("bob@example.com");
        activity.findViewById(R.id.btnForgotPassword).performClick();
        // The screen closes after the server answers, so finishing marks the end of the
        // asynchronous call.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("A password reset mail has been sent to bob@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getOutbox().size());
        assertEquals("bob@example.com", server.getOutbox().get(0).getTo());
    }

    /** The user locks the screen while the request runs: the answer still closes the screen. */
    @Test
    public void answerWhilePausedStillCloses() {
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        ForgotPasswordActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edtEmailAddress)).setText("bob@example.com");
        activity.findViewById(R.id.btnForgotPassword).performClick();
        // Pausing right after the tap, before the answer arrives, checks that the answer is still
        // handled while the screen is paused.
        controller.pause();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(1, server.getOutbox().size());
    }

    @Test
    public void emptyInvalidAndUnknownAddresses() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.edtEmailAddress);
        activity.findViewById(R.id.btnForgotPassword).performClick();
        // Empty and malformed addresses are rejected on the device with an immediate toast, so no
        // waiting is needed.
        assertEquals(activity.getString(R.string.msgTxtUserEmailID), ShadowToast.getTextOfLatestToast());
        email.setText("nobody");
        activity.findViewById(R.id.btnForgotPassword).performClick();
        assertEquals(activity.getString(R.string.msgTxtValidEmailAddress), ShadowToast.getTextOfLatestToast());
        email.setText("nobody@example.com");
        activity.findViewById(R.id.btnForgotPassword).performClick();
        // A well-formed but unknown address still reaches the server and closes the screen, with a
        // not-found toast and no mail.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("No account found for nobody@example.com", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getOutbox().isEmpty());
    }
}
