/*
 * Robolectric tests of the My Demand list against a StubServer. addDemand posts demands the way
 * the search form's add-demand dialog does. The list then shows them latest first, and a row's
 * result link opens DiamondResultFragment with the stones of that shape. remove asks for
 * confirmation and deletes the demand on the server, until the list gives way to the empty state.
 * A last test checks that the empty state still appears when the answer arrives while the activity
 * is paused.
 */
package com.tortevio.abajdiam.Fragment;

import static com.tortevio.abajdiam.Fragment.CompareStoneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.SearchDemandModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyDemandFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("alice@example.com", "alice123");
    }

    /** Posts a demand as the search form's add-demand dialog does. */
    private void addDemand(NavigationActivity shell, String title, String shape) {
        // Builds the request by hand, with customer id 17, the given shape, a title, a remark and
        // Is_Customer true. Both callbacks do nothing, so callers wait on the server's demand list
        // to see the post land.
        RequestModel request = new RequestModel();
        SearchDemandModel criteria = new SearchDemandModel();
        criteria.setCustomerId(17);
        criteria.setShape(shape);
        request.setDemandTitle(title);
        request.setRemark("for a client");
        request.setIs_Customer(true);
        request.setSearchCriteria(criteria);
        new AppServiceIntAsync(shell, request, AppEnum.ServiceCallType.DEMAND_DETAIL, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel response) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void remove(RecyclerView list) {
        // The helper's returned text is dropped; the click goes to the first row's Remove and is
        // confirmed with Yes.
        text(list, 0, R.id.txtDemandTitle);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    }

    @Test
    public void demandsListShowTheirStonesAndAreRemoved() {
        NavigationActivity first = TestSupport.open(AppEnum.NavigationType.MY_DEMAND);
        // Waiting for the empty state means the first, empty load has finished before any demand
        // is posted.
        TestSupport.waitFor(() -> first.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        addDemand(first, "Pears", "PEAR");
        // Waiting between the two posts fixes their order on the server: Pears, then Rounds.
        TestSupport.waitFor(() -> server.getDemands().size() == 1);
        addDemand(first, "Rounds", "ROUND");
        TestSupport.waitFor(() -> server.getDemands().size() == 2);

        // A new shell loads the list after both posts; row 0 is the later demand, Rounds.
        NavigationActivity shell = TestSupport.open(AppEnum.NavigationType.MY_DEMAND);
        RecyclerView list = shell.findViewById(R.id.rcvDemandList);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rounds", text(list, 0, R.id.txtDemandTitle));
        assertTrue(text(list, 0, R.id.txtCriteria).startsWith("ROUND"));
        assertEquals("Pears", text(list, 1, R.id.txtDemandTitle));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtResult).performClick();
        Intent next = shadowOf(shell).getNextStartedActivity();
        NavigationActivity results = TestSupport.open(next);
        assertTrue(TestSupport.fragment(results) instanceof DiamondResultFragment);
        RecyclerView rows = results.findViewById(R.id.rcvResultList);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        // Round stones are counted case-insensitively; the count must be above 0 for the size
        // check to mean anything.
        long rounds = server.getStones().stream().filter(s -> s.get("Shape").getAsString().equalsIgnoreCase("ROUND")).count();
        assertTrue(rounds > 0);
        assertEquals(rounds, rows.getAdapter().getItemCount());
        // After the results open, the application's checkDemand flag reads false.
        assertTrue(!((AppApplication) RuntimeEnvironment.getApplication()).checkDemand);

        // Removing row 0 deletes Rounds, leaving only Pears on the server.
        remove(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pears", server.getDemands().get(0).getTitle());
        assertEquals(1, server.getDemands().size());
        remove(list);
        TestSupport.waitFor(() -> server.getDemands().isEmpty());
        // After the last removal, the empty-state view shows and the list is hidden.
        TestSupport.waitFor(() -> shell.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The user leaves the app while the demands load: the answer still shows the empty state. */
    @Test
    public void listArrivingWhilePausedStillShows() {
        // The activity is held paused while the demands load; the empty state must still appear.
        ActivityController<NavigationActivity> controller = TestSupport.pausedAsItOpens(AppEnum.NavigationType.MY_DEMAND);
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
    }
}
