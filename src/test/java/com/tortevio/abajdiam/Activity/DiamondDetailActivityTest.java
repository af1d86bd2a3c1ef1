/*
 * Exercises the stone detail screen by opening it the way a user does: tapping a row in a search,
 * compare, cart or hold list, capturing the started intent and building DiamondDetailActivity from
 * it. Search, row, menu and confirm-dialog helpers come from DiamondResultFragmentTest. Results
 * are checked against the StubServer's stones, holds, carts, orders and compare lists. Server
 * calls finish asynchronously, so every action that reaches the server is followed by
 * TestSupport.waitFor on the server or UI state it should produce.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortevio.abajdiam.Fragment.DiamondResultFragmentTest;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;
import com.tortevio.abajdiam.Utility.Custom.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiamondDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private DiamondDetailActivity open(NavigationActivity results, int row) {
        // Finds the details button of the row at this position in the result list, then hands it
        // to the view-based overload.
        return open(results, DiamondResultFragmentTest.row(results, row).findViewById(R.id.ivDetails));
    }

    /** Taps a row's details button and waits for the detail screen it opens to be filled. */
    private DiamondDetailActivity open(NavigationActivity list, View details) {
        details.performClick();
        // getNextStartedActivity also removes the intent from the queue, so a later call sees the
        // next one instead.
        Intent intent = shadowOf(list).getNextStartedActivity();
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup().get();
        // The detail view only becomes visible once the stone data has loaded, so polling for it
        // marks the end of the load.
        TestSupport.waitFor(() -> detail.findViewById(R.id.detailView).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String url(WebView webView) {
        // The shadow records the last URL handed to the WebView, which is what the media tabs are
        // checked by.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void detailOfTwoStonesWithMediaZoomAndActions() {
        // The test relies on row 0 being AD1001 and row 1 being AD1004.
        NavigationActivity results = DiamondResultFragmentTest.search("AD1001,AD1004");
        String base = server.getBaseUrl();

        DiamondDetailActivity first = open(results, 0);
        assertEquals("AD1001", DiamondResultFragmentTest.text(first.findViewById(R.id.detailView), R.id.txtStoneNo));
        assertEquals("2200000000", DiamondResultFragmentTest.text(first.findViewById(R.id.detailView), R.id.txtDtCertificateNo));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivImg).getVisibility());
        TabLayout tabs = first.findViewById(R.id.tabLayout);
        // Tab 1 is the video, whose URL is the server base plus files/video/, the stone number and
        // .html.
        tabs.getTabAt(1).select();
        assertEquals(base + "files/video/AD1001.html", url(first.findViewById(R.id.wvVideo)));
        first.findViewById(R.id.ivShareDetail).performClick();
        // Sharing while the video tab is selected sends the video URL as the share text.
        assertEquals(base + "files/video/AD1001.html", shadowOf(first).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        tabs.getTabAt(2).select();
        assertEquals(base + "files/certificate/2200000000.html", url(first.findViewById(R.id.wvCert)));
        // Zoom on the certificate tab opens a dialog whose own WebView loads the same certificate
        // URL.
        first.findViewById(R.id.ivZoomDetail).performClick();
        assertEquals(base + "files/certificate/2200000000.html", url(ShadowDialog.getLatestDialog().findViewById(R.id.wvCerti)));
        tabs.getTabAt(0).select();
        // Back on the image tab, zoom opens a pinch-zoom TouchImageView instead, and its close
        // button dismisses it.
        first.findViewById(R.id.ivZoomDetail).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.findViewById(R.id.ivImg) instanceof TouchImageView);
        zoom.findViewById(R.id.ivClose).performClick();

        DiamondResultFragmentTest.menu(first, R.string.holdRequest);
        DiamondResultFragmentTest.yes();
        // Holds are keyed by stock id, so AD1001 appears as 1001, and the first stone's
        // StockStatus turns to ONHOLD.
        TestSupport.waitFor(() -> server.getHolds().containsKey("1001"));
        assertEquals("ONHOLD", server.getStones().get(0).get("StockStatus").getAsString());

        DiamondDetailActivity second = open(results, 1);
        assertEquals("AD1004", DiamondResultFragmentTest.text(second.findViewById(R.id.detailView), R.id.txtStoneNo));
        ((TabLayout) second.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // For AD1004 the video tab shows the no-video placeholder.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivNoVideo).getVisibility());
        second.findViewById(R.id.loutCart).performClick();
        DiamondResultFragmentTest.yes();
        // The cart footer adds one line with stock id 1004. Buy Now then creates an order whose
        // single line names AD1004.
        TestSupport.waitFor(() -> server.getCarts().size() == 1 && server.getCarts().get(0).getStockId().equals("1004"));
        second.findViewById(R.id.loutBuyBow).performClick();
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getOrders().stream().anyMatch(o -> o.getLines().size() == 1
                && o.getLines().get(0).get("Stone_No").getAsString().equals("AD1004")));
    }

    /** The user leaves the screen while the cart request runs: its answer is still shown. */
    @Test
    public void answerWhilePausedStillShown() {
        NavigationActivity results = DiamondResultFragmentTest.search("AD1001");
        DiamondResultFragmentTest.row(results, 0).findViewById(R.id.ivDetails).performClick();
        ActivityController<DiamondDetailActivity> controller = Robolectric.buildActivity(DiamondDetailActivity.class,
                shadowOf(results).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.detailView).getVisibility() == View.VISIBLE);
        controller.get().findViewById(R.id.loutCart).performClick();
        DiamondResultFragmentTest.yes();
        // Pausing after confirming, but before the answer arrives, checks that the answer's toast
        // still appears on a paused activity.
        controller.pause();
        TestSupport.waitFor(() -> "1 stone(s) added to cart".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A stone without a certificate link: its certificate number says so and opens nothing. */
    @Test
    public void certificateNumberWithoutLinkSaysSo() {
        // Only the first stone's certificate URL is blanked; its certificate number stays, so
        // there is still something to tap.
        server.getStones().get(0).addProperty("Certificate_file_url", "");
        DiamondDetailActivity detail = open(DiamondResultFragmentTest.search("AD1001"), 0);
        detail.findViewById(R.id.txtDtCertificateNo).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(detail.getString(R.string.msgNoCert), ShadowToast.getTextOfLatestToast());
    }

    /** The exported PDF is shared as a PDF that the receiving app can read. */
    @Test
    public void exportIsSharedAsAReadableDocument() {
        // Storage permissions are granted up front so that the export is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DiamondDetailActivity detail = open(DiamondResultFragmentTest.search("AD1001"), 0);
        DiamondResultFragmentTest.menu(detail, R.string.exportPDF);
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the actual share intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // Querying the shared URI through the content resolver reads the name and size the way a
        // receiving app would, so it proves the file is readable and not empty.
        try (Cursor file = detail.getContentResolver().query(share.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith(".pdf"));
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void footerActsForTheListTheDetailCameFrom() {
        TestSupport.login("alice@example.com", "alice123");
        // The compare list for user 17, the logged-in customer, holds stock ids 1001 and 1002.
        server.getCompareLists().put(17, new ArrayList<>(Arrays.asList("1001", "1002")));
        NavigationActivity compare = TestSupport.open(NavigationType.COMPARE_STONES);
        RecyclerView columns = compare.findViewById(R.id.rcvCompareStoneList);
        TestSupport.waitFor(() -> columns.getAdapter() != null);
        // laidOut forces a layout so that child views exist; child 0 is the first compared stone.
        DiamondDetailActivity compared = open(compare, DiamondResultFragmentTest.laidOut(columns).getChildAt(0).findViewById(R.id.txtDetails));
        // When the detail is opened from compare, the footer offers Add to cart.
        assertEquals(compared.getString(R.string.addToCart), DiamondResultFragmentTest.text(compared.findViewById(R.id.loutCart), R.id.txtCart));
        compared.findViewById(R.id.loutCart).performClick();
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getCarts().size() == 1);
        DiamondResultFragmentTest.menu(compared, R.string.holdRequest);
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getHolds().containsKey("1001"));

        // the cart in grid: the detail removes that cart line
        NavigationActivity cart = DiamondResultFragmentTest.shown(TestSupport.open(NavigationType.MY_CART));
        // ivGallery switches the cart to grid mode, so the row is taken from rcvResultGrid rather
        // than from the list.
        cart.findViewById(R.id.ivGallery).performClick();
        open(cart, DiamondResultFragmentTest.laidOut(cart.findViewById(R.id.rcvResultGrid)).getChildAt(0).findViewById(R.id.ivDetails))
                .findViewById(R.id.loutCart).performClick();
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getCarts().isEmpty());

        // hold requests: the detail releases the hold
        NavigationActivity holds = DiamondResultFragmentTest.shown(TestSupport.open(NavigationType.HOLD_REQUEST));
        // Row 0 is the 1001 hold placed above, so tapping the footer here releases it.
        open(holds, 0).findViewById(R.id.loutCart).performClick();
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getHolds().isEmpty());
    }
}
