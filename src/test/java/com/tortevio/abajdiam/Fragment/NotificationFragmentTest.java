/*
 * Checks the notification list against the stub server, signing in through the login screen before
 * each test. The first test opens the stock search screen and waits for its bell count. It follows
 * the bell to the list and checks the rows and the unread highlight. It then taps a row and waits
 * for three things in turn: the server records the row as viewed, the row loses its highlight, and
 * the bell drops after a pause and resume. The second test removes user 17's notifications and
 * expects the empty state.
 */
package com.tortevio.abajdiam.Fragment;

import static com.tortevio.abajdiam.Fragment.CompareStoneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("alice@example.com", "alice123");
    }

    /**
     * Counts user 17's notifications that the server still holds as not viewed; the first test
     * expects the count to fall from 2 to 1 after one tap.
     */
    private long unread() {
        return server.getNotifications().stream().filter(n -> n.getUserID() == 17 && !n.isViewed()).count();
    }

    /** Colour of the first row: highlighted while unread. */
    private int background(RecyclerView list) {
        // The result is discarded: the call is made so that row 0 is bound before its view holder
        // is read below.
        text(list, 0, R.id.txtTitle);
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutMain).getBackground()).getColor();
    }

    @Test
    public void notificationsListAndATappedOneIsRead() {
        // Built with a controller rather than TestSupport.open because the same controller pauses
        // and resumes this screen at the end of the test.
        ActivityController<NavigationActivity> search = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                        .putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.STOCK_SEARCH)).setup();
        TestSupport.waitFor(() -> TestSupport.fragment(search.get()) != null);
        TextView bell = search.get().findViewById(R.id.txtCount);
        TestSupport.waitFor(() -> "2".equals(bell.getText().toString()));
        search.get().findViewById(R.id.ivNotification).performClick();
        NavigationActivity shell = TestSupport.open(shadowOf(search.get()).getNextStartedActivity());
        RecyclerView list = shell.findViewById(R.id.rcvNotificationList);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("New arrivals", text(list, 0, R.id.txtTitle));
        assertEquals("Fresh round stones have arrived", text(list, 0, R.id.txtMessage));
        assertEquals("Welcome", text(list, 2, R.id.txtTitle));
        assertEquals(shell.getColor(R.color.c_CDE9FE), background(list));

        // Tapping the row is what marks it viewed. The waits below follow the server first, then
        // the repainted row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutMain).performClick();
        TestSupport.waitFor(() -> unread() == 1);
        assertTrue(server.getNotifications().stream().anyMatch(n -> n.getUserID() == 17 && n.getTitle().equals("New arrivals") && n.isViewed()));
        TestSupport.waitFor(() -> background(list) == shell.getColor(R.color.c_FFFFFF));
        // The bell on the first screen is expected to show 1 only after this pause and resume.
        search.pause().resume();
        TestSupport.waitFor(() -> "1".equals(bell.getText().toString()));
    }

    @Test
    public void noNotificationsShowTheEmptyState() {
        // The test relies on this removal reaching what the server answers for the list.
        server.getNotifications().removeIf(n -> n.getUserID() == 17);
        NavigationActivity shell = TestSupport.open(AppEnum.NavigationType.NOTIFICATION);
        TestSupport.waitFor(() -> shell.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shell.findViewById(R.id.rcvNotificationList).getVisibility());
    }
}
