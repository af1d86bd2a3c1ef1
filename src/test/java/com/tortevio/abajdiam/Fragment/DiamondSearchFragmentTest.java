/*
 * Robolectric tests drive the diamond search form in NavigationActivity against a StubServer.
 * After each change to the criteria, they check that the form's "Search (n)" counter equals a
 * count worked out locally from the server's stones. chooseSetA builds one criteria set step by
 * step, and setA supplies the local filter for each stage of it. search presses the search button,
 * opens the started results screen and reads every row's stone number. The tests cover the stock,
 * new-arrival and price-revised sections, presets, reset, saved and recent searches, demands,
 * carat rules, a paused start and failed loading.
 */
package com.tortevio.abajdiam.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiamondSearchFragmentTest {

    /**
     * Assigned fresh in each setUp; count reads its stones, so expected counters follow the
     * server's data instead of fixed numbers.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Every test starts logged in as this user; the saved-search test later expects user id 17
        // for the stored search.
        TestSupport.login("alice@example.com", "alice123");
    }

    /** Opens the form on a section once its lists have arrived and the first count is shown. */
    private NavigationActivity form(NavigationType type) {
        NavigationActivity nav = TestSupport.open(type);
        // "Search (1000+)" is treated as the text shown before the first count answer arrives, so
        // assertions only begin once a real count is displayed.
        TestSupport.waitFor(() -> nav.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE
                && !text(nav, R.id.txtSearchCounter).equals("Search (1000+)"));
        return nav;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(NavigationActivity nav, int id) {
        // Looks the id up from the activity's content view, so the view-based overload serves both
        // activities and dialog or row views.
        return text(nav.findViewById(android.R.id.content), id);
    }

    /** Taps the chip at a position of one of the form's lists. */
    private static void chip(NavigationActivity nav, int list, int position) {
        RecyclerView rv = nav.findViewById(list);
        // Idling the main looper lets the RecyclerView lay out its rows; without a layout,
        // findViewHolderForAdapterPosition returns null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // Shape rows take the click on their loutShapeRaw layout, while every other list takes it
        // on the txtData label.
        View target = row.findViewById(list == R.id.listShape ? R.id.loutShapeRaw : R.id.txtData);
        target.performClick();
    }

    private int count(Predicate<JsonObject> test) {
        int n = 0;
        // Counts the server's stones that pass the test, giving the number the counter should show
        // for the same criteria.
        for (JsonObject st : server.getStones()) if (test.test(st)) n++;
        return n;
    }

    private static boolean white(JsonObject st) {
        // A stone counts as white when Is_FancyColor is false; with the fancy switch off, the
        // form's first count equals the number of these stones.
        return !st.get("Is_FancyColor").getAsBoolean();
    }

    private static boolean in(JsonObject st, String key, String... values) {
        // Exact, case-sensitive match of the stone's field text against any of the given values.
        return Arrays.asList(values).contains(st.get(key).getAsString());
    }

    private static void awaitCount(NavigationActivity nav, int expected) {
        try {
            // If waitFor gives up by throwing an AssertionError, the assertEquals below reports
            // the expected and actual counter text in the failure.
            TestSupport.waitFor(() -> text(nav, R.id.txtSearchCounter).equals("Search (" + expected + ")"));
        } catch (AssertionError e) {
            assertEquals("Search (" + expected + ")", text(nav, R.id.txtSearchCounter));
        }
    }

    /** Taps chips one after the other, each time waiting for the count of the selection so far. */
    private void chips(NavigationActivity nav, int list, String key, String... values) {
        // Taps positions 0, 1, 2 and so on, so the values must be given in the chips' list order.
        // For Color D, E, F, the second tap expects stones in setA whose Color is D or E.
        for (int i = 0; i < values.length; i++) {
            chip(nav, list, i);
            String[] chosen = Arrays.copyOf(values, i + 1);
            awaitCount(nav, count(st -> setA(st, key) && in(st, key, chosen)));
        }
    }

    /** Criteria set A so far: the chips of the lists before key and the carat range once typed. */
    private boolean setA(JsonObject st, String upTo) {
        // upTo names the list now being filled. "Shape" applies only white; any other key adds
        // round or pear and 0.5 to 1.5 ct; only "Clarity" also adds colour D, E or F. For example,
        // setA(st, "Color") is white, round or pear, and 0.5 to 1.5 ct.
        double ct = st.get("Weight").getAsDouble();
        return white(st) && (upTo.equals("Shape") || in(st, "Shape", "ROUND", "PEAR"))
                && (upTo.equals("Shape") || ct >= 0.5 && ct <= 1.5)
                && (!upTo.equals("Clarity") || in(st, "Color", "D", "E", "F"));
    }

    /** Picks round and pear, 0.50 to 1.50 ct, D to F and FL to VVS1; the count follows each step. */
    private void chooseSetA(NavigationActivity nav) {
        chips(nav, R.id.listShape, "Shape", "ROUND", "PEAR");
        ((TextView) nav.findViewById(R.id.edtSizeFrom)).setText("0.50");
        // With only the from box typed, the range has just a lower bound; setA cannot be used here
        // because it always includes the 1.5 upper bound.
        awaitCount(nav, count(st -> setA(st, "Shape") && in(st, "Shape", "ROUND", "PEAR") && st.get("Weight").getAsDouble() >= 0.5));
        ((TextView) nav.findViewById(R.id.edtSizeTo)).setText("1.50");
        // Both boxes are now set, so the expected count is the full shape and carat filter before
        // any colour chip.
        awaitCount(nav, count(st -> setA(st, "Color")));
        chips(nav, R.id.listColor, "Color", "D", "E", "F");
        chips(nav, R.id.listClarity, "Clarity", "FL", "IF", "VVS1");
        // The three stones left after clarity are the same three the search test expects to find
        // on the results screen.
        awaitCount(nav, 3);
    }

    /** Search on the form; returns the stone numbers the results screen shows. */
    private static List<String> search(NavigationActivity nav) {
        nav.findViewById(R.id.loutBtnSearch).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue; the results activity is
        // then opened from it by hand.
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(NavigationType.SEARCH_RESULT, next.getSerializableExtra("NAVIGATIONTYPE"));
        NavigationActivity results = TestSupport.open(next);
        RecyclerView list = results.findViewById(R.id.rcvResultList);
        // The adapter is set only once the results arrive, so waiting for it is waiting for the
        // answer.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // The cast to a ViewHolder-typed adapter lets createViewHolder and bindViewHolder be
        // called with matching generic types.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The action bar subtitle must read the stone label followed by the row count in brackets.
        assertEquals(results.getString(R.string.stone) + " (" + rows.getItemCount() + ")",
                text(results.getSupportActionBar().getCustomView(), R.id.txtActionBarSubTitle));
        List<String> stones = new ArrayList<>();
        // A holder is created and bound for every position instead of reading laid-out children,
        // so rows off screen are included and the list keeps adapter order.
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            stones.add(text(row.itemView, R.id.txtStoneNo));
        }
        return stones;
    }

    @Test
    public void formLoadsListsAndCountFollowsCriteria() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        // Ten shape chips and nine clarity chips come from the server's lists; the counter then
        // starts at all white stones.
        assertEquals(10, ((RecyclerView) nav.findViewById(R.id.listShape)).getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) nav.findViewById(R.id.listClarity)).getAdapter().getItemCount());
        assertEquals("Search (" + count(DiamondSearchFragmentTest::white) + ")", text(nav, R.id.txtSearchCounter));
        chooseSetA(nav);
    }

    @Test
    public void searchShowsTheMatchingStones() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        chooseSetA(nav);
        // The order is the results screen's order, not sorted here.
        assertEquals(Arrays.asList("AD1001", "AD1021", "AD1028"), search(nav));

        // New arrivals: the same form only counts and finds stones flagged as new arrivals.
        NavigationActivity arrivals = form(NavigationType.NEW_ARRIVAL_STOCK);
        assertEquals(arrivals.getString(R.string.newArrivalStock),
                text(arrivals.getSupportActionBar().getCustomView(), R.id.txtActionBarTitle));
        // The new-arrival section counts only white stones flagged NewArrival before any chip is
        // tapped.
        awaitCount(arrivals, count(st -> white(st) && st.get("NewArrival").getAsBoolean()));
        // Position 0 of the shape list is ROUND, the first value chips taps in chooseSetA.
        chip(arrivals, R.id.listShape, 0);
        awaitCount(arrivals, 4);
        assertEquals(Arrays.asList("AD1007", "AD1012", "AD1027", "AD1037"), search(arrivals));
    }

    @Test
    public void exVgPresetsSetCutPolishAndSymmetry() {
        NavigationActivity arrivals = form(NavigationType.NEW_ARRIVAL_STOCK);
        arrivals.findViewById(R.id.chk3Ex).performClick();
        // Among new arrivals, no stone is EX in all three grades, so the count drops to 0.
        awaitCount(arrivals, 0);
        // 3VG+ wins over a checked 3EX: cut, polish and symmetry each EX or VG.
        arrivals.findViewById(R.id.chk3VGPlus).performClick();
        awaitCount(arrivals, 5);
        assertEquals(Arrays.asList("AD1002", "AD1007", "AD1017", "AD1027", "AD1037"), search(arrivals));
    }

    @Test
    public void priceRevisedCountsOnlyRevisedStones() {
        NavigationActivity nav = form(NavigationType.PRICE_REVISED);
        // The price-revised section starts counting only white stones with PriceRevised set.
        awaitCount(nav, count(st -> white(st) && st.get("PriceRevised").getAsBoolean()));
        // The fancy switch moves the count from white stones to fancy ones; a single revised fancy
        // stone remains.
        nav.findViewById(R.id.sbFancy).performClick();
        awaitCount(nav, 1);
    }

    @Test
    public void advancedCriteriaShowAndHideAndResetClearsTheForm() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        View advanced = nav.findViewById(R.id.loutAdvanceSearch);
        // Each tap toggles the advanced block and switches the label between its show and hide
        // texts.
        nav.findViewById(R.id.loutShowHideAdvancedSearch).performClick();
        assertEquals(View.VISIBLE, advanced.getVisibility());
        assertEquals(nav.getString(R.string.hideAdvancedSearch), text(nav, R.id.txtShowHideAdvancedSearch));
        nav.findViewById(R.id.loutShowHideAdvancedSearch).performClick();
        assertEquals(View.GONE, advanced.getVisibility());

        chooseSetA(nav);
        nav.findViewById(R.id.loutBtnReset).performClick();
        // Clearing the boxes sends a count each; let those answers land first.
        long end = System.currentTimeMillis() + 1000;
        // Polls until a full second of wall-clock time has passed, giving the counts sent for the
        // emptied boxes time to arrive before the form is checked.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("", text(nav, R.id.edtSizeFrom));
        assertEquals("", text(nav, R.id.edtSizeTo));
        RecyclerView colors = nav.findViewById(R.id.listColor);
        // Reset leaves the first colour and shape chips unselected.
        assertTrue(!colors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtData).isSelected());
        RecyclerView shapes = nav.findViewById(R.id.listShape);
        assertTrue(!shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loutShapeRaw).isSelected());
        // The form counts again from its defaults on the next change.
        chip(nav, R.id.listShape, 0);
        awaitCount(nav, count(st -> white(st) && in(st, "Shape", "ROUND")));
    }

    @Test
    public void saveSearchLandsInSavedSearchesAndReopensWithItsCriteria() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        chooseSetA(nav);
        nav.findViewById(R.id.loutBtnSavedUpdateSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing Done with an empty name only shows a toast; nothing reaches the server.
        dialog.findViewById(R.id.txtDone).performClick();
        assertEquals(nav.getString(R.string.msgSaveSearchName), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getSavedSearches().isEmpty());

        ((TextView) dialog.findViewById(R.id.edtSearchName)).setText("Small whites");
        dialog.findViewById(R.id.txtDone).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        // The saved search belongs to user id 17 and stores the shapes joined by a comma, in tap
        // order.
        assertEquals("Small whites", server.getSavedSearches().get(0).getName());
        assertEquals(17, server.getSavedSearches().get(0).getUserId());
        assertEquals("ROUND,PEAR", server.getSavedSearches().get(0).getCriteria().getShape());
        // Saving also starts the results screen.
        assertEquals(NavigationType.SEARCH_RESULT, shadowOf(nav).getNextStartedActivity().getSerializableExtra("NAVIGATIONTYPE"));

        // Saved searches: the row's search button reopens the form with these criteria.
        NavigationActivity saved = TestSupport.open(NavigationType.SAVED_SEARCH);
        RecyclerView rows = saved.findViewById(R.id.rcvSearchList);
        // Waiting for exactly one row confirms the list holds the single search just saved.
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ivSearch).performClick();
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        NavigationActivity again = TestSupport.open(reopen);
        TestSupport.waitFor(() -> again.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE);
        // The reopened form counts 3 again from the restored criteria, the same as after
        // chooseSetA.
        awaitCount(again, 3);
        assertEquals("0.50", text(again, R.id.edtSizeFrom));
        assertEquals("1.50", text(again, R.id.edtSizeTo));
        RecyclerView clarity = again.findViewById(R.id.listClarity);
        // Clarity position 2, the third chip tapped (VVS1), is selected again; position 3 was
        // never tapped and stays off.
        assertTrue(clarity.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtData).isSelected());
        assertTrue(!clarity.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txtData).isSelected());
    }

    @Test
    public void recentSearchReopensWithFluorescenceAndFancyColour() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        nav.findViewById(R.id.sbFancy).performClick();
        // With fancy on, the counter covers only non-white stones before any further choice.
        awaitCount(nav, count(st -> !white(st)));
        chip(nav, R.id.listFluorescence, 0);
        awaitCount(nav, 2);
        nav.findViewById(R.id.edtFancyColor).performClick();
        // Rows 0 and 3 of the fancy colour dialog are ticked together; the count narrows from 2 to
        // 1.
        pick(0, 3);
        awaitCount(nav, 1);
        nav.findViewById(R.id.edtFancyOvertone).performClick();
        // Row 0 of the overtone dialog is ticked; the search below must still find the single
        // stone.
        pick(0);
        assertEquals(Arrays.asList("AD1006"), search(nav));

        // Recent searches: the row's search button reopens the form, which sends all three again.
        NavigationActivity recent = TestSupport.open(NavigationType.RECENT_SEARCH);
        RecyclerView rows = recent.findViewById(R.id.rcvSearchList);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ivSearch).performClick();
        NavigationActivity again = TestSupport.open(shadowOf(recent).getNextStartedActivity());
        awaitCount(again, 1);
        assertEquals(Arrays.asList("AD1006"), search(again));
        // The stored recent search keeps the overtone picked from row 0.
        assertEquals("Greenish", server.getRecentSearches().get(0).getCriteria().getFCOverton());
    }

    @Test
    public void addDemandWithTitleAndTillDateLandsInMyDemands() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        chip(nav, R.id.listShape, 0);
        awaitCount(nav, count(st -> white(st) && in(st, "Shape", "ROUND")));
        // The menu icon in the custom action bar opens the add-demand dialog.
        nav.getSupportActionBar().getCustomView().findViewById(R.id.ivMenu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtDone).performClick();
        // Done without a title is stopped with the title toast.
        assertEquals(nav.getString(R.string.msgTxtDemandTitle), ShadowToast.getTextOfLatestToast());

        ((TextView) dialog.findViewById(R.id.edtTitle)).setText("Round whites");
        ((TextView) dialog.findViewById(R.id.edtNote)).setText("For a client");
        // Turning on the till-date switch reveals the date area; Done then needs a date and saves
        // nothing without one.
        dialog.findViewById(R.id.sbtTillDate).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loutDate).getVisibility());
        dialog.findViewById(R.id.txtDone).performClick();
        assertEquals(nav.getString(R.string.msgTxtDemandTillDate), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getDemands().isEmpty());

        dialog.findViewById(R.id.edtSelectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 here is January.
        picker.updateDate(2031, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's posted work so the chosen date is in the dialog before Done is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.txtDone).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("Round whites", server.getDemands().get(0).getTitle());
        assertTrue(server.getDemands().get(0).isWithExpiry());
        // The demand is stored with expiry on, and its expire date holds the chosen year.
        assertTrue(server.getDemands().get(0).getExpireDate().contains("2031"));
        assertEquals("ROUND", server.getDemands().get(0).getCriteria().getShape());
    }

    /** Ticks rows of the selection dialog now showing and presses Done. */
    private static void pick(int... rows) {
        // Always acts on the latest dialog, so it must be called right after the tap that opens
        // the selection list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcvSelectionList);
        for (int row : rows) {
            // Each row is scrolled into view and the looper idled so a holder exists for it;
            // clicking the row toggles its tick.
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        dialog.findViewById(R.id.txtDone).performClick();
    }

    @Test
    public void caratRangeRulesFancyColourAndSearchGuards() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        // From alone means "at least"; the size box keeps a plain decimal only.
        ((TextView) nav.findViewById(R.id.edtSizeFrom)).setText("2.5x0");
        // The stray letter is dropped from the box, and the value is shown with two decimals.
        assertEquals("2.50", text(nav, R.id.edtSizeFrom));
        awaitCount(nav, count(st -> white(st) && st.get("Weight").getAsDouble() >= 2.5));
        // A from above the to finds nothing, and search says so instead of opening results.
        ((TextView) nav.findViewById(R.id.edtSizeTo)).setText("2");
        // A to of 2 below a from of 2.50 leaves no stone.
        awaitCount(nav, 0);
        nav.findViewById(R.id.loutBtnSearch).performClick();
        assertEquals(nav.getString(R.string.msgNodata), ShadowToast.getTextOfLatestToast());
        // No results activity is started when the count is 0.
        assertEquals(null, shadowOf(nav).getNextStartedActivity());

        // Carat classes from the list win over the boxes: 0.30-0.39 and 0.50-0.69.
        nav.findViewById(R.id.loutSizePlusBtn).performClick();
        pick(0, 2);
        // The ticked classes are shown in the extra box, joined by a comma in row order.
        assertEquals("0.30-0.39,0.50-0.69", text(nav, R.id.edtSizeMulti));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.loutSizeMulti).getVisibility());
        // Only the upper end of the first class is checked here, together with the full second
        // class.
        awaitCount(nav, count(st -> white(st) && (st.get("Weight").getAsDouble() <= 0.39
                || st.get("Weight").getAsDouble() >= 0.5 && st.get("Weight").getAsDouble() <= 0.69)));
        nav.findViewById(R.id.loutSizeCloseBtn).performClick();
        // Closing the classes falls back to the boxes, which still hold 2.50 to 2, so the count
        // returns to 0.
        awaitCount(nav, 0);

        // Fancy colour: the white colours give way to intensity, chosen from its list.
        ((TextView) nav.findViewById(R.id.edtSizeFrom)).setText("0");
        // With from 0 and to still 2, only the upper bound excludes stones.
        awaitCount(nav, count(st -> white(st) && st.get("Weight").getAsDouble() <= 2));
        ((TextView) nav.findViewById(R.id.edtSizeTo)).setText("50");
        // 0 to 50 ct admits every white stone.
        awaitCount(nav, count(DiamondSearchFragmentTest::white));
        nav.findViewById(R.id.sbFancy).performClick();
        // Turning fancy on hides the white colour chips.
        assertEquals(View.GONE, nav.findViewById(R.id.listColor).getVisibility());
        awaitCount(nav, count(st -> !white(st)));
        nav.findViewById(R.id.edtFancyIntensity).performClick();
        pick(4);
        // Row 4 of the intensity list is Vivid; the box shows the chosen name.
        assertEquals("Vivid", text(nav, R.id.edtFancyIntensity));
        awaitCount(nav, 2);
    }

    @Test
    public void emptiedCaratBoxesCountTheFullRange() {
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        int all = count(DiamondSearchFragmentTest::white);
        TextView from = nav.findViewById(R.id.edtSizeFrom);
        // A from of 1 with an empty to means at least 1 ct.
        from.setText("1");
        awaitCount(nav, count(st -> white(st) && st.get("Weight").getAsDouble() >= 1));
        from.setText("");
        // Emptying the box again returns the count to all white stones.
        awaitCount(nav, all);
        // Carat classes closed again leave the boxes empty too.
        nav.findViewById(R.id.loutSizePlusBtn).performClick();
        pick(0);
        awaitCount(nav, count(st -> white(st) && st.get("Weight").getAsDouble() <= 0.39));
        nav.findViewById(R.id.loutSizeCloseBtn).performClick();
        // Closing the classes leaves the boxes empty, so the count returns to all white stones.
        awaitCount(nav, all);
        // So do carat classes chosen and then all unticked.
        nav.findViewById(R.id.loutSizePlusBtn).performClick();
        pick(0);
        awaitCount(nav, count(st -> white(st) && st.get("Weight").getAsDouble() <= 0.39));
        nav.findViewById(R.id.loutSizePlusBtn).performClick();
        // Reopening the list and tapping row 0 again unticks it, leaving no classes and the full
        // count.
        pick(0);
        awaitCount(nav, all);
    }

    @Test
    public void listsAnsweredWhilePausedStillFillTheForm() {
        // The activity is held paused while it opens, so the list answers arrive before it
        // resumes.
        ActivityController<NavigationActivity> controller = TestSupport.pausedAsItOpens(NavigationType.STOCK_SEARCH);
        NavigationActivity nav = controller.get();
        TestSupport.waitFor(() -> nav.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE);
        controller.resume();
        // After resume, the count still reaches all white stones.
        awaitCount(nav, count(DiamondSearchFragmentTest::white));
    }

    @Test
    public void failedListsStillShowTheFormAndSayWhy() {
        // The server is stopped before opening, so loading the lists fails.
        server.stop();
        // Clearing toasts first means the toast waited for below comes from this open.
        ShadowToast.reset();
        NavigationActivity nav = TestSupport.open(NavigationType.STOCK_SEARCH);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(nav.getString(R.string.somethingWentToWrong), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.relMainView).getVisibility());
    }

    @Test
    public void exVgPresetWithoutCutGradesSetsPolishAndSymmetry() {
        // Gson's add replaces the "cut" list with an empty array, so the form has no cut grades to
        // set.
        server.getMasters().add("cut", new JsonArray());
        NavigationActivity nav = form(NavigationType.STOCK_SEARCH);
        nav.findViewById(R.id.chk3Ex).performClick();
        // Without cut grades, 3EX limits only polish and symmetry to EX.
        awaitCount(nav, count(st -> white(st) && in(st, "Polish", "EX") && in(st, "Symm", "EX")));
    }
}
