/*
 * Exercises the purchase screens against the stub server. Before each test, setup signs in, picks
 * the first two stones the server lists as AVAILABLE and confirms an order for them with a direct
 * HTTP post. Every test therefore sees that new order next to the seed's two older ones, three
 * orders and five lines in all. The tests open the order and line tabs, filter them through the
 * filter dialog and its date pickers, and search stone numbers. They also export selections to
 * .xlsx files on external storage, open an order's details, and leave or pause the screen while
 * work is in flight.
 */
package com.tortevio.abajdiam.Fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Activity.OrderDetailsActivity;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import stubserver.StubServer;
import stubserver.Store;

/** Job 19: my purchases, track your stone, their filters and Excel exports, order details. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListFragmentTest {

    private StubServer server;
    /**
     * The two stones ordered in setUp, in the order the server lists them; tests compare their
     * numbers and costs with what the screens show.
     */
    private List<JsonObject> bought = new ArrayList<>();
    /**
     * The order setUp created, read back as the last one the server holds.
     */
    private Store.Order order;
    /**
     * The intent the login screen started, used to open the shell where a signed-in user lands.
     */
    private Intent dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        dashboard = TestSupport.login("alice@example.com", "alice123");
        // Takes the first two AVAILABLE stones in server order; with fewer than two, the
        // bought.get(1) calls below throw.
        for (JsonObject stone : server.getStones())
            if (bought.size() < 2 && "AVAILABLE".equals(stone.get("StockStatus").getAsString())) bought.add(stone);
        // CustomerId is 17, and StockIDs is one string holding the two Stock_ID values joined by a
        // comma.
        String body = "{\"CustomerId\":17,\"StockIDs\":\"" + bought.get(0).get("Stock_ID").getAsString() + ","
                + bought.get(1).get("Stock_ID").getAsString() + "\"}";
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "confirm-order").openConnection();
        // Turning output on makes HttpURLConnection send a POST. The body is written first, and
        // reading the response code then sends the request.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        List<Store.Order> orders = server.getOrders();
        // The new order is taken as the last in the server's list; the line count check confirms
        // it is the one just placed.
        order = orders.get(orders.size() - 1);
        assertEquals(2, order.getLines().size());
    }

    private double amount() {
        // Expected total of the new order: the two stones' Cost_Amt added, e.g. 1250.0 + 980.5 =
        // 2230.5, later compared with a 0.01 tolerance.
        return bought.get(0).get("Cost_Amt").getAsDouble() + bought.get(1).get("Cost_Amt").getAsDouble();
    }

    private static RecyclerView list(NavigationActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Measuring and laying the list out at 1000 by 5000 binds the rows.
        // findViewHolderForAdapterPosition gives null for an unbound row, and the return line
        // would then throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static void waitRows(RecyclerView list, int count) {
        // Requiring the list to be visible as well as the count keeps a hidden list behind the
        // empty state from passing.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getVisibility() == View.VISIBLE);
    }

    private static Dialog filter(NavigationActivity activity) {
        // The filter icon lives in the action bar's custom view; the dialog it opens is taken as
        // the latest dialog shown.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ivFilter).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a status in the open filter dialog by its label, and dates through the date picker. */
    private static void applyFilter(Dialog dialog, LocalDate from, LocalDate to, String status) {
        // A null date skips its picker, and a null or unmatched status clicks no radio button, so
        // each call sets only what it is given before Done.
        pick(dialog.findViewById(R.id.txtFromDate), from);
        pick(dialog.findViewById(R.id.txtToDate), to);
        RadioGroup group = dialog.findViewById(R.id.rgOrderType);
        for (int i = 0; i < group.getChildCount(); i++)
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(status)) group.getChildAt(i).performClick();
        dialog.findViewById(R.id.txtDone).performClick();
    }

    private static void pick(View field, LocalDate date) {
        if (date == null) return;
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a LocalDate month of 3 is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date-set callback fill the field before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPurchasesListsTheOrderAndItsLines() {
        NavigationActivity activity = TestSupport.open(dashboard);
        // Waits for the dashboard's progress dialogs to stop, so the drawer is used only after its
        // calls have answered.
        TestSupport.settled();
        activity.onNavOrFooterClick(6); // the drawer's "My purchase" row
        TestSupport.waitFor(() -> TestSupport.fragment(activity) instanceof PurchaseListFragment);
        RecyclerView orders = list(activity, R.id.rcvPurchaseList);
        // Three orders: the one from setUp and the seed's two older ones.
        waitRows(orders, 3);
        // Row 0 is the new order, so the list opens newest first.
        assertEquals("ORDER : " + order.getId(), text(orders, 0, R.id.txtStoneNo));
        assertEquals("2", text(orders, 0, R.id.txtTotalPcs));
        assertEquals("PENDING", text(orders, 0, R.id.txtStatus));
        // The amount text carries a two-character prefix, which is dropped before parsing.
        assertEquals(amount(), Double.parseDouble(text(orders, 0, R.id.txtAmount).substring(2)), 0.01);

        activity.findViewById(R.id.txtDetail).performClick();
        RecyclerView lines = list(activity, R.id.rcvPurchaseDetailList);
        // Five lines: the new order's two and the older orders' three. Their order is not fixed,
        // so stone numbers are checked with contains.
        waitRows(lines, 5);
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < 5; i++) nos.add(text(lines, i, R.id.txtStoneNo));
        assertTrue(nos.contains(bought.get(0).get("Stone_No").getAsString()));
        assertTrue(nos.contains(bought.get(1).get("Stone_No").getAsString()));
    }

    @Test
    public void filtersNarrowBothTabs() {
        NavigationActivity activity = TestSupport.open(NavigationType.MY_PURCHASE);
        RecyclerView orders = list(activity, R.id.rcvPurchaseList);
        waitRows(orders, 3);
        text(orders, 0, R.id.txtStoneNo);
        // Selects row 0 so that the assertion after filtering can show the refreshed rows drop the
        // selection.
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutRaw).performClick();
        // status only; the new rows start unselected
        applyFilter(filter(activity), null, null, "Pending");
        waitRows(orders, 1);
        assertEquals("ORDER : " + order.getId(), text(orders, 0, R.id.txtStoneNo));
        assertFalse(orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutRaw).isSelected());
        // dates only (the seed's two older orders), oldest first, with Reset clearing the status
        Dialog dialog = filter(activity);
        dialog.findViewById(R.id.txtReset).performClick();
        dialog.findViewById(R.id.rbAsc).performClick();
        // The range from 50 days back to yesterday excludes the order placed today. With Asc
        // chosen, the older DELIVERED order comes before the APPROVED one.
        applyFilter(dialog, LocalDate.now().minusDays(50), LocalDate.now().minusDays(1), null);
        waitRows(orders, 2);
        assertEquals("DELIVERED", text(orders, 0, R.id.txtStatus));
        assertEquals("APPROVED", text(orders, 1, R.id.txtStatus));
        // nothing matches: the empty state
        applyFilter(filter(activity), null, null, "Cancelled");
        TestSupport.waitFor(() -> activity.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.getVisibility());

        // the lines tab has its own filter: delivered, ascending
        activity.findViewById(R.id.txtDetail).performClick();
        RecyclerView lines = list(activity, R.id.rcvPurchaseDetailList);
        waitRows(lines, 5);
        applyFilter(filter(activity), null, null, "Delivered");
        // Of the five lines, only one is DELIVERED.
        waitRows(lines, 1);
        assertEquals("DELIVERED", text(lines, 0, R.id.txtStatus));
    }

    @Test
    public void trackYourStoneOpensOnLinesAndSearchesStoneNumbers() {
        NavigationActivity activity = TestSupport.open(NavigationType.TRACK_YOUR_STONE);
        RecyclerView lines = list(activity, R.id.rcvPurchaseDetailList);
        waitRows(lines, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutStoneSearch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rcvPurchaseList).getVisibility());
        String no = bought.get(1).get("Stone_No").getAsString();
        TextView search = activity.findViewById(R.id.edtStoneID);
        // Two numbers separated by a space search for both at once; the icon tap is what runs the
        // search.
        search.setText(no + " " + bought.get(0).get("Stone_No").getAsString());
        activity.findViewById(R.id.ivStoneID).performClick();
        waitRows(lines, 2);
        search.setText(no);
        activity.findViewById(R.id.ivStoneID).performClick();
        waitRows(lines, 1);
        assertEquals(no, text(lines, 0, R.id.txtStoneNo));
        search.setText(""); // clearing the field lists every line again
        waitRows(lines, 5);
    }

    /** Pasting with nothing copied, or with a copied picture, leaves the stone box to the paste. */
    @Test
    public void pastingWithoutTextKeepsTheScreen() {
        NavigationActivity activity = TestSupport.open(NavigationType.TRACK_YOUR_STONE);
        RecyclerView lines = list(activity, R.id.rcvPurchaseDetailList);
        waitRows(lines, 5);
        EditText search = activity.findViewById(R.id.edtStoneID);
        // With an empty clipboard, the paste key's action must leave the box empty and the screen
        // running.
        search.onCreateInputConnection(new EditorInfo()).performContextMenuAction(android.R.id.paste); // the keyboard's paste key
        assertEquals("", search.getText().toString());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // A clip holding only a URI gives no text to paste, so the list must keep all five lines.
        clipboard.setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/media/7")));
        search.onTextContextMenuItem(android.R.id.paste);
        assertEquals(5, lines.getAdapter().getItemCount());
    }

    @Test
    public void aLineShowsItsGradingOnARowThatShowedALineWithout() {
        // Blanks the seven grading fields on the new order's first line in the server's data. The
        // test relies on this change reaching the list the screen loads.
        JsonObject blank = order.getLines().get(0);
        for (String field : new String[]{"Shape", "Clarity", "Cut", "Polish", "Symm", "FlrIntens", "Lab"}) blank.addProperty(field, "");
        NavigationActivity activity = TestSupport.open(NavigationType.TRACK_YOUR_STONE);
        RecyclerView lines = list(activity, R.id.rcvPurchaseDetailList);
        waitRows(lines, 5);
        // a screen one pixel tall, scrolled row by row, so the rows are reused for the later lines
        lines.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1000, 1);
        // One row's height is the scroll step, so each scrollBy brings another line into a reused
        // row.
        int height = lines.getChildAt(0).getHeight();
        while (lines.canScrollVertically(1)) {
            lines.scrollBy(0, height);
            for (int c = 0; c < lines.getChildCount(); c++) {
                View row = lines.getChildAt(c);
                String no = ((TextView) row.findViewById(R.id.txtStoneNo)).getText().toString();
                // The blanked line is skipped; every other line bound into a reused row must show
                // all seven grading views.
                if (no.equals(blank.get("Stone_No").getAsString())) continue;
                for (int id : new int[]{R.id.txtShape, R.id.txtClarity, R.id.txtCut, R.id.txtPolish, R.id.txtSymmetry, R.id.txtFluorescence, R.id.txtLab})
                    assertEquals(no, View.VISIBLE, row.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void exportsSelectedOrdersAndStones() throws Exception {
        // The export writes into external storage, so both storage permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        NavigationActivity activity = TestSupport.open(NavigationType.MY_PURCHASE);
        RecyclerView orders = list(activity, R.id.rcvPurchaseList);
        waitRows(orders, 3);
        // With nothing selected, the export button is expected to answer with the
        // msgSelectionPurchase toast.
        activity.findViewById(R.id.loutBottom).performClick();
        assertEquals(activity.getString(R.string.msgSelectionPurchase), ShadowToast.getTextOfLatestToast());

        text(orders, 0, R.id.txtStoneNo);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutRaw).performClick();
        // An order export names the order as ORD followed by its ID.
        assertTrue(export(activity).contains("ORD" + order.getId()));

        activity.findViewById(R.id.txtDetail).performClick();
        RecyclerView lines = list(activity, R.id.rcvPurchaseDetailList);
        waitRows(lines, 5);
        String no = text(lines, 0, R.id.txtStoneNo);
        // On the lines tab a row is selected through loutMain, not loutRaw as on the orders tab.
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutMain).performClick();
        assertTrue(export(activity).contains(no));
    }

    /** Confirms the export and answers the shared strings of the .xlsx it downloaded. */
    private static String export(NavigationActivity activity) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "AbajDiam");
        File[] before = dir.listFiles();
        // listFiles gives null while the directory does not exist yet, which counts as 0 files.
        int count = before == null ? 0 : before.length;
        activity.findViewById(R.id.loutBottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The wait needs both the success toast and exactly one new file before the file is read.
        TestSupport.waitFor(() -> activity.getString(R.string.msgSuccessDownload).equals(ShadowToast.getTextOfLatestToast())
                && dir.listFiles() != null && dir.listFiles().length == count + 1);
        // Clearing toasts stops the next export's wait from matching this success toast.
        ShadowToast.reset();
        File file = null;
        // Keeps the newest file by modification time; with >= a tie goes to the file listed later.
        for (File f : dir.listFiles()) if (file == null || f.lastModified() >= file.lastModified()) file = f;
        assertTrue(file.getName().endsWith(".xlsx"));
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(file)) {
            // An .xlsx file is a zip archive. Every entry under xl/ is read as UTF-8 and joined,
            // so a contains check finds a value wherever the workbook stores it.
            for (ZipEntry e : Collections.list(zip.entries()))
                if (e.getName().startsWith("xl/")) text.append(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /** The user leaves through the drawer while an export downloads: the app goes on. */
    @Test
    public void leavingWhileAnExportDownloadsKeepsTheAppRunning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        NavigationActivity activity = TestSupport.open(NavigationType.MY_PURCHASE);
        RecyclerView orders = list(activity, R.id.rcvPurchaseList);
        waitRows(orders, 3);
        text(orders, 0, R.id.txtStoneNo);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutRaw).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "AbajDiam");
        int count = dir.listFiles() == null ? 0 : dir.listFiles().length;
        activity.findViewById(R.id.loutBottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Task by task, so the drawer is used as soon as the export has answered and the download
        // has begun, before the download's own answer.
        AppApplication app = (AppApplication) activity.getApplication();
        // runTasksUntil steps one task at a time, whereas waitFor would idle the whole looper and
        // run past the moment the selection list is emptied.
        TestSupport.runTasksUntil(() -> app.arrSelectedList.isEmpty());
        activity.onNavOrFooterClick(0); // the drawer's "Dashboard" row
        // The file still arrives after the user has left the screen.
        TestSupport.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == count + 1);
        // settled lets any dialog left from the download close before the fragment is checked.
        TestSupport.settled();
        assertTrue(TestSupport.fragment(activity) instanceof DashboardFragment);
    }

    @Test
    public void tappingAnOrderOpensItsDetails() {
        NavigationActivity activity = TestSupport.open(NavigationType.MY_PURCHASE);
        RecyclerView orders = list(activity, R.id.rcvPurchaseList);
        waitRows(orders, 3);
        text(orders, 0, R.id.txtStoneNo);
        // Binding row 0 above makes its view holder available. Its details icon starts
        // OrderDetailsActivity, which is built here from the recorded intent.
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDetails).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        RecyclerView lines = details.findViewById(R.id.rcvOrderList);
        TestSupport.waitFor(() -> lines.getAdapter() != null);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("ORD" + order.getId(), ((TextView) details.findViewById(R.id.txtStoneNo)).getText().toString());
        // The details screen shows the count with a leading space and the amount with no prefix,
        // unlike the list row.
        assertEquals(" 2", ((TextView) details.findViewById(R.id.txtTotalPcs)).getText().toString());
        assertEquals("PENDING", ((TextView) details.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(amount(), Double.parseDouble(((TextView) details.findViewById(R.id.txtAmount)).getText().toString()), 0.01);
    }

    /** The user leaves the app while the orders load: the answer still lists them. */
    @Test
    public void ordersArrivingWhilePausedStillShow() {
        ActivityController<NavigationActivity> controller = TestSupport.pausedAsItOpens(NavigationType.MY_PURCHASE);
        // waitRows runs the looper while the activity stays paused, so the answer is handled in
        // the paused state.
        waitRows(list(controller.get(), R.id.rcvPurchaseList), 3);
    }
}
