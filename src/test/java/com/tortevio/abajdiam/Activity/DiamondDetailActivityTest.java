package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.tortevio.abajdiam.Fragment.DiamondResultFragmentTest;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.Custom.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiamondDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private DiamondDetailActivity open(NavigationActivity results, int row) {
        DiamondResultFragmentTest.row(results, row).findViewById(R.id.ivDetails).performClick();
        Intent intent = shadowOf(results).getNextStartedActivity();
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.detailView).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String url(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void detailOfTwoStonesWithMediaZoomAndActions() {
        NavigationActivity results = DiamondResultFragmentTest.search("AD1001,AD1004");
        String base = server.getBaseUrl();

        DiamondDetailActivity first = open(results, 0);
        assertEquals("AD1001", DiamondResultFragmentTest.text(first.findViewById(R.id.detailView), R.id.txtStoneNo));
        assertEquals("2200000000", DiamondResultFragmentTest.text(first.findViewById(R.id.detailView), R.id.txtDtCertificateNo));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivImg).getVisibility());
        TabLayout tabs = first.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        assertEquals(base + "files/video/AD1001.html", url(first.findViewById(R.id.wvVideo)));
        first.findViewById(R.id.ivShareDetail).performClick();
        assertEquals(base + "files/video/AD1001.html", shadowOf(first).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        tabs.getTabAt(2).select();
        assertEquals(base + "files/certificate/2200000000.html", url(first.findViewById(R.id.wvCert)));
        first.findViewById(R.id.ivZoomDetail).performClick();
        assertEquals(base + "files/certificate/2200000000.html", url(ShadowDialog.getLatestDialog().findViewById(R.id.wvCerti)));
        tabs.getTabAt(0).select();
        first.findViewById(R.id.ivZoomDetail).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.findViewById(R.id.ivImg) instanceof TouchImageView);
        zoom.findViewById(R.id.ivClose).performClick();

        DiamondResultFragmentTest.menu(first, R.string.holdRequest);
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getHolds().containsKey("1001"));
        assertEquals("ONHOLD", server.getStones().get(0).get("StockStatus").getAsString());

        DiamondDetailActivity second = open(results, 1);
        assertEquals("AD1004", DiamondResultFragmentTest.text(second.findViewById(R.id.detailView), R.id.txtStoneNo));
        ((TabLayout) second.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivNoVideo).getVisibility());
        second.findViewById(R.id.loutCart).performClick();
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getCarts().size() == 1 && server.getCarts().get(0).getStockId().equals("1004"));
        second.findViewById(R.id.loutBuyBow).performClick();
        DiamondResultFragmentTest.yes();
        TestSupport.waitFor(() -> server.getOrders().stream().anyMatch(o -> o.getLines().size() == 1
                && o.getLines().get(0).get("Stone_No").getAsString().equals("AD1004")));
    }
}
