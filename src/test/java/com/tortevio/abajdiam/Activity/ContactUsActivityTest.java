/*
 * Drives the contact form of ContactUsActivity under Robolectric after logging in as a seed
 * customer, then checks the result against the StubServer's recorded messages and outbox. setUp
 * logs in before building the activity, so the screen is created with a session in place. send
 * fills the six fields in a fixed order, taps submit and returns the latest toast, which each test
 * compares. One test covers a successful send and one covers the check on each field.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private StubServer server;
    private ContactUsActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("alice@example.com", "alice123");
        // Built after login so the screen starts with a session; setup() runs create, start and
        // resume.
        screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    /** Fills the form with the given values (first, last, e-mail, phone, subject, message) and sends it. */
    private String send(String... values) {
        // The order of ids matches the order of values passed to send, so fewer than six values
        // throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.edtFirstName, R.id.edtLastName, R.id.edtEmailAddress, R.id.edtContactNo, R.id.edtSubject, R.id.edtMessage};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btnSubmit).performClick();
        // This is the newest toast, which may be one from an earlier call if this click showed
        // none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void messageLandsWithTheStandInAndTheScreenCloses() {
        send("Alice", "Shah", "alice@example.com", "9876543210", "Pickup", "When can I collect my order?");
        // The request answers asynchronously, so the test polls until the activity finishes before
        // it reads the server.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(1, server.getContactMessages().size());
        assertEquals("Pickup", server.getContactMessages().get(0).getSubJect());
        // Only the last outbox mail is checked, so mails sent earlier do not matter.
        assertTrue(server.getOutbox().get(server.getOutbox().size() - 1).getBody().contains("When can I collect my order?"));
        assertEquals("Thank you for contacting us, we will get back to you soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFieldIsChecked() {
        // Each call leaves exactly one field wrong, and the expected toast shows which check
        // fired. For example, "a@" has no domain and "98765" has five digits where the valid case
        // uses ten.
        assertEquals(screen.getString(R.string.msgTxtFirstName), send("", "Shah", "a@b.com", "9876543210", "S", "M"));
        assertEquals(screen.getString(R.string.msgTxtEmail), send("A", "Shah", "", "9876543210", "S", "M"));
        assertEquals(screen.getString(R.string.msgTxtValidEmailAddress), send("A", "Shah", "a@", "9876543210", "S", "M"));
        assertEquals(screen.getString(R.string.msgTxtValidContactNumber), send("A", "Shah", "a@b.com", "98765", "S", "M"));
        assertEquals(screen.getString(R.string.msgSubject), send("A", "Shah", "a@b.com", "9876543210", "", "M"));
        assertEquals(screen.getString(R.string.msgTxtMessage), send("A", "Shah", "a@b.com", "9876543210", "S", ""));
        // None of the six rejected submits reached the server.
        assertTrue(server.getContactMessages().isEmpty());
    }
}
