/*
 * Exercises the sign-up screen against the stub server. type fills the EditText fields, pick opens
 * a field's selection dialog and ticks a row by its title, and submitWaitingFor presses Sign Up
 * and waits for a given toast. Country, state and city lists come from the server, so pick keeps
 * clicking the field until a dialog holding rcvSelectionList is showing. The tests cover a full
 * registration, an answer that arrives while the screen is paused, places with no states or
 * cities, and each validation message in the order the screen checks them.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Read to find the newly registered user, and to check that failed submissions add no user.
     */
    private StubServer server;
    private SignUpActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The latest toast text goes through String.valueOf, so a missing toast becomes "null" instead
     * of throwing. The wait ends only when this exact message is the latest toast.
     */
    private void submitWaitingFor(String message) {
        activity.findViewById(R.id.btnSignUP).performClick();
        TestSupport.waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the field's dialog once its list has arrived, ticks the row with this name, Done. */
    private void pick(int field, String name) {
        // The click is retried on each poll, because before the list arrives the field may open no
        // dialog, or a dialog without the list.
        TestSupport.waitFor(() -> {
            activity.findViewById(field).performClick();
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.rcvSelectionList) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcvSelectionList);
        // Rows are bound after the dialog shows, so the loop waits until the list has children.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // Only the children that are on screen are searched, and every row whose title matches
        // gets clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        dialog.findViewById(R.id.txtDone).performClick();
        // Done must copy the picked name into the field.
        assertEquals(name, ((EditText) activity.findViewById(field)).getText().toString());
    }

    @Test
    public void signUpWithCountryStateAndCity() {
        type(R.id.edtFullName, "Carol Diaz");
        type(R.id.edtCompanyName, "Diaz Jewels");
        type(R.id.edtEmailAddress, "carol@example.com");
        type(R.id.edtPassword, "carol123");
        type(R.id.edtConfirmPassword, "carol123");
        type(R.id.edtContactNo, "9876543210");
        pick(R.id.edtCountry, "India");
        pick(R.id.edtState, "Gujarat");
        pick(R.id.edtCity, "Surat");
        submitWaitingFor("Registration successful, you can log in now");
        assertTrue(activity.isFinishing());
        // The new registration is the last user in the server's list. City_Id 111 and State_Id 11
        // must be the ids the server gives for the picked Surat and Gujarat.
        JsonObject user = server.getUsers().get(server.getUsers().size() - 1);
        assertEquals("carol@example.com", user.get("Login_Name").getAsString());
        assertEquals(111, user.get("City_Id").getAsInt());
        assertEquals(11, user.get("State_Id").getAsInt());
    }

    /** The user switches apps after choosing the country: its states still arrive and are offered. */
    @Test
    public void answerWhilePausedStillArrives() {
        // Builds a fresh activity in place of the one from setUp, so that the test holds its
        // controller for pause and resume.
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        activity = controller.get();
        pick(R.id.edtCountry, "India");
        // The states request sent when India was picked may be answered while the activity is
        // paused; after resume the state dialog must still offer Gujarat.
        controller.pause();
        TestSupport.settled();
        controller.resume();
        pick(R.id.edtState, "Gujarat");
    }

    /** A state without cities, then a country without states: neither offers the old ones. */
    @Test
    public void placesWithoutStatesOrCitiesOfferNoOldOnes() {
        pick(R.id.edtCountry, "Hong Kong");
        pick(R.id.edtState, "Kowloon");
        // The state is changed twice before cities are checked. After the app settles, clicking
        // City must show msgInfoNoCity instead of a list.
        pick(R.id.edtState, "New Territories");
        TestSupport.settled();
        activity.findViewById(R.id.edtCity).performClick();
        assertEquals(activity.getString(R.string.msgInfoNoCity), ShadowToast.getTextOfLatestToast());
        // Switching to a country with no states must likewise leave State with nothing to offer,
        // so clicking it shows msgInfoNoState.
        pick(R.id.edtCountry, "Singapore");
        TestSupport.settled();
        activity.findViewById(R.id.edtState).performClick();
        assertEquals(activity.getString(R.string.msgInfoNoState), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingOrWrongFieldsGiveTheirMessage() {
        // The user count before any submission; no attempt below may register anyone.
        int users = server.getUsers().size();
        // With an empty form, the full-name message comes first.
        submitWaitingFor(activity.getString(R.string.msgTxtFullUserName));
        type(R.id.edtFullName, "Carol Diaz");
        type(R.id.edtCompanyName, "Diaz Jewels");
        // An address without "@" fails the email check.
        type(R.id.edtEmailAddress, "carol.example.com");
        submitWaitingFor(activity.getString(R.string.msgTxtValidEmailAddress));
        type(R.id.edtEmailAddress, "carol@example.com");
        type(R.id.edtPassword, "carol123");
        type(R.id.edtConfirmPassword, "carol124");
        submitWaitingFor(activity.getString(R.string.msgTxtPasswordNotMatch));
        type(R.id.edtConfirmPassword, "carol123");
        // Five digits fail the contact-number check; the ten digits below pass.
        type(R.id.edtContactNo, "98765");
        submitWaitingFor(activity.getString(R.string.msgTxtValidContactNumber));
        type(R.id.edtContactNo, "9876543210");
        // Country is required, and then state: after India is picked, submitting stops at the
        // state message.
        submitWaitingFor(activity.getString(R.string.msgTxtCountry));
        pick(R.id.edtCountry, "India");
        submitWaitingFor(activity.getString(R.string.msgTxtState));
        assertEquals(users, server.getUsers().size());
    }
}
