/*
 * Tests the dashboard fragment of a logged-in session against the stub server: the counters, the
 * banner slider, the action bar's notification, call and search controls, the tile shortcuts and
 * the Touch ID prompt. openAs logs in, takes the shown DashboardFragment and waits until the round
 * counter leaves its "-" placeholder. Expected counts are computed from the server's stone list
 * with stones. section clicks a view and reads the NAVIGATIONTYPE extra of the activity it
 * started. next consumes the started intents, so each click is read back with exactly one call.
 */
package com.tortevio.abajdiam.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.CalculatorActivity;
import com.tortevio.abajdiam.Activity.DiamondDetailActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Adapter.DiscoverDiamondSliderAdapter;
import com.tortevio.abajdiam.Adapter.NewsEventsSliderAdapter;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.LoopingViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    private StubServer server;
    /**
     * Set by openAs; every helper except stones reads it, so openAs must run first in each test.
     */
    private NavigationActivity shell;
    private DashboardFragment dashboard;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private void openAs(String user, String password) {
        shell = TestSupport.open(TestSupport.login(user, password));
        dashboard = (DashboardFragment) TestSupport.fragment(shell);
        TestSupport.waitFor(() -> !"-".equals(text(R.id.txtRound))); // the layout shows "-" until the counts arrive
    }

    private String text(int id) {
        return ((TextView) shell.findViewById(id)).getText().toString();
    }

    /**
     * Looks up controls inside the custom action bar view, such as the notification icon, its
     * count badge and the call icon.
     */
    private View bar(int id) {
        return shell.getSupportActionBar().getCustomView().findViewById(id);
    }

    /**
     * Counts the server's stones that match the test, which gives the number a counter should
     * show.
     */
    private long stones(java.util.function.Predicate<JsonObject> test) {
        return server.getStones().stream().filter(test).count();
    }

    /**
     * Takes and removes the next started intent; returns null if no activity was started.
     */
    private Intent next() {
        return shadowOf(shell).getNextStartedActivity();
    }

    private Object section(int id) {
        shell.findViewById(id).performClick();
        // Throws if the click started no activity, because next() then returns null.
        return next().getSerializableExtra("NAVIGATIONTYPE");
    }

    @Test
    public void dashboardShowsTheCustomersCountsBannersAndNotifications() {
        openAs("alice@example.com", "alice123");
        // Each counter must equal a count over the server's stones: round shapes, exclusive
        // stones, all stones and price-revised stones.
        assertEquals(String.valueOf(stones(st -> st.get("Shape").getAsString().equals("ROUND"))), text(R.id.txtRound));
        assertEquals(String.valueOf(stones(st -> st.get("Exclusive").getAsBoolean())), text(R.id.txtExclusiveStoneCounter));
        assertEquals(String.valueOf(server.getStones().size()), text(R.id.txtSearchCounter));
        assertEquals(String.valueOf(stones(st -> st.get("PriceRevised").getAsBoolean())), text(R.id.txtPriceRevisedCounter));
        // No stone is on hold yet, so the hold counter keeps its placeholder.
        assertEquals("-", text(R.id.txtViewRequestCounter));
        LoopingViewPager slider = shell.findViewById(R.id.vpNewsNEvents);
        assertTrue(slider.getAdapter() instanceof NewsEventsSliderAdapter);
        // alice has banners, so the slider uses the news adapter with three pages.
        assertEquals(3, slider.getAdapter().getCount());
        // The notification badge becomes visible once its count arrives, and it must show 2.
        TestSupport.waitFor(() -> bar(R.id.txtCount).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) bar(R.id.txtCount)).getText().toString());

        // a stone put on hold through the stand-in shows in the hold counter
        RequestModel hold = new RequestModel();
        hold.setUserID(17);
        hold.setStockIDs(server.getStones().get(0).get("Stock_ID").getAsString());
        boolean[] held = {false};
        // Puts the first stone on hold for user 17 directly through the request layer. onError
        // does nothing, so a failure would leave the wait below unmet.
        new AppServiceObjectAsync(shell, hold, AppEnum.ServiceCallType.ADD_HOLD, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                held[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        });
        TestSupport.waitFor(() -> held[0]);
        // Reloading the counts must turn the hold counter to 1.
        dashboard.callDashBoardCountAPI();
        TestSupport.waitFor(() -> "1".equals(text(R.id.txtViewRequestCounter)));
        bar(R.id.ivNotification).performClick();
        assertEquals(AppEnum.NavigationType.NOTIFICATION, next().getSerializableExtra("NAVIGATIONTYPE"));
    }

    /** The recent-search tile counts the customer's recent searches, not her orders. */
    @Test
    public void recentSearchTileCountsRecentSearches() {
        openAs("alice@example.com", "alice123");
        // The purchase counter starts at 2, and the recent-search counter shows the placeholder.
        assertEquals("2", text(R.id.txtPurchaseCounter));
        assertEquals("-", text(R.id.txtRecentSearchCount));
        ((EditText) shell.findViewById(R.id.edtSmartSearch)).setText("AD1001");
        shell.findViewById(R.id.ivSmartSearch).performClick();
        // Opening the search result section must record one recent search on the server.
        TestSupport.open(next());
        TestSupport.waitFor(() -> server.getRecentSearches().size() == 1);
        dashboard.callDashBoardCountAPI();
        TestSupport.waitFor(() -> "1".equals(text(R.id.txtRecentSearchCount)));
        // The purchase counter stays at 2 after the reload.
        assertEquals("2", text(R.id.txtPurchaseCounter));
    }

    @Test
    public void smartSearchTilesAndShapeShortcutsOpenTheirSections() {
        openAs("alice@example.com", "alice123");
        AppApplication app = (AppApplication) shell.getApplication();
        shell.findViewById(R.id.ivSmartSearch).performClick();
        // Clicking search with an empty search box starts nothing.
        assertNull(next());
        ((EditText) shell.findViewById(R.id.edtSmartSearch)).setText("AD1001");
        shell.findViewById(R.id.ivSmartSearch).performClick();
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, next().getSerializableExtra("NAVIGATIONTYPE"));
        // The stone number is stored on the application's shared requestModel.
        assertEquals("AD1001", app.requestModel.getStoneNos());
        // The shape shortcuts also open SEARCH_RESULT, and each sets its own filter: shape ROUND,
        // colour type 2 for fancy colour, and fancy-shape flag 1.
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, section(R.id.loutRound));
        assertEquals("ROUND", app.requestModel.getShape());
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, section(R.id.loutFancyColor));
        assertEquals(2, app.requestModel.getColorType());
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, section(R.id.loutFancyShape));
        assertEquals(1, app.requestModel.getIsFancyShape());

        // tiles[i] must open sections[i], so the two arrays are kept in the same order.
        int[] tiles = {R.id.loutSearch, R.id.loutNewArrival, R.id.loutPriceRevised, R.id.loutExclusiveStone,
                R.id.loutViewRequest, R.id.loutCart, R.id.loutSavedSearch, R.id.loutRecentSearch, R.id.loutPurchase};
        AppEnum.NavigationType[] sections = {AppEnum.NavigationType.STOCK_SEARCH, AppEnum.NavigationType.NEW_ARRIVAL_STOCK,
                AppEnum.NavigationType.PRICE_REVISED, AppEnum.NavigationType.EXCLUSIVE_SEARCH, AppEnum.NavigationType.HOLD_REQUEST,
                AppEnum.NavigationType.MY_CART, AppEnum.NavigationType.SAVED_SEARCH, AppEnum.NavigationType.RECENT_SEARCH,
                AppEnum.NavigationType.MY_PURCHASE};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(sections[i], section(tiles[i]));
        }
        shell.findViewById(R.id.loutCalc).performClick();
        Intent calc = next();
        assertEquals(CalculatorActivity.class.getName(), calc.getComponent().getClassName());
        // The calculator is told that it was opened from the dashboard.
        assertEquals(AppEnum.CalcOpenType.DASHBOARD, calc.getSerializableExtra("calcOpenType"));
    }

    @Test
    public void contactDetailsDialogShowsTheStandInsDetailsAndStartsItsIntents() {
        openAs("alice@example.com", "alice123");
        bar(R.id.ivCall).performClick();
        // The contact details come from a server call, so the test waits for a dialog that holds
        // txtQQ.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtQQ) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("sales@example.com", ((TextView) dialog.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("Diamond Bourse, Surat, India", ((TextView) dialog.findViewById(R.id.txtAddress)).getText().toString());
        int[] rows = {R.id.loutNumber, R.id.loutNumber1, R.id.loutMail, R.id.loutSkype, R.id.loutQQ};
        // rows[i] must start an intent whose data is uris[i]: WhatsApp links for two numbers, a
        // bare mailto, a Skype chat and a QQ chat.
        String[] uris = {"https://api.whatsapp.com/send?phone=912610000001", "https://api.whatsapp.com/send?phone=912610000002",
                "mailto:", "skype:abaj.sales?chat", "mqqwpa://im/chat?chat_type=wpa&uin=100200300"};
        for (int i = 0; i < rows.length; i++) {
            dialog.findViewById(rows[i]).performClick();
            assertEquals(uris[i], next().getData().toString());
        }
        // The WeChat row starts no intent; it copies the id to the clipboard.
        dialog.findViewById(R.id.loutWeChat).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) shell.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("abaj_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.ivClose).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void withoutBannersTheSliderShowsExclusiveStonesThatOpenTheirDetail() {
        // bob has no banners, so the slider must show the exclusive stones, one page per stone.
        openAs("bob@example.com", "bob12345");
        LoopingViewPager slider = shell.findViewById(R.id.vpNewsNEvents);
        TestSupport.waitFor(() -> slider.getAdapter() instanceof DiscoverDiamondSliderAdapter && slider.getChildCount() > 0);
        assertEquals(stones(st -> st.get("Exclusive").getAsBoolean()), slider.getAdapter().getCount());
        slider.getChildAt(0).findViewById(R.id.loutDiamond).performClick();
        Intent detail = next();
        assertEquals(DiamondDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries a stone id that begins with "AD".
        assertTrue(detail.getStringExtra("stoneID").startsWith("AD"));
    }

    /**
     * Collects the shown dialogs whose message is the enable-Touch-ID prompt; their count shows
     * how often the prompt appeared.
     */
    private java.util.List<Dialog> prompts() {
        String message = shell.getString(R.string.msgInfoEnableTouchID);
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txtMessage) != null
                && message.equals(((TextView) d.findViewById(R.id.txtMessage)).getText().toString())).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void touchIdPromptAppearsOnceOnADeviceWithAReader() {
        // Reports fingerprint hardware as present, which is the condition for the prompt.
        FingerprintManager reader = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(reader)).setIsHardwareDetected(true);
        openAs("alice@example.com", "alice123");
        assertEquals(1, prompts().size());
        prompts().get(0).findViewById(R.id.btnYes).performClick();
        // Yes stores true under switchFlag, the same flag that the drawer's switch writes.
        assertTrue(shell.getSharedPreferences("switchFlag", Context.MODE_PRIVATE).getBoolean("switchFlag", false));
        TestSupport.open(AppEnum.NavigationType.DASHBOARD);
        // Opening the dashboard again must add no second prompt.
        assertEquals(1, prompts().size());
    }
}
