/*
 * Tests the compare-stones screen of a logged-in session against the stub server, whose compare
 * list under key 17 is filled before the screen opens. Each test opens the COMPARE_STONES section,
 * waits until the RecyclerView has an adapter, and reads columns through text. Removal goes
 * through a Yes confirmation dialog. Afterwards the list either shrinks to match the server, or
 * keeps its row and shows the server's message as a toast.
 */
package com.tortevio.abajdiam.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompareStoneFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Logs in as alice; the compare lists below are keyed by 17, the id this session is
        // expected to use.
        TestSupport.login("alice@example.com", "alice123");
    }

    /** Lays the list out and returns the text of view id in the column at position. */
    static String text(RecyclerView list, int position, int id) {
        // A large exact layout makes sure that every column has a bound view holder before the
        // text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void comparedStonesShowSideBySideAndOneIsRemoved() {
        // The list is mutable so that the server can remove a stone from it.
        List<String> compared = new ArrayList<>(Arrays.asList("1001", "1002"));
        server.getCompareLists().put(17, compared);
        NavigationActivity shell = TestSupport.open(AppEnum.NavigationType.COMPARE_STONES);
        RecyclerView list = shell.findViewById(R.id.rcvCompareStoneList);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Stones 1001 and 1002 must show as the server's first two stones, in that order.
        String first = server.getStones().get(0).get("Stone_No").getAsString();
        String second = server.getStones().get(1).get("Stone_No").getAsString();
        assertEquals(first, text(list, 0, R.id.txtStoneNo));
        assertEquals(second, text(list, 1, R.id.txtStoneNo));
        assertEquals(server.getStones().get(0).get("Shape").getAsString(), text(list, 0, R.id.txtShape));

        // Remove on the first column asks for confirmation, and Yes sends the removal.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The server list must drop 1001, and the remaining column moves to position 0.
        assertEquals(Arrays.asList("1002"), server.getCompareLists().get(17));
        assertEquals(second, text(list, 0, R.id.txtStoneNo));
    }

    @Test
    public void removingAStoneNoLongerComparedShowsTheServerMessage() {
        server.getCompareLists().put(17, new ArrayList<>(Arrays.asList("1001")));
        NavigationActivity shell = TestSupport.open(AppEnum.NavigationType.COMPARE_STONES);
        RecyclerView list = shell.findViewById(R.id.rcvCompareStoneList);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Lays out the list so that position 0 has a holder before the click.
        text(list, 0, R.id.txtStoneNo);
        // Emptying the server's list first makes the removal refer to a stone that is no longer
        // compared.
        server.getCompareLists().get(17).clear();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not in your comparison", ShadowToast.getTextOfLatestToast());
        // On refusal, the column must stay.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The user leaves the app while the list loads: the answer still fills it. */
    @Test
    public void listArrivingWhilePausedStillShows() {
        server.getCompareLists().put(17, new ArrayList<>(Arrays.asList("1001")));
        // TestSupport opens the section and pauses the activity while the list request is still
        // out.
        ActivityController<NavigationActivity> controller = TestSupport.pausedAsItOpens(AppEnum.NavigationType.COMPARE_STONES);
        RecyclerView list = controller.get().findViewById(R.id.rcvCompareStoneList);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
