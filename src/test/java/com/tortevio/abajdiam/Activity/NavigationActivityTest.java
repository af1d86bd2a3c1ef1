/*
 * Drives the navigation drawer of a logged-in session through Robolectric, with setUp starting the
 * stub server for each test. Drawer rows are found by their bound title text: titles forces the
 * RecyclerView to measure and lay out so every row gets a view holder, and row maps a title string
 * resource to that position's item view. One test clicks each section row and waits until the
 * shown fragment has the expected class and NAVIGATIONTYPE argument, then checks the Touch ID row
 * and its switch. The other test walks the log-out confirmation dialog both ways.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Fragment.DashboardFragment;
import com.tortevio.abajdiam.Fragment.DiamondResultFragment;
import com.tortevio.abajdiam.Fragment.DiamondSearchFragment;
import com.tortevio.abajdiam.Fragment.LooseStockFragment;
import com.tortevio.abajdiam.Fragment.MyAccountFragment;
import com.tortevio.abajdiam.Fragment.MyDemandFragment;
import com.tortevio.abajdiam.Fragment.PurchaseListFragment;
import com.tortevio.abajdiam.Fragment.SearchHistoryFragment;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;
import com.tortevio.abajdiam.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * Set in setUp and read after log-out to check that the first user's record no longer holds a
     * Token.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void drawerRowsOpenTheirSections() {
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // Fingerprint hardware is reported present just above, so the drawer is expected to
        // include an Enable Touch ID row; the log-out test shows that the row is absent otherwise.
        NavigationActivity navigation = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        TestSupport.settled();
        // Each entry is {title string resource, navigation type the fragment must receive,
        // fragment class}. Several types share a fragment class, so only the NAVIGATIONTYPE
        // argument tells, for example, STOCK_SEARCH from PRICE_REVISED in DiamondSearchFragment.
        Object[][] sections = {
                {R.string.searchStock, NavigationType.STOCK_SEARCH, DiamondSearchFragment.class},
                {R.string.priceRevisedStock, NavigationType.PRICE_REVISED, DiamondSearchFragment.class},
                {R.string.trackYourStone, NavigationType.TRACK_YOUR_STONE, PurchaseListFragment.class},
                {R.string.myCart, NavigationType.MY_CART, DiamondResultFragment.class},
                {R.string.myWatchList, NavigationType.WATCH_LIST, DiamondResultFragment.class},
                {R.string.myPurchaseList, NavigationType.MY_PURCHASE, PurchaseListFragment.class},
                {R.string.savedSearch, NavigationType.SAVED_SEARCH, SearchHistoryFragment.class},
                {R.string.recentSearch, NavigationType.RECENT_SEARCH, SearchHistoryFragment.class},
                {R.string.myAccount, NavigationType.MY_ACCOUNT, MyAccountFragment.class},
                {R.string.myDemand, NavigationType.MY_DEMAND, MyDemandFragment.class},
                {R.string.looseStock, NavigationType.LOOSE_STOCK, LooseStockFragment.class},
                {R.string.dashboard, NavigationType.DASHBOARD, DashboardFragment.class}};
        List<String> titles = titles(navigation);
        // The count of 14 is the 12 sections above plus the Touch ID row plus log out, which must
        // sit last at index 13.
        assertEquals(14, titles.size());
        assertTrue(titles.contains(navigation.getString(R.string.enableTouchId)));
        assertEquals(navigation.getString(R.string.logOut), titles.get(13));
        for (Object[] section : sections) {
            row(navigation, (Integer) section[0]).performClick();
            // The fragment switch completes later, so the loop polls until the current fragment
            // matches both the class and the navigation type; the enum is compared by identity,
            // which holds because enum constants are single instances.
            TestSupport.waitFor(() -> {
                Fragment fragment = TestSupport.fragment(navigation);
                return fragment.getClass() == section[2] && fragment.getArguments().getSerializable("NAVIGATIONTYPE") == section[1];
            });
            // Waits for TestSupport to report the app settled before the next click, so work
            // started by this section does not overlap the next one.
            TestSupport.settled();
        }

        // the Touch ID row opens nothing; its switch stores the choice the login screen reads
        Fragment before = TestSupport.fragment(navigation);
        View touchId = row(navigation, R.string.enableTouchId);
        touchId.performClick();
        // Polling a condition that is already true only gives pending work its chance to run;
        // assertSame then shows that the row click left the same fragment instance in place.
        TestSupport.waitFor(() -> true);
        assertSame(before, TestSupport.fragment(navigation));
        // The switch sits inside the row, and clicking it must write true under key "switchFlag"
        // in the "switchFlag" preferences file.
        touchId.findViewById(R.id.swFingerEnable).performClick();
        assertTrue(navigation.getSharedPreferences("switchFlag", Context.MODE_PRIVATE).getBoolean("switchFlag", false));
    }

    @Test
    public void logOutAsksThenReturnsToTheLoginScreen() {
        NavigationActivity navigation = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        // No fingerprint hardware is set in this test, so the Touch ID row must be missing.
        assertFalse(titles(navigation).contains(navigation.getString(R.string.enableTouchId)));

        row(navigation, R.string.logOut).performClick();
        // The confirmation is the most recent dialog, and its message must be the msgLogout
        // string.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(navigation.getString(R.string.msgLogout), ((TextView) ask.findViewById(R.id.txtMessage)).getText().toString());
        // Answering No must close the dialog and start no activity, so the session stays open.
        ask.findViewById(R.id.btnNo).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(navigation).getNextStartedActivity());

        // The second attempt confirms with Yes. The LoginActivity start can come later, hence the
        // wait on peekNextStartedActivity, which looks without consuming, so
        // getNextStartedActivity can still take the intent.
        row(navigation, R.string.logOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor(() -> shadowOf(navigation).peekNextStartedActivity() != null);
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(navigation.isFinishing());
        // After log-out the stored user id reads back as 0, and the server's first user no longer
        // carries a Token.
        assertEquals(0, new Utils().getUserID(navigation));
        assertFalse(server.getUsers().get(0).has("Token"));
    }

    /** The drawer rows' titles, bound and laid out (a closed drawer lays out none). */
    private static List<String> titles(NavigationActivity navigation) {
        RecyclerView list = navigation.findViewById(R.id.rvNavigation);
        // The exact 800x4000 specs give room for every row; without this explicit layout pass a
        // closed drawer binds no view holders, and findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every adapter position must have a laid-out holder here; if one is missing, the call
            // throws a NullPointerException.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.txtNavTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Relays out the list through titles, then returns the item view at that title's position. An
     * unknown title gives index -1 and a null holder, so the call throws.
     */
    private static View row(NavigationActivity navigation, int title) {
        int position = titles(navigation).indexOf(navigation.getString(title));
        return ((RecyclerView) navigation.findViewById(R.id.rvNavigation)).findViewHolderForAdapterPosition(position).itemView;
    }
}
