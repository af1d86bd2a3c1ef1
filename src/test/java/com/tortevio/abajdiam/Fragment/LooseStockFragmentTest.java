/*
 * Robolectric tests of the loose-stock inquiry form against a StubServer. setUp logs in, opens the
 * LOOSE_STOCK section and waits until the location list has an adapter, the sign that the form's
 * lists are loaded. The tests tap chips, fill boxes and press the inquiry button, then check the
 * mail body that lands in the server's outbox and the confirmation toast. One test pauses the
 * activity right after sending.
 */
package com.tortevio.abajdiam.Fragment;

import static com.tortevio.abajdiam.Fragment.CompareStoneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LooseStockFragmentTest {

    private StubServer server;
    /**
     * Opened anew in setUp for each test; chip and the tests look their views up from it.
     */
    private NavigationActivity shell;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("alice@example.com", "alice123");
        shell = TestSupport.open(AppEnum.NavigationType.LOOSE_STOCK);
        // The form is used only after the location list's adapter is set.
        TestSupport.waitFor(() -> ((RecyclerView) shell.findViewById(R.id.listLocation)).getAdapter() != null);
    }

    private void chip(int listId, int position) {
        RecyclerView list = shell.findViewById(listId);
        // The value returned by the shared text helper is dropped here; the row's txtData view
        // then takes the click.
        text(list, position, R.id.txtData);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtData).performClick();
    }

    @Test
    public void inquiryWithChosenCriteriaLandsInTheOutbox() {
        shell.findViewById(R.id.rbSingle).performClick();
        // Choosing single reveals the sieves box, which is hidden otherwise.
        assertEquals(View.VISIBLE, shell.findViewById(R.id.edtSieves).getVisibility());
        chip(R.id.listSize, 1);
        chip(R.id.listColor, 0);
        // Two colour chips are tapped; the mail lists them joined by a comma in tap order.
        chip(R.id.listColor, 1);
        chip(R.id.listClarity, 2);
        chip(R.id.listLocation, 0);
        shell.findViewById(R.id.edtSieves).performClick();
        Dialog sieves = ShadowDialog.getLatestDialog();
        RecyclerView options = sieves.findViewById(R.id.rcvSelectionList);
        text(options, 1, R.id.txtTitle);
        // The tap goes to row 1's loutSingleMultiDialogRaw layout, and Done writes that row's
        // range into the box.
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loutSingleMultiDialogRaw).performClick();
        sieves.findViewById(R.id.txtDone).performClick();
        assertEquals("0-1", ((EditText) shell.findViewById(R.id.edtSieves)).getText().toString());
        ((EditText) shell.findViewById(R.id.edtBudget)).setText("5000");
        ((EditText) shell.findViewById(R.id.edtRemark)).setText("Need by Friday");
        shell.findViewById(R.id.btnInquiry).performClick();

        TestSupport.waitFor(() -> !server.getOutbox().isEmpty());
        String body = server.getOutbox().get(0).getBody();
        // Each line only has to appear somewhere in the body; passing the body as the message
        // shows the whole mail when one is missing.
        for (String line : new String[]{"Shape: Single", "Size: +2-6.5", "Color: DEF,GH", "Clarity: SI", "Make: EX",
                "Sieves: 0-1", "Budget: 5000", "Remark: Need by Friday"})
            assertTrue(body, body.contains(line));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your inquiry has been sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inquiryWithTheDefaultShapeNamesIt() {
        ((EditText) shell.findViewById(R.id.edtRemark)).setText("anything");
        shell.findViewById(R.id.btnInquiry).performClick();
        TestSupport.waitFor(() -> !server.getOutbox().isEmpty());
        assertTrue(server.getOutbox().get(0).getBody().contains("Shape: Double"));
    }

    /** The user leaves the app right after sending: the answer still confirms the inquiry. */
    @Test
    public void inquiryAnsweredWhilePausedStillConfirms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.LOOSE_STOCK);
        // Built directly with setup, instead of through TestSupport.open, so the controller is at
        // hand to pause the activity.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        NavigationActivity paused = controller.get();
        TestSupport.waitFor(() -> ((RecyclerView) paused.findViewById(R.id.listLocation)).getAdapter() != null);
        paused.findViewById(R.id.btnInquiry).performClick();
        // The pause comes right after the tap, before the answer arrives.
        controller.pause();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your inquiry has been sent", ShadowToast.getTextOfLatestToast());
        // Exactly one mail is sent, even though the answer lands while the activity is paused.
        assertEquals(1, server.getOutbox().size());
    }
}
