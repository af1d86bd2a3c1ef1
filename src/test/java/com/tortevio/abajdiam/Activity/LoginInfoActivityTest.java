/*
 * Checks the profile screen for a logged-in customer. It loads the server's record, saves basic
 * and additional info back, and shows the saved values when the screen is opened again; invalid
 * fields must block saving with their messages. openLoaded waits until the first-name field is
 * filled, which marks the end of the profile load. alice finds user 17 in the StubServer so the
 * test can read what was stored.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("alice@example.com", "alice123");
    }

    private LoginInfoActivity openLoaded() {
        LoginInfoActivity screen = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        // An empty first name means the profile request has not answered yet.
        TestSupport.waitFor(() -> text(screen, R.id.edtFirstName).length() > 0);
        return screen;
    }

    private static String text(LoginInfoActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void type(LoginInfoActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static JsonObject alice(StubServer server) {
        // Looks the user up by UserID 17 rather than by list position; get() throws if there is no
        // such user.
        return server.getUsers().stream().filter(u -> u.get("UserID").getAsInt() == 17).findFirst().get();
    }

    @Test
    public void profileLoadsSavesAndShowsAgain() {
        LoginInfoActivity screen = openLoaded();
        assertEquals("Shah Jewels", text(screen, R.id.edtCompanyName));
        assertEquals("alice@example.com", text(screen, R.id.edtEmailAddress));
        assertTrue(text(screen, R.id.edtCity).length() > 0);

        type(screen, R.id.edtFirstName, "Alicia");
        type(screen, R.id.edtCompanyName, "Shah Gems");
        screen.findViewById(R.id.btnSave).performClick();
        TestSupport.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Shah Gems", alice(server).get("Company_Name").getAsString());
        // The stored full name is first and last name joined by a space, here Alicia plus Shah.
        assertEquals("Alicia Shah", new Utils().getFullName(screen));

        // additional info: nature of organisation chosen in the selection dialog
        screen.findViewById(R.id.edtNatureOfOrganisation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcvSelectionList);
        // Waits for at least two rows. Row 1 is Partnership, which is stored as id 2.
        TestSupport.waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.txtDone).performClick();
        assertEquals("Partnership", text(screen, R.id.edtNatureOfOrganisation));
        type(screen, R.id.edtGstNo, "GST42");
        screen.findViewById(R.id.btnSaveAdditional).performClick();
        TestSupport.waitFor(() -> "Additional info updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("GST42", alice(server).get("GST_No").getAsString());
        assertEquals("2", alice(server).get("Nature_Organisation_ID").getAsString());

        // A new screen reloads from the server, which proves the values were stored and not only
        // kept in the fields.
        LoginInfoActivity again = openLoaded();
        assertEquals("Alicia", text(again, R.id.edtFirstName));
        assertEquals("Shah Gems", text(again, R.id.edtCompanyName));
        assertEquals("Partnership", text(again, R.id.edtNatureOfOrganisation));
        assertEquals("GST42", text(again, R.id.edtGstNo));
    }

    @Test
    public void invalidFieldsGiveTheirMessages() {
        LoginInfoActivity screen = openLoaded();
        // A blank second e-mail passes and a malformed one fails, so clearing it lets the next
        // check run.
        type(screen, R.id.edtEmailAddress2, "not-an-email");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.msgTxtValidEmailAddress), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edtEmailAddress2, "");
        type(screen, R.id.edtContactNo, "12345");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.msgTxtValidContactNumber), ShadowToast.getTextOfLatestToast());
        // The contact number is still 12345 here, yet the company message is the one shown, so the
        // company name is checked before the contact number.
        type(screen, R.id.edtCompanyName, "");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.msgTxtCompanyName), ShadowToast.getTextOfLatestToast());
        // The additional-info form checks the contact person's e-mail when its own save button is
        // tapped.
        type(screen, R.id.edtContactPersonEmail, "x@");
        screen.findViewById(R.id.btnSaveAdditional).performClick();
        assertEquals(screen.getString(R.string.msgTxtValidEmailAddress), ShadowToast.getTextOfLatestToast());
        // None of the rejected saves changed the stored company name.
        assertEquals("Shah Jewels", alice(server).get("Company_Name").getAsString());
    }
}
