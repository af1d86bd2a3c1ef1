/*
 * Drives the stone result screen end to end under Robolectric: each test signs in, reaches a
 * result list (smart search, a saved demand, dashboard tiles or drawer rows), taps rows and menu
 * items, then checks both the views and the records kept by the StubServer. The static helpers
 * chain together: search starts the search from the dashboard and hands the opened screen to
 * shown, while row, select and text read rows only after laidOut has forced a layout pass. The
 * menu and yes helpers drive the dialogs that the screen opens. Within a test, selections and
 * server records carry from step to step, so the order of the steps matters.
 */
package com.tortevio.abajdiam.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Activity.LoginInfoActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.SearchDemandModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;
import com.tortevio.abajdiam.Utility.AppEnum.ServiceCallType;
import com.tortevio.abajdiam.Utility.AppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiamondResultFragmentTest {
    /**
     * Server whose holds, carts, watch lists, compare lists, orders, demands, users, stones and
     * outbox the assertions read. The tests also change its users and stones directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test reads whatever server TestSupport.server() returns
        // at that point.
        server = TestSupport.server();
    }

    /** Signs in as alice and runs the dashboard's smart search for the given stone numbers. */
    public static NavigationActivity search(String stoneNos) {
        NavigationActivity dash = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        ((AppCompatEditText) dash.findViewById(R.id.edtSmartSearch)).setText(stoneNos);
        // The search icon starts a new activity instead of changing the dashboard in place, so the
        // results screen is taken from the dashboard shadow's next started intent.
        dash.findViewById(R.id.ivSmartSearch).performClick();
        return shown(TestSupport.open(shadowOf(dash).getNextStartedActivity()));
    }

    /** Waits for the list of the screen to be filled by the stand-in's answer. */
    public static NavigationActivity shown(NavigationActivity nav) {
        // Either an adapter on the result list or a visible no-data view ends the wait, so an
        // empty result does not hang the wait. The first null check covers the time before the
        // list view exists.
        TestSupport.waitFor(() -> nav.findViewById(R.id.rcvResultList) != null && (((RecyclerView) nav.findViewById(R.id.rcvResultList)).getAdapter() != null
                || nav.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE));
        return nav;
    }

    /**
     * Forces a measure and layout pass so the RecyclerView binds its rows. A fixed 1080 by 20000
     * pixel size is tall enough for the short lists used here, so getChildCount matches the number
     * of items and getChildAt(i) is item i. It returns the same list so calls can be chained.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Lays the list out again on every call, so a row read after an adapter change shows the
     * rebound data. The index is a child position and equals the item position only while the list
     * is unscrolled.
     */
    public static View row(Activity nav, int index) {
        return laidOut(nav.findViewById(R.id.rcvResultList)).getChildAt(index);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the rows in the given order. A repeated index taps the same row twice, which the
     * selection test uses to select a row and then deselect it.
     */
    public static void select(Activity nav, int... rows) {
        for (int i : rows) row(nav, i).findViewById(R.id.loutMain).performClick();
    }

    /** Opens the more menu and taps the item with the given title. */
    public static void menu(Activity nav, int title) {
        nav.findViewById(R.id.fabMore).performClick();
        // Assumes the dialog opened by fabMore is the latest one. Items are matched by their
        // visible text against the string resource rather than by position, so reordering the menu
        // does not break callers.
        RecyclerView items = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.listMoreMenu));
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text(items.getChildAt(i), R.id.txtMoreMenuRaw).equals(nav.getString(title))) {
                items.getChildAt(i).findViewById(R.id.loutMoreMenuRaw).performClick();
                return;
            }
        }
        // Reached only when no item text matches. The message names the missing title.
        throw new AssertionError("no menu item " + nav.getString(title));
    }

    public static void yes() {
        // Confirms whichever dialog opened last, so callers invoke it directly after the action
        // that asks for confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    }

    public static String toastAfter(Runnable action) {
        // Clearing the recorded toasts first makes the wait end only on a toast shown after this
        // point. With an empty action, this works only if the awaited toast comes later, as with
        // the export's download message.
        ShadowToast.reset();
        action.run();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void searchResultsInListAndGridWithTotalsAndHold() {
        // The stone numbers are given out of order, but row 0 is AD1001, so this also checks that
        // the list does not keep query order.
        NavigationActivity nav = search("AD1003,AD1001,AD1002");
        RecyclerView list = laidOut(nav.findViewById(R.id.rcvResultList));
        assertEquals(3, list.getChildCount());
        assertEquals("AD1001", text(row(nav, 0), R.id.txtStoneNo));
        assertEquals("A", text(row(nav, 0), R.id.status));

        // Selecting rows 0 and 1 fills the summary with the piece count, carat total and amount of
        // just those two stones.
        select(nav, 0, 1);
        assertEquals("2", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalPcs));
        assertEquals("2.21", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalCts));
        assertEquals("$ 36,574.42", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalAmount));

        // Confirming the hold records two holds on the server, and row 0 turns to H while row 2
        // stays A. The summary dropping to 0 pieces shows that the selection is cleared after the
        // request.
        menu(nav, R.string.holdRequest);
        yes();
        TestSupport.waitFor(() -> server.getHolds().size() == 2);
        TestSupport.waitFor(() -> text(row(nav, 0), R.id.status).equals("H"));
        assertEquals("A", text(row(nav, 2), R.id.status));
        assertEquals("ONHOLD", server.getStones().get(0).get("StockStatus").getAsString());
        assertEquals("0", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalPcs));

        // The gallery icon swaps the list for the grid, and the grid keeps the same order, so
        // child 2 is AD1003 and child 1 carries the hold.
        nav.findViewById(R.id.ivGallery).performClick();
        RecyclerView grid = laidOut(nav.findViewById(R.id.rcvResultGrid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.rcvResultList).getVisibility());
        assertEquals("AD1003", text(grid.getChildAt(2), R.id.txtStoneNo));
        assertEquals("H", text(grid.getChildAt(1), R.id.status));
    }

    @Test
    public void actionsOnSelectedStones() {
        // Storage permissions are granted up front, because the export steps below write into the
        // StoneVault folder of external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NavigationActivity nav = search("AD1001,AD1002,AD1003");

        select(nav, 0);
        menu(nav, R.string.addToWatchList);
        yes();
        // Watch lists are keyed by user id 17 and hold stock ids as strings. getOrDefault keeps
        // the condition from failing before any entry exists.
        TestSupport.waitFor(() -> server.getWatchLists().getOrDefault(17, Arrays.asList()).contains("1001"));

        // Exactly two cart entries means only rows 1 and 2 were added, so row 0 is no longer
        // selected after the watch-list request.
        select(nav, 1, 2);
        nav.findViewById(R.id.loutCart).performClick();
        yes();
        TestSupport.waitFor(() -> server.getCarts().size() == 2);

        select(nav, 2);
        // Copying needs no confirmation, and the clipboard text starts with the selected stone's
        // number.
        menu(nav, R.string.copy_Detail);
        ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("AD1003"));

        // No select comes before this step, so the export relies on row 2 still being selected
        // after the copy.
        menu(nav, R.string.exportExcel);
        yes();
        File dir = new File(Environment.getExternalStorageDirectory(), "StoneVault");
        assertEquals(nav.getString(R.string.msgSuccessDownload), toastAfter(() -> { }));
        File[] files = dir.listFiles();
        // Exactly one file is expected, so the folder must hold no earlier export when this test
        // starts.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".xlsx") && files[0].length() > 0);

        select(nav, 0);
        menu(nav, R.string.exportPDF);
        yes();
        assertEquals(nav.getString(R.string.msgSuccessDownload), toastAfter(() -> { }));
        // The folder also holds the spreadsheet now, so the listing is filtered to PDF names.
        File[] pdf = dir.listFiles((d, name) -> name.endsWith(".pdf"));
        assertTrue(pdf.length == 1 && pdf[0].length() > 0);

        select(nav, 0, 1);
        menu(nav, R.string.emailsStones);
        yes();
        // The mail form is the dialog opened by the confirmation. txtDone sends the mail to the
        // signed-in user's address with only the selected stones in the body.
        Dialog mail = ShadowDialog.getLatestDialog();
        ((TextView) mail.findViewById(R.id.edtSubject)).setText("Stones for you");
        mail.findViewById(R.id.txtDone).performClick();
        TestSupport.waitFor(() -> !server.getOutbox().isEmpty());
        assertEquals("alice@example.com", server.getOutbox().get(0).getTo());
        String body = server.getOutbox().get(0).getBody();
        assertTrue(body.contains("AD1001") && body.contains("AD1002") && !body.contains("AD1003"));

        // the device's media store keeps the captioned image that is shared
        for (int id = 1; id < 4; id++)
            shadowOf(nav.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), new ByteArrayOutputStream());
        // Sharing needs no confirmation. The started activity is a chooser whose wrapped intent
        // sends several streams.
        select(nav, 0);
        menu(nav, R.string.shareMedia);
        TestSupport.waitFor(() -> shadowOf(nav).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        select(nav, 2); // the shared stone stays selected
        menu(nav, R.string.compareStones);
        // Comparing stores the selected stock ids, in order, under user 17 and opens the screen
        // marked COMPARE_STONES.
        yes();
        TestSupport.waitFor(() -> shadowOf(nav).peekNextStartedActivity() != null);
        assertEquals(NavigationType.COMPARE_STONES, shadowOf(nav).getNextStartedActivity().getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(Arrays.asList("1001", "1003"), server.getCompareLists().get(17));

        select(nav, 1);
        // loutBuyBow places an order. It is found by user 17 and a single line, and the bought
        // row's status turns to M after the list reloads.
        nav.findViewById(R.id.loutBuyBow).performClick();
        yes();
        TestSupport.waitFor(() -> server.getOrders().stream().anyMatch(o -> o.getUserId() == 17 && o.getLines().size() == 1));
        TestSupport.waitFor(() -> text(row(nav, 1), R.id.status).equals("M"));
    }

    @Test
    public void selectionRulesAndFailedOrder() {
        // Eleven stones are loaded, so the select-all step below has a known count.
        NavigationActivity nav = search("AD1001,AD1002,AD1003,AD1004,AD1005,AD1006,AD1007,AD1008,AD1009,AD1010,AD1011");
        String selectFirst = nav.getString(R.string.msgSelection);
        // With nothing selected, buy, cart and hold all refuse with msgSelection, while share
        // refuses with msgStone.
        assertEquals(selectFirst, toastAfter(() -> nav.findViewById(R.id.loutBuyBow).performClick()));
        assertEquals(selectFirst, toastAfter(() -> nav.findViewById(R.id.loutCart).performClick()));
        assertEquals(selectFirst, toastAfter(() -> menu(nav, R.string.holdRequest)));
        assertEquals(nav.getString(R.string.msgStone), toastAfter(() -> menu(nav, R.string.shareMedia)));

        // selecting twice deselects; select all and clear selection drive the totals
        select(nav, 0, 0);
        assertEquals("0", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalPcs));
        menu(nav, R.string.selectAll);
        assertEquals("11", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalPcs));
        // With all eleven selected, sharing is refused with msgImageShare rather than started.
        assertEquals(nav.getString(R.string.msgImageShare), toastAfter(() -> menu(nav, R.string.shareMedia)));
        menu(nav, R.string.clearSelection);
        assertEquals("0", text(nav.findViewById(R.id.loutSummary), R.id.txtTotalPcs));

        // a profile missing its address: the order fails and the login info screen opens
        server.getUsers().stream().filter(u -> u.get("UserID").getAsInt() == 17).findFirst().get().remove("Address_1");
        // The order attempt fails on the changed profile. The login info screen opens, and no
        // order dated today exists for user 17.
        select(nav, 0);
        nav.findViewById(R.id.loutBuyBow).performClick();
        yes();
        TestSupport.waitFor(() -> shadowOf(nav).peekNextStartedActivity() != null);
        assertEquals(LoginInfoActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.getOrders().stream().noneMatch(o -> o.getUserId() == 17 && o.getDate().equals(java.time.LocalDate.now())));
    }

    @Test
    public void stoneListsShowTheCustomersStones() {
        // Sets up two holds, two watch-list entries and one cart entry (AD1002) for the list
        // screens checked below.
        NavigationActivity nav = search("AD1001,AD1002");
        select(nav, 0, 1);
        menu(nav, R.string.holdRequest);
        yes();
        TestSupport.waitFor(() -> server.getHolds().size() == 2);
        select(nav, 0, 1);
        menu(nav, R.string.addToWatchList);
        yes();
        TestSupport.waitFor(() -> server.getWatchLists().get(17) != null && server.getWatchLists().get(17).size() == 2);
        select(nav, 1);
        // Adding to the cart is reached here through the menu item rather than the loutCart button
        // used in other tests.
        menu(nav, R.string.addToCart);
        yes();
        TestSupport.waitFor(() -> server.getCarts().size() == 1);

        // hold requests from the dashboard: release one stone
        NavigationActivity dash = TestSupport.open(NavigationType.DASHBOARD);
        // The view-request tile opens the hold list in a new activity showing both held stones.
        dash.findViewById(R.id.loutViewRequest).performClick();
        NavigationActivity holds = shown(TestSupport.open(shadowOf(dash).getNextStartedActivity()));
        assertEquals(2, laidOut(holds.findViewById(R.id.rcvResultList)).getChildCount());
        select(holds, 0);
        menu(holds, R.string.unholdRequest);
        yes();
        // Releasing the first hold drops it on the server, reloads the list to AD1002 alone and
        // marks the first server stone AVAILABLE again.
        TestSupport.waitFor(() -> server.getHolds().size() == 1);
        TestSupport.waitFor(() -> laidOut(holds.findViewById(R.id.rcvResultList)).getChildCount() == 1);
        assertEquals("AD1002", text(row(holds, 0), R.id.txtStoneNo));
        assertEquals("AVAILABLE", server.getStones().get(0).get("StockStatus").getAsString());
        select(holds, 0);
        holds.findViewById(R.id.loutCart).performClick(); // "remove from hold"
        yes();
        TestSupport.waitFor(() -> server.getHolds().isEmpty());

        // watch list from the drawer: remove one stone
        NavigationActivity watch = TestSupport.open(NavigationType.DASHBOARD);
        // The screen is left to settle before the drawer is driven directly. Here position 5 opens
        // the watch list, position 4 the cart and position 0 the dashboard.
        TestSupport.settled();
        watch.onNavOrFooterClick(5);
        shown(watch);
        assertEquals(2, laidOut(watch.findViewById(R.id.rcvResultList)).getChildCount());
        select(watch, 1);
        // On the watch list, loutCart removes the selected stone, leaving only 1001 under user 17.
        watch.findViewById(R.id.loutCart).performClick();
        yes();
        TestSupport.waitFor(() -> server.getWatchLists().get(17).equals(Arrays.asList("1001")));
        TestSupport.waitFor(() -> laidOut(watch.findViewById(R.id.rcvResultList)).getChildCount() == 1);

        // cart from the drawer: totals of the cart selection, then remove
        NavigationActivity cart = TestSupport.open(NavigationType.DASHBOARD);
        TestSupport.settled();
        cart.onNavOrFooterClick(4);
        shown(cart);
        assertEquals("AD1002", text(row(cart, 0), R.id.txtStoneNo));
        select(cart, 0);
        // Selecting the single cart row (AD1002) puts its carat weight, 1.20, in the summary.
        assertEquals("1.20", text(cart.findViewById(R.id.loutSummary), R.id.txtTotalCts));
        menu(cart, R.string.removeFromCart);
        yes();
        TestSupport.waitFor(() -> server.getCarts().isEmpty());
        // Removing the last cart stone empties the list, and the no-data view appears, which shown
        // also accepts.
        TestSupport.waitFor(() -> cart.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);

        // exclusive stones from the dashboard
        NavigationActivity dash2 = TestSupport.open(NavigationType.DASHBOARD);
        // The exclusive tile's result count is compared with the server stones flagged Exclusive.
        // The assertFalse keeps a zero-to-zero match from passing.
        dash2.findViewById(R.id.loutExclusiveStone).performClick();
        NavigationActivity exclusive = shown(TestSupport.open(shadowOf(dash2).getNextStartedActivity()));
        long count = server.getStones().stream().filter(s -> s.get("Exclusive").getAsBoolean()).count();
        assertEquals(count, laidOut(exclusive.findViewById(R.id.rcvResultList)).getChildCount());
        assertFalse(count == 0);
    }

    /** Runs the dashboard's smart search and shows its results, keeping the screen's controller. */
    private static ActivityController<NavigationActivity> results(String stoneNos) {
        NavigationActivity dash = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        ((AppCompatEditText) dash.findViewById(R.id.edtSmartSearch)).setText(stoneNos);
        dash.findViewById(R.id.ivSmartSearch).performClick();
        // Unlike search, this builds the screen through Robolectric.buildActivity and setup, so
        // the caller keeps a controller that can pause or recreate it.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, shadowOf(dash).getNextStartedActivity()).setup();
        shown(controller.get());
        return controller;
    }

    @Test
    public void exportAnsweredWhilePausedStillSaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<NavigationActivity> controller = results("AD1001");
        NavigationActivity nav = controller.get();
        select(nav, 0);
        menu(nav, R.string.exportExcel);
        yes();
        // The screen is paused after the export is confirmed, and the success toast is still
        // expected.
        controller.pause();
        assertEquals(nav.getString(R.string.msgSuccessDownload), toastAfter(() -> { }));
    }

    /** The user leaves through the drawer while an export downloads: the app goes on. */
    @Test
    public void leavingWhileAnExportDownloadsKeepsTheAppRunning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NavigationActivity nav = results("AD1001").get();
        File dir = new File(Environment.getExternalStorageDirectory(), "StoneVault");
        // Existing files are counted first, and listFiles returns null when the folder does not
        // exist yet, so the check below looks for exactly one new file.
        int count = dir.listFiles() == null ? 0 : dir.listFiles().length;
        select(nav, 0);
        menu(nav, R.string.exportExcel);
        yes();
        // The totals reset once the export has answered and the download has begun.
        TestSupport.runTasksUntil(() -> ((TextView) nav.findViewById(R.id.txtTotalPcs)).getText().toString().equals("0"));
        nav.onNavOrFooterClick(0); // the drawer's "Dashboard" row
        // The file appears even though the screen has moved to the dashboard fragment.
        TestSupport.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == count + 1);
        TestSupport.settled();
        assertTrue(TestSupport.fragment(nav) instanceof DashboardFragment);
    }

    @Test
    public void recreatedScreenShowsTheSameStones() {
        ActivityController<NavigationActivity> controller = results("AD1001,AD1002");
        // Recreating destroys and rebuilds the activity, so shown waits again before the same two
        // stones are read back in the same order.
        controller.recreate();
        NavigationActivity again = shown(controller.get());
        assertEquals(2, laidOut(again.findViewById(R.id.rcvResultList)).getChildCount());
        assertEquals("AD1002", text(row(again, 1), R.id.txtStoneNo));
    }

    @Test
    public void demandStonesStayListedAfterBuying() {
        NavigationActivity dash = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        // Builds a demand for PEAR stones under customer 17 and sends it with DEMAND_DETAIL. The
        // callbacks are empty because the test checks the server's demands instead.
        SearchDemandModel criteria = new SearchDemandModel();
        criteria.setCustomerId(17);
        criteria.setShape("PEAR");
        RequestModel demand = new RequestModel();
        demand.setDemandTitle("Pears");
        demand.setIs_Customer(true);
        demand.setSearchCriteria(criteria);
        new AppServiceIntAsync(dash, demand, ServiceCallType.DEMAND_DETAIL, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel response) {
            }

            @Override
            public void onError(String message) {
            }
        });
        TestSupport.waitFor(() -> server.getDemands().size() == 1);
        NavigationActivity demands = TestSupport.open(NavigationType.MY_DEMAND);
        RecyclerView list = demands.findViewById(R.id.rcvDemandList);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        // Tapping the demand row's result text opens a result screen that lists exactly the PEAR
        // stones in server stock.
        list.getChildAt(0).findViewById(R.id.txtResult).performClick();
        NavigationActivity nav = shown(TestSupport.open(shadowOf(demands).getNextStartedActivity()));
        long pears = server.getStones().stream().filter(s -> s.get("Shape").getAsString().equals("PEAR")).count();
        assertEquals(pears, laidOut(nav.findViewById(R.id.rcvResultList)).getChildCount());

        // buying reloads the demand's stones, not the whole stock
        select(nav, 0);
        nav.findViewById(R.id.loutBuyBow).performClick();
        yes();
        // After the purchase, the row turns to M and the count still equals the PEAR count, so the
        // demand's search is what reloads.
        TestSupport.waitFor(() -> text(row(nav, 0), R.id.status).equals("M"));
        assertEquals(pears, laidOut(nav.findViewById(R.id.rcvResultList)).getChildCount());
    }

    @Test
    public void shareWaitsForEveryImageAndSkipsAStoneWithout() {
        // The second stone gets an empty image URL, and only one media-store stream is registered,
        // so the share must finish with just the first stone's image.
        server.getStones().get(1).addProperty("Stone_Img_url", "");
        NavigationActivity nav = search("AD1001,AD1002");
        shadowOf(nav.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
        select(nav, 0, 1);
        menu(nav, R.string.shareMedia);
        TestSupport.waitFor(() -> shadowOf(nav).peekNextStartedActivity() != null);
        Intent send = shadowOf(nav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent carries one stream, showing that the stone without an image was skipped
        // and the share still went through.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void cartGridShowsTheFieldsOfAStoneOnACardThatShowedAStoneWithout() {
        NavigationActivity nav = search("AD1001,AD1002,AD1003,AD1004,AD1005,AD1006");
        menu(nav, R.string.selectAll);
        // All six stones are put in the cart at once, so the cart screen can show them as a grid.
        nav.findViewById(R.id.loutCart).performClick();
        yes();
        TestSupport.waitFor(() -> server.getCarts().size() == 6);
        // the first stone of the cart has no shape, grading, lab, weight, price or measurement
        String blankId = server.getCarts().get(0).getStockId();
        // The stone is looked up in server stock by its Stock_ID, and its fields are blanked only
        // after the cart was filled, so only the cart listing sees the blanks.
        JsonObject blank = server.getStones().stream().filter(st -> st.get("Stock_ID").getAsString().equals(blankId)).findFirst().get();
        for (String field : new String[]{"Shape", "Clarity", "Cut", "Polish", "Symm", "FlrIntens", "Lab", "Weight", "Cost_Rate", "Cost_Amt", "Measurement", "Cost_Discount"})
            blank.addProperty(field, "");

        NavigationActivity cart = TestSupport.open(NavigationType.DASHBOARD);
        TestSupport.settled();
        cart.onNavOrFooterClick(4);
        shown(cart);
        cart.findViewById(R.id.ivGallery).performClick();
        // a screen one pixel tall, scrolled card by card, so the cards are reused for the later stones
        RecyclerView grid = cart.findViewById(R.id.rcvResultGrid);
        // A one-pixel-high grid binds few cards at a time, and scrolling by one card height per
        // step makes later stones reuse cards that showed the blank stone.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1);
        int card = grid.getChildAt(0).getHeight();
        for (int i = 1; i < 6; i++) {
            grid.scrollBy(0, card);
            for (int c = 0; c < grid.getChildCount(); c++) {
                View row = grid.getChildAt(c);
                // The blank stone's own card is skipped. Every other card must show all twelve
                // fields, and the stone number is the failure message.
                if (text(row, R.id.txtStoneNo).equals(blank.get("Stone_No").getAsString())) continue;
                for (int id : new int[]{R.id.txtShape, R.id.txtClarity, R.id.txtCut, R.id.txtPolish, R.id.txtSymmetry, R.id.txtFluorescence,
                        R.id.txtLab, R.id.txtCarat, R.id.txtCts, R.id.txtAmt, R.id.txtMeasurement, R.id.txtDisc})
                    assertEquals(text(row, R.id.txtStoneNo), View.VISIBLE, row.findViewById(id).getVisibility());
            }
        }
    }
}
