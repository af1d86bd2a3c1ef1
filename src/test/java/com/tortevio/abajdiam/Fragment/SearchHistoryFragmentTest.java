/*
 * Checks the saved-search and recent-search screens. Searches are made by sending requests through
 * the app's own AppServiceObjectAsync, as the search form would, and the history screens are
 * opened afterwards. Each test reads the row texts and taps a row's buttons. It then checks the
 * navigation type of the intent that was started and the request model the application holds for
 * the next screen.
 */
package com.tortevio.abajdiam.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {

    private StubServer server;
    /**
     * The shell opened from the login's intent in setUp; it serves as the context for the network
     * calls in call.
     */
    private NavigationActivity shell;

    @Before
    public void setUp() {
        server = TestSupport.server();
        shell = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
    }

    /** Sends a search request through the app's network layer, as the search form does. */
    private void call(AppEnum.ServiceCallType type, String name, String shape) {
        RequestModel request = new RequestModel();
        request.setCustomerId(17);
        request.setSearchName(name);
        request.setShape(shape);
        request.setPageSize(1000);
        // A one-element array, because the anonymous callback can change captured state only
        // through an object. onError leaves it false, so a failed call ends in waitFor's 15-second
        // timeout.
        boolean[] done = {false};
        // Constructing the task is all the test does to send the request; the wait below runs the
        // main looper until the callback sets the flag.
        new AppServiceObjectAsync(shell, request, type, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    private RecyclerView list(NavigationActivity history) {
        RecyclerView list = history.findViewById(R.id.rcvSearchList);
        // Waits for laid-out rows, not just an adapter, because the tests read the list's children
        // directly.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSearchShowsResultsAndReopensTheForm() {
        // Saves a search named Rounds for ROUND stones before the saved-search screen is opened.
        call(AppEnum.ServiceCallType.ADD_SAVE_SEARCH, "Rounds", "ROUND");
        NavigationActivity history = TestSupport.open(AppEnum.NavigationType.SAVED_SEARCH);
        View row = list(history).getChildAt(0);
        // Expected count: every server stone whose Shape is ROUND. The row text must end with a
        // space and that number, e.g. " 12".
        long rounds = server.getStones().stream().filter(st -> st.get("Shape").getAsString().equals("ROUND")).count();
        assertEquals("Rounds", text(row, R.id.txtRecentName));
        assertTrue(text(row, R.id.txtTotalFound).endsWith(" " + rounds));

        AppApplication app = (AppApplication) history.getApplication();
        // The result icon sets the saved search's ID on the application's request model and starts
        // the shell on the results section.
        row.findViewById(R.id.ivResult).performClick();
        Intent results = shadowOf(history).getNextStartedActivity();
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, results.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(server.getSavedSearches().get(0).getId(), app.requestModel.getSaveSearchID());
        assertTrue(TestSupport.fragment(TestSupport.open(results)) instanceof DiamondResultFragment);

        // The search icon starts the form section instead, after loading the saved shape and name
        // into the same request model.
        row.findViewById(R.id.ivSearch).performClick();
        Intent form = shadowOf(history).getNextStartedActivity();
        assertEquals(AppEnum.NavigationType.STOCK_SEARCH, form.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals("ROUND", app.requestModel.getShape());
        assertEquals("Rounds", app.requestModel.getSearchName());
    }

    @Test
    public void recentSearchesListTheSearchesMadeAndEmptyListsSayNoData() {
        // Before any search is made, the recent list is empty and the no-data view shows.
        NavigationActivity empty = TestSupport.open(AppEnum.NavigationType.RECENT_SEARCH);
        TestSupport.waitFor(() -> empty.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rcvSearchList).getVisibility());

        // An empty name with shape PEAR; the recent row's name is then expected to contain PEAR.
        call(AppEnum.ServiceCallType.SEARCH_STOCK, "", "PEAR");
        NavigationActivity history = TestSupport.open(AppEnum.NavigationType.RECENT_SEARCH);
        RecyclerView list = list(history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(0), R.id.txtRecentName).contains("PEAR"));
        list.getChildAt(0).findViewById(R.id.ivSearch).performClick();
        assertEquals("PEAR", ((AppApplication) history.getApplication()).requestModel.getShape());
    }
}
