/*
 * Runs the calculator screen under Robolectric after TestSupport.server is called for each test.
 * The tests cover both ways in, from the dashboard after a login and from the login screen. They
 * check the prices computed for a chosen shape, colour, clarity, carat and discount, the hand-off
 * from search to the result list, and the validation toasts. open, chip and enter drive the UI as
 * a user would, and text reads a result field.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Fragment.DiamondResultFragment;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private CalculatorActivity calc;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open(Intent intent) {
        // setup takes the activity through create, start and resume; the wait then holds until the
        // clarity list has rows, so chips can be found.
        calc = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        RecyclerView clarity = calc.findViewById(R.id.listClarity);
        TestSupport.waitFor(() -> clarity.getChildCount() > 0);
    }

    private void chip(int list, String code) {
        RecyclerView view = calc.findViewById(list);
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only the rows in view, so each position is scrolled to before
            // findViewHolderForAdapterPosition is read.
            view.scrollToPosition(i);
            TestSupport.waitFor(() -> true);
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(i);
            TextView text = holder.itemView.findViewById(R.id.txtData);
            if (code.equals(text.getText().toString())) {
                text.performClick();
                return;
            }
        }
        // A code that is in none of the rows fails the test with that code in the message.
        throw new AssertionError("no chip " + code);
    }

    private void enter(String shape, String color, String clarity, String carat, String discount) {
        chip(R.id.listShape, shape);
        chip(R.id.listColor, color);
        chip(R.id.listClarity, clarity);
        ((EditText) calc.findViewById(R.id.edtCarat)).setText(carat);
        ((EditText) calc.findViewById(R.id.edtDiscount)).setText(discount);
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    /** From the dashboard: two stones priced, then the search shows the stone of those criteria. */
    @Test
    public void pricesTwoStonesAndSearchesFromTheDashboard() {
        Intent dashboard = TestSupport.login("alice@example.com", "alice123");
        NavigationActivity navigation = TestSupport.open(dashboard);
        navigation.findViewById(R.id.loutCalc).performClick();
        open(shadowOf(navigation).getNextStartedActivity());

        enter("ROUND", "D", "SI1", "1.00", "-10");
        calc.findViewById(R.id.btnCalculate).performClick();
        // The asserted figures agree with price per carat = rap price × (1 + discount / 100) and
        // amount = price per carat × carat: 5,340 × 0.90 = 4,806, times 1.00 carat.
        assertEquals("$ 5,340.00", text(R.id.txtRapPrice));
        assertEquals("$ 4,806.00", text(R.id.txtPricePerCarat));
        assertEquals("$ 4,806.00", text(R.id.txtAmount));

        enter("PEAR", "G", "VS2", "1.20", "-20");
        calc.findViewById(R.id.btnCalculate).performClick();
        assertEquals("$ 4,060.00", text(R.id.txtRapPrice));
        assertEquals("$ 3,248.00", text(R.id.txtPricePerCarat));
        // Second stone: 4,060 × 0.80 = 3,248, and 3,248 × 1.20 = 3,897.60; the new values replace
        // all three fields of the first result.
        assertEquals("$ 3,897.60", text(R.id.txtAmount));

        calc.findViewById(R.id.btnSearch).performClick();
        NavigationActivity results = TestSupport.open(shadowOf(calc).getNextStartedActivity());
        assertTrue(TestSupport.fragment(results) instanceof DiamondResultFragment);
        RecyclerView list = results.findViewById(R.id.rcvResultList);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** From the login screen the search waits for the login, which then opens the results. */
    @Test
    public void searchFromTheLoginScreenRunsAfterLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivCalc).performClick();
        open(shadowOf(login).getNextStartedActivity());
        enter("ROUND", "D", "SI1", "1.00", "");
        // A blank discount passes validation; the search is stopped by the missing login, shown as
        // a toast while the calculator finishes.
        calc.findViewById(R.id.btnSearch).performClick();
        assertEquals(calc.getString(R.string.msgLoginToSearch), ShadowToast.getTextOfLatestToast());
        assertTrue(calc.isFinishing());

        NavigationActivity results = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        assertTrue(TestSupport.fragment(results) instanceof DiamondResultFragment);
        RecyclerView list = results.findViewById(R.id.rcvResultList);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * Each step fixes the previous error, so every toast shows the next check in line: a shape is
     * required before the carat is checked, and a non-zero carat before the rap price is looked
     * up. A blank discount does not stop the calculation.
     */
    @Test
    public void missingChoicesAndBadNumbersGiveTheirMessage() {
        open(new Intent());
        calc.findViewById(R.id.btnCalculate).performClick();
        assertEquals(calc.getString(R.string.msgSelectShape), ShadowToast.getTextOfLatestToast());
        enter("ROUND", "D", "SI1", "0", "");
        calc.findViewById(R.id.btnCalculate).performClick();
        assertEquals(calc.getString(R.string.msgTxtCarat), ShadowToast.getTextOfLatestToast());
        ((EditText) calc.findViewById(R.id.edtCarat)).setText("0.45");
        calc.findViewById(R.id.btnCalculate).performClick();
        assertEquals(calc.getString(R.string.msgNoRapPrice), ShadowToast.getTextOfLatestToast());
        assertEquals("-", text(R.id.txtRapPrice));
    }
}
